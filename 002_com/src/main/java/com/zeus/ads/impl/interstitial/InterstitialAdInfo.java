/*
 * Holds one interstitial source. Its fields are the ad platform, that platform's position id and
 * the ad object created for it. The wrapper's constructor fills them through the setters.
 */
package com.zeus.ads.impl.interstitial;

import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.plugin.AdPlatform;

public class InterstitialAdInfo {
    private AdPlatform adPlatform;
    private String adPosId;
    private IInterstitialAd interstitialAd;

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public IInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Used by the load task's logs, so the ad object is printed through its own toString.
     */
    @Override
    public String toString() {
        return "InterstitialAdInfo{" +
                "adPlatform=" + adPlatform +
                ", adPosId='" + adPosId +
                "', interstitialAd=" + interstitialAd +
                '}';
    }

    public void setAdPlatform(AdPlatform adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setInterstitialAd(IInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
