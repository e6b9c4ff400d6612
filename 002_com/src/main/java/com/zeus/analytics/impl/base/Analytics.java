package com.zeus.analytics.impl.base;

import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.OnGetOaidCallback;
import com.zeus.log.api.LogUtils;

/**
 * The SDK's analytics service: events and play time are logged (tag "ZeusAnalytics") with the
 * device's OAID once it is known; no analytics server is reached in this build.
 */
public class Analytics implements IService, OnGetOaidCallback {
    private static final String TAG = "ZeusAnalytics";
    private static final Analytics INSTANCE = new Analytics();
    private volatile String oaid;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    @Override
    public void onGetOaidFinish(String oaid) {
        this.oaid = oaid;
        LogUtils.d(TAG, "oaid=" + oaid);
    }

    public void recordEvent(String event) {
        LogUtils.d(TAG, "event " + event + " oaid=" + oaid);
    }

    public void recordPlayTime(long seconds) {
        LogUtils.d(TAG, "play time " + seconds + " s oaid=" + oaid);
    }
}
