/*
 * Holds the application context and a weak activity reference for the ads module, starts config
 * loading on init, and decides whether ads should show. shouldShowAd combines the integration
 * flags from ZeusSDK, a flag persisted in ZeusCache, the user's paid amount compared with the
 * threshold from AdSwitch, and then AdSwitch's own checks. The singleton is created lazily. init
 * should run before getContext is relied on, because AdSceneConfig.loadSceneParams reads that
 * context to check the network.
 */
package com.zeus.ads.impl.manager;

import android.app.Activity;
import android.content.Context;

import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.ads.impl.policy.AdSceneConfig;
import com.zeus.ads.impl.policy.AdSwitch;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

public class AdManager {

    private static final String TAG = "";

    private Context context;
    private WeakReference activityRef;

    private static AdManager instance;
    private static final Object LOCK = new Object();

    private AdManager() {
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two racing threads from each constructing one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null activity keeps any earlier context and activity, but config loading still runs. Scene
     * params load only when isDordevo is true, and only after AdConfigLoader.loadConfig.
     */
    public void init(Activity activity) {
        LogUtils.d(TAG, "[int] " + activity);
        if (activity != null) {
            // The application context is stored and the activity is held only weakly, so this
            // long-lived singleton does not keep the activity in memory.
            setContext(activity.getApplicationContext());
            activityRef = new WeakReference<>(activity);
        }
        AdConfigLoader.loadConfig();
        if (ZeusSDK.getInstance().isDordevo()) {
            AdSceneConfig.loadSceneParams();
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        // Returns null before init with a non-null activity, or once the activity has been garbage
        // collected.
        return activityRef != null ? (Activity) activityRef.get() : null;
    }

    public void setBlockAd(boolean blockNormal, boolean blockSplash) {
        AdSwitch.setBlockAd(blockNormal, blockSplash);
    }

    public void setAdBlocked(boolean adBlocked) {
        // Blocks or unblocks only normal ads, and always resets splash blocking to false.
        setBlockAd(adBlocked, false);
    }

    public String getPlatformKey() {
        return "";
    }

    /**
     * 是否集成广告
     */
    public boolean isIncludeAd() {
        boolean isOverseas = ZeusSDK.getInstance().isAddAd() || ZeusSDK.getInstance().isAddHermesAd();
        LogUtils.d(TAG, "[isIncludeAd] " + isOverseas);
        return isOverseas;
    }

    /**
     * 获取最大的请求次数
     */
    public int getMaxRequestTime() {
        return 50000;
    }

    /**
     * 获取支付金额
     */
    public float getPayAmount2() {
        // Scales the SDK's stored pay amount down by 100; for example, a stored 1999 becomes
        // 19.99.
        float payAmount = ZeusSDK.getInstance().getPayAmount() / 100f;
        LogUtils.d(TAG, "[pay amount] " + payAmount);
        return payAmount;
    }

    /**
     * 获取关闭广告的充值金额
     */
    public float getNoAdAmount() {
        float payAmount = AdSwitch.getShowAdPay();
        LogUtils.d(TAG, "[no ad amount] " + payAmount);
        return payAmount;
    }

    public void clickRewardButton(String buttonName) {
        ZeusAdsAnalytics.clickRewardAdButton(buttonName);
    }

    public void showRewardButton(String buttonName) {
        ZeusAdsAnalytics.showRewardAdButton(buttonName);
    }

    /**
     * 是否需要广告
     */
    public boolean shouldShowAd() {
        // Returns false when no ad integration is present or the cached no-ad flag is set. When
        // the threshold is positive and the pay is at least the threshold (e.g. threshold 30, pay
        // 30.0), it persists the flag and returns false, so later calls skip the pay check.
        // Otherwise AdSwitch.shouldShowAd decides.
        boolean shouldShow = false;
        if (isIncludeAd()) {
            boolean hasNoAd = ZeusCache.getInstance().getBoolean("");

            float noAdAmount = getNoAdAmount();

            if (!hasNoAd) {
                shouldShow = true;
                // 充值金额>=指定金额，关闭广告
                if (noAdAmount > 0 && getPayAmount2() >= noAdAmount) {
                    shouldShow = false;
                    ZeusCache.getInstance().saveBoolean("", true);
                    LogUtils.d(TAG, "[pay amount] >= " + noAdAmount);
                } else {
                    // AdSwitch.shouldShowAd repeats the no-ad-user test and adds the play-duration
                    // test, the normal-ad block flag and the remote show_ad switch.
                    shouldShow = AdSwitch.shouldShowAd();
                }
            } else {
                // Reached only when the no-ad flag was already persisted by an earlier call.
                LogUtils.d(TAG, "[pay amount] >= " + noAdAmount);
            }
        }
        LogUtils.d(TAG, shouldShow + "");
        return shouldShow;
    }

}
