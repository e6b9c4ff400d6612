/*
 * Second step of guild init, created only by GuildInfoCallback, whose package-visible manager,
 * player and back fields it reads instead of holding its own copies.
 */
package com.zenratra.guild.chat;

import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.utils.DebugLog;

import java.util.List;

public class MemberListCallback implements PlayerListCallBack {
    private final GuildInfoCallback guildInfoCallback;

    public MemberListCallback(GuildInfoCallback guildInfoCallback) {
        this.guildInfoCallback = guildInfoCallback;
    }

    @Override
    public void onError(int code, String message) {
        if (guildInfoCallback.back != null) {
            guildInfoCallback.back.initError(code, message);
        }
    }

    @Override
    public void onSuccess(List<Guild.Player> gPlayers) {
        // An empty list adds no members but still ends in initSuccess.
        DebugLog.i("initMyGuildInfo getAllMembersWithGuild 设置用户信息开始" + gPlayers.size());
        for (Guild.Player gPlayer : gPlayers) {
            // Keyed by user id, so a duplicate id replaces the earlier entry; nothing here clears
            // the map first, so earlier entries stay.
            GuildManager.getPlayers(guildInfoCallback.manager).put(gPlayer.getUserId(), gPlayer);
        }
        DebugLog.i("initMyGuildInfo getAllMembersWithGuild 设置用户信息结束");
        // Reported only after every member is stored, with the guild info read back from the
        // manager, since this callback never received it.
        if (guildInfoCallback.back != null) {
            guildInfoCallback.back.initSuccess(guildInfoCallback.player, GuildManager.getGuildInfo(guildInfoCallback.manager));
        }
    }
}
