package com.dc.angry.plugin_lp_wechat.core;

/** Hears how a WeChat sign-in ended: the code to sign in with, a cancel, or an error. */
public interface LoginListener {
    void onCode(String code);

    void onCancel(int code);

    void onError(Throwable error, int code, String message);
}
