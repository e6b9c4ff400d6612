/*
 * Ends an upload; success comes after the sent keys are marked in sync.
 */
package com.zenratra.storage;

public interface SaveCallBack {
    void onSavedFailed(int code, String msg);

    void onSavedSuccess();
}
