/*
 * Callback that delivers either a failure code and message, or a list of ZoneRankInfo rows.
 */
package com.zenratra.rankinglist.m;

import com.zenratra.rankinglist.d.ZoneRankInfo;

import java.util.List;

public interface FetchZoneRankCallback {
    void onFailed(int code, String msg);
    void onSuccess(List<ZoneRankInfo> dataList);


}
