package com.zenratra.guild.listener;

import com.zenratra.guild.bean.YFMessage;

/** Guild chat messages: received, being sent, sent or failed, and replies to help requests. */
public interface MessageListener {
    void onReceived(YFMessage message);

    void onStartSend(YFMessage message);

    void onSendSuccess(YFMessage message);

    void onSendFailed(YFMessage message, int code, String msg);

    void onResponseHelp(String messageId, String userId, int received);
}
