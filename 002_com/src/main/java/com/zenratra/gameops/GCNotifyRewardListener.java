package com.zenratra.gameops;

import java.util.ArrayList;

/** The answer of YFGameCode.queryNotify: the player's notices and the token that claims them. */
public interface GCNotifyRewardListener {
    void onCompleted(ArrayList<NotifyReward> notifyList, String token);

    void onError(int code, String msg);
}
