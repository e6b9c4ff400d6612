/*
 * Publish-subscribe contract: observe registers a three-argument callback and returns a String,
 * remove takes a String, and notify sends a tag, a resource id and a JSON payload. The string
 * constants are tag values, and Sender lists source names to filter on.
 */
package com.dc.angry.api.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.base.arch.action.Action3;

/**
 * 事件绑定，观察者模式
 */
public interface INotifyService {

    /**
     * These tags cover anti-addiction timing, and login and region lookups, which each have a
     * START tag and an END tag.
     */
    String KEY_ONLINETIME = "online_time";
    String KEY_LEFTTIME = "left_time";
    String ANTI_ADDICTION_CONFIRM = "anti_addiction_confirm";
    String ANTI_ADDICTION_TIME = "anti_addiction_time";
    String DEVICE_LOGIN_START = "device_login_start";
    String DEVICE_LOGIN_END = "device_login_end";
    String REGION_GET_START = "region_get_start";
    String REGION_GET_END = "region_get_end";
    String SOCIAL_LOGIN_START = "social_login_start";
    String SOCIAL_LOGIN_END = "social_login_end";

    /**
     * Payment tags: one start tag, three purchase outcomes (success, failed, cancel), and results
     * for order creation, order checking and unconsumed orders.
     */
    String PAY_PURCHASE_START = "pay_purchase_start";
    String PAY_PURCHASE_SUCCESS = "pay_purchase_success";
    String PAY_PURCHASE_FAILED = "pay_purchase_failed";
    String PAY_PURCHASE_CANCEL = "pay_purchase_cancel";
    String PAY_CREATEORDER_FAILED = "pay_createorder_failed";
    String PAY_CHECKORDER_SUCCESS = "pay_checkorder_success";
    String PAY_CHECKORDER_FAILED = "pay_checkorder_failed";
    String PAY_ORDER_UNCONSUMEORDER = "pay_order_unconsumeorder";

    String APP_KEY_EVENT = "app_key_event";

    /**
     * The callback's parameter types, String, String and JSONObject, match notify's tag,
     * resourceId and msgObject.
     */
    String observe(Action3<String, String, JSONObject> callback);

    void remove(String callback);

    void notify(String tag, String resourceId, JSONObject msgObject);

    /**
     * 用于筛选的来源
     */
    interface Sender {
        String DC = "DC";
        String QQ = "QQ";
        String TENCENT = "TENCENT";
        /**
         * The constant's name and its string value differ here, so compare incoming senders by
         * value.
         */
        String WECHAT = "WEIXIN";
        String FACEBOOK = "FACEBOOK";
        String TWITTER = "TWITTER";
        String VKONTAKTE = "VKONTAKTE";
        String HUAWEI = "HUAWEI";
        String XINRONG = "XINRONG";
        String CMGE = "CMGE";
        String TANWAN = "TANWAN";
        /**
         * The value is "PGS", not the constant's name.
         */
        String GOOGLE_PGS = "PGS";
        String MEIZU = "MEIZU";

        String VIVO = "VIVO";
        String LENOVO = "LENOVO";
        String OPPO = "OPPO";
        String MI = "MI";
        String HONOR = "HONOR";
        String SAMSUNG = "SAMSUNG";
        String MIGU = "MIGU";
        String LEIDIAN = "LEIDIAN";
        /**
         * This value is a separate string from HUAWEI, so the two senders never compare equal.
         */
        String HUAWEI_HOME = "HUAWEI_HOME";
        String GOOGLE = "GOOGLE";

        String QH360="QH360";
        String ONESTORE="ONESTORE";
        String UC="UC";
        // flexion
        String FLEXION="FLEXION";

        String DEVICE = "DEVICE";

        String MI_OVERSEA = "MI_OVERSEA";

        String NOWGG = "NOWGG";
        String MUMU = "MUMU";
        String KUAIKAN = "KUAIKAN";

        String TOUTIAO = "TOUTIAO";
        String BILIBILI = "BILIBILI";
        String DOUYIN = "DOUYIN";
        /**
         * The value is just the digits "233", unlike the other values, which are uppercase words.
         */
        String LY233 = "233";
        String AMAZONA3L = "AMAZONA3L";
        String CMGE_UNION = "CMGE_UNION";

        String BAZAAR = "BAZAAR";
        String TAPTAP = "TAPTAP";
        String MEITU = "MEITU";
    }

}
