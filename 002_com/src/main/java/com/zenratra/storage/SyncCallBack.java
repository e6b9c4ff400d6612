package com.zenratra.storage;

import com.zenratra.storage.m.GameStorage;

/** The comparison of the local save with the cloud one: 0 the same, 1 the local one is newer, 2 the cloud one. */
public interface SyncCallBack {
    void onSyncFailed(int code, String msg);

    void onSyncSuccess(int state, GameStorage localStorage, GameStorage cloudStorage);
}
