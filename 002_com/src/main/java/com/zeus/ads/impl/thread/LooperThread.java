package com.zeus.ads.impl.thread;

import android.os.HandlerThread;
import android.os.Looper;

/** The ad work's background thread, with its looper. */
class LooperThread extends HandlerThread {

    LooperThread() {
        super("zeus-ads");
    }

    void startLooper() {
        start();
    }

    Looper obtainLooper() {
        return getLooper();
    }

    void quitLooper() {
        quitSafely();
    }
}
