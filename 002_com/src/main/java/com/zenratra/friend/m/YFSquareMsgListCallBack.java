/*
 * Delivers Friend.SquareMsgInfo entries from squareMsgList, or a failure code and message.
 */
package com.zenratra.friend.m;

import com.zenratra.friend.r.Friend;

import java.util.List;

public interface YFSquareMsgListCallBack {
    public void onSuccess(List<Friend.SquareMsgInfo>list);
    public void onFailed(int code, String msg);
}
