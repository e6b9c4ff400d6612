// Stand-in for the YiFan data agent SDK (closed, not served): the answer of getRegion.
package com.zenratra.sdk.dataacqu.listener;

public interface RegionCallback {
    void onRegFailed(String error);

    void onRegSuccess(String reg);
}
