package com.zenratra.guild.bean;

/** A system message to the guild or the player; its content is the game's own text. */
public class YFSystemMessage extends YFMessage {
    public YFSystemMessage() {
        super("");
        msgType = MessageType.SYSTEM;
    }

    public void parseJSONContent(String json) {
        content = json;
    }
}
