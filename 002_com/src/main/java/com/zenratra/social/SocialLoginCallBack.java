/*
 * Ends a social sign-in: the account on success, its type on cancel or failure.
 */
package com.zenratra.social;

import com.zenratra.auth.m.SType;

public interface SocialLoginCallBack {
    void onSuccess(SocialAccount socialAccount);

    void onCancel(SType sType);

    void onFailed(SType sType, int code, String msg);
}
