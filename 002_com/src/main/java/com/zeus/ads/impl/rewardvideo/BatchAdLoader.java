/*
 * Loads reward video and interstitial ads held in ThirdPartyAdHolder objects, one at a time. It
 * reports one onLoadComplete with the successes, the failures and an error log. The constructor
 * puts holders with a reward video first and those with an interstitial after, wraps each in a
 * RewardVideoAdLoadTask and queues it. load() starts a 20-second overall timer and polls the first
 * task, and every task result polls the next. The result lists, log and callback are shared by the
 * timer and all tasks, and the callback is nulled after its first call.
 */
package com.zeus.ads.impl.rewardvideo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BatchAdLoader {
    private static final String TAG = "com.zeus.ads.impl.p.d";
    /**
     * Load order built in the constructor. A holder with both ads is added only in the first pass,
     * so it gets one task.
     */
    private List rewardAds = new ArrayList();
    private List successAds = new ArrayList();  //加载成功的广告
    private List failedAds = new ArrayList();  //加载失败的广告
    private ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue();
    private BatchLoadCallback callback;
    private final StringBuilder errorLog;
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8888) {
                LogUtils.e(TAG, "[RewardVideoAdLoader loadTimeOut] ");
                if (callback != null) {
                    callback.onLoadComplete(successAds, failedAds, errorLog.toString());
                    callback = null;
                }
            }
        }
    };

    public BatchAdLoader(List adInfos, BatchLoadCallback loadCallback) {
        LogUtils.d(TAG, "[create RewardVideoAdLoader] " + adInfos);
        errorLog = new StringBuilder();
        this.callback = loadCallback;
        rewardAds.clear();
        if (adInfos != null && adInfos.size() > 0) {
            //先加载激励视频，再加载插屏
            for (Iterator it = adInfos.iterator(); it.hasNext(); ) {
                ThirdPartyAdHolder adHolder = (ThirdPartyAdHolder) it.next();
                if (adHolder.getRewardVideoAd() != null) {
                    rewardAds.add(adHolder);
                }
            }
            for (Iterator it = adInfos.iterator(); it.hasNext(); ) {
                ThirdPartyAdHolder adHolder = (ThirdPartyAdHolder) it.next();
                if (adHolder.getInterstitialAd() != null && !rewardAds.contains(adHolder)) {
                    rewardAds.add(adHolder);
                }
            }
            pendingQueue.clear();
            for (Iterator it = rewardAds.iterator(); it.hasNext(); ) {
                ThirdPartyAdHolder rewardVideoAdInfo = (ThirdPartyAdHolder) it.next();
                RewardVideoAdLoadTask loadTask = new RewardVideoAdLoadTask(rewardVideoAdInfo, new RewardVideoAdLoadTask.LoadListener() {

                    @Override
                    public void onLoadFailed(int errorCode, String errorMessage, ThirdPartyAdHolder rewardVideoAdInfo) {
                        LogUtils.e(TAG, "[" + rewardVideoAdInfo.getAdPlatform().getValue() + " video ad failed] PlatCode=" + errorCode + ",PlatMsg=" + errorMessage);
                        // Each failure appends one line of platform value, code and message, and
                        // the whole log becomes errorMsg.
                        errorLog.append("[").append(rewardVideoAdInfo.getAdPlatform().getValue()).append(",PlatCode=").append(errorCode).append(",PlatMsg=").append(errorMessage).append("]").append("\n");
                        failedAds.add(rewardVideoAdInfo);
                        // The queue is empty only after the last task was polled, so this result
                        // is the final one. The overall timer is canceled before the completion is
                        // posted.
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
                            // More tasks are waiting, so the next one starts only after this one
                            // has reported.
                            loadNext();
                        }
                    }

                    @Override
                    public void onLoadSuccess(ThirdPartyAdHolder rewardVideoAdInfo) {
                        successAds.add(rewardVideoAdInfo);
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
                pendingQueue.offer(loadTask);
            }
        } else {
            // Null or empty input completes at once, during construction, with empty lists.
            if (callback != null) {
                callback.onLoadComplete(successAds, failedAds, errorLog.toString());
                callback = null;
            }
        }
    }

    private void loadNext() {
        RewardVideoAdLoadTask loadTask = (RewardVideoAdLoadTask) pendingQueue.poll();
        if (loadTask != null) {
            loadTask.load();
        } else {
            // Reached when load() finds nothing queued, as when every input holder has no ad. The
            // completion then comes from this runnable, if callback is still set.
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
        // the running task still chains to the next one, but later completions find callback null.
        timeoutHandler.sendEmptyMessageDelayed(8888, 20000);
        loadNext();
    }

    public interface BatchLoadCallback {
        void onLoadComplete(List successAds, List failedAds, String errorMsg);
    }

}
