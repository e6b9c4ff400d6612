/*
 * The settings that NGAdSdk.init receives. The Builder sets the app id, name, debug flag and
 * custom controller. The other getters return fixed answers: not paid, no multi-process,
 * notifications allowed, no keywords, title bar theme, age group and theme status 0, and no
 * direct-download network types. extraParams is a live map that callers fill through
 * getExtraParams. As with AdPlacement, build returns the builder's own instance, so later setter
 * calls change it too.
 */
package cn.alletia.nga.config;

import java.util.HashMap;
import java.util.Map;

/** The app's ad settings for NGAdSdk.init. */
public class NGAdConfig {
    private String appId;
    private String appName;
    private boolean debug;
    private NGCustomController customController;
    /**
     * Created empty with each config; entries added through getExtraParams stay in this map.
     */
    private final Map<String, Object> extraParams = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public NGCustomController getCustomController() {
        return customController;
    }

    public boolean ismPaid() {
        return false;
    }

    public boolean isSupportMultiProcess() {
        return false;
    }

    public boolean ismAllowShowNotify() {
        return true;
    }

    public String getKeywords() {
        return null;
    }

    public int getTitleBarTheme() {
        return 0;
    }

    public int[] getDirectDownloadNetworkType() {
        return null;
    }

    public int getAgeGroup() {
        return 0;
    }

    public int getThemeStatus() {
        return 0;
    }

    /** E.g. "showNetWorkDialogRewardVideo" (Boolean): false keeps the no-network dialog away. */
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    @Override
    public String toString() {
        // Prints something like "appId=123 appName=Game debug=false extra={}"; unset fields print
        // as null.
        return "appId=" + appId + " appName=" + appName + " debug=" + debug + " extra=" + extraParams;
    }

    public static class Builder {
        private final NGAdConfig config = new NGAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setCustomController(NGCustomController customController) {
            config.customController = customController;
            return this;
        }

        public NGAdConfig build() {
            return config;
        }
    }
}
