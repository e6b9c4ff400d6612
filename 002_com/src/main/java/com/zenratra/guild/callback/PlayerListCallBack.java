/*
 * Receives players decoded from the answer's "players" list, which is empty when that list is
 * absent.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.Guild;

import java.util.List;

/** Players. */
public interface PlayerListCallBack {
    void onSuccess(List<Guild.Player> list);

    void onError(int code, String msg);
}
