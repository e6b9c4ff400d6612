package com.dc.angry.api.service.external;

import com.alibaba.fastjson.JSONObject;

/**
 * 腾讯移动分析数据端上打点上报服务
 */
public interface ITencentMobileDataNexusService {

    /**
     * 自定义事件
     * @param actionName 游戏自身的行为
     * @param params     行为参数
     */
    void logAction(String actionName, JSONObject params);

    /** 登录行为 */
    void reportLoginAction(String accountType, boolean isSuccess);

    /** 注册行为 */
    void reportRegisterAction(String accountType, boolean isSuccess);

    /** 创建角色行为 */
    void reportCreateRoleAction(String roleName);

    /** 充值行为 */
    void reportPurchaseAction(String orderNo, String payProduct, String paymentName, int orderAmount,
                              String currency, String paymentChannel, int paymentAmount, boolean isSuccess);

    /** 分享行为 */
    void reportShareAction(String channel, boolean isSuccess);

    /** 绑定第三方账号 */
    void reportBindSocialAccountAction(String accountType, boolean isSuccess);

    /** 自定义任务行为 */
    void reportFinishQuestAction(String questID, String questName, String questType,
                                 int rewardAmount, String rewardType, boolean isSuccess);

    /** 添加与修改支付方式 */
    void reportAddPaymentChannelAction(String paymentName, boolean isSuccess);

    /** 提交评分行为 */
    void reportRateAction(float rate);

    /** 提升等级 */
    void reportUpgradeLevelAction(int level);

    /** 提交订单行为 */
    void reportCheckoutAction(String orderNo, String payProduct, String paymentName,
                              int orderAmount, boolean isSuccess, String currency, String paymentChannel, boolean isSuccess1);

    /** 查看物品行为 */
    void reportViewContentAction(String itemId, String itemName, String itemType);

    /** 添加购物车行为 */
    void reportAddingToCartAction(String itemId, String itemName, String itemType, int amount, boolean isSuccess);

}
