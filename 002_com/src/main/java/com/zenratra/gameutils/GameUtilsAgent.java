package com.zenratra.gameutils;

import android.app.Activity;

import com.zenratra.gameutils.d.callback.CoreAssetInfoCallBack;
import com.zenratra.gameutils.d.callback.NotifyQueryCallBack;
import com.zenratra.gameutils.d.callback.RandomNickNameCallBack;
import com.zenratra.gameutils.d.callback.ReissueRewardQueryCallBack;
import com.zenratra.gameutils.d.callback.SensitiveMonitorCallBack;
import com.zenratra.gameutils.d.callback.DordeVoOrderCheckCallBack;
import com.zenratra.utils.StringUtils;

import java.util.List;

/**
 * Static entry points that forward to the UtilsHandle singleton. Input checks live there: failures
 * come back through the callback's onError (201 empty userId, 202 empty code, 203 empty category,
 * 205 not initialized), and nothing is reported when the callback is null.
 */
public class GameUtilsAgent {

    /**
     * 查询兑换码
     *
     * @param userId               用户id，不能为空
     * @param code                 兑换码，不能为空
     * @param exchange             兑换参数
     * @param iCoreAssetInfoReward 回调
     */
    public static void assetInfoGameCodeQuery(String userId, String code, int exchange, CoreAssetInfoCallBack iCoreAssetInfoReward) {
        // userId is checked before code, so when both are empty only 201 is reported.
        UtilsHandle.getInstance().gameCodeQuery(userId, code, exchange, iCoreAssetInfoReward);
    }

    /**
     * 使用兑换码
     *
     * @param userId               用户id，不能为空
     * @param code                 兑换码，不能为空
     * @param exchange             兑换参数
     * @param iCoreAssetInfoReward 回调
     */
    public static void assetInfoGameCodeUse(String userId, String code, int exchange, CoreAssetInfoCallBack iCoreAssetInfoReward) {
        UtilsHandle.getInstance().gameCodeUse(userId, code, exchange, iCoreAssetInfoReward);
    }

    /**
     * 查询通知
     *
     * @param userId                 用户id，不能为空
     * @param user_category          用户分类
     * @param iCoreNotifyQueryReward 回调
     */
    public static void assetInfoNotifyQuery(String userId, String user_category, NotifyQueryCallBack iCoreNotifyQueryReward) {
        UtilsHandle.getInstance().notifyQuery(userId, user_category, iCoreNotifyQueryReward);
    }

    /**
     * 查询补发奖励
     *
     * @param userId        用户id，不能为空
     * @param user_category 用户分类，不能为空
     * @param coreAssetInfo 回调
     */
    public static void assetInfoReissueRewardQuery(String userId, String user_category, ReissueRewardQueryCallBack coreAssetInfo) {
        UtilsHandle.getInstance().reissueRewardQuery(userId, user_category, coreAssetInfo);
    }

    /**
     * 使用补发奖励
     *
     * @param userId        用户id，不能为空
     * @param user_category 用户分类，不能为空
     * @param ids           id列表，传null时按空列表处理
     * @param coreAssetInfo 回调
     */
    public static void assetInfoReissueRewardUse(String userId, String user_category, List<Long> ids, CoreAssetInfoCallBack coreAssetInfo) {
        UtilsHandle.getInstance().reissueRewardUse(userId, user_category, ids, coreAssetInfo);
    }

    /**
     * 使用通知
     *
     * @param userId        用户id，不能为空
     * @param taskids       task id列表，传null时按空列表处理
     * @param useCurves     curve id列表，传null时按空列表处理
     * @param coreAssetInfo 回调
     */
    public static void assetInfoNotifyUse(String userId, List<Long> taskids, List<Long> useCurves, CoreAssetInfoCallBack coreAssetInfo) {
        UtilsHandle.getInstance().notifyUse(userId, taskids, useCurves, coreAssetInfo);
    }


    /**
     * @param oid        订单号
     * @param notify_url
     * @param callBack   回调
     */
    public static void dordevoOrderCheck(String oid, String notify_url, DordeVoOrderCheckCallBack callBack) {
        UtilsHandle.getInstance().dordevoOrderCheck(oid, notify_url, callBack);
    }


    /**
     * 用户昵称
     *
     * @param callBack 回调
     */
    public static void createRandoNickeName(RandomNickNameCallBack callBack) {
        UtilsHandle.getInstance().createRandoNickeName(callBack);
    }

    /**
     * 初始化
     *
     * @param activity 上下文
     * @param versionCode 版本号
     */
    public static void init(Activity activity, String versionCode) {
        // Must run before any request method. Until it has run, those methods answer 205 instead
        // of sending anything.
        UtilsHandle.getInstance().init(activity, versionCode);
    }

    /**
     * Stores a static flag that is read through UtilsHandle.isRu(). It can be set before or after
     * init.
     */
    public static void setIsRu(boolean isRu) {
        UtilsHandle.setIsRu(isRu);
    }

    public static void setInLand(boolean inLand) {
        UtilsHandle.setInLand(inLand);
    }

    /**
     * 敏感词监控
     *
     * @param sensitive_word 敏感词信息，不能为空
     * @param callBack       回调
     */
    public static void sensitiveMonitor(String sensitive_word, SensitiveMonitorCallBack callBack) {
        // Checked here as well as in UtilsHandle. An empty or null word gets code 201, the same
        // code an empty userId gets elsewhere, so callers cannot tell the two apart by code alone.
        if (StringUtils.isEmpty(sensitive_word)) {
            if (null != callBack) {
                callBack.onError(201, "sensitive_word is null");
            }
            return;
        }
        UtilsHandle.getInstance().sensitiveMonitor(sensitive_word, callBack);
    }

}
