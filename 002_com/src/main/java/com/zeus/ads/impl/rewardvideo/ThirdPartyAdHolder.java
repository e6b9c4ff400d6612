/*
 * Mutable holder that pairs an ad platform and position id with a reward video ad, an interstitial
 * ad, or both. RewardVideoAdLoadTask loads whichever is set, preferring the reward video.
 * BatchAdLoader orders holders by which of the two is non-null.
 */
package com.zeus.ads.impl.rewardvideo;

import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;

public class ThirdPartyAdHolder {
    private AdPlatform adPlatform;
    private String adPosId;
    /**
     * Either ad may be null; the loaders read these getters to decide what to queue and load.
     */
    private IRewardVideoAd rewardVideoAd;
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

    public IRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    @Override
    public String toString() {
        // The load tasks and loaders log holders through this text, which shows both ad fields.
        return "RewardVideoAdInfo{" +
                "adPlatform=" + adPlatform +
                ", adPosId='" + adPosId + '\'' +
                ", rewardVideoAd=" + rewardVideoAd +
				", interstitialAd=" + interstitialAd +
                '}';
    }

    public void setAdPlatform(AdPlatform adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setRewardVideoAd(IRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

	public void setInterstitialAd(IInterstitialAd interstitialAd) {
		this.interstitialAd = interstitialAd;
    }
}
