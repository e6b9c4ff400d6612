/*
 * Result-less callback shared by most FriendApi calls: plain success, or an error code and
 * message.
 */
package com.zenratra.friend.m;

public interface YFFriendCommonCallBack {
    public void onSuccess();
    public void onFailed(int code, String msg);
}
