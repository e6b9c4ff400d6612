/*
 * Delivers the outcome of a sign-in that yields a YFAutoUser account.
 */
package com.zenratra.auth.l;

import com.zenratra.auth.m.YFAutoUser;

public interface AuthUserCallBack {
    void onFailed(int code, String msg);

    void onSuccess(YFAutoUser yfAutoUser);
}
