package com.zenratra.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The app's manifest meta-data. */
public class AppUtils {

    private static Bundle metaData(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? new Bundle() : meta;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** The value as text ("" when missing); a number comes back as its digits. */
    public static String getMetaDataInApp(Context context, String key) {
        Object value = metaData(context).get(key);
        return value == null ? "" : value.toString();
    }

    /** The value as a number (0 when missing or not a number). */
    public static int getMetaDataByInt(Context context, String key) {
        return metaData(context).getInt(key);
    }
}
