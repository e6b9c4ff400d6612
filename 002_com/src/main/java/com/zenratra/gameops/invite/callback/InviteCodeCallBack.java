package com.zenratra.gameops.invite.callback;

/** The answer of generateInviteCode: the player's invite code. */
public interface InviteCodeCallBack {
    void onSuccess(String code);

    void onError(int code, String msg);
}
