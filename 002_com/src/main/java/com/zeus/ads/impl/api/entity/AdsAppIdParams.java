package com.zeus.ads.impl.api.entity;

/** The game's app id on an ad network (platform: AdPlatform's value). */
public class AdsAppIdParams {
    private String platform;
    private String appId;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
