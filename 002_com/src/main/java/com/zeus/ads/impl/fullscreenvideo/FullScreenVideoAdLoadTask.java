/*
 * Loads a single AdEntry and reports exactly one outcome to its LoadListener: success, platform
 * error, or a 10-second timeout. After the first outcome, listener is set to null, so later
 * callbacks from the ad or the timer are ignored. AdLoader creates one task per candidate and
 * starts them one after another.
 */
package com.zeus.ads.impl.fullscreenvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.log.api.LogUtils;

public class FullScreenVideoAdLoadTask implements OnAdLoadListener {
    private static final String TAG = "com.zeus.ads.impl.m.c";
    private AdEntry info;
    private LoadListener listener;

    public FullScreenVideoAdLoadTask(AdEntry info, LoadListener listener) {
        LogUtils.d(TAG, "[create FullScreenVideoAdLoadTask] " + info);
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        LogUtils.d(TAG, "[FullScreenVideoAdLoadTask onAdLoaded] " + info);
        // Cancelling the pending timeout keeps the 9999 message from firing after a success.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onLoadSucceeded(info);
            listener = null;
        }
    }

    @Override
    public void onAdError(int errorCode, String errorMsg) {
        LogUtils.d(TAG, "[FullScreenVideoAdLoadTask onAdError] " + info);
        timeoutHandler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onLoadFailed(errorCode, errorMsg, info);
            listener = null;
        }
    }

    public void startLoad() {
        if (info != null) {
            // The timer is armed before load so that an ad which never calls back still fails. If
            // the entry has neither ad type, nothing is loaded and only this timeout ends the
            // task, after 10 seconds.
            timeoutHandler.sendEmptyMessageDelayed(9999, 10000L);
            IFullScreenVideoAd fullScreenVideoAd = info.getFullScreenVideoAd();
            IInterstitialAd interstitialAd = info.getInterstitialAd();
            if (fullScreenVideoAd != null) {
                fullScreenVideoAd.load(this);
            } else if (interstitialAd != null) {
                interstitialAd.load(this);
            }
        } else {
            LogUtils.d(TAG, "[FullScreenVideoAdLoadTask info error] " + info);
            timeoutHandler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onLoadFailed(-1, "info error", info);
                listener = null;
            }
        }
    }

    /**
     * The handler is bound to the main looper, so the timeout is delivered on the main thread
     * whatever thread creates the task.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9999) { //load time out
                LogUtils.e(TAG, "[FullScreenVideoAdLoadTask loadTimeOut] " + info);
                if (listener != null) {
                    listener.onLoadFailed(-1, "load time out", info);
                    listener = null;
                }
            }
        }
    };

    public interface LoadListener {
        void onLoadSucceeded(AdEntry info);

        void onLoadFailed(int errorCode, String errorMsg, AdEntry adInfo);
    }
}
