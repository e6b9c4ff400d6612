/*
 * Holds one configured banner source: the ad platform, that platform's own slot ID, and the
 * IBannerAd player its plugin created. ZeusBannerAdImpl builds one of these for each usable config
 * in its constructor. It later reads back only the platform and the player; the slot ID is read
 * only by toString.
 */
package com.zeus.ads.impl.banner;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.plugin.AdPlatform;

/**
 * <pre>
 *     desc   : banner广告实体类
 * </pre>
 */
public class BannerAdInfo {

    /**
     * 广告平台
     */
    private AdPlatform platform;
    /**
     * 各个广告平台的广告位ID
     */
    private String adPosId;
    /**
     * 广告播放器
     */
    private IBannerAd bannerAd;

    public BannerAdInfo() {
    }

    public AdPlatform getAdPlatform() {
        return platform;
    }

    public void setAdPlatform(AdPlatform platform) {
        this.platform = platform;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public IBannerAd getBannerAd() {
        return bannerAd;
    }

    public void setBannerAd(IBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public String toString() {
        return "BannerAdInfo{" +
                "adPlatform=" + platform +
                ", adPosId='" + adPosId + '\'' +
                ", bannerAd=" + bannerAd +
                '}';
    }
}
