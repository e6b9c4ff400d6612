/*
 * Gets a cloud query's values as one GameStorage, or a failure code.
 */
package com.zenratra.storage;

import com.zenratra.storage.m.GameStorage;

public interface QueryCallBack {
    void onQueryFinished(GameStorage storage);

    void onQueryFailed(int code, String msg);
}
