package cn.alletia.adsdk.inner;

import cn.alletia.nga.cache.AdCache;
import cn.alletia.nga.config.AdPlacement;

/** The placement that a cache entry loads again. */
public class AdPlacementConverter {
    public static AdPlacement convert(AdCache cache) {
        return new AdPlacement.Builder().setCodeId(cache.codeId).setImageAcceptedSize(cache.width, cache.height)
                .setOrientation(cache.orientation).build();
    }
}
