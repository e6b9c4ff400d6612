/*
 * Callback that reports either a failure code and message, or a boolean success flag.
 */
package com.zenratra.rankinglist.m;

public interface PullJoinRoomCallBack {
    void onFailed(int code, String msg);

    void onSuccess(boolean success);
}
