/*
 * Presents one NGAdSdk placement as an interstitial through IInterstitialAd, loading and playing
 * it with the SDK's full-screen video calls. State lives in mLoading, mLoaded and mShowing: load()
 * checks them, arms an 8000 ms timeout on a main-looper Handler and requests the ad, and
 * mFullScreenVideoListener stores the cached ad and answers the load listener. show() attaches
 * mFullScreenVideoAdInteractionListener and plays the ad, whose show, click and close callbacks go
 * to the interstitial listener. Requests, results, shows and clicks are logged to ZeusAdsAnalytics
 * under the last scene given to show(). A close destroys the ad and schedules a fresh load after
 * one second.
 */
package com.zeus.ads.uc;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGFullScreenVideoAd;
import cn.alletia.nga.config.AdPlacement;

import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

public class UCInterstitialAd implements IInterstitialAd {

    private static final String TAG = UCInterstitialAd.class.getName();

    private String mAppId;
    private String mPosId;
    /**
     * Scene from the most recent show(); analytics events carry it, so events before the first
     * show report null.
     */
    private String mScene;
    /**
     * True only between onFullScreenVideoCached and the next show or destroy; isReady() also
     * requires a stored ad.
     */
    private boolean mLoaded = false;
    /**
     * Blocks a second request while one is pending; the SDK callbacks, an error or the timeout
     * message clear it.
     */
    private boolean mLoading = false;
    /**
     * Set by onAdShow and cleared by onAdClose; load() rejects calls in between.
     */
    private boolean mShowing = false;

    private IInterstitialAdListener mListener;
    /**
     * Holds the caller of the current request; a later request overwrites it.
     */
    private OnAdLoadListener mLoadListener;

    private NGFullScreenVideoAd mFullScreenVideoAd;

    private WeakReference<Activity> mReference;

    private static final int LOADING_TIMEOUT = 1;
    private Handler mHandler;

    public UCInterstitialAd(Activity activity, String appId, String posId) {
        mAppId = appId;
        mPosId = posId;
        mReference = new WeakReference<Activity>(activity);
        // Main-looper handler whose only job is the load timeout: it frees mLoading and notifies
        // no listener.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case LOADING_TIMEOUT:
                        mLoading = false;
                        break;
                }
            }
        };
    }

    @Override
    public void setAdListener(IInterstitialAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean isReady() {
        if (mFullScreenVideoAd != null && mLoaded) {
            LogUtils.d(TAG, "[uc interstitial ad isReady] true");
            return true;
        }
        return false;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // Guards are checked in order (not initialised, no activity, showing, loading), each
        // reporting code -1 to a non-null listener and returning with state unchanged.
        if (!UCAd.sInit) {
            if (listener != null) {
                listener.onAdError(-1, "uc ad no init.");
            }
            return;
        }
        if (mReference == null || mReference.get() == null) {
            if (listener != null) {
                listener.onAdError(-1, "activity is null");
            }
            return;
        }
        if (mShowing) {
            LogUtils.w(TAG, "[uc interstitial ad is showing] ");
            if (listener != null) {
                listener.onAdError(-1, "uc interstitial ad is showing");
            }
            return;
        }
        if (mLoading) {
            LogUtils.w(TAG, "[uc interstitial ad is loading] ");
            if (listener != null) {
                listener.onAdError(-1, "uc interstitial ad is loading");
            }
            return;
        }
        // If a cached ad is already held, the listener gets onAdLoaded immediately and no request
        // is sent.
        if (!isReady()) {
            mLoadListener = listener;
            LogUtils.d(TAG, "[load uc ad interstitial] " + mPosId);
            mLoading = true;
            if (mHandler != null) {
                // Example: with no SDK reply, the message at 8000 ms frees mLoading so a later
                // load() can request again; any reply first removes it.
                mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
            }
            // orientation: 2 = landscape, 1 = portrait
            AdPlacement adPlacement = new AdPlacement.Builder()
                    .setCodeId(mPosId)
                    .setOrientation(ZeusSDK.getInstance().isLandscapeGame() ? 2 : 1)
                    .build();
            // A loader is created from the activity each time; its answers arrive in
            // mFullScreenVideoListener.
            NGAdBase ngAdBase = NGAdSdk.getAdManager().createAdNative(mReference.get());
            LogUtils.d(TAG, "[uc interstitial ad onRequestAd] " + mPosId);
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.INTERSTITIAL);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
            ngAdBase.loadFullScreenVideoAd(adPlacement, mFullScreenVideoListener);
        } else {
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public void show(String scene, boolean needConfirm) {
        // Saved before isReady() is checked, so even a rejected show updates the scene for later
        // events.
        this.mScene = scene;
        if (!isReady()) {
            if (mListener != null) {
                mListener.onAdError(-1, "interstitial ad is not ready,please load ad first!");
            }
            return;
        }
        LogUtils.d(TAG, "[to show uc interstitial ad] ");
        if (mFullScreenVideoAd == null) {
            return;
        }
        if (mReference == null || mReference.get() == null) {
            return;
        }
        mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        // With no ready mediation manager, show() returns silently: no error reaches mListener and
        // isReady() remains true.
        if (mFullScreenVideoAd.getMediationManager() == null || !mFullScreenVideoAd.getMediationManager().isReady()) {
            return;
        }
        mFullScreenVideoAd.showFullScreenVideoAd(mReference.get());
    }

    @Override
    public void destroy() {
        // destroyAd() nulls the ad, which already makes isReady() false; destroy() also clears
        // mLoaded.
        destroyAd();
        mLoaded = false;
    }

    private void destroyAd() {
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.getMediationManager() != null) {
            mFullScreenVideoAd.getMediationManager().destroy();
        }
        mFullScreenVideoAd = null;
        // After this, callbacks reach no interstitial listener until setAdListener() runs again.
        this.mListener = null;
    }

    private NGAdBase.FullScreenVideoAdListener mFullScreenVideoListener = new NGAdBase.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            // Ends the request: frees mLoading, cancels the timeout and reports the SDK code once
            // to mLoadListener before clearing it.
            LogUtils.e(TAG, "[uc interstitial ad onError] code=" + code + ", msg=" + msg);
            mLoading = false;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            if (mLoadListener != null) {
                mLoadListener.onAdError(code, msg);
                mLoadListener = null;
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad_failed");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.INTERSTITIAL);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            eventInfo.setMsg("code=" + code + ", msg=" + msg);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad) {
            LogUtils.d(TAG, "[uc interstitial ad onFullScreenVideoAdLoad] " + ad);
            // Only frees mLoading; the ad is kept once onFullScreenVideoCached arrives.
            mLoading = false;
        }

        @Override
        public void onFullScreenVideoCached(NGFullScreenVideoAd ad) {
            LogUtils.d(TAG, "[uc interstitial ad onFullScreenVideoCached] " + ad);
            mLoading = false;
            if (mHandler != null) {
                // Cancels the pending 8000 ms timeout from load().
                mHandler.removeCallbacksAndMessages(null);
            }
            // Ready before the listener hears of it, so it may show the ad at once.
            mLoaded = true;
            mFullScreenVideoAd = ad;
            if (mLoadListener != null) {
                mLoadListener.onAdLoaded();
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad_success");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.INTERSTITIAL);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }
    };

    private NGFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener = new NGFullScreenVideoAd
            .FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[uc interstitial ad onAdShow] ");
            mShowing = true;
            // isReady() turns false here so the shown ad is not offered again, and mShowing stops
            // load() until the close.
            mLoaded = false;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.UC_AD, mPosId);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("show_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.INTERSTITIAL);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.d(TAG, "[uc interstitial ad onAdVideoBarClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.UC_AD, mPosId);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("click_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.INTERSTITIAL);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "[uc interstitial ad onAdClose] ");
            // Notified first, because destroyAd() clears mListener.
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.UC_AD, mPosId);
            }
            mShowing = false;
            destroyAd();
            // The follow-up load runs 1000 ms later with a null listener, so only the state
            // changes; a success readies the next show().
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    load(null);
                }
            }, 1000);
        }

        @Override
        public void onVideoComplete() {
            // Only logged; the interstitial listener receives no video events.
            LogUtils.d(TAG, "[uc interstitial ad onVideoComplete] ");
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.d(TAG, "[uc interstitial ad onSkippedVideo] ");
        }
    };
}
