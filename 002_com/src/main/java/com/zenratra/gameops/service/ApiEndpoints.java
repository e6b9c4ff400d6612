/*
 * Builds the full request URL for each invite operation from a base host and a fixed path, and
 * supplies the SDK version string sent with every request.
 */
package com.zenratra.gameops.service;

import com.zenratra.gameops.YFGameCode;

public abstract class ApiEndpoints {
    private final static String HOST = "https://api.service.example";
    private final static String HOST_LANDA = "https://api-cn.service.example";
    private final static String sdkVersion = "2.0";
    /** The game-ops service (no "/" at the end); null: the one above for the region. */
    public static String host;

    public enum Endpoint {
        INVITE_ADD("/api/invite/add"),
        INVITE_LIST("/api/invite/list"),
        INVITE_LEVEL("/api/invite/level"),
        INVITE_UPDATE("/api/invite/update"),
        INVITE_CODE("/api/invite/code"),
        INVITE_USE_CODE("/api/invite/use/code"),
        GC_QUERY("/api/gamecode/query"),
        GC_ACTIVATE("/api/gamecode/activate"),
        GC_NOTIFY("/api/gamecode/notify"),
        GC_CLAIM_NOTIFY("/api/gamecode/notify/claim"),
        GC_REWARD("/api/gamecode/reward"),
        GC_REISSUE_REWARD("/api/gamecode/reward/reissue"),;

        private final String name;

        private Endpoint(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static String getUrl(Endpoint endpoint) {
        String url = HOST;
        // The base switches to HOST_LANDA when YFGameCode.isInLanda() returns true; for example,
        // INVITE_LIST then becomes HOST_LANDA + "/api/invite/list".
        if(YFGameCode.isInLanda()) url = HOST_LANDA;
        if (host != null) url = host;
        return url + endpoint.getName();
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }
}
