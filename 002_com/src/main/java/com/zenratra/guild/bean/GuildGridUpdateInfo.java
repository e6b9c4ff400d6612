package com.zenratra.guild.bean;

/** A new content for one cell (index) of a guild's activity grid. */
public class GuildGridUpdateInfo {
    private int index;
    private String content;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
