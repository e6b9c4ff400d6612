package com.zenratra.utils;

import android.util.Log;

/** The YiFan service SDKs' log (tag "YiFansSDK"): d and i only while debugging is on; e always. */
public class LogUtils {
    private static final String TAG = "YiFansSDK";
    private static boolean debug;

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
