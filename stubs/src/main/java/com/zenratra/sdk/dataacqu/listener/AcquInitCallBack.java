// Stand-in for the YiFan data agent SDK (closed, not served): the answer of init.
package com.zenratra.sdk.dataacqu.listener;

public interface AcquInitCallBack {
    void onInitFailed(String errorMsg);

    void onInitSuccess();
}
