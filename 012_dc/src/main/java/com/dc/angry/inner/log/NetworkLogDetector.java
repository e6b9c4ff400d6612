package com.dc.angry.inner.log;

import com.dc.angry.api.interfaces.log.INetworkLogDetector;

/** The backend log service's network detector. */
public class NetworkLogDetector implements INetworkLogDetector {
}
