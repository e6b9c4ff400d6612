package com.zenratra.guild.callback;

/** A guild call that returns nothing. */
public interface CommonCallBack {
    void onSuccess();

    void onError(int code, String msg);
}
