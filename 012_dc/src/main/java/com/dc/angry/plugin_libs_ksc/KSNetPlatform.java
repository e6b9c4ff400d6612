package com.dc.angry.plugin_libs_ksc;

/** The platform names that the gateway's services take. */
public final class KSNetPlatform {
    public static final String ANDROID = "android";

    private KSNetPlatform() {
    }
}
