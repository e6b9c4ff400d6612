/*
 * Receives the system messages as one list on success, or an error code and message on failure.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.bean.YFSystemMessage;

import java.util.List;

/** The player's system messages. */
public interface SystemMsgListCallBack {
    void onSuccess(List<YFSystemMessage> list);

    void onError(int code, String msg);
}
