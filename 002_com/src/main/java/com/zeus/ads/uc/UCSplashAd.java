/*
 * Shows a UC splash ad inside a container supplied by the host, initializing the ad SDK first when
 * needed. show() records the scene and either calls showUCSplash() directly or runs SDK init and
 * then start, which sets the shared UCAd.sInit flag before showing. showUCSplash() fills the
 * container with a local placeholder (app icon, title, description) and requests the ad. On render
 * success the load listener swaps the placeholder for the ad view, and the interaction listener
 * then forwards show, click and close. Most stages notify the ISplashAdListener and record an
 * analytics event tagged with scene, platform and position id. destroy() releases the ad and
 * clears references, after which show() reports an error.
 */
package com.zeus.ads.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGAdError;
import cn.alletia.nga.ad.NGSplashAd;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.config.NGAdConfig;
import cn.alletia.nga.config.NGCustomController;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.api.utils.DimensUtils;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

/**
 * A single instance handles one show flow at a time, because both SDK listeners are fields that
 * read mListener, mContainer, mPosId and mScene at callback time.
 */
public class UCSplashAd implements ISplashAd {
    private static final String TAG = UCSplashAd.class.getName();

    private Activity mActivity;
    private String mAppId;
    private String mPosId;
    /**
     * Title and description are shown only on the placeholder layout while the real ad loads.
     */
    private final String mTitle;
    private final String mDesc;
    /**
     * destroy() sets this to null, and a null container makes show() fail and the posted show work
     * return early.
     */
    private ViewGroup mContainer;

    private ISplashAdListener mListener = null;
    /**
     * Set only on render success and used only by destroy(), so it stays null if the ad never
     * rendered.
     */
    private NGSplashAd mSplashAd = null;

    /**
     * Set on every show() call and attached to every analytics event that follows, including
     * events from asynchronous callbacks.
     */
    private String mScene;

    public UCSplashAd(Activity activity, String appId, String posId,
                      String title, String desc, ViewGroup container) {
        this.mActivity = activity;
        this.mAppId = appId;
        this.mPosId = posId;
        this.mTitle = title;
        this.mDesc = desc;
        this.mContainer = container;
    }

    @Override
    public void setAdListener(ISplashAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public void show(String scene) {
        this.mScene = scene;
        // Either reference is null only if it was passed as null or destroy() has run, and the
        // caller then gets error code -1 instead of a silent no-op.
        if (mActivity == null || mContainer == null) {
            if (this.mListener != null) {
                this.mListener.onAdError(-1, "uc splash ad is destroy.");
            }
            return;
        }

        // UCAd.sInit is static, so after any instance starts the SDK successfully, every later
        // show() on any instance skips init.
        if (UCAd.sInit) {
            showUCSplash();
        } else {
            initUC(mActivity);
        }
    }

    private void initUC(Activity activity) {
        // An empty app id or a missing activity fails with -1. A true sInit is also reported as an
        // error here, although show() only calls this method while sInit is false.
        if (TextUtils.isEmpty(mAppId) || UCAd.sInit || activity == null) {
            if (mListener != null) {
                mListener.onAdError(-1, "init params error");
            }
            LogUtils.e(TAG, "[uc ad sdk init failed] params error");
            return;
        }
        LogUtils.d(TAG, "[uc ad sdk init] appId=" + mAppId);
        // The custom controller always denies phone-state and Wi-Fi-state access, ties location
        // and alist() to the privacy-policy agreement, and passes the OAID from ZeusSDK.
        NGAdSdk.init(
                activity,
                new NGAdConfig.Builder()
                        .setAppId(mAppId)
                        .setDebug(ZeusSDK.getInstance().isDebugMode())
                        .setCustomController(new NGCustomController() {
                            @Override
                            public boolean isCanUsePhoneState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseLocation() {
                                return ZeusSDK.getInstance().isAgreePrivacyPolicy();
                            }

                            @Override
                            public String getDevOaid() {
                                return ZeusSDK.getInstance().getOID();
                            }

                            @Override
                            public boolean alist() {
                                return ZeusSDK.getInstance().isAgreePrivacyPolicy();
                            }
                        })
                        .build(),
                new NGAdSdk.Callback() {
                    @Override
                    public void success() {
                        LogUtils.d(TAG, "[uc ad sdk init success] ");
                        // start is posted to the main thread only after init succeeds, so the
                        // splash request never runs before both init and start have succeeded.
                        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                NGAdSdk.start(new NGAdSdk.Callback() {
                                    @Override
                                    public void success() {
                                        LogUtils.d(TAG, "[uc ad sdk start success] " + NGAdSdk.isSdkReady());
                                        // The flag is set before showUCSplash() so that later
                                        // show() calls go straight to the request.
                                        UCAd.sInit = true;
                                        showUCSplash();
                                    }

                                    @Override
                                    public void fail(int i, String s) {
                                        LogUtils.e(TAG, "[uc ad sdk start fail] code=" + i + ", msg=" + s);
                                        // Clearing the flag lets the next show() retry the full
                                        // init and start sequence.
                                        UCAd.sInit = false;
                                        if (mListener != null) {
                                            mListener.onAdError(-1, "uc ad start fail");
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void fail(int i, String s) {
                        LogUtils.e(TAG, "[uc ad sdk init fail] code=" + i + ", msg=" + s);
                        UCAd.sInit = false;
                        if (mListener != null) {
                            mListener.onAdError(-1, "uc ad init fail");
                        }
                    }
                }
        );
    }

    public void showUCSplash() {
        // All view work and the ad request run on the main thread, even when this is called from
        // an SDK callback.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // destroy() may run between posting and running this task, so it stops here
                // without notifying anyone.
                if (mActivity == null || mContainer == null) {
                    return;
                }
                // Layout and view ids are looked up by name at runtime within the app's own
                // package, not through the generated R class.
                int layout_id = mActivity.getResources().getIdentifier(
                        "zeus_ads_uc_layout_splash",
                        "layout",
                        mActivity.getPackageName()
                );
                View localView = LayoutInflater.from(mActivity).inflate(layout_id,null);

                int logo_id = mActivity.getResources().getIdentifier(
                        "zeus_ads_uc_splash_logo",
                        "id",
                        mActivity.getPackageName()
                );
                ImageView localLogo = localView.findViewById(logo_id);
                // getApplicationIcon can throw NameNotFoundException, and catching it leaves the
                // placeholder without an icon instead of stopping the request.
                try {
                    localLogo.setImageDrawable(mActivity.getPackageManager().getApplicationIcon(mActivity.getPackageName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int title_id = mActivity.getResources().getIdentifier(
                        "zeus_ads_uc_splash_title",
                        "id",
                        mActivity.getPackageName()
                );
                TextView localTitle = localView.findViewById(title_id);
                localTitle.setText(mTitle);

                int desc_id = mActivity.getResources().getIdentifier(
                        "zeus_ads_uc_splash_desc",
                        "id",
                        mActivity.getPackageName()
                );
                TextView localDesc = localView.findViewById(desc_id);
                localDesc.setText(mDesc);

                // The placeholder is visible while the request is in flight. It is removed by
                // removeAllViews() only on the successful render path.
                mContainer.addView(localView);
                mContainer.setVisibility(View.VISIBLE);

                // The requested image size is the full window width and height of the activity.
                AdPlacement mAdPlacement = new AdPlacement.Builder()
                        .setCodeId(mPosId)
                        .setImageAcceptedSize(
                                DimensUtils.getWindowWidth(mActivity),
                                DimensUtils.getWindowHeight(mActivity)
                        )
                        .build();
                // A new native ad loader is created on every call, and its results arrive through
                // mNGSplashAdListener.
                NGAdBase mAdManager = NGAdSdk.getAdManager().createAdNative(mActivity);
                LogUtils.d(TAG, "[uc splash ad onRequestAd] " + mPosId);
                // The request event is recorded before loading starts, so every attempt that
                // reaches this point is counted whatever the outcome.
                AdsEventInfo req = new AdsEventInfo();
                req.setEventName("sdk_request_ad");
                req.setScene(mScene);
                req.setAdType(AdType.SPLASH);
                req.setAdPlat(AdPlatform.UC_AD);
                req.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(req);

                mAdManager.loadSplashAd(mAdPlacement, mNGSplashAdListener, 3500);
            }
        });
    }

    private NGAdBase.SplashAdListener mNGSplashAdListener = new NGAdBase.SplashAdListener() {
        @Override
        public void onSplashLoadSuccess(NGSplashAd ngSplashAd) {
            LogUtils.d(TAG, "[uc splash ad onSplashLoadSuccess] " + ngSplashAd);
        }

        @Override
        public void onSplashLoadFail(NGAdError ngAdError) {
            // The SDK's own error code and message reach the caller unchanged, and the failure
            // event stores the same text as "code=..., msg=...".
            LogUtils.e(TAG, "[uc splash ad onSplashLoadFail] code=" + ngAdError.getCode() + ", msg=" + ngAdError.getMsg());
            if (mListener != null) {
                mListener.onAdError(ngAdError.getCode(), ngAdError.getMsg());
            }
            AdsEventInfo req = new AdsEventInfo();
            req.setEventName("sdk_request_ad_failed");
            req.setScene(mScene);
            req.setAdType(AdType.SPLASH);
            req.setAdPlat(AdPlatform.UC_AD);
            req.setAdPosId(mPosId);
            req.setMsg("code=" + ngAdError.getCode() + ", msg=" + ngAdError.getMsg());
            ZeusAdsAnalytics.adEvent(req);

        }

        @Override
        public void onSplashRenderSuccess(NGSplashAd ngSplashAd) {
            LogUtils.d(TAG, "[uc splash ad onSplashRenderSuccess] " + ngSplashAd);
            // A null ad produces no callback or event at all, so the caller gets neither loaded
            // nor error.
            if (ngSplashAd != null) {
                // Kept so that destroy() can release its mediation manager.
                mSplashAd = ngSplashAd;
                if (mListener != null) {
                    mListener.onAdLoaded();
                }

                AdsEventInfo req = new AdsEventInfo();
                req.setEventName("sdk_request_ad_success");
                req.setScene(mScene);
                req.setAdType(AdType.SPLASH);
                req.setAdPlat(AdPlatform.UC_AD);
                req.setAdPosId(mPosId);
                ZeusAdsAnalytics.adEvent(req);

                // onAdLoaded and the success event have already fired at this point. The view is
                // attached only when the container is still present and the mediation manager
                // exists and is ready; otherwise the ad ends with a close.
                if (mContainer != null && ngSplashAd.getMediationManager() != null
                        && ngSplashAd.getMediationManager().isReady()) {

                    // The interaction listener is attached here, so show, click and close
                    // callbacks are wired only for ads that reach the attach path.
                    ngSplashAd.setSplashAdListener(mNGSplashInteractionListener);

                    View splash = ngSplashAd.getSplashView();
                    // The splash view is detached from any existing parent first, because Android
                    // throws IllegalStateException when a view that already has a parent is added
                    // to another group.
                    removeFromParent(splash);
                    // This also removes the placeholder added in showUCSplash().
                    mContainer.removeAllViews();
                    mContainer.addView(splash);
                    mContainer.setVisibility(View.VISIBLE);
                } else if (mListener != null) {
                    mListener.onAdClose(AdPlatform.UC_AD, mPosId);
                }
            }

        }

        @Override
        public void onSplashRenderFail(NGSplashAd ngSplashAd, NGAdError ngAdError) {
            // Render failure is handled the same way as load failure: the SDK error is forwarded
            // and a failure event is recorded.
            LogUtils.e(TAG, "[uc splash ad onSplashRenderFail] code=" + ngAdError.getCode() + ", msg=" + ngAdError.getMsg());
            if (mListener != null) {
                mListener.onAdError(ngAdError.getCode(), ngAdError.getMsg());
            }

            AdsEventInfo req = new AdsEventInfo();
            req.setEventName("sdk_request_ad_failed");
            req.setScene(mScene);
            req.setAdType(AdType.SPLASH);
            req.setAdPlat(AdPlatform.UC_AD);
            req.setAdPosId(mPosId);
            req.setMsg("code=" + ngAdError.getCode() + ", msg=" + ngAdError.getMsg());
            ZeusAdsAnalytics.adEvent(req);
        }
    };

    /**
     * These callbacks fire only for ads whose view was attached in onSplashRenderSuccess. Show and
     * click each notify the caller and record an event.
     */
    private NGSplashAd.SplashAdListener mNGSplashInteractionListener = new NGSplashAd.SplashAdListener() {
        @Override
        public void onSplashAdShow(NGSplashAd ngSplashAd) {
            LogUtils.d(TAG, "[uc splash ad onSplashAdShow] " + ngSplashAd);
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.UC_AD, mPosId);
            }

            AdsEventInfo req = new AdsEventInfo();
            req.setEventName("show_ad");
            req.setScene(mScene);
            req.setAdType(AdType.SPLASH);
            req.setAdPlat(AdPlatform.UC_AD);
            req.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(req);
        }

        @Override
        public void onSplashAdClick(NGSplashAd ngSplashAd) {
            LogUtils.d(TAG, "[uc splash ad onSplashAdClick] " + ngSplashAd);
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.UC_AD, mPosId);
            }

            AdsEventInfo req = new AdsEventInfo();
            req.setEventName("click_ad");
            req.setScene(mScene);
            req.setAdType(AdType.SPLASH);
            req.setAdPlat(AdPlatform.UC_AD);
            req.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(req);
        }

        @Override
        public void onSplashAdClose(NGSplashAd ngSplashAd, int i) {
            // The close code i is only logged. Close notifies the caller but records no analytics
            // event.
            LogUtils.d(TAG, "[uc splash ad onSplashAdClose] " + i);
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.UC_AD, mPosId);
            }
        }
    };

    /**
     * Views with no parent, or whose parent is not a ViewGroup, are left as they are.
     */
    private void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    @Override
    public void destroy() {
        // The mediation manager is released only when an ad rendered, because mSplashAd stays null
        // otherwise.
        if (mSplashAd != null && mSplashAd.getMediationManager() != null) {
            mSplashAd.getMediationManager().destroy();
        }
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
        // Clearing the activity and listener makes later show() calls fail early. Late SDK
        // callbacks then skip every caller notification, since each one checks mListener for null.
        mActivity = null;
        mListener = null;
    }
}
