package com.zenratra.gameops;

/** The answer of YFGameCode.query: the code and what it gives. */
public interface GCQueryListener {
    void onCompleted(GameCode gameCode);

    void onFailed(int code, String msg);
}
