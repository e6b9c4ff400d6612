package com.dc.angry.abstraction.compat;

/** Settings that the remote config turns on for the whole SDK. */
public final class RemoteCompatUtil {
    private static volatile boolean protectNetwork;

    private RemoteCompatUtil() {
    }

    /** Whether the gateway wirings must be protected (remote config "enbenc"). */
    public static boolean mustProtectNetwork() {
        return protectNetwork;
    }

    public static void setProtectNetwork(boolean protect) {
        protectNetwork = protect;
    }
}
