package com.dc.angry.api.interfaces.log;

/** The network-log detector that IBackendLogService hands out; nothing calls its members yet. */
public interface INetworkLogDetector {
}
