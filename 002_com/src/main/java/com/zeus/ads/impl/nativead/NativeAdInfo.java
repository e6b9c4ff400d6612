/*
 * Plain mutable holder pairing a platform, that platform's placement id and the native ad object
 * created for it. ZeusNativeAd builds one per created ad and finds entries again by their ad
 * object.
 */
package com.zeus.ads.impl.nativead;

import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.plugin.AdPlatform;

/**
 * 广告信息.
 */
public class NativeAdInfo {
    private AdPlatform adPlatform;
    /**
     * Placement id on the third-party platform, as passed to the plugin's createNativeAd.
     */
    private String sourcePosId;
    private INativeAd nativeAd;

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public String getSourcePosId() {
        return sourcePosId;
    }

    public INativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public String toString() {
        return "NativeAdInfo{" +
                "adPlatform=" + adPlatform +
                sourcePosId + '\'' +
                ", nativeAd=" + nativeAd +
                '}';
    }

    public void setAdPlatform(AdPlatform adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setSourcePosId(String sourcePosId) {
        this.sourcePosId = sourcePosId;
    }

    public void setNativeAd(INativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
