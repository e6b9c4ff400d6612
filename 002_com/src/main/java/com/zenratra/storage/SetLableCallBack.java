/*
 * Ends setLableToCloud; success comes after the label is put on the in-memory save.
 */
package com.zenratra.storage;

public interface SetLableCallBack {
    void onSetFailed(int code, String msg);

    void onSetSuccess();
}
