package com.zenratra.utils;

import android.util.Log;

/** The YiFan SDKs' debug log (tag "YiFans"): d only while debugging is on; e always. */
public class DLog {
    private static final String TAG = "YiFans";
    private static boolean debug;

    public static void setDebug(boolean debug) {
        DLog.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
