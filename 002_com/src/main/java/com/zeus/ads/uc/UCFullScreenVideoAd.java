/*
 * Presents one full-screen video placement of NGAdSdk through IFullScreenVideoAd, tracking its
 * life in the flags mLoading, mLoaded and mShowing. load() checks those flags, arms an 8000 ms
 * timeout on a main-looper Handler and requests an ad, whose result arrives in
 * mFullScreenVideoListener, which stores the cached ad and tells the load listener. show()
 * attaches mFullScreenVideoAdInteractionListener and plays the stored ad; that listener forwards
 * show, click, close and video events to the ad listener. Each request, success, failure, show and
 * click is also reported to ZeusAdsAnalytics with the last scene passed to show(). Closing the ad
 * destroys it and starts a new load one second later.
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

import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

public class UCFullScreenVideoAd implements IFullScreenVideoAd {

    private static final String TAG = UCFullScreenVideoAd.class.getName();

    private String mAppId;
    private String mPosId;
    /**
     * Scene from the latest show() call, attached to every analytics event; a load before any show
     * reports null, and the reload after a close reports the scene of the ad just shown.
     */
    private String mScene;
    /**
     * Set only when the SDK reports the ad cached, cleared when it is shown or destroyed;
     * isReady() needs it together with a non-null mFullScreenVideoAd.
     */
    private boolean mLoaded = false;
    /**
     * Prevents overlapping requests; set by load() and cleared by either SDK load callback, by an
     * error or by the timeout message.
     */
    private boolean mLoading = false;
    /**
     * True from onAdShow until onAdClose; load() refuses to start a request during that span.
     */
    private boolean mShowing = false;

    private IFullScreenVideoAdListener mListener;
    /**
     * Listener for the pending request; each new request replaces it, so only the latest caller
     * hears the outcome.
     */
    private OnAdLoadListener mLoadListener;

    private NGFullScreenVideoAd mFullScreenVideoAd;

    /**
     * Held weakly so this object does not keep the activity alive; load() and show() stop when it
     * has been collected.
     */
    private WeakReference<Activity> mReference;

    private static final int LOADING_TIMEOUT = 1;
    private Handler mHandler;

    public UCFullScreenVideoAd(Activity activity, String appId, String posId) {
        mAppId = appId;
        mPosId = posId;
        mReference = new WeakReference<Activity>(activity);
        // Runs on the main looper, so the timeout clears mLoading on the main thread; it only
        // frees the flag and reports nothing to mLoadListener.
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
    public void setAdListener(IFullScreenVideoAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean isReady() {
        if (mFullScreenVideoAd != null && mLoaded) {
            LogUtils.d(TAG, "[uc fullscreen video ad isReady] true");
            return true;
        }
        return false;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // The checks run in this order and each failure reports code -1 to the listener, if one is
        // given, and returns without changing state: SDK not initialised, activity gone, ad on
        // screen, request in flight.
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
            LogUtils.w(TAG, "[uc fullscreen video ad is showing] ");
            if (listener != null) {
                listener.onAdError(-1, "uc fullscreen video ad is showing");
            }
            return;
        }
        if (mLoading) {
            LogUtils.w(TAG, "[uc fullscreen video ad is loading] ");
            if (listener != null) {
                listener.onAdError(-1, "uc fullscreen video ad is loading");
            }
            return;
        }
        // When an ad is already cached no request is made and the listener hears at once that it
        // loaded.
        if (!isReady()) {
            mLoadListener = listener;
            LogUtils.d(TAG, "[load uc ad interstitial] " + mPosId);
            mLoading = true;
            if (mHandler != null) {
                // Example: load() at 0 ms with no SDK answer fires the message at 8000 ms, so a
                // load() at 9000 ms passes the mLoading check and sends a new request; an answer
                // before 8000 ms removes the message.
                mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
            }
            // orientation: 2 = landscape, 1 = portrait
            AdPlacement adPlacement = new AdPlacement.Builder()
                    .setCodeId(mPosId)
                    .setOrientation(ZeusSDK.getInstance().isLandscapeGame() ? 2 : 1)
                    .build();
            // A native loader is built from the current activity for every request; its results
            // come back through mFullScreenVideoListener.
            NGAdBase ngAdBase = NGAdSdk.getAdManager().createAdNative(mReference.get());
            LogUtils.d(TAG, "[uc fullscreen video ad onRequestAd] " + mPosId);
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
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
    public void show(String scene) {
        // Stored before the readiness check, so even a failed show changes the scene used by later
        // analytics events.
        this.mScene = scene;
        if (!isReady()) {
            if (mListener != null) {
                mListener.onAdError(-1, "interstitial ad is not ready,please load ad first!");
            }
            return;
        }
        LogUtils.d(TAG, "[to show uc fullscreen video ad] ");
        if (mFullScreenVideoAd == null) {
            return;
        }
        if (mReference == null || mReference.get() == null) {
            return;
        }
        mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);
        // When the mediation manager is missing or not ready, show() returns without telling
        // mListener, and mLoaded stays true, so isReady() keeps reporting true.
        if (mFullScreenVideoAd.getMediationManager() == null || !mFullScreenVideoAd.getMediationManager().isReady()) {
            return;
        }
        mFullScreenVideoAd.showFullScreenVideoAd(mReference.get());
    }

    @Override
    public void destroy() {
        // destroyAd() alone leaves mLoaded as it is; with the ad reference gone isReady() is false
        // either way, and destroy() also resets the flag.
        destroyAd();
        mLoaded = false;
    }

    private void destroyAd() {
        if (mFullScreenVideoAd != null && mFullScreenVideoAd.getMediationManager() != null) {
            mFullScreenVideoAd.getMediationManager().destroy();
        }
        mFullScreenVideoAd = null;
        // Once cleared, callbacks reach no ad listener until setAdListener() is called again.
        this.mListener = null;
    }

    private NGAdBase.FullScreenVideoAdListener mFullScreenVideoListener = new NGAdBase.FullScreenVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            // A failure ends the request: mLoading is freed, the pending timeout is cancelled and
            // mLoadListener is told once and then dropped.
            LogUtils.e(TAG, "[uc fullscreen video ad onError] code=" + code + ", msg=" + msg);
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
            eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            eventInfo.setMsg("code=" + code + ", msg=" + msg);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad) {
            LogUtils.d(TAG, "[uc fullscreen video ad onFullScreenVideoAdLoad] " + ad);
            // The ad is not stored here, so isReady() stays false until onFullScreenVideoCached
            // delivers it.
            mLoading = false;
        }

        @Override
        public void onFullScreenVideoCached(NGFullScreenVideoAd ad) {
            LogUtils.d(TAG, "[uc fullscreen video ad onFullScreenVideoCached] " + ad);
            mLoading = false;
            if (mHandler != null) {
                // Removing all messages cancels the 8000 ms timeout armed by load().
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
            eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }
    };

    private NGFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener = new NGFullScreenVideoAd
            .FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[uc fullscreen video ad onAdShow] ");
            mShowing = true;
            // Clearing mLoaded makes isReady() false, so the same ad cannot be shown twice, while
            // mShowing blocks load() until the close.
            mLoaded = false;
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.UC_AD, mPosId);
                mListener.onVideoPlayStart(AdPlatform.UC_AD, mPosId);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("show_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.d(TAG, "[uc fullscreen video ad onAdVideoBarClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.UC_AD, mPosId);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("click_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "[uc fullscreen video ad onAdClose] ");
            // Told before destroyAd(), because destroyAd() sets mListener to null.
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.UC_AD, mPosId);
            }
            mShowing = false;
            destroyAd();
            // The reload starts 1000 ms later with no load listener, so its result only updates
            // state; on success isReady() turns true for the next show(), and if the activity is
            // gone the load returns at once.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    load(null);
                }
            }, 1000);
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d(TAG, "[uc fullscreen video ad onVideoComplete] ");
            if (mListener != null) {
                mListener.onVideoPlayFinish(AdPlatform.UC_AD, mPosId);
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.d(TAG, "[uc fullscreen video ad onSkippedVideo] ");
        }
    };
}
