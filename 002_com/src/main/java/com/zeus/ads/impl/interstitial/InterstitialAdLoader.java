/*
 * Loads interstitial ad configs one at a time and reports to onFinished which loaded, which failed
 * and a log of the failures. The constructor wraps each config in an InterstitialAdLoadTask and
 * queues it; start() arms a 20-second timeout on the main looper and polls the first task. Each
 * result goes to successList or failedList. Then either the next task is polled or, once the queue
 * is empty, the timeout is cancelled and the lists are reported on the main thread. Reporting
 * clears callback, so whichever of completion and timeout comes later reports nothing.
 */
package com.zeus.ads.impl.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * [插屏]广告加载器.
 */
public class InterstitialAdLoader {

    private static final String TAG = "";

    private List<InterstitialAdInfo> configs = new ArrayList<>();
    /**
     * Configs whose task reported success, in the order results arrive; handed to onFinished as
     * is, not copied.
     */
    private List<InterstitialAdInfo> successList = new ArrayList<>();
    private List<InterstitialAdInfo> failedList = new ArrayList<>();

    private LoadCallback callback;

    /**
     * 等待加载的队列
     */
    private ConcurrentLinkedQueue<InterstitialAdLoadTask> pendingQueue = new ConcurrentLinkedQueue<>();
    /**
     * Holds one bracketed line per failed task. A platform failing with code 3 and message timeout
     * adds its platform value, then ",PlatCode=3,PlatMsg=timeout" and a newline.
     */
    private final StringBuilder errorLog;

    /**
     * Runs on the main looper. Its only message is the timeout that start() schedules, which
     * reports whatever has come back so far.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8888) {
                LogUtils.e(TAG, "[InterstitialAdLoader loadTimeOut] ");
                //加载超时，直接回调
                if (callback != null) {
                    callback.onFinished(successList, failedList, errorLog.toString());
                    callback = null;
                }
            }
        }
    };

    /**
     * Builds the queue but starts nothing. With null or empty configs it reports empty lists right
     * away, before start() is ever called.
     */
    public InterstitialAdLoader(List<InterstitialAdInfo> configs, LoadCallback callback) {
        LogUtils.d(TAG, "[create InterstitialAdLoader] " + configs);
        errorLog = new StringBuilder();
        this.callback = callback;
        //创建等待队列
        this.configs.clear();
        if (configs != null && configs.size() > 0) {
            this.configs.addAll(configs);

            pendingQueue.clear();

            for (InterstitialAdInfo config : configs) {
                InterstitialAdLoadTask task = new InterstitialAdLoadTask(config, new InterstitialAdLoadTask.LoadCallback() {
                    @Override
                    public void onLoadSuccess(InterstitialAdInfo config) {
                        successList.add(config);
                        // Tasks are polled off the queue before they start, so an empty queue here
                        // means this was the last task.
                        if (pendingQueue.size() == 0) {
                            //所有都回来了
                            timeoutHandler.removeCallbacksAndMessages(null);
                            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (InterstitialAdLoader.this.callback != null) {
                                        InterstitialAdLoader.this.callback.onFinished(successList, failedList, errorLog.toString());
                                        InterstitialAdLoader.this.callback = null;
                                    }
                                }
                            });
                        } else {
                            // Only one task runs at a time; the next starts only after this one
                            // reports.
                            loadNext();
                        }
                    }

                    @Override
                    public void onLoadFailed(int platCode, String platMsg, InterstitialAdInfo config) {
                        LogUtils.e(TAG, "[" + config.getAdPlatform().getValue() + " interstitial ad failed] " +
                                "PlatCode=" + platCode + ",PlatMsg=" + platMsg);

                        errorLog.append("[").append(config.getAdPlatform().getValue())
                                .append(",PlatCode=").append(platCode).append(",PlatMsg=").append(platMsg).append("]\n");

                        failedList.add(config);
                        if (pendingQueue.size() == 0) {
                            //所有都回来了
                            timeoutHandler.removeCallbacksAndMessages(null);
                            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (InterstitialAdLoader.this.callback != null) {
                                        InterstitialAdLoader.this.callback.onFinished(successList, failedList, errorLog.toString());
                                        InterstitialAdLoader.this.callback = null;
                                    }
                                }
                            });
                        } else {
                            loadNext();
                        }
                    }
                });
                // Queue order matches config order, which is the order the tasks run in.
                pendingQueue.offer(task);
            }
        } else {
            //直接返回
            if (this.callback != null) {
                this.callback.onFinished(successList, failedList, errorLog.toString());
                this.callback = null;
            }
        }
    }

    /**
     * Starts the next queued task. When none is left, it cancels the timeout and reports on the
     * main thread. start() calls this for the first task.
     */
    private void loadNext() {
        InterstitialAdLoadTask task = pendingQueue.poll();
        if (task != null) {
            task.start();
        } else {
            //所有都回来了
            timeoutHandler.removeCallbacksAndMessages(null);
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFinished(successList, failedList, errorLog.toString());
                        callback = null;
                    }
                }
            });
        }
    }

    /**
     * 开始加载
     */
    public void start() {
        //设置加载超时时间
        timeoutHandler.sendEmptyMessageDelayed(8888, 20000L);

        // With an empty queue this goes straight to the report path, which finds callback already
        // null when the constructor has reported.
        loadNext();
    }

    public interface LoadCallback {
        void onFinished(List<InterstitialAdInfo> successList, List<InterstitialAdInfo> failedList, String errorMsg);
    }

}
