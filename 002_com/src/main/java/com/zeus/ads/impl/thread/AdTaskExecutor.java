/*
 * Runs ad work on one background looper thread. Handlers post runnables to it, and the singleton
 * is shared across callers.
 */
package com.zeus.ads.impl.thread;

import android.os.Handler;

public class AdTaskExecutor {

    private static AdTaskExecutor instance;
    private LooperThread looperThread;
    private Handler handler;

    private AdTaskExecutor() {
    }

    public static AdTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (AdTaskExecutor.class) {
                if (instance == null) {
                    instance = new AdTaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before post or postDelayed. Until then handler is null and posted runnables are
     * silently dropped. Each call starts a fresh looper thread.
     */
    public void start() {
        looperThread = new LooperThread();
        looperThread.startLooper();

        handler = new Handler(looperThread.obtainLooper());
    }

    public void stop() {
        if (looperThread != null) {
            looperThread.quitLooper();
        }
    }

    public void post(Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (handler != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
