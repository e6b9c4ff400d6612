package com.dc.angry.plugin_m_dc_refactor.api;

import java.util.Map;

/** The records that the BigData monitor reports through AKLogger.doMonitor. */
public interface IBigDataMonitor {
    /** The app was opened: which app and device, and how often it was opened. */
    class ClientOpenInfo {
        public String msg_tag = "client_open";
        public String app_key;
        public String game_id;
        public String device_id;
        public String uuid;
        public String oaid;
        public String android_id;
        public String af_id;
        public String package_name;
        public String app_version;
        public String sdk_version;
        public String os_version;
        public String device_model;
        public String network;
        public String language;
        public int open_times;
        public boolean first_open;
    }

    /** An event of the SDK (msg_tag) with its data, from this app and device. */
    class CustomInfo {
        public String msg_tag;
        public String app_key;
        public String device_id;
        public Map<String, ?> data;
    }
}
