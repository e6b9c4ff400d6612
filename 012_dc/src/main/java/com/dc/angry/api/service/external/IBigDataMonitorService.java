package com.dc.angry.api.service.external;

import java.util.Map;

/** Reports an analytics event. */
public interface IBigDataMonitorService {
    void doMonitor(String msgTag, Map<String, ?> data);
}
