/*
 * Immutable description of one network unit for a game position. AdConfigLoader.getAdConfigs
 * builds one from each matching adPos entry, in the config's order.
 */
package com.zeus.ads.impl.config;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;

/** One network's unit for a game position: the network, its unit id, the format, and its texts. */
public class AdConfig {
    private final AdPlatform adPlatform;
    /**
     * The network's own unit id, not the game's position id that selected this config.
     */
    private final String adPosId;
    private final AdType adType;
    private final String title;
    private final String desc;

    public AdConfig(AdPlatform adPlatform, String adPosId, AdType adType, String title, String desc) {
        this.adPlatform = adPlatform;
        this.adPosId = adPosId;
        this.adType = adType;
        this.title = title;
        this.desc = desc;
    }

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        // Prints the platform, type and unit id in that order, separated by spaces, and leaves out
        // title and desc.
        return "AdConfig{" + adPlatform + " " + adType + " " + adPosId + "}";
    }
}
