package com.dc.angry.abstraction.compat;

/** What older SDK versions did that some games still need. */
public final class OldSDKCompatUtil {
    /** App keys of the games whose engine keeps its own device id from the old SDK. */
    private static final java.util.Set<String> CORONA_DEVICE_ID_APPS = new java.util.HashSet<>();

    private OldSDKCompatUtil() {
    }

    /** Whether the game with this app key keeps the device id that its engine sets. */
    public static boolean checkIfCompatCoronaDeviceId(String appKey) {
        return appKey != null && CORONA_DEVICE_ID_APPS.contains(appKey);
    }
}
