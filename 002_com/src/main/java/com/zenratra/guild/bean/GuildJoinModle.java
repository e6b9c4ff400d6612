package com.zenratra.guild.bean;

/** How players join a guild: anyone, by invitation, or by an application the managers accept. */
public enum GuildJoinModle {
    OPEN(1), VERIFY(2), INVITE(3);

    private final int type;

    GuildJoinModle(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
