package com.zenratra.rankinglist.m;

import com.zenratra.rankinglist.d.HistoryRankingInfo;

import java.util.List;

/** An activity's past top players, one entry a round. */
public interface FetchActivityHistoryTopCallBack {
    void onFailed(int code, String msg);

    void onSuccess(List<HistoryRankingInfo> dataList);
}
