// Stand-in for the YiFan remote config SDK (closed, not served): told when new A/B values are active.
package com.zenratra.sdk.cconfig.listener;

public interface ABTestConfigChangedListener {
    void onActiveComplete();
}
