/*
 * Runs one load attempt for a single interstitial source and reduces its outcome to one callback
 * report. start() queues a 10-second timeout on the main looper, then asks the wrapped ad to load
 * with this task as its listener. Whichever comes first of onAdLoaded, onAdError or the timeout
 * reports to the callback. The callback is then cleared, so any later outcome is dropped.
 */
package com.zeus.ads.impl.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.log.api.LogUtils;

public class InterstitialAdLoadTask implements OnAdLoadListener {

    private static final String TAG = "com.zeus.ads.impl.n.c";

    private LoadCallback callback;
    private InterstitialAdInfo info;
    private Handler timeoutHandler;

    /**
     * The handler is bound to the main looper, so the timeout always runs on the main thread,
     * whatever thread built the task.
     */
    public InterstitialAdLoadTask(InterstitialAdInfo info, LoadCallback callback) {
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Code 9999 is the only message start() queues. The null check keeps a timeout
                // from reporting after a load result already did.
                if (msg.what == 9999) {
                    LogUtils.e(TAG, "[InterstitialAdLoadTask loadTimeOut] " + InterstitialAdLoadTask.this.info);
                    if (InterstitialAdLoadTask.this.callback != null) {
                        InterstitialAdLoadTask.this.callback.onLoadFailed(-1, "load time out", InterstitialAdLoadTask.this.info);
                        InterstitialAdLoadTask.this.callback = null;
                    }
                }
            }
        };
        LogUtils.d(TAG, "[create InterstitialAdLoadTask] " + info);
        this.info = info;
        this.callback = callback;
    }

    // OnAdLoadListener
    @Override
    public void onAdError(int code, String msg) {
        LogUtils.d(TAG, "[InterstitialAdLoadTask onAdError] " + info);
        // The pending timeout is removed first so it cannot raise a second report.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (callback != null) {
            callback.onLoadFailed(code, msg, info);
            callback = null;
        }
    }

    @Override
    public void onAdLoaded() {
        LogUtils.d(TAG, "[InterstitialAdLoadTask onAdLoaded] " + info);
        timeoutHandler.removeCallbacksAndMessages(null);
        if (callback != null) {
            callback.onLoadSuccess(info);
            callback = null;
        }
    }

    public void start() {
        if (info != null) {
            timeoutHandler.sendEmptyMessageDelayed(9999, 10000);
            IInterstitialAd inter = info.getInterstitialAd();
            // With no ad object nothing is loaded, so the only report is the timeout failure 10
            // seconds later.
            if (inter != null) {
                inter.load(this);
            }
        } else {
            LogUtils.d(TAG, "[InterstitialAdLoadTask info error] " + info);
            timeoutHandler.removeCallbacksAndMessages(null);
            if (callback != null) {
                callback.onLoadFailed(-1, "info error", info);
                callback = null;
            }
        }
    }

    /**
     * Gets at most one call per task, because the task drops its reference after the first report.
     */
    public interface LoadCallback {
        void onLoadFailed(int errCode, String errMsg, InterstitialAdInfo info);

        void onLoadSuccess(InterstitialAdInfo info);
    }
}
