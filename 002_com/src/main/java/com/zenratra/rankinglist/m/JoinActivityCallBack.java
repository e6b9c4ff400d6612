package com.zenratra.rankinglist.m;

/** The room that the player joined or created. */
public interface JoinActivityCallBack {
    void onFailed(int code, String msg);

    void onSuccess(String roomId);
}
