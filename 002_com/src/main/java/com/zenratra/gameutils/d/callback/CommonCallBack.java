/*
 * Result callback with no payload: success, or an error code and message.
 */
package com.zenratra.gameutils.d.callback;

public interface CommonCallBack {

    public void onSuccess();

    public void onError(int code, String msg);

}
