/*
 * Delivers one page of Friend.FriendMsgInfo entries from friendMsgList, or a failure code and
 * message.
 */
package com.zenratra.friend.m;

import com.zenratra.friend.r.Friend;

import java.util.List;

public interface YFFriendMsgListCallBack {
    public void onSuccess(List<Friend.FriendMsgInfo> list);
    public void onFailed(int code, String msg);
}
