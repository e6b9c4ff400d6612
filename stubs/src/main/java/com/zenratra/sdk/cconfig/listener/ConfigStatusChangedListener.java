// Stand-in for the YiFan remote config SDK (closed, not served): told when a fetch has arrived and
// when it is active.
package com.zenratra.sdk.cconfig.listener;

public interface ConfigStatusChangedListener {
    void onActiveComplete();

    void onFetchComplete();
}
