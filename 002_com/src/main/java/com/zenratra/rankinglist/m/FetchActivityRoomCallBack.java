package com.zenratra.rankinglist.m;

import com.zenratra.rankinglist.d.ActivtyRoomInfo;

import java.util.List;

/** The players in an activity's room. */
public interface FetchActivityRoomCallBack {
    void onFailed(int code, String msg);

    void onSuccess(List<ActivtyRoomInfo> dataList);
}
