package com.zenratra.gameutils.d.http;

import android.content.Context;

import com.zenratra.gameutils.d.callback.CoreAssetInfoCallBack;
import com.zenratra.gameutils.d.callback.NotifyQueryCallBack;
import com.zenratra.gameutils.d.callback.RandomNickNameCallBack;
import com.zenratra.gameutils.d.callback.ReissueRewardQueryCallBack;
import com.zenratra.gameutils.d.callback.SensitiveMonitorCallBack;
import com.zenratra.gameutils.d.callback.DordeVoOrderCheckCallBack;

import java.util.List;

public interface IHttpsRequest {

    public void init(Context context, String bid);

    /**
     * 检测敏感字
     * @param words
     * @param callback
     */
    public void sensitiveMonitor(String words, SensitiveMonitorCallBack callback);

    /**
    * 创建一个随机的昵称
    * */
    public void createRandoNickeName(RandomNickNameCallBack callback);

    /**
     * 免审核网游兑换码，查询该兑换码的类型，金额。
     * @param bid
     * @param giftCode
     * @param accountID
     * @param callback
     */
    public void gameCodeQuery(String bid, String giftCode, int accountID, CoreAssetInfoCallBack callback);

    /**
     * 使用兑换码
     * @param bid
     * @param giftCode
     * @param accountID
     * @param callback
     */
    public void gameCodeUse(String bid, String giftCode, int accountID, CoreAssetInfoCallBack callback);

    /**
     * 补发补偿漏发 查询
     * @param bid
     * @param playerID 用户唯一ID
     */
    public void reissueRewardQuery(String bid, String playerID, ReissueRewardQueryCallBack callback);

    /**
     * 补发补偿 使用
     * @param bid
     * @param playerID 用户唯一ID
     * @param list 补发奖励ID
     * @param callBack
     */
    public void reissueRewardUse(String bid, String playerID, List<Long> list, CoreAssetInfoCallBack callBack);

    /**
     * 消息推送 查询
     * @param bid
     * @param playerID
     * @param callback
     */
    public void notifyQuery(String bid, String playerID, NotifyQueryCallBack callback);

    /**
     * 消息推送 上报
     * @param bid
     * @param rpidIDs 补发ID
     * @param notifyIDs 已读消息ID
     */
    public void notifyUse(String bid, List<Long> rpidIDs, List<Long> notifyIDs, CoreAssetInfoCallBack callback);

    /**
     * DORDEVO 签单校验
     */
    public void dordevoOrderCheck(String orderId, String tokenId, DordeVoOrderCheckCallBack callback);
}
