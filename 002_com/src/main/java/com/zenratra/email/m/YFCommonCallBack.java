package com.zenratra.email.m;

/**
 * 回调接口类
 */
public interface YFCommonCallBack {
    /**
     * 成功
     */
    void onSuccess();
    /**
     * 失败
     */
    void onFailed(int code, String msg);
}
