package com.r2.diablo.arch.mpass.settings.host;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** A server of the app with its domain in each environment, and the environment it uses now. */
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
    private NGEnv env = NGEnv.ONLINE;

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
        return config;
    }

    public NGEnv getEnv() {
        return env;
    }

    public void setEnv(NGEnv env) {
        this.env = env;
    }
}
