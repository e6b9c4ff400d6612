package com.dc.angry.abstraction.gateway.beeper;

/** Watches the device's network and tells the listeners when it comes and goes. */
public interface INetworkStatusDetector {
    void registerSystemNetworkListener(ISystemNetworkChangeListener listener);

    void startMonitor();

    void unregisterSystemNetworkListener(ISystemNetworkChangeListener listener);
}
