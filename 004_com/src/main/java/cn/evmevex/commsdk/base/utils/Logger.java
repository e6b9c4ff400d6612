/*
 * Writes info and debug lines to Android's log under the one tag "YYXXSDK".
 */
package cn.evmevex.commsdk.base.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "YYXXSDK";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void i(String message, String detail) {
        // Message and detail are joined with a single space.
        Log.i(TAG, message + " " + detail);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
