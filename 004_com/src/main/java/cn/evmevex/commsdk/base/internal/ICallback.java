package cn.evmevex.commsdk.base.internal;

/** A result for the game: code 1 success, -1 failure (other codes as the call says). */
public interface ICallback {
    void onResult(int code, String msg);
}
