package com.zenratra.guild.listener;

import com.zenratra.guild.bean.YFMessage;

import java.util.List;

/** The guild chat history kept on the device. */
public interface HistoryIMMsgListener {
    void onSuccess(List<YFMessage> messages);

    void onFailed(int code, String msg);
}
