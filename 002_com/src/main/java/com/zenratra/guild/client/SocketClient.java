/*
 * Declares how the SDK drives the chat socket. The three listener setters return the client, so
 * calls can be chained. connect takes the host and port along with a reconnect flag. login and
 * sendMessage report their outcome as a boolean. getState gives Disconnected, Connecting or
 * Connected, and isReady and isAuthed are checks separate from it.
 */
package com.zenratra.guild.client;

import com.zenratra.guild.bean.YFMessage;
import com.zenratra.guild.data.socket.SocketState;
import com.zenratra.guild.listener.ConnectStateListener;
import com.zenratra.guild.listener.MessageListener;
import com.zenratra.guild.listener.SocketMessageListener;

/** The guild chat connection: connect, sign in, send, and the listeners that hear from it. */
public interface SocketClient {
    SocketClient setConnectStateListener(ConnectStateListener listener);

    SocketClient setMessageListener(MessageListener listener);

    SocketClient setSocketMessageListener(SocketMessageListener listener);

    SocketState getState();

    boolean isConnected();

    boolean isReady();

    boolean isAuthed();

    void connect(boolean reconnect, String host, int port);

    void closeConnection();

    boolean login(String messageid, int pkgType, int setType, String tid, String content);

    boolean sendMessage(YFMessage message);
}
