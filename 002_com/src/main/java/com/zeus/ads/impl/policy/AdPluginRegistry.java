package com.zeus.ads.impl.policy;

import com.zeus.ads.api.plugin.AdPlatform;

import java.util.EnumMap;
import java.util.Map;

/** The ad network plugins that the game ships, by platform: their classes. */
class AdPluginRegistry {

    static Map<AdPlatform, String> getPluginClassMap() {
        Map<AdPlatform, String> plugins = new EnumMap<>(AdPlatform.class);
        plugins.put(AdPlatform.UC_AD, "com.zeus.ads.uc.UCAd");
        return plugins;
    }
}
