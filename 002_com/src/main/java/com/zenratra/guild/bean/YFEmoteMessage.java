package com.zenratra.guild.bean;

/** A guild chat message that is an emote. */
public class YFEmoteMessage extends YFMessage {
    public YFEmoteMessage(String content) {
        super(content);
        msgType = MessageType.EMOTE;
    }
}
