package com.zeus.ads.api.nativead;

import com.zeus.ads.api.plugin.AdPlatform;

/** A network's ad as it plays: its platform and the network's position id. */
public interface INativeAdListener {
    void onAdError(int code, String msg);

    void onAdShow(AdPlatform platform, String posId);

    void onAdClick(AdPlatform platform, String posId);

    void onAdClose(AdPlatform platform, String posId);
}
