package com.zeus.ads.impl.state;

import com.zeus.log.api.LogUtils;

/** Marks that an ad's state changed (shown, clicked, closed, rewarded). */
public class AdStateHelper {
    private static volatile long lastChange;

    public static void refreshState() {
        lastChange = System.currentTimeMillis();
        LogUtils.d("ZeusAdState", "[ad state changed] " + lastChange);
    }
}
