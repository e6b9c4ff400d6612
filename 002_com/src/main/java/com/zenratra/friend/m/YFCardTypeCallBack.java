/*
 * Callback for cardType: onSuccess carries an int type, onFailed a code and message.
 */
package com.zenratra.friend.m;

public interface YFCardTypeCallBack {
    public void onSuccess(int type);
    public void onFailed(int code, String msg);
}
