package com.zenratra.guild.callback;

import com.zenratra.guild.bean.Apply2JoinMsg;

import java.util.List;

/** The applications to join the guild. */
public interface ApplyMsgListCallBack {
    void onSuccess(List<Apply2JoinMsg> list);

    void onError(int code, String msg);
}
