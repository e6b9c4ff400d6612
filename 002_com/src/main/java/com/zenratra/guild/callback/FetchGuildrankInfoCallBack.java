/*
 * Receives ranking entries decoded from the answer's Base64 "guilds" list, or an error code and
 * message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.RankingGuild;

import java.util.List;

/** A guild ranking. */
public interface FetchGuildrankInfoCallBack {
    void onSuccess(List<RankingGuild.GuildRankInfo> list);

    void onError(int code, String msg);
}
