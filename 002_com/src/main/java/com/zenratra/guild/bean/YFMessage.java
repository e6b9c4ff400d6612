package com.zenratra.guild.bean;

/**
 * A guild chat message: its id, sender (fid), receiver (tid), guild, content, type, state, the row
 * it has on the device (dbid) and the times it was made (ctime) and sent (stime). A message made on
 * the device gets a new id. Ordered by ctime.
 */
public class YFMessage implements Comparable<YFMessage> {
    public String messageid;
    public String fid;
    public String tid;
    public String guildid;
    public String content;
    public MessageType msgType = MessageType.TEXT;
    public int msgState;
    public int dbid;
    public long ctime;
    public long stime;

    public YFMessage(String content) {
        this.content = content;
        messageid = java.util.UUID.randomUUID().toString();
    }

    @Override
    public int compareTo(YFMessage other) {
        return Long.compare(ctime, other.ctime);
    }
}
