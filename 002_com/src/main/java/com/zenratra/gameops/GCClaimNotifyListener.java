package com.zenratra.gameops;

/** The answer of YFGameCode.claimNotify: the ids that were marked read and claimed. */
public interface GCClaimNotifyListener {
    void onCompleted(int[] readNotifyIds, int[] claimNotifyIds);

    void onError(int[] readNotifyIds, int[] claimNotifyIds, int code, String msg);
}
