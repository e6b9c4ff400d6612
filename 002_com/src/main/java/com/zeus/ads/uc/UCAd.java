/*
 * Adapter that plugs the NGAdSdk ad library into the Zeus ad framework and builds its splash,
 * banner, interstitial, full-screen and reward video ad objects. init only stores the app id and
 * registers an activity-creation listener. The library is started by initUC, either when an
 * activity is created after privacy consent or directly from onPrivacyPolicyAgree. initUC runs
 * NGAdSdk.init and then NGAdSdk.start on the main thread, and the shared static sInit flag becomes
 * true only when start succeeds; the ad classes check it before requesting ads.
 */
package com.zeus.ads.uc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.config.NGAdConfig;
import cn.alletia.nga.config.NGCustomController;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.entity.AdInitParams;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPluginAdapter;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.log.api.LogUtils;

public class UCAd extends IAdPluginAdapter implements PrivatePolicyCallback {

    private static final String TAG = UCAd.class.getCanonicalName();

    /**
     * The readiness check read by the ad classes; true only after a successful start, and reset to
     * false when either init or start fails.
     */
    public static boolean sInit;
    private String mAppId;

    @Override
    public AdPlatform getAdPlatform() {
        return AdPlatform.UC_AD;
    }

    @Override
    public boolean isSupport(AdType type) {
        // Five ad types are accepted; any other type is reported as unsupported.
        return type == AdType.SPLASH || type == AdType.BANNER || type == AdType.INTERSTITIAL || type == AdType.FULLSCREEN_VIDEO || type == AdType.VIDEO;
    }

    @Override
    public void init(Context context, AdInitParams params) {
        LogUtils.i(TAG, "[uc ad plugin init] version=v5.0.0");
        // Only the app id is read from params; it is kept for initUC and for every ad object
        // created here.
        mAppId = params.getAppId();
        // Every activity creation retries initUC while consent is given, so a start that had no
        // activity earlier can succeed later.
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ActivityLifecycleAdapter() {
            @Override
            public void onCreate(Activity activity) {
                if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
                    initUC(activity);
                }
            }
        });
    }

    @Override
    public void onPrivacyPolicyAgree() {
        // Uses the platform's current activity; if that is null, initUC returns without starting
        // anything.
        Activity activity = ZeusPlatform.getInstance().getActivity();
        initUC(activity);
    }

    private void initUC(Activity activity) {
        // No app id, or the library already started: nothing to do.
        if (TextUtils.isEmpty(mAppId) || sInit) {
            return;
        }
        if (activity == null) {
            return;
        }
        LogUtils.d(TAG, "[uc ad sdk init] appId=" + mAppId);
        // Data access granted to the library: Wi-Fi and phone state are always refused, location
        // and alist follow privacy consent, and the OAID comes from the Zeus SDK.
        NGAdConfig nGAdConfig = new NGAdConfig.Builder()
                .setAppId(mAppId)
                .setDebug(ZeusSDK.getInstance().isDebugMode())
                .setCustomController(new NGCustomController() {

                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return ZeusSDK.getInstance().isAgreePrivacyPolicy();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return ZeusSDK.getInstance().isAgreePrivacyPolicy();
                    }

                    @Override
                    public String getDevOaid() {
                        return ZeusSDK.getInstance().getOID();
                    }
                })
                .build();
        NGAdSdk.init(activity, nGAdConfig, new NGAdSdk.Callback() {
            @Override
            public void success() {
                LogUtils.d(TAG, "[uc ad sdk init success] ");
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // start runs only after init reports success, and is posted to the main
                        // thread.
                        NGAdSdk.start(new NGAdSdk.Callback() {
                            @Override
                            public void success() {
                                LogUtils.d(TAG, "[uc ad sdk start success] " + NGAdSdk.isSdkReady());
                                sInit = true;
                            }

                            @Override
                            public void fail(int code, String msg) {
                                LogUtils.e(TAG, "[uc ad sdk start fail] code=" + code + ", msg=" + msg);
                                sInit = false;
                            }
                        });
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.e(TAG, "[uc ad sdk init fail] code=" + code + ", msg=" + msg);
                sInit = false;
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public ISplashAd createSplashAd(Activity activity, String posId, ViewGroup container, String adLogo, String sourcePosId) {
        LogUtils.d(TAG, "[createSplashAd] activity=" + activity + ",posId=" + posId + ",title=" + adLogo + ",desc=" + sourcePosId);
        // Invalid arguments give null instead of an ad; a splash needs a container, while a banner
        // accepts a null one.
        if (activity == null || container == null || TextUtils.isEmpty(posId)) {
            return null;
        }
        return new UCSplashAd(activity, mAppId, posId, adLogo, sourcePosId, container);
    }

    @Override
    public IBannerAd createBannerAd(Activity activity, String posId, ViewGroup container) {
        LogUtils.d(TAG, "[createBannerAd] activity=" + activity + ",posId=" + posId);
        if (activity == null || TextUtils.isEmpty(posId)) {
            return null;
        }
        return new UCBannerAd(activity, mAppId, posId, container);
    }

    @Override
    public IInterstitialAd createInterstitialAd(Activity activity, String posId) {
        LogUtils.d(TAG, "[createInterstitialAd] activity = " + activity + ",posId = " + posId);
        if (activity == null || TextUtils.isEmpty(posId)) {
            return null;
        }
        return new UCInterstitialAd(activity, mAppId, posId);
    }

    @Override
    public IFullScreenVideoAd createFullScreenVideoAd(Activity activity, String posId) {
        LogUtils.d(TAG, "[createFullScreenVideoAd] activity = " + activity + ",posId = " + posId);
        if (activity == null || TextUtils.isEmpty(posId)) {
            return null;
        }
        return new UCFullScreenVideoAd(activity, mAppId, posId);
    }

    @Override
    public IRewardVideoAd createRewardVideoAd(Activity activity, String posId) {
        LogUtils.d(TAG, "[createRewardVideoAd] activity = " + activity + ",posId = " + posId);
        if (activity == null || TextUtils.isEmpty(posId)) {
            return null;
        }
        return new UCRewardVideoAd(activity, mAppId, posId);
    }
}
