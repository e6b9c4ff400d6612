package com.zenratra.guild.callback;

import com.zenratra.guildga.p.GuildGa;

import java.util.List;

/** Players as the guild service sends them. */
public interface GPlayerListCallBack {
    void onSuccess(List<GuildGa.GPlayer> list);

    void onError(int code, String msg);
}
