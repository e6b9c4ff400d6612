package com.dc.angry.api.bean.log;

/** A crash: its stack and the app and SDK versions it happened in. */
public class CrashLogInfo extends AbsLogInfo {
    public String stack_msg;
    public String crash_app_version_name;
    public String crash_app_version_code;
    public String crash_sdk_version;
    public CrashType crash_type;

    /** A Java crash or a native (.so) one. */
    public enum CrashType {
        java, so
    }
}
