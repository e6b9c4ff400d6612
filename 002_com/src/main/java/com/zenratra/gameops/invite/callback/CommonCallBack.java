package com.zenratra.gameops.invite.callback;

/** The answer of an invite call that returns nothing. */
public interface CommonCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
