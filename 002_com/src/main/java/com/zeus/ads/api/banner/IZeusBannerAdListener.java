package com.zeus.ads.api.banner;

import com.zeus.ads.api.entity.AdsInfo;

/** What the game hears of its ad. */
public interface IZeusBannerAdListener {
    void onAdLoaded();

    void onAdError(int code, String msg);

    void onAdShow(AdsInfo adsInfo);

    void onAdClick(AdsInfo adsInfo);

    void onAdClose(AdsInfo adsInfo);
}
