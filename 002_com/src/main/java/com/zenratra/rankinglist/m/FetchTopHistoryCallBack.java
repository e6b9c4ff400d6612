package com.zenratra.rankinglist.m;

import com.zenratra.rankinglist.d.HistoryTopInfo;

import java.util.List;

/** A ranking's past top players, one entry a round. */
public interface FetchTopHistoryCallBack {
    void onFailed(int code, String msg);

    void onSuccess(List<HistoryTopInfo> dataList);
}
