/*
 * One guild invitation; equality and hashing use only guildId, so a set keeps one invitation per
 * guild.
 */
package com.zenratra.guild.bean;

/** A guild's invitation to the player; one per guild. */
public class Invitation2JoinMsg {
    public String messageId;
    public String guildId;
    public String guildName;
    public long ctime;

    /**
     * Two invitations that both have a null guildId count as equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Invitation2JoinMsg && java.util.Objects.equals(guildId, ((Invitation2JoinMsg) other).guildId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(guildId);
    }
}
