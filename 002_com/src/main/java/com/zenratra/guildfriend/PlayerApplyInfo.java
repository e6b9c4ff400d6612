/*
 * Plain holder for one friend-application entry: a type, a message id, two id strings, a creation
 * time and the GuildGa player data. Fields are set one by one through setters, with no validation,
 * and read back through matching getters.
 */
package com.zenratra.guildfriend;

import com.zenratra.guildga.p.GuildGa;

public class PlayerApplyInfo {
    private int Type;            //类型
    private long MsgId;          //消息ID
    private String Fid;
    private String Tid;
    private long Ctime;          //时间
    private GuildGa.GPlayer player;  //用户信息

    public long getCtime() {
        return Ctime;
    }

    public String getFid() {
        return Fid;
    }

    public long getMsgId() {
        return MsgId;
    }

    public GuildGa.GPlayer getPlayer() {
        return player;
    }

    public String getTid() {
        return Tid;
    }

    public int getType() {
        return Type;
    }

    public void setCtime(long ctime) {
        Ctime = ctime;
    }

    public void setFid(String fid) {
        Fid = fid;
    }

    public void setMsgId(long msgId) {
        MsgId = msgId;
    }

    public void setPlayer(GuildGa.GPlayer player) {
        this.player = player;
    }

    public void setTid(String tid) {
        Tid = tid;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Calls player.toString() directly, so printing an instance whose player was never set throws
     * a NullPointerException.
     */
    @Override
    public String toString() {
        return "PlayerApplyInfo{" +
                "Type=" + Type +
                ", MsgId=" + MsgId +
                ", Fid='" + Fid + '\'' +
                ", Tid='" + Tid + '\'' +
                ", Ctime=" + Ctime +
                ", player=" + player.toString() +
                '}';
    }
}
