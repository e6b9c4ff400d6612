/*
 * Gets crossBatchFetchArchive's map, or a code and message, -1 when the request could not be
 * built.
 */
package com.zenratra.storage;

import com.zenratra.storage.m.GameStorage;

import java.util.HashMap;

/** Other players' saves, by "userId_archiveId". */
public interface CrossBatchQueryCallBack {
    void onQueryFinished(HashMap<String, GameStorage> storages);

    void onQueryFailed(int code, String msg);
}
