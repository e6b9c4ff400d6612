package com.zenratra.rankinglist.m;

/** A ranking call that returns nothing. */
public interface CommitCallBack {
    void onFailed(int code, String msg);

    void onSuccess();
}
