/*
 * Reports success, or a failure code and message, for a call.
 */
package com.zenratra.auth.l;

public interface CommomCallBack {
    void onFailed(int code, String msg);

    void onSuccess();
}
