package com.zeus.ads.impl.base;

import android.os.Handler;
import android.os.Looper;

/** An ad whose load may time out: onLoadTimeout runs 8 s after startLoadTimeout unless cancelled. */
public abstract class BaseAdImpl {
    private static final long LOAD_TIMEOUT_MS = 8000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onLoadTimeout;

    protected void startLoadTimeout() {
        main.removeCallbacks(timeout);
        main.postDelayed(timeout, LOAD_TIMEOUT_MS);
    }

    protected void cancelLoadTimeout() {
        main.removeCallbacks(timeout);
    }

    public abstract void onLoadTimeout();
}
