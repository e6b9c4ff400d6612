/*
 * Callback delivering one generated nickname string, or an error code and message.
 */
package com.zenratra.gameutils.d.callback;

public interface RandomNickNameCallBack {

    public void onSuccess(String nickName);

    public void onError(int code, String msg);

}
