package com.dc.angry.api.service.internal;

/** The push service as the device service sees it. */
public interface IDevicePushInnerService {
    void stopPushService();
}
