package com.zeus.ads.api.entity;

/** What an ad network's plugin is started with: the app's id on that network. */
public class AdInitParams {
    private final String appId;

    public AdInitParams(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
