package com.dc.angry.plugin_dc_protocol.impl;

import android.os.SystemClock;
import android.view.View;

/** A click listener that takes one click in half a second, so a double tap answers once. */
public abstract class LazyOnClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long last = -INTERVAL;

    public abstract void onLazyClick(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.uptimeMillis();
        if (now - last < INTERVAL) return;
        last = now;
        onLazyClick(view);
    }
}
