package com.zenratra.guild.request;

import com.zenratra.guild.chat.GuildManager;

/**
 * Where the guild service is: the region's host (GuildManager's inland flag, which setInLand
 * sets), or host when a run sets it; and the platform code that setPlatformCode gave.
 */
public class GuildUrls {
    private static final String HOST = "https://guild-api.example";
    private static final String HOST_INLAND = "https://guild-api-cn.example";
    /** The guild service (no "/" at the end); null: the one above for the region. */
    public static String host;

    public static String url(String path) {
        return (host != null ? host : GuildManager.getInstance().isInLand() ? HOST_INLAND : HOST) + path;
    }

    public static int getSettingCode() {
        return GuildManager.getInstance().getMaxCount();
    }
}
