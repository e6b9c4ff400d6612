// Stand-in for the YiFan remote config SDK (closed, not served): its log switch.
package com.zenratra.sdk.cconfig.utils;

import android.util.Log;

public class YLog {
    private static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d("YFRemoteConfig", msg);
        }
    }
}
