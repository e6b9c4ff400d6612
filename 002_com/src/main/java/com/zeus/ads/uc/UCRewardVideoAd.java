/*
 * Wraps the UC (NGAdSdk) rewarded video in the Zeus plugin interface. load asks the SDK for a
 * video, and the SDK's load callbacks record the cached ad and answer the pending
 * OnAdLoadListener. show attaches interaction callbacks that forward show, click, finish and close
 * to the IRewardVideoAdListener. The flags mLoading, mLoaded and mOnReward tie these two listener
 * objects to load and show. Callers must load before show, and after each close the ad is
 * destroyed and a new load starts on its own. Each stage also logs an analytics event tagged with
 * the last scene passed to show.
 */
package com.zeus.ads.uc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.config.AdPlacement;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.ads.api.rewardvideo.IRewardVideoAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

public class UCRewardVideoAd implements IRewardVideoAd {

    private static final String TAG = UCRewardVideoAd.class.getName();

    /**
     * Held weakly so the ad does not keep the activity alive. Once the activity is collected, load
     * fails with "activity is null" and show does nothing.
     */
    private WeakReference<Activity> mReference;
    private IRewardVideoAdListener mListener;
    private NGRewardVideoAd mRewardVideoAd;
    private String mAppId;
    private String mPosId;

    private String mScene;
    /**
     * Toast text shown when the ad appears, but only while the stored "adguide" flag is true.
     */
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";

    /**
     * Set by onVideoComplete or by a valid onRewardArrived. It is read 500 ms after close to
     * choose between reward and reward-failed, and it is cleared after that and at each show.
     */
    private boolean mOnReward;
    /**
     * True from a load request until the cached callback, an error or the 8-second timeout. While
     * it is true, load turns away new requests.
     */
    private boolean mLoading = false;
    private boolean mLoaded;
    private OnAdLoadListener mLoadListener;

    private Handler mHandler;
    /**
     * Message code the handler receives 8000 ms after a request. It only clears mLoading, so the
     * pending listener gets no callback, but a new load may start.
     */
    private static final int LOADING_TIMEOUT = 1;
    private NGAdBase.RewardVideoAdListener mRewardVideoListener = new NGAdBase.RewardVideoAdListener() {
        @Override
        public void onError(int code, String msg) {
            LogUtils.e(TAG, "[uc reward video ad onError] code=" + code + ",msg=" + msg);
            if (mHandler != null) {
                // Drops the pending timeout so it cannot fire during a later request.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mLoaded = false;
            if (mLoadListener != null) {
                mLoadListener.onAdError(code, msg);
                // Cleared so this listener hears of a failure only once.
                mLoadListener = null;
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad_failed");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.VIDEO);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            eventInfo.setMsg(msg);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onRewardVideoAdLoad(NGRewardVideoAd AdInstance) {
            LogUtils.d(TAG, "[uc reward video ad onRewardVideoAdLoad] " + AdInstance);
            // A load alone does not make the ad ready. mLoaded waits for the cached callback, and
            // the timeout stays pending until then.
            mLoading = false;
        }

        @Override
        public void onRewardVideoCached(NGRewardVideoAd ad) {
            LogUtils.d(TAG, "[uc reward video ad onRewardVideoCached] " + ad);
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            // Ready before the listener hears of it, so it may show the ad at once.
            mLoaded = true;
            mRewardVideoAd = ad;
            if (mLoadListener != null) {
                mLoadListener.onAdLoaded();
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("sdk_request_ad_success");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.VIDEO);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }
    };

    private NGRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener = new NGRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            LogUtils.d(TAG, "[uc reward video ad onAdShow] ");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.UC_AD, mPosId);
                // None of these callbacks marks the start of play, so play start is reported
                // together with show.
                mListener.onVideoPlayStart(AdPlatform.UC_AD, mPosId);
            }
            if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
                ToastUtils.showToast(REWARD_SCENE_PLAY_COMPLETE_TIPS);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("show_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.VIDEO);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.d(TAG, "[uc reward video ad onAdVideoBarClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.UC_AD, mPosId);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("click_ad");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.VIDEO);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onAdClose() {
            LogUtils.d(TAG, "[uc reward video ad onAdClose]");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.UC_AD, mPosId);
            }
            // After close the ad no longer counts as ready, even though mRewardVideoAd still holds
            // the old instance.
            mLoaded = false;
            // The reward decision runs 500 ms later on the main thread. If a reward callback sets
            // mOnReward before then, it still counts; for example, onRewardArrived(true) at 200 ms
            // leads to onAdReward.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mOnReward) {
                        if (mListener != null) {
                            mListener.onAdReward(AdPlatform.UC_AD, mPosId);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onAdRewardFailed(AdPlatform.UC_AD, mPosId);
                        }
                    }
                    mOnReward = false;
                }
            }, 500);
            // Frees the mediation resources at once. The runnables above only read the flag and
            // the listener, not the ad.
            destroyAd();
            // Preloads the next video 1 s after close with no load listener, so the result shows
            // only through isReady.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    load(null);
                }
            }, 1000);
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d(TAG, "[uc reward video ad onVideoComplete] ");
            if (mListener != null) {
                mListener.onVideoPlayFinish(AdPlatform.UC_AD, mPosId);
            }
            // Finishing playback earns the reward even if onRewardArrived never reports a valid
            // one.
            mOnReward = true;

            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("play_finish");
            eventInfo.setScene(mScene);
            eventInfo.setAdType(AdType.VIDEO);
            eventInfo.setAdPlat(AdPlatform.UC_AD);
            eventInfo.setAdPosId(mPosId);
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onVideoError() {
            LogUtils.e(TAG, "[uc reward video ad onVideoError] ");
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            LogUtils.d(TAG, "[uc reward video ad onRewardArrived] " + isRewardValid);
            // An invalid report leaves the flag unchanged, so an earlier onVideoComplete still
            // grants the reward.
            if (isRewardValid) {
                mOnReward = true;
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.d(TAG, "[uc reward video ad onSkippedVideo] ");
        }
    };


    public UCRewardVideoAd(Activity activity, String appId, String posId) {
        mReference = new WeakReference<>(activity);
        mAppId = appId;
        mPosId = posId;
        // Timeout messages are handled on the main looper. The handler is set here and never
        // replaced, so the null checks elsewhere always pass.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    @Override
    public void setAdListener(IRewardVideoAdListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean isReady() {
        // Both conditions are needed because mRewardVideoAd stays set after close and destroy;
        // mLoaded is what marks a usable ad.
        if (mRewardVideoAd != null && mLoaded) {
            LogUtils.d(TAG, "[uc reward video ad isReady] " + true);
            return true;
        }
        return false;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        // Checks run in order: SDK init flag, live activity, request in flight, already ready.
        // Each of the first three answers the listener with code -1 and returns, and a ready ad
        // answers onAdLoaded without a new request.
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
        if (mLoading) {
            LogUtils.w(TAG, "[uc reward video ad is loading] " + mPosId);
            if (listener != null) {
                listener.onAdError(-1, "uc reward video ad is loading");
            }
            return;
        }
        if (isReady()) {
            if (listener != null) {
                listener.onAdLoaded();
            }
            return;
        }
        // Only one pending listener is kept. A call made while loading is turned away above, so it
        // cannot overwrite this one.
        mLoadListener = listener;
        mLoading = true;
        if (mHandler != null) {
            // Timeout guard: if no callback arrives within 8 s, mLoading is cleared so load is not
            // blocked for good.
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
        }

        // orientation: 2 for landscape games, 1 otherwise
        AdPlacement ucAdPlacement = new AdPlacement.Builder()
                .setCodeId(mPosId)
                .setOrientation(ZeusSDK.getInstance().isLandscapeGame() ? 2 : 1)
                .build();

        // A new native loader is created for each request from the current activity.
        NGAdBase adNative = NGAdSdk.getAdManager().createAdNative(mReference.get());
        LogUtils.d(TAG, "[uc reward video ad onRequestAd] " + mPosId);
        AdsEventInfo eventInfo = new AdsEventInfo();
        eventInfo.setEventName("sdk_request_ad");
        eventInfo.setScene(mScene);
        eventInfo.setAdType(AdType.VIDEO);
        eventInfo.setAdPlat(AdPlatform.UC_AD);
        eventInfo.setAdPosId(mPosId);
        ZeusAdsAnalytics.adEvent(eventInfo);
        adNative.loadRewardVideoAd(ucAdPlacement, mRewardVideoListener);
    }

    @Override
    public void show(String scene) {
        // The scene is stored even when the ad is not ready, and it tags all later analytics
        // events until the next show.
        this.mScene = scene;
        if (isReady()) {
            // Reset so a reward from an earlier play cannot carry over into this one.
            mOnReward = false;
            LogUtils.d(TAG, "[to show uc reward video ad] ");
            if (mRewardVideoAd != null && mReference != null && mReference.get() != null) {
                mOnReward = false;
                LogUtils.d(TAG, "[show uc reward video ad] setRewardAdInteractionListener");
                mRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
                // Playback starts only if the mediation manager exists and reports ready;
                // otherwise show returns with no callback.
                if (mRewardVideoAd.getMediationManager() != null && mRewardVideoAd.getMediationManager().isReady()) {
                    LogUtils.d(TAG, "[show uc reward video ad] ");
                    mRewardVideoAd.showRewardVideoAd(mReference.get());
                }
            }
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "uc reward video ad is not ready,please load ad first!");
            }
        }
    }

    @Override
    public void destroy() {
        // Releases the ad, then drops the listeners and the activity, so later load calls fail
        // with "activity is null".
        destroyAd();
        mLoadListener = null;
        mListener = null;
        mReference = null;
    }

    private void destroyAd() {
        // Leaves mRewardVideoAd set; readiness is cleared through mLoaded instead.
        if (mRewardVideoAd != null && mRewardVideoAd.getMediationManager() != null) {
            mRewardVideoAd.getMediationManager().destroy();
        }
    }

}
