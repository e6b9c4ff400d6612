package com.zenratra.friend.m;

import com.zenratra.friend.r.Friend;

import java.util.List;

/**
 * Carries Friend.UserListInfo entries from getRecommondedFriends, or a failure code and message.
 */
public interface YFUserListCallBack {
    public void onSuccess(List<Friend.UserListInfo> list);
    public void onFailed(int code, String msg);
}
