package com.zenratra.gameops;

/** The answer of YFGameCode.activate. */
public interface GCActivateListener {
    void onCompleted(String cdkey);

    void onError(String cdkey, int code, String msg);
}
