/*
 * Delivers plain String entries for the friend and ignore lists, or a failure code and message.
 */
package com.zenratra.friend.m;

import java.util.List;

public interface YFFriendUserListCallBack {
    public void onSuccess(List<String> list);
    public void onFailed(int code, String msg);
}
