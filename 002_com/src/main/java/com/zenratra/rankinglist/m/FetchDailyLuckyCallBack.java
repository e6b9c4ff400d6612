/*
 * Callback for an asynchronous check: either a failure code and message, or a boolean validity
 * result.
 */
package com.zenratra.rankinglist.m;

public interface FetchDailyLuckyCallBack {
    void onFailed(int code, String msg);

    void onSuccess(boolean isValid);
}
