/*
 * Copies messages from the guildga protobuf types into the matching guild protobuf types, field by
 * field through each target's builder. Each method builds a new message from a single source and
 * keeps no state between calls. A field the method does not set keeps the builder's default, so a
 * field added to a target type must also be mapped here. The two player converters use identical
 * mappings for two different source types and must be changed together.
 */
package com.zenratra.guild.convert;

import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.guildga.p.OfflineMessageGa;

public class GuildConverter {

    /**
     * Copies 19 fields, each to the setter of the same name; for example getMaxCount feeds
     * setMaxCount.
     */
    public static Guild.GuildInfo convertGuildInfo(GuildGa.GuildInfo oindage) {
        Guild.GuildInfo.Builder builder = Guild.GuildInfo.newBuilder();
        builder.setId(oindage.getId());
        builder.setName(oindage.getName());
        builder.setBadge(oindage.getBadge());
        builder.setOwnerId(oindage.getOwnerId());
        builder.setDescription(oindage.getDescription());
        builder.setCtime(oindage.getCtime());
        builder.setType(oindage.getType());
        builder.setCount(oindage.getCount());
        builder.setLevel(oindage.getLevel());
        builder.setHelp(oindage.getHelp());
        builder.setActivityTime(oindage.getActivityTime());
        builder.setGuildLevel(oindage.getGuildLevel());
        builder.setGeo(oindage.getGeo());
        builder.setMaxCount(oindage.getMaxCount());
        builder.setApply(oindage.getApply());
        builder.setScore(oindage.getScore());
        builder.setExtendedInfo(oindage.getExtendedInfo());
        builder.setRecommendIndex(oindage.getRecommendIndex());
        builder.setActivityType(oindage.getActivityType());

        // The builder is local and is not reused after build, so each call yields a separate
        // message.
        return builder.build();
    }


    /**
     * Reads GuildGa.GPlayer; the 19 field mappings match convertPlayer line for line, so a change
     * to one belongs in both.
     */
    public static Guild.Player convertGPlayer(GuildGa.GPlayer oplayer) {
        Guild.Player.Builder builder = Guild.Player.newBuilder();
        builder.setGuildId(oplayer.getGuildId());
        builder.setHelp(oplayer.getHelp());
        builder.setLevel(oplayer.getLevel());
        builder.setGuildTime(oplayer.getGuildTime());
        builder.setUserId(oplayer.getUserId());
        builder.setCountryCode(oplayer.getCountryCode());
        builder.setRole(oplayer.getRole());
        builder.setUserIcon(oplayer.getUserIcon());
        builder.setUserName(oplayer.getUserName());
        builder.setExtendedInfo(oplayer.getExtendedInfo());
        builder.setLoginTime(oplayer.getLoginTime());
        builder.setScore(oplayer.getScore());
        builder.setHelpsMade(oplayer.getHelpsMade());
        builder.setHelpsReceived(oplayer.getHelpsReceived());
        builder.setId(oplayer.getId());
        builder.setGuildName(oplayer.getGuildName());
        builder.setGuildBadge(oplayer.getGuildBadge());
        builder.setActiveIndex(oplayer.getActiveIndex());
        builder.setLikes(oplayer.getLikes());
        return builder.build();
    }

    /**
     * Same 19 mappings as convertGPlayer, taken from GuildGa.Player instead.
     */
    public static Guild.Player convertPlayer(GuildGa.Player oplayer) {
        Guild.Player.Builder builder = Guild.Player.newBuilder();
        builder.setGuildId(oplayer.getGuildId());
        builder.setHelp(oplayer.getHelp());
        builder.setLevel(oplayer.getLevel());
        builder.setGuildTime(oplayer.getGuildTime());
        builder.setUserId(oplayer.getUserId());
        builder.setCountryCode(oplayer.getCountryCode());
        builder.setRole(oplayer.getRole());
        builder.setUserIcon(oplayer.getUserIcon());
        builder.setUserName(oplayer.getUserName());
        builder.setExtendedInfo(oplayer.getExtendedInfo());
        builder.setLoginTime(oplayer.getLoginTime());
        builder.setScore(oplayer.getScore());
        builder.setHelpsMade(oplayer.getHelpsMade());
        builder.setHelpsReceived(oplayer.getHelpsReceived());
        builder.setId(oplayer.getId());
        builder.setGuildName(oplayer.getGuildName());
        builder.setGuildBadge(oplayer.getGuildBadge());
        builder.setActiveIndex(oplayer.getActiveIndex());
        builder.setLikes(oplayer.getLikes());
        return builder.build();
    }


    /**
     * Copies 10 fields; nine keep their names and one is renamed on the way.
     */
    public static OfflineMessage.Message convertOfflineMessage(OfflineMessageGa.Message message) {
        OfflineMessage.Message.Builder builder = OfflineMessage.Message.newBuilder();
        builder.setGuildId(message.getGuildId());
        // The only renamed field: the source's app key becomes the target's bundle id.
        builder.setBundleId(message.getAppKey());
        builder.setCtime(message.getCtime());
        builder.setPlatform(message.getPlatform());
        builder.setContent(message.getContent());
        builder.setFid(message.getFid());
        builder.setMid(message.getMid());
        builder.setStatus(message.getStatus());
        builder.setTid(message.getTid());
        builder.setType(message.getType());
        return builder.build();
    }

}
