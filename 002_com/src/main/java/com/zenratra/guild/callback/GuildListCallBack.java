/*
 * Receives guilds decoded from the answer's "guilds" list, which is empty when that list is
 * absent.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.Guild;

import java.util.List;

/** Guilds. */
public interface GuildListCallBack {
    void onSuccess(List<Guild.GuildInfo> list);

    void onError(int code, String msg);
}
