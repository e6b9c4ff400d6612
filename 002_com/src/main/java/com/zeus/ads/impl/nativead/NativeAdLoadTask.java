/*
 * Loads one native ad and reports a single outcome to a LoadListener. The outcome is whichever
 * comes first: the ad's loaded callback, its error callback, or a 10-second timeout posted on the
 * main looper. The task passes itself to the ad as its OnAdLoadListener, and every reporting path
 * nulls the listener after calling it. load() starts both the ad load and the timer.
 */
package com.zeus.ads.impl.nativead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.log.api.LogUtils;

public class NativeAdLoadTask implements OnAdLoadListener {
    private static final String TAG = "com.zeus.ads.impl.o.c";

    private NativeAdInfo adInfo;

    private LoadListener listener;

    /**
     * Runs on the main looper and acts only on message 9999 from load(). It fails the load with
     * code -1 unless a result was already delivered.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9999) {
                LogUtils.e(TAG, "[NativeAdLoadTask loadTimeOut] " + adInfo);
                if (listener != null) {
                    listener.onLoadFailed(-1, "load time out", adInfo);
                    // Nulling the listener makes every path report at most once. A later ad
                    // callback or timer message then finds null and does nothing.
                    listener = null;
                }
            }
        }
    };

    public NativeAdLoadTask(NativeAdInfo adInfo, LoadListener listener) {
        LogUtils.d(TAG, "[create NativeAdLoadTask] " + adInfo);
        this.adInfo = adInfo;
        this.listener = listener;
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.d(TAG, "[NativeAdLoadTask onAdError] " + adInfo);
        // Cancels the pending timeout so it cannot also report after the ad has answered.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onLoadFailed(code, msg, adInfo);
            listener = null;
        }
    }

    @Override
    public void onAdLoaded() {
        LogUtils.d(TAG, "[NativeAdLoadTask onAdLoaded] " + adInfo);
        timeoutHandler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onLoadSuccess(adInfo);
            listener = null;
        }
    }

    public void load() {
        if (adInfo != null) {
            // The timer starts before the ad is asked to load. An ad that never calls back, or a
            // holder with no ad object, still ends in a timeout failure after 10000 ms.
            timeoutHandler.sendEmptyMessageDelayed(9999, 10000);
            INativeAd nativeAd = adInfo.getNativeAd();
            if (nativeAd != null) {
                nativeAd.load(this);
            }
        } else {
            LogUtils.d(TAG, "[NativeAdLoadTask info error] " + adInfo);
            timeoutHandler.removeCallbacksAndMessages(null);
            if (listener != null) {
                listener.onLoadFailed(-1, "info error", adInfo);
                listener = null;
            }
        }
    }

    public interface LoadListener {
        void onLoadSuccess(NativeAdInfo adInfo);

        void onLoadFailed(int code, String msg, NativeAdInfo adInfo);
    }
}
