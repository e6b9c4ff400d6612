/*
 * Ends a destroy call; success comes after the device's save is cleared.
 */
package com.zenratra.storage;

public interface DestroyStorageCallBack {
    void onDestroyFailed(int code, String msg);

    void onDestroySuccess();
}
