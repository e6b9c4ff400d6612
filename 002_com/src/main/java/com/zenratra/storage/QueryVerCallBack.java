package com.zenratra.storage;

/** The time (version) of a cloud save. */
public interface QueryVerCallBack {
    void onQueryVerFailed(int code, String msg);

    void onQueryVerFinished(long time);
}
