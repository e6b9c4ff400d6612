package com.zenratra.guild.model;

/** A player's place in a guild, with the role number the guild service uses. */
public enum GuildRole {
    NO_GUILD(0), GUILD_PRESIDENT(2), GUILD_MANAGER(3), GUILD_MEMBER(4);

    private final int role;

    GuildRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
