package com.ixrorix.sdk.impl;

/**
 * The SDK's events from its plugins. The plugins that this program ships send none: the fusion
 * platform answers through the callback that init hands it. There is nothing to set up.
 */
public class ZYEventImpl {

    public void setUp() {
    }
}
