package com.r2.diablo.arch.mpass.settings.host;

import com.r2.diablo.arch.mpass.settings.Prefs;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A server of the app with its domain in each environment, and the environment it uses now. The
 * chosen environment and the daily domain that the developer settings chose are kept in Prefs, so
 * they hold after a restart.
 */
public class NGHost {
    /** The MTOP gateway (its domains as the app's options give them). */
    public static final NGHost MTOP_SERVICE = new NGHost("mtop")
            .put(NGEnv.ONLINE, "cscore.9game.cn")
            .put(NGEnv.PREPARE, "cscore-pre.9game.cn")
            .put(NGEnv.TEST, "acs.waptest.taobao.com");
    /** The hosts that the developer settings list. */
    public static final List<NGHost> HOST_CONFIG = Arrays.asList(MTOP_SERVICE);

    private final String name;
    private final Map<NGEnv, String> config = new EnumMap<>(NGEnv.class);

    public NGHost(String name) {
        this.name = name;
    }

    public NGHost put(NGEnv env, String domain) {
        config.put(env, domain);
        return this;
    }

    public String getName() {
        return name;
    }

    public Map<NGEnv, String> getConfig() {
        String daily = Prefs.main().get("debug_daily_" + name + "_domain", null);
        if (daily != null) {
            config.put(NGEnv.TEST, daily);
        }
        return config;
    }

    public NGEnv getEnv() {
        return NGEnv.valueOf(Prefs.main().get("debug_env_" + name, NGEnv.ONLINE.name()));
    }

    public void setEnv(NGEnv env) {
        Prefs.main().put("debug_env_" + name, env.name());
    }
}
