/*
 * Loads a list of native ads one at a time and delivers a single onLoadComplete with the
 * successes, the failures and an error log. The constructor wraps each NativeAdInfo in a
 * NativeAdLoadTask and queues it. load() starts a 20-second overall timer and polls the first
 * task, and each task's result polls the next until the queue is empty. The result lists, errorLog
 * and callback are shared by the timer and all tasks, and callback is nulled after its first use,
 * so completion is delivered once.
 */
package com.zeus.ads.impl.nativead;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NativeAdLoader {
    private static final String TAG = "com.zeus.ads.impl.o.d";
    /**
     * Copy of the constructor's input; tasks are built from this list, not from the caller's.
     */
    private List nativeAds = new ArrayList();
    private List successAds = new ArrayList();  //加载成功的广告
    private List failedAds = new ArrayList();  //加载失败的广告
    /**
     * Tasks not yet started. loadNext() polls from the head, so ads load in input order.
     */
    private ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue();
    private LoadCallback callback;
    private final StringBuilder errorLog;
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8888) {
                LogUtils.e(TAG, "[NativeAdLoader loadTimeOut] ");
                if (callback != null) {
                    // Copies of the lists are passed and the queue is emptied, so a task still
                    // running when the timer fires neither changes them nor starts another task.
                    pendingQueue.clear();
                    callback.onLoadComplete(new ArrayList(successAds), new ArrayList(failedAds), errorLog.toString());
                    callback = null;
                }
            }
        }
    };

    public NativeAdLoader(List adInfos, LoadCallback loadCallback) {
        LogUtils.d(TAG, "[create NativeAdLoader] " + adInfos);
        errorLog = new StringBuilder();
        this.callback = loadCallback;
        if (adInfos != null && adInfos.size() > 0) {
            nativeAds.addAll(adInfos);
            pendingQueue.clear();
            for (Iterator it = nativeAds.iterator(); it.hasNext();) {
                NativeAdInfo nativeAdInfo = (NativeAdInfo) it.next();
                NativeAdLoadTask nativeAdLoadTask = new NativeAdLoadTask(nativeAdInfo, new NativeAdLoadTask.LoadListener() {

                    @Override
                    public void onLoadFailed(int errorCode, String errorMessage, NativeAdInfo nativeAdInfo) {
                        LogUtils.e(TAG, "[" + nativeAdInfo.getAdPlatform().getValue() + " native ad failed] PlatCode=" + errorCode + ",PlatMsg=" + errorMessage);
                        errorLog.append("[").append(nativeAdInfo.getAdPlatform().getValue()).append(",PlatCode=").append(errorCode).append(",PlatMsg=").append(errorMessage).append("]").append("\n");
                        failedAds.add(nativeAdInfo);
                        // An empty queue means this was the last task. Example with 3 ads: load()
                        // polls the first (2 left), and each result polls one more. The third
                        // result sees 0, cancels the overall timer and posts the completion.
                        if (pendingQueue.size() == 0) {
                            timeoutHandler.removeCallbacksAndMessages(null);
                            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onLoadComplete(successAds, failedAds, errorLog.toString());
                                        callback = null;
                                    }
                                }
                            });
                        } else {
                            // The next ad starts only now, which keeps loads strictly sequential.
                            loadNext();
                        }
                    }

                    @Override
                    public void onLoadSuccess(NativeAdInfo nativeAdInfo) {
                        successAds.add(nativeAdInfo);
                        if (pendingQueue.size() == 0) {
                            timeoutHandler.removeCallbacksAndMessages(null);
                            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onLoadComplete(successAds, failedAds, errorLog.toString());
                                        callback = null;
                                    }
                                }
                            });
                        } else {
                            loadNext();
                        }
                    }
                });
                pendingQueue.offer(nativeAdLoadTask);
            }
        } else {
            // Null or empty input completes at once, during construction, with empty lists and an
            // empty log.
            if (callback != null) {
                callback.onLoadComplete(successAds, failedAds, errorLog.toString());
                callback = null;
            }
        }
    }

    private void loadNext() {
        NativeAdLoadTask loadTask = (NativeAdLoadTask) pendingQueue.poll();
        if (loadTask != null) {
            loadTask.load();
        } else {
            // Reached when load() finds an empty queue, as with null or empty input. The callback
            // was already used in the constructor, so the posted runnable then does nothing.
            timeoutHandler.removeCallbacksAndMessages(null);
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLoadComplete(successAds, failedAds, errorLog.toString());
                        callback = null;
                    }
                }
            });
        }
    }

    public void load() {
        // The 20000 ms batch limit runs alongside each task's 10000 ms limit. If it fires first,
        // the running task finishes but starts no further task, and its completion finds callback null.
        timeoutHandler.sendEmptyMessageDelayed(8888, 20000);
        loadNext();
    }

    public interface LoadCallback {
        void onLoadComplete(List<NativeAdInfo> successAds, List<NativeAdInfo> failedAds, String errorMsg);
    }
}
