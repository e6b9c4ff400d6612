package com.zeus.user.impl.ifc.entity;

/** An account as the channel signed it in: the channel and its session. */
public class ChannelUserInfo {
    private final String channel;
    private final String session;

    public ChannelUserInfo(String channel, String session) {
        this.channel = channel;
        this.session = session;
    }

    public String getChannel() {
        return channel;
    }

    public String getSession() {
        return session;
    }

    @Override
    public String toString() {
        return "ChannelUserInfo{channel=" + channel + ", session=" + session + "}";
    }
}
