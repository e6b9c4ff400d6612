/*
 * Holds one ad candidate: its platform, its position id, and either a full-screen video ad or an
 * interstitial ad. FullScreenVideoAdLoadTask loads it, and AdLoader collects it into its loaded or
 * failed lists.
 */
package com.zeus.ads.impl.fullscreenvideo;

import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.plugin.AdPlatform;

public class AdEntry {

    private AdPlatform platform;
    private String adPosId;
    /**
     * When this is set, FullScreenVideoAdLoadTask loads it in preference to interstitialAd.
     */
    private IFullScreenVideoAd fullScreenVideoAd;

    private IInterstitialAd interstitialAd;

    public AdPlatform getPlatform() {
        return platform;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public IFullScreenVideoAd getFullScreenVideoAd() {
        return fullScreenVideoAd;
    }

    public IInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public String toString() {
        return "FullScreenVideoAdInfo{" +
                "adPlatform=" + platform +
                ", adPosId='" + adPosId + '\'' +
                ", fullScreenVideoAd=" + fullScreenVideoAd +
                ", interstitialAd=" + interstitialAd +
                '}';
    }

    public void setPlatform(AdPlatform platform) {
        this.platform = platform;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setFullScreenVideoAd(IFullScreenVideoAd fullScreenVideoAd) {
        this.fullScreenVideoAd = fullScreenVideoAd;
    }

    public void setInterstitialAd(IInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
