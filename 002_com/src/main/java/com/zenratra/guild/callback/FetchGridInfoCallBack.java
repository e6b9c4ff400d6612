/*
 * Receives grid cells decoded from the answer's Base64 "grids" list, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.ActivityGuild;

import java.util.List;

/** A guild's activity grid. */
public interface FetchGridInfoCallBack {
    void onSuccess(List<ActivityGuild.GridInfo> list);

    void onError(int code, String msg);
}
