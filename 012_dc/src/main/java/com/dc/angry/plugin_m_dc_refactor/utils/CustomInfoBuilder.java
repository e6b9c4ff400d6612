/*
 * Builds an SDK event record from a tag, a data map and this app's key and device id; the app key
 * is fixed at construction.
 */
package com.dc.angry.plugin_m_dc_refactor.utils;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor;

import java.util.Map;

/** Makes an SDK event record of this app and device. */
public class CustomInfoBuilder {
    private final String appKey;
    private final IDeviceService deviceService;

    public CustomInfoBuilder(String appKey, IDeviceService deviceService) {
        this.appKey = appKey;
        this.deviceService = deviceService;
    }

    public IBigDataMonitor.CustomInfo build(String msgTag, Map<String, ?> data) {
        IBigDataMonitor.CustomInfo info = new IBigDataMonitor.CustomInfo();
        info.msg_tag = msgTag;
        info.app_key = appKey;
        // The device id is fetched on each build rather than stored with appKey.
        info.device_id = deviceService.getDcDeviceId();
        // The map is stored as given, not copied, so later changes by the caller show in the
        // record.
        info.data = data;
        return info;
    }
}
