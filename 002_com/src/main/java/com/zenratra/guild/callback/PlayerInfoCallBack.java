/*
 * Receives the player decoded from the answer's Base64 "player" field, or an error.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.Guild;

/** A player. */
public interface PlayerInfoCallBack {
    void onSuccess(Guild.Player player);

    void onError(int code, String msg);
}
