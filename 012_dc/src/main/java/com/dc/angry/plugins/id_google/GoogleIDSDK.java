package com.dc.angry.plugins.id_google;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The Google advertising id. The id comes from Google Play services' advertising id client,
 * which this build does not hold, so a device without it has no id.
 */
public final class GoogleIDSDK {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    private GoogleIDSDK() {
    }

    public static boolean isHaveGoogleService(Context context) {
        try {
            context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getGoogleID(Context context) throws Exception {
        Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
        return (String) info.getClass().getMethod("getId").invoke(info);
    }
}
