// Stand-in for the closed Pangle/CSJ ad SDK: what the app lets the SDK read about the device.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }
}
