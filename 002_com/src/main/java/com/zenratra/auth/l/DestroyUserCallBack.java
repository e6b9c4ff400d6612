/*
 * Reports whether destroying an account worked; a failure carries only a message.
 */
package com.zenratra.auth.l;

public interface DestroyUserCallBack {
    void onDestroyFailed(String msg);

    void onDestroySuccess();
}
