package com.zenratra.guild.callback;

import com.zenratra.guild.bean.Invitation2JoinMsg;

import java.util.List;

/** The invitations to join a guild. */
public interface InvitationMsgListCallBack {
    void onSuccess(List<Invitation2JoinMsg> list);

    void onError(int code, String msg);
}
