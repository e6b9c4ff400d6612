/*
 * Validates the arguments of each game-service call and forwards them to an IHttpsRequest obtained
 * from RequestHelper. The request object lives in a lazily created singleton and is set only by
 * init, so init must run before any request method. Until then, every method that guards it
 * reports code 205 through its callback. Failed checks report codes through the callback and
 * return without sending: 201 for an empty userId or sensitive word, 202 for an empty code, 203
 * for an empty category. A null callback means a failed check is dropped with no report. Two
 * static region flags are stored here apart from the instance, so they can be set before or after
 * init.
 */
package com.zenratra.gameutils;

import android.app.Activity;

import com.zenratra.gameutils.d.callback.CoreAssetInfoCallBack;
import com.zenratra.gameutils.d.callback.NotifyQueryCallBack;
import com.zenratra.gameutils.d.callback.RandomNickNameCallBack;
import com.zenratra.gameutils.d.callback.ReissueRewardQueryCallBack;
import com.zenratra.gameutils.d.callback.SensitiveMonitorCallBack;
import com.zenratra.gameutils.d.callback.DordeVoOrderCheckCallBack;
import com.zenratra.gameutils.d.http.IHttpsRequest;
import com.zenratra.gameutils.d.http.RequestHelper;
import com.zenratra.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UtilsHandle {

    /**
     * Held weakly so the long-lived singleton does not keep the Activity passed to init from being
     * garbage-collected.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Static, so the flag belongs to the class and not to the singleton; it is written by
     * setInLand and read through isInLanda.
     */
    private static boolean inLanda = false;
    private static boolean isRu = false;

    /**
     * Holder idiom: the JVM initializes this nested class on the first call to getInstance, so the
     * single instance is created lazily and thread-safely without explicit locking.
     */
    static class SingleInstance {
        static UtilsHandle mInstance = new UtilsHandle();
    }

    //请求协议接口
    private IHttpsRequest iHttpsRequest;

    /**
     * Private, so the holder's field is the only source of an instance.
     */
    private UtilsHandle() {

    }


    /**
     * 单例模式
     */
    public static UtilsHandle getInstance() {
        return SingleInstance.mInstance;
    }

    private static final String SDK_VERSION = "1.0.4";


    public static String getVersion() {
        return SDK_VERSION;
    }

    public static boolean isInLanda() {
        return inLanda;
    }

    public static boolean isRu() {
        return isRu;
    }

    /**
     * The setter is named setInLand but writes inLanda, the field that isInLanda returns.
     */
    public static void setInLand(boolean mInLand) {
        inLanda = mInLand;
    }

    public static void setIsRu(boolean use_ru) {
        isRu = use_ru;
    }

    /**
     * Calling init again overwrites both the activity reference and the request object. The
     * activity and versionCode go to the request's own init, after which the forwarding methods
     * stop reporting 205.
     */
    public void init(Activity activity, String versionCode) {
        activityRef = new WeakReference<>(activity);
        iHttpsRequest = RequestHelper.getInstance();
        iHttpsRequest.init(activity, versionCode);
    }


    /**
     * @param userId                 用户id
     * @param category               用户分类
     * @param iCoreNotifyQueryReward 回调
     */
    public void notifyQuery(String userId, String category, NotifyQueryCallBack iCoreNotifyQueryReward) {

        // The userId check comes before the init check, so an empty userId yields 201 even when
        // init has not run. The category is forwarded as given, with no emptiness check.
        if (StringUtils.isEmpty(userId)) {
            if (iCoreNotifyQueryReward != null) {
                iCoreNotifyQueryReward.onError(201, "userId is null");
            }
            return;
        }
        // A null iHttpsRequest means init has not been called; code 205 tells the caller to
        // initialize first.
        if (iHttpsRequest != null) {

            iHttpsRequest.notifyQuery(userId, category, iCoreNotifyQueryReward);
        } else if (iCoreNotifyQueryReward != null) {
            iCoreNotifyQueryReward.onError(205, "please init,iHttpsRequest is null");
        }
    }


    /**
     * @param userId            用户id
     * @param taskids           task id列表，传null时按空列表处理
     * @param curvs             curve id列表，传null时按空列表处理
     * @param iCoreAssetInfoUSe 回调
     */
    public void notifyUse(String userId, List<Long> taskids, List<Long> curvs, CoreAssetInfoCallBack iCoreAssetInfoUSe) {

        if (StringUtils.isEmpty(userId)) {
            if (iCoreAssetInfoUSe != null) {
                iCoreAssetInfoUSe.onError(201, "userId is null");
            }
            return;
        }
        // Null id lists are replaced with fresh empty lists, so the request layer receives a list
        // for both arguments, never null.
        if (taskids == null) {
            taskids = new ArrayList<>();
        }

        if (curvs == null) {
            curvs = new ArrayList<>();
        }

        if (iHttpsRequest != null) {
            iHttpsRequest.notifyUse(userId, taskids, curvs, iCoreAssetInfoUSe);
        } else if (iCoreAssetInfoUSe != null) {
            iCoreAssetInfoUSe.onError(205, "please init,iHttpsRequest is null");
        }
    }

    /**
     * @param userId                     用户id
     * @param category                   用户分类
     * @param reissueRewardQueryCallBack 回调
     */
    public void reissueRewardQuery(String userId, String category, ReissueRewardQueryCallBack reissueRewardQueryCallBack) {

        if (StringUtils.isEmpty(userId)) {
            if (reissueRewardQueryCallBack != null) {
                reissueRewardQueryCallBack.onError(201, "userId is null");
            }
            return;
        }
        // Unlike notifyQuery, this call requires a category, and it is checked only after userId
        // passes. For example, with both values empty, only 201 is reported.
        if (StringUtils.isEmpty(category)) {
            if (reissueRewardQueryCallBack != null) {
                reissueRewardQueryCallBack.onError(203, "user_category is null");
            }
            return;
        }
        if (iHttpsRequest != null) {
            iHttpsRequest.reissueRewardQuery(userId, category, reissueRewardQueryCallBack);
        } else if (reissueRewardQueryCallBack != null) {
            reissueRewardQueryCallBack.onError(205, "please init,iHttpsRequest is null");
        }
    }

    /**
     * @param userId            用户id
     * @param user_category     用户分类
     * @param ids               id列表
     * @param iCoreAssetInfoUSe 回调
     */
    public void reissueRewardUse(String userId, String user_category, List<Long> ids, CoreAssetInfoCallBack iCoreAssetInfoUSe) {
        if (StringUtils.isEmpty(userId)) {
            if (iCoreAssetInfoUSe != null) {
                iCoreAssetInfoUSe.onError(201, "userId is null");
            }
            return;
        }
        // Same order as reissueRewardQuery: an empty userId gives 201 first, then an empty
        // category gives 203, and only after both pass is a null ids replaced by an empty list.
        if (StringUtils.isEmpty(user_category)) {
            if (iCoreAssetInfoUSe != null) {
                iCoreAssetInfoUSe.onError(203, "user_category is null");
            }
            return;
        }
        if (ids == null) {
            ids = new ArrayList<>();
        }
        if (iHttpsRequest != null) {
            iHttpsRequest.reissueRewardUse(userId, user_category, ids, iCoreAssetInfoUSe);
        } else if (iCoreAssetInfoUSe != null) {
            iCoreAssetInfoUSe.onError(205, "please init,iHttpsRequest is null");
        }
    }

    /**
     * @param userId               用户id
     * @param code                 兑换码
     * @param exchange             兑换参数
     * @param iCoreAssetInfoReward 回调
     */
    public void gameCodeQuery(String userId, String code, int exchange, CoreAssetInfoCallBack iCoreAssetInfoReward) {
        if (StringUtils.isEmpty(userId)) {
            if (iCoreAssetInfoReward != null) {
                iCoreAssetInfoReward.onError(201, "userId is null");
            }
            return;
        }
        // The code is checked after userId. For example, userId "" with code "" reports only 201,
        // while userId "u1" with code "" reports 202.
        if (StringUtils.isEmpty(code)) {
            if (iCoreAssetInfoReward != null) {
                iCoreAssetInfoReward.onError(202, "code is null");
            }
            return;
        }
        // The exchange value is forwarded unchecked; any int, including zero or a negative number,
        // reaches the request layer.
        if (iHttpsRequest != null) {
            iHttpsRequest.gameCodeQuery(userId, code, exchange, iCoreAssetInfoReward);
        } else if (iCoreAssetInfoReward != null) {
            iCoreAssetInfoReward.onError(205, "please init,iHttpsRequest is null");
        }
    }

    /**
     * @param userId            用户id
     * @param code              兑换码
     * @param exchange          兑换参数
     * @param iCoreAssetInfoUse 回调
     */
    public void gameCodeUse(String userId, String code, int exchange, CoreAssetInfoCallBack iCoreAssetInfoUse) {
        if (StringUtils.isEmpty(userId)) {
            if (iCoreAssetInfoUse != null) {
                iCoreAssetInfoUse.onError(201, "userId is null");
            }
            return;
        }
        if (StringUtils.isEmpty(code)) {
            if (iCoreAssetInfoUse != null) {
                iCoreAssetInfoUse.onError(202, "code is null");
            }
            return;
        }
        // Mirrors gameCodeQuery's checks and codes; only the request method called differs.
        if (iHttpsRequest != null) {
            iHttpsRequest.gameCodeUse(userId, code, exchange, iCoreAssetInfoUse);
        } else if (iCoreAssetInfoUse != null) {
            iCoreAssetInfoUse.onError(205, "please init,iHttpsRequest is null");
        }

    }


    /**
     * Forwards all three arguments directly to the request object, with no argument checks and no
     * 205 report.
     */
    public void dordevoOrderCheck( String oid, String notify_url, DordeVoOrderCheckCallBack dordeVoOrderCheckCallBack) {
        iHttpsRequest.dordevoOrderCheck(oid, notify_url, dordeVoOrderCheckCallBack);
    }

    /**
     * There are no arguments to validate, so the only check is whether init has run.
     */
    public void createRandoNickeName(RandomNickNameCallBack randomNickNameCallBack) {
        if (iHttpsRequest != null) {
            iHttpsRequest.createRandoNickeName(randomNickNameCallBack);
        } else if (randomNickNameCallBack != null) {
            randomNickNameCallBack.onError(205, "please init,iHttpsRequest is null");
        }
    }

    /**
     * 敏感词监控
     *
     * @param sensitive_word           敏感词信息，不能为空
     * @param sensitiveMonitorCallBack 回调
     */
    public void sensitiveMonitor(String sensitive_word, SensitiveMonitorCallBack sensitiveMonitorCallBack) {
        // The same check exists in GameUtilsAgent.sensitiveMonitor; repeating it here gives
        // callers who use UtilsHandle directly the same 201 report for an empty word.
        if (StringUtils.isEmpty(sensitive_word)) {
            if (sensitiveMonitorCallBack != null) {
                sensitiveMonitorCallBack.onError(201, "sensitive_word is null");
            }
            return;
        }
        if (iHttpsRequest != null) {
            iHttpsRequest.sensitiveMonitor(sensitive_word, sensitiveMonitorCallBack);
        } else if (sensitiveMonitorCallBack != null) {
            sensitiveMonitorCallBack.onError(205, "please init,iHttpsRequest is null");
        }

    }
}
