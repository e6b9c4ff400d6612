package com.dc.angry.api.service.internal;

import com.dc.angry.api.interfaces.gateway.IGatewayNetworkChangeListener;

/** The gateway as the SDK's services see it. */
public interface IGatewayInnerService {
    boolean isTraefikGateway();

    void registerGatewayMonitor(IGatewayNetworkChangeListener listener);

    void unregisterGatewayMonitor(IGatewayNetworkChangeListener listener);
}
