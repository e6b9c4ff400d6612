/*
 * Receives one payment's outcome: success, user cancel, or failure.
 */
package com.dc.angry.plugin_lp_wechat.core;

/**
 * 支付监听
 */
public interface PayListener {

    void onSuccess();

    void onCancel(int code);

    void onFail(int code, String msg);
}
