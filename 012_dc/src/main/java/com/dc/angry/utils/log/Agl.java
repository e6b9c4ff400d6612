/*
 * Writes the SDK's log lines under one logcat tag, formatting each message with String.format. The
 * lambda overloads take the format and its arguments from a supplier called each time the method
 * runs.
 */
package com.dc.angry.utils.log;

import android.util.Log;

import com.dc.angry.base.arch.func.Func0;
import com.dc.angry.base.arch.tuple.Tuple2;

/** The SDK's logcat: a format and its arguments, or a lambda that makes them only when logged. */
public final class Agl {
    private static final String TAG = "DcAngry";

    private Agl() {
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void d(Func0<Tuple2<String, Object[]>> message) {
        Log.d(TAG, format(message));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void e(Func0<Tuple2<String, Object[]>> message) {
        Log.e(TAG, format(message));
    }

    /**
     * The tuple's first item is the format and its second item the argument array.
     */
    private static String format(Func0<Tuple2<String, Object[]>> message) {
        Tuple2<String, Object[]> tuple = message.call();
        return format(tuple.item1, tuple.item2);
    }

    /**
     * A null format logs "null". With no arguments the format is returned unchanged, so a literal
     * percent sign survives. A format that String.format rejects, such as "%d" given a string, is
     * logged unformatted instead of throwing.
     */
    private static String format(String format, Object[] args) {
        if (format == null) return "null";
        if (args == null || args.length == 0) return format;
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
