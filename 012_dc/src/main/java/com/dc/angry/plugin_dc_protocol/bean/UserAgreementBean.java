package com.dc.angry.plugin_dc_protocol.bean;

/** The gateway's answer to a document query: {code, info, data: {content, language_code, version_number}}. */
public class UserAgreementBean {
    public int code;
    public String info;
    public DataEntity data;

    public static class DataEntity {
        public String content;
        public String language_code;
        public String version_number;
    }
}
