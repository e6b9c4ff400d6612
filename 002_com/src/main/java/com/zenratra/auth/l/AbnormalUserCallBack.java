package com.zenratra.auth.l;

public interface AbnormalUserCallBack {
    void onFailed(int code, String msg);

    /** The account's abnormal state: flag, since when, why, whether it was lifted and when. */
    void onSuccess(int abnormalUser, long abnormalTime, long abnormalReason, long cancelAbnormal, long cancelTime);
}
