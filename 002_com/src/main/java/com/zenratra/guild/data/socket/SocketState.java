package com.zenratra.guild.data.socket;

/** The guild chat socket's state. */
public enum SocketState {
    Disconnected, Connecting, Connected
}
