/*
 * Loads a list of AdEntry candidates one at a time and delivers the loaded entries, the failed
 * entries and an accumulated error log through one LoadCallback call. Candidates with a
 * full-screen video ad come first, then those with an interstitial. Each task's outcome polls the
 * next task from pendingTasks. start arms a 20-second overall timeout and begins the chain.
 * Whichever comes first (the queue draining or the timeout) calls the callback, which is then set
 * to null.
 */
package com.zeus.ads.impl.fullscreenvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdLoader {

    private static final String TAG = "com.zeus.ads.impl.m.d";
    /**
     * Candidates in load order. Entries are added here and never removed.
     */
    private List candidates = new ArrayList();
    private List loadedAds = new ArrayList();
    private List failedAds = new ArrayList();
    /**
     * Holds tasks not yet started. Its size reaching zero after an outcome marks that outcome as
     * the last one.
     */
    private ConcurrentLinkedQueue pendingTasks = new ConcurrentLinkedQueue();
    private LoadCallback callback;
    /**
     * Holds one "[platform,PlatCode=..,PlatMsg=..]" line per failure and is passed as a string to
     * onResult.
     */
    private final StringBuilder errorLog;

    public interface LoadCallback {
        void onResult(List loadedAds, List failedAds, String errorLog);
    }

    /**
     * On timeout, the lists are reported as they stand. Tasks still running may append to them
     * later, but the callback is already null.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8888) { //load time out
                LogUtils.e(TAG, "[FullScreenVideoAdLoader loadTimeOut] ");
                if (callback != null) {
                    callback.onResult(loadedAds, failedAds, errorLog.toString());
                    callback = null;
                }
            }
        }
    };

    public AdLoader(List adInfos, LoadCallback callback) {
        LogUtils.d(TAG, "[create FullScreenVideoAdLoader] " + adInfos);
        errorLog = new StringBuilder();
        this.callback = callback;
        candidates.clear();
        // An empty or null list reports empty results synchronously from inside the constructor,
        // and start then finds no callback left.
        if (adInfos != null && adInfos.size() > 0) {
            for (int i = 0; i < adInfos.size(); i++) {
                AdEntry info = (AdEntry) adInfos.get(i);
                if (info.getFullScreenVideoAd() != null) {
                    candidates.add(info);
                }
            }
            for (int i = 0; i < adInfos.size(); i++) {
                AdEntry info = (AdEntry) adInfos.get(i);
                if (info.getInterstitialAd() != null) {
                    candidates.add(info);
                }
            }
            pendingTasks.clear();
            for (int i = 0; i < candidates.size(); i++) {
                AdEntry adEntry = (AdEntry) candidates.get(i);
                pendingTasks.offer(new FullScreenVideoAdLoadTask(adEntry, new FullScreenVideoAdLoadTask.LoadListener() {

                    @Override
                    public void onLoadSucceeded(AdEntry info) {
                        loadedAds.add(info);
                        // Example with three candidates: start polls A, leaving 2. A fails with
                        // size 2, so B is polled, leaving 1. B succeeds with size 1, so C is
                        // polled, leaving 0. C's outcome sees size 0 and reports. Loading
                        // continues after a success, so every candidate is tried.
                        if (pendingTasks.size() == 0) {
                            timeoutHandler.removeCallbacksAndMessages(null);
                            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AdLoader.this.callback != null) {
                                        AdLoader.this.callback.onResult(loadedAds, failedAds, errorLog.toString());
                                        AdLoader.this.callback = null;
                                    }
                                }
                            });
                        } else {
                            loadNext();
                        }
                    }

                    @Override
                    public void onLoadFailed(int errorCode, String errorMsg, AdEntry adInfo) {
                        LogUtils.e(TAG, "[" + adInfo.getPlatform().getValue() + " fullscreen video ad failed]"
                                + " PlatCode=" + errorCode + ",PlatMsg=" + errorMsg);
                        // getPlatform is dereferenced here, so every candidate needs a non-null
                        // platform.
                        errorLog.append("[").append(adInfo.getPlatform().getValue()).append(",PlatCode=").append(errorCode).append(",PlatMsg=").append(errorMsg).append("]\n");
                        failedAds.add(adInfo);
                        if (pendingTasks.size() == 0) {
                            timeoutHandler.removeCallbacksAndMessages(null);
                            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (AdLoader.this.callback != null) {
                                        AdLoader.this.callback.onResult(loadedAds, failedAds, errorLog.toString());
                                        AdLoader.this.callback = null;
                                    }
                                }
                            });
                        } else {
                            loadNext();
                        }
                    }
                }));
            }
        } else {
            if (this.callback != null) {
                this.callback.onResult(loadedAds, failedAds, errorLog.toString());
                this.callback = null;
            }
        }
    }

    /**
     * If the queue is already empty (for example, no entry had either ad type), the empty result
     * is reported on the main thread.
     */
    private void loadNext() {
        FullScreenVideoAdLoadTask task = (FullScreenVideoAdLoadTask) pendingTasks.poll();
        if (task != null) {
            task.startLoad();
        } else {
            timeoutHandler.removeCallbacksAndMessages(null);
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onResult(loadedAds, failedAds, errorLog.toString());
                        callback = null;
                    }
                }
            });
        }
    }

    public void start() {
        // The timer is armed before the first task, so the 20 seconds covers the whole chain and
        // not just one load.
        timeoutHandler.sendEmptyMessageDelayed(8888, 20000L);
        loadNext();
    }
}
