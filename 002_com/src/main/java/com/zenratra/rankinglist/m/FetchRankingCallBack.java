/*
 * Receives a ranking fetch's outcome: the entries on success, or a code and message.
 */
package com.zenratra.rankinglist.m;

import com.zenratra.rankinglist.d.RankingInfo;

import java.util.List;

/** A ranking's players, best first. */
public interface FetchRankingCallBack {
    void onFailed(int code, String msg);

    void onSuccess(List<RankingInfo> dataList);
}
