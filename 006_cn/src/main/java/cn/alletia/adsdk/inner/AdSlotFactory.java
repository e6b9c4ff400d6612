/*
 * Turns a placement into the network's AdSlot and into an AdCache. Both copy the code id, width,
 * height and orientation, and AdPlacementConverter turns such a cache entry back into a placement
 * with those same values.
 */
package cn.alletia.adsdk.inner;

import cn.alletia.nga.cache.AdCache;
import cn.alletia.nga.config.AdPlacement;

import com.bytedance.sdk.openadsdk.AdSlot;

/** The ad network's slot for a placement, and the cache entry that preloads it next time. */
public class AdSlotFactory {
    public static AdSlot create(AdPlacement placement, String dataIdentity) {
        return new AdSlot.Builder().setCodeId(placement.getCodeId())
                .setImageAcceptedSize(placement.getWidth(), placement.getHeight())
                .setOrientation(placement.getOrientation()).build();
    }

    public static AdCache createForCache(AdPlacement placement, int type) {
        AdCache cache = new AdCache();
        cache.codeId = placement.getCodeId();
        // The cache keeps the type exactly as the caller passes it in.
        cache.type = type;
        cache.width = placement.getWidth();
        cache.height = placement.getHeight();
        cache.orientation = placement.getOrientation();
        return cache;
    }
}
