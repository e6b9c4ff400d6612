/*
 * Holds one created splash ad together with the platform it came from and the platform position id
 * it was created for. The splash implementation builds one per usable config entry and keeps them
 * in config order.
 */
package com.zeus.ads.impl.splash;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.splash.ISplashAd;

/**
 * 开屏广告数据封装类
 */
public class SplashAdInfo {

    /** 当前广告对象所属平台 */
    private AdPlatform adPlatform;

    /** 广告id */
    private String adPosId;

    /** 开屏广告对象 */
    private ISplashAd splashAd;

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(AdPlatform adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public ISplashAd getSplashAd() {
        return splashAd;
    }

    public void setSplashAd(ISplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public String toString() {
        // Used in log output; adPosId has no getter, so this is the only place it is read here.
        return "SplashAdInfo{" +
                "adPlatform=" + adPlatform +
                ", adPosId='" + adPosId + '\'' +
                ", splashAd=" + splashAd +
                '}';
    }
}
