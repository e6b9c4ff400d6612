/*
 * getConfig builds a new Config on each call from the current "preLoad" extra param. It falls back
 * to true when the core is null or the value is missing or not a Boolean; a String "false", for
 * example, still leaves preloading on.
 */
package cn.alletia.adsdk.inner;

import cn.alletia.nga.NGAdSdk;

/** The loaders' settings from the app's ad config: "preLoad" (Boolean, default on). */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static class Config {
        public boolean preLoad = true;
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        Config config = new Config();
        if (NGAdSdk.getCore() != null && NGAdSdk.getCore().getConfig().getExtraParams().get("preLoad") instanceof Boolean) {
            config.preLoad = (Boolean) NGAdSdk.getCore().getConfig().getExtraParams().get("preLoad");
        }
        return config;
    }
}
