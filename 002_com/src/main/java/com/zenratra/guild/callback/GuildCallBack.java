/*
 * Receives the guild decoded from the answer's Base64 "guild" field, or an error.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.Guild;

/** A guild. */
public interface GuildCallBack {
    void onSuccess(Guild.GuildInfo info);

    void onError(int code, String msg);
}
