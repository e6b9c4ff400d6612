package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.entity.AdsInfo;

/** What the game hears of its ad. */
public interface IZeusInterstitialAdListener {
    void onAdLoaded();

    void onAdError(int code, String msg);

    void onAdShow(AdsInfo adsInfo);

    void onAdClick(AdsInfo adsInfo);

    void onAdClose(AdsInfo adsInfo);
}
