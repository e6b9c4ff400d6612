package com.zenratra.guild.callback;

import com.zenratra.guild.p.RankingGuild;

import java.util.List;

/** A guild's members on a guild ranking. */
public interface GetGuildRankMember {
    void onSuccess(List<RankingGuild.PlayerRankInfo> list);

    void onError(int code, String msg);
}
