/*
 * Returns the Friend.FriendMsgSendData entries produced by friendMsgSend, or a failure code and
 * message.
 */
package com.zenratra.friend.m;

import com.zenratra.friend.r.Friend;

import java.util.List;

public interface YFFriendSendMsgCallBack {
    public void onSuccess(List<Friend.FriendMsgSendData> list);
    public void onFailed(int code, String msg);
}
