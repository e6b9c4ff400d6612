package com.zenratra.guild.callback;

/** The guild service's answer (JSON text) to a guild activity call. */
public interface FetchGuildrankHistoryCallBack {
    void onSuccess(String data);

    void onError(int code, String msg);
}
