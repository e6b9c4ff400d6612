package com.zenratra.guild.listener;

/** The guild chat socket's connection as it changes. */
public interface ConnectStateListener {
    void onStartConnect();

    void onConnected();

    void onConnectFailed(int code, String msg);

    void onDisconnected(int code);
}
