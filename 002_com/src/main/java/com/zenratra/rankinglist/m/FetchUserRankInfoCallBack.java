/*
 * Callback that delivers either a failure code and message, or a list of Rankinglist.UserRankInfo
 * entries.
 */
package com.zenratra.rankinglist.m;

import com.zenratra.rankinglist.r.Rankinglist;

import java.util.List;

public interface FetchUserRankInfoCallBack {
    void onFailed(int code, String msg);
    void onSuccess(List<Rankinglist.UserRankInfo> dataList);
}
