package com.dc.angry.plugin_m_dc_refactor.utils;

import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor;
import com.dc.angry.utils.common.SPUtils;

/** Adds how often the app was opened (kept in the preferences) to an app-open record. */
public class ClientOpenHelper {
    public IBigDataMonitor.ClientOpenInfo fillInfo(IBigDataMonitor.ClientOpenInfo info) {
        info.open_times = SPUtils.getInstance().getInt("open_times", 1);
        info.first_open = info.open_times <= 2;
        return info;
    }
}
