/*
 * Receives either the list of recommended players or an error code with its message.
 */
package com.zenratra.guildfriend.m;

import com.zenratra.guildfriend.RecomPlayer;

import java.util.List;

public interface PlayerRecomListCallBack {
    void onSuccess(List<RecomPlayer> playerList);
    void onFailed(int code, String message);
}
