/*
 * Loads the ad held by one ThirdPartyAdHolder and reports one success or failure to its
 * LoadListener. The task passes itself to the ad as its OnAdLoadListener. A 10-second timeout on
 * the main looper reports failure if the ad never answers. Nulling the listener after each report
 * keeps later callbacks silent, so start it once with load().
 */
package com.zeus.ads.impl.rewardvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.log.api.LogUtils;

public class RewardVideoAdLoadTask implements OnAdLoadListener {
    private static final String TAG = "com.zeus.ads.impl.p.c";

    private ThirdPartyAdHolder adInfo;

    private RewardVideoAdLoadTask.LoadListener listener;

    /**
     * Only message 9999 from load() is handled. It fails the load with code -1 unless a result
     * already came in.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9999) {
                LogUtils.e(TAG, "[RewardVideoAdLoadTask loadTimeOut] " + adInfo);
                if (listener != null) {
                    listener.onLoadFailed(-1, "load time out", adInfo);
                    listener = null;
                }
            }
        }
    };

    public RewardVideoAdLoadTask(ThirdPartyAdHolder adInfo, RewardVideoAdLoadTask.LoadListener listener) {
        LogUtils.d(TAG, "[create RewardVideoAdLoadTask] " + adInfo);
        this.adInfo = adInfo;
        this.listener = listener;
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.d(TAG, "[RewardVideoAdLoadTask onAdError] " + adInfo);
        // Canceling the pending timeout before reporting stops the timer from firing after the ad
        // answered.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onLoadFailed(code, msg, adInfo);
            listener = null;
        }
    }

    @Override
    public void onAdLoaded() {
        LogUtils.d(TAG, "[RewardVideoAdLoadTask onAdLoaded] " + adInfo);
        timeoutHandler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onLoadSuccess(adInfo);
            listener = null;
        }
    }

    public void load() {
        if (adInfo != null) {
            timeoutHandler.sendEmptyMessageDelayed(9999, 10000);
            IRewardVideoAd rewardVideoAd = adInfo.getRewardVideoAd();
			IInterstitialAd interstitialAd = adInfo.getInterstitialAd();
            // The reward video wins when both ads are set, so the interstitial loads only for
            // holders without one. The early return means one task never loads two ads against a
            // single listener.
            if (rewardVideoAd != null) {
                rewardVideoAd.load(this);
				return;
            }

			if (interstitialAd != null) {
				interstitialAd.load(this);
			}
        } else {
            LogUtils.d(TAG, "[RewardVideoAdLoadTask info error] " + adInfo);
            // Without a holder, no timer is posted and the failure with code -1 is reported
            // synchronously from load().
            timeoutHandler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onLoadFailed(-1, "info error", adInfo);
                listener = null;
            }
        }
    }

    public interface LoadListener {
        void onLoadSuccess(ThirdPartyAdHolder adInfo);

        void onLoadFailed(int code, String msg, ThirdPartyAdHolder adInfo);
    }
}
