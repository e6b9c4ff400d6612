package com.zenratra.guild.callback;

import com.zenratra.guild.p.Guild;

/** The guild SDK's start: the player and their guild (empty without one). */
public interface InitCallBack {
    void initSuccess(Guild.Player player, Guild.GuildInfo guildInfo);

    void initError(int code, String msg);
}
