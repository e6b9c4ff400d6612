/*
 * Receives the Friend.ApplyInfo list from both friend-application list queries, or a failure code
 * and message.
 */
package com.zenratra.friend.m;

import com.zenratra.friend.r.Friend;

import java.util.List;

public interface YFFriendApplyListCallBack {
    public void onSuccess(List<Friend.ApplyInfo> list);
    public void onFailed(int code, String msg);
}
