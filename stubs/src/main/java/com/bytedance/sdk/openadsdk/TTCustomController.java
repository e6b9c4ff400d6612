// Stand-in for the closed Pangle/CSJ ad SDK: what the app lets the SDK read about the device. The
// stand-in reads none of it; the defaults allow all, as an app that overrides nothing would.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    /** Whether the SDK may read the list of installed apps. */
    public boolean alist() {
        return true;
    }
}
