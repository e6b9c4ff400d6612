// Stand-in for the closed Pangle/CSJ ad SDK: makes the objects that load ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }

    public String getSDKVersion() {
        return "7.6.1.1";
    }
}
