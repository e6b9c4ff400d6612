/*
 * Reports squareMsgSend success with a long idLink, or a failure code and message.
 */
package com.zenratra.friend.m;

public interface YFSquareSendMsgCallBack {
    public void onSuccess(long idLink);
    public void onFailed(int code, String msg);
}
