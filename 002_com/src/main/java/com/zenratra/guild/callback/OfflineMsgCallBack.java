package com.zenratra.guild.callback;

import com.zenratra.guild.p.OfflineMessage;

import java.util.List;

/** Guild messages kept for the player. */
public interface OfflineMsgCallBack {
    void onSuccess(List<OfflineMessage.Message> list);

    void onError(int code, String msg);
}
