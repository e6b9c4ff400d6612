/*
 * Drives the first step of guild init: on success it passes the guild info to GuildManager for
 * this manager, starts the offline-message sync, then asks for the guild's member list with a
 * MemberListCallback that reads this object's fields.
 */
package com.zenratra.guild.chat;

import com.zenratra.guild.callback.GuildCallBack;
import com.zenratra.guild.callback.InitCallBack;
import com.zenratra.guild.p.Guild;

public class GuildInfoCallback implements GuildCallBack {
    final Guild.Player player;
    /**
     * May be null; both this class and MemberListCallback check it before reporting.
     */
    final InitCallBack back;
    final GuildManager manager;

    public GuildInfoCallback(GuildManager manager, InitCallBack back, Guild.Player gPlayer) {
        this.manager = manager;
        this.back = back;
        this.player = gPlayer;

    }

    @Override
    public void onError(int code, String message) {
        if (back != null) {
            back.initError(code, message);
        }
    }

    @Override
    public void onSuccess(Guild.GuildInfo guildInfo) {
        GuildManager.setGuildInfo(manager, guildInfo);
        ChatManager.getInstance().syncOfflineMessages();
        // 同步玩家信息
        manager.getPlayerList(guildInfo.getId(), new MemberListCallback(this));
    }
}
