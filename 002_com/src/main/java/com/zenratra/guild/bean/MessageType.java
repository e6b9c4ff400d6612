package com.zenratra.guild.bean;

/** The kinds of guild chat message, with the type number they travel under. */
public enum MessageType {
    TEXT(1), SUPPORT_REQUEST(2), EMOTE(3), SYSTEM(100), APPLY_GUILD(108), SUPPORT_RESPONSE(110);

    private final int type;

    MessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
