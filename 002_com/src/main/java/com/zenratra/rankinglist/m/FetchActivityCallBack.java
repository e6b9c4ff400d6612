package com.zenratra.rankinglist.m;

/** An activity's rooms: how many, and how many players a room holds. */
public interface FetchActivityCallBack {
    void onFailed(int code, String msg);

    void onSuccess(int roomNums, int roomWeight);
}
