package cn.alletia.nga.inner;

import android.content.Context;

import cn.alletia.nga.config.NGAdConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/** The state of one initialized SDK: the app's config and what the ad server answered. */
public class NGAdCore {
    private final Context context;
    private final NGAdConfig config;
    private final long createdAt = System.currentTimeMillis();
    private String userAgent = "";
    private InitRespDto initResponse;

    public NGAdCore(Context context, NGAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public NGAdConfig getConfig() {
        return config;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setInitResponse(InitRespDto initResponse) {
        this.initResponse = initResponse;
    }

    public int getDebugFlag() {
        return initResponse == null ? 0 : initResponse.debugFlag;
    }

    /** What the start report carries: the app, its ad network id, and how long the start took. */
    public Map<String, Object> getStartupData() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appId", config.getAppId());
        data.put("externalAppId", initResponse == null ? "" : initResponse.externalAppId);
        data.put("package", context.getPackageName());
        data.put("startMillis", System.currentTimeMillis() - createdAt);
        return data;
    }
}
