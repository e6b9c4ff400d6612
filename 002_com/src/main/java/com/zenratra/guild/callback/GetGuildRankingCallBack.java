package com.zenratra.guild.callback;

import com.zenratra.guild.p.RankingGuild;

/** A guild's place on a guild ranking. */
public interface GetGuildRankingCallBack {
    void onSuccess(long rank, RankingGuild.GuildRankInfo guildRankInfo);

    void onError(int code, String msg);
}
