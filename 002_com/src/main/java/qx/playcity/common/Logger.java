/*
 * Thin wrapper over android.util.Log. The enable flag starts true and is only read by callers
 * through getEnable: d, e, i and w log whatever it is set to. Only setEnable logs its own change.
 */
package qx.playcity.common;

import android.util.Log;

public final class Logger {

    private static final int LOG_FILE_LINE_LIMIT = 8192;

    private static boolean _enable = true;
    public static boolean getEnable() {
        return _enable;
    }

    public static void setEnable(boolean value) {
        Log.i("Logger", "setEnable value = " + value);

        _enable = value;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
