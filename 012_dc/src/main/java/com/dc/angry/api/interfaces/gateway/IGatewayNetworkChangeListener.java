package com.dc.angry.api.interfaces.gateway;

/** Hears when the gateway connects and disconnects. */
public interface IGatewayNetworkChangeListener {
    void onConnected();

    void onDisconnected(Throwable throwable);

    /** A listener that cares only for some of the events. */
    class DefaultGatewayTcpMonitor implements IGatewayNetworkChangeListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(Throwable throwable) {
        }
    }
}
