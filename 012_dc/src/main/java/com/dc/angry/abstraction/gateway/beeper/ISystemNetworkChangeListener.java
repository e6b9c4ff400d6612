package com.dc.angry.abstraction.gateway.beeper;

/** Hears when the device's network connects and disconnects. */
public interface ISystemNetworkChangeListener {
    void onSystemNetworkConnected();

    void onSystemNetworkDisconnect();
}
