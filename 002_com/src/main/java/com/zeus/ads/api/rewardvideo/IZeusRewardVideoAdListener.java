/*
 * Reward video events as the game receives them. Each show, click, close, playback and reward
 * event carries AdsInfo instead of a network's platform and unit.
 */
package com.zeus.ads.api.rewardvideo;

import com.zeus.ads.api.entity.AdsInfo;

/** What the game hears of its ad. */
public interface IZeusRewardVideoAdListener {
    void onAdLoaded();

    void onAdError(int code, String msg);

    void onAdShow(AdsInfo adsInfo);

    void onAdClick(AdsInfo adsInfo);

    void onAdClose(AdsInfo adsInfo);

    void onVideoPlayStart(AdsInfo adsInfo);

    void onVideoPlayFinish(AdsInfo adsInfo);

    void onAdReward(AdsInfo adsInfo);

    void onAdRewardFailed(AdsInfo adsInfo);
}
