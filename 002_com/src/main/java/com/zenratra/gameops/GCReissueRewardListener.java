package com.zenratra.gameops;

/** The answer of YFGameCode.reissueReward: the rewards that the game has now given. */
public interface GCReissueRewardListener {
    void onCompleted(int[] rewardIds);

    void onError(int[] rewardIds, int code, String msg);
}
