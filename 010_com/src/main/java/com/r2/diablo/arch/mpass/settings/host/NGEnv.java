package com.r2.diablo.arch.mpass.settings.host;

/** The server environments: online, test (daily) and pre-release. */
public enum NGEnv {
    ONLINE("线上"), TEST("日常"), PREPARE("预发");

    private final String alias;

    NGEnv(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }
}
