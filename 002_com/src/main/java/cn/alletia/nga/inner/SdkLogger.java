/*
 * Writes all output under the single tag NGAdSdk; the tag argument only becomes a prefix of the
 * message.
 */
package cn.alletia.nga.inner;

import android.util.Log;

/** The ad SDK's log (tag "NGAdSdk"). */
public class SdkLogger {
    private static final String TAG = "NGAdSdk";

    public static void debug(String tag, Object... parts) {
        // Parts are appended with no separator, so debug("A", "n=", 3) logs "An=3".
        StringBuilder message = new StringBuilder(tag);
        for (Object part : parts) {
            message.append(part);
        }
        Log.d(TAG, message.toString());
    }

    public static void log(String tag, String message) {
        Log.i(TAG, tag + message);
    }

    public static void error(Throwable throwable, Object[] parts) {
        // The parts are logged as an array string, such as "[a, 1]", followed by the throwable's
        // stack trace.
        Log.e(TAG, java.util.Arrays.toString(parts), throwable);
    }
}
