package com.zenratra.guild.bean;

/** A player's application to join the guild; one per player. */
public class Apply2JoinMsg {
    public String messageId;
    public String userId;
    public String userName;
    public long ctime;

    @Override
    public boolean equals(Object other) {
        return other instanceof Apply2JoinMsg && java.util.Objects.equals(userId, ((Apply2JoinMsg) other).userId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(userId);
    }
}
