package com.zenratra.gameops;

import java.util.ArrayList;

/** The answer of YFGameCode.queryReward: the rewards that the game has still to give. */
public interface GCQueryRewardListener {
    void onCompleted(ArrayList<GameReward> rewards);

    void onFailed(int code, String msg);
}
