package com.zeus.ads.impl.click;

import com.zeus.ads.impl.manager.AdManager;
import com.zeus.log.api.LogUtils;

/** An ad clicked more than 10 times in one showing: the non-reward ads are blocked. */
public class AdClickGuard {

    public static void handleExcessiveClick() {
        LogUtils.w("ZeusAdClickGuard", "[too many clicks] non-reward ads are blocked");
        AdManager.getInstance().setAdBlocked(true);
    }
}
