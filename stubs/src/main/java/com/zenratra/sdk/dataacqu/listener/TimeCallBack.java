// Stand-in for the YiFan data agent SDK (closed, not served): the answer of getNtpTime.
package com.zenratra.sdk.dataacqu.listener;

public interface TimeCallBack {
    void onFail(int code, String errMsg);

    void onSuccess(String result);
}
