/*
 * Callback that delivers either a failure code and message, or one ActivityPullFetch result.
 */
package com.zenratra.rankinglist.m;

import com.zenratra.rankinglist.d.ActivityPullFetch;

public interface FetchPullRoomCallback {
    void onFailed(int code, String msg);
    void onSuccess(ActivityPullFetch dataList);
}
