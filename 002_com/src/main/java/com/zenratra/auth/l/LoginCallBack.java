/*
 * Reports a login's outcome: success, or a status code and message.
 */
package com.zenratra.auth.l;

public interface LoginCallBack {
    void onFailed(int statusCode, String message);

    void onSuccess();
}
