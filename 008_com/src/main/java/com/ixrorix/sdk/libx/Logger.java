/*
 * A debug-only logging facade over android.util.Log, with info, error, debug and warn methods that
 * all return early when the shared static flag is off. While the flag is on, each call builds its
 * tag as "AF_SDK:" plus the calling class and method taken from a fresh stack trace, plus an
 * optional key. For example, info("k", "m") called from com.a.Foo#bar logs "m" under the tag
 * "AF_SDK:com.a.Foo#bar:k".
 */
package com.ixrorix.sdk.libx;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {

    private static final String PREFIX = "AF_SDK";

    /**
     * Starts true, so logging is on until setDebugMode(false) is called; the flag is static and
     * shared by every caller in the process.
     */
    private static boolean sDebugMode = true;

    public static void setDebugMode(boolean isDebug) {
        sDebugMode = isDebug;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void info(String message) {
        if (!isDebugMode()) return;
        Log.i(PREFIX + ":" + getClassAndMethod(), message);
    }

    public static void info(String key, String message) {
        if (!isDebugMode()) return;
        Log.i(PREFIX + ":" + getClassAndMethod() + ":" + key, message);
    }

    public static void error(String message) {
        if (!isDebugMode()) return;
        Log.e(PREFIX + ":" + getClassAndMethod(), message);
    }

    public static void error(String key, String message) {
        if (!isDebugMode()) return;
        Log.e(PREFIX + ":" + getClassAndMethod() + ":" + key, message);
    }

    public static void debug(String message) {
        if (!isDebugMode()) return;
        Log.d(PREFIX + ":" + getClassAndMethod(), message);
    }

    public static void debug(String key, String message) {
        if (!isDebugMode()) return;
        Log.d(PREFIX + ":" + getClassAndMethod() + ":" + key, message);
    }

    public static void warn(String message) {
        if (!isDebugMode()) return;
        Log.w(PREFIX + ":" + getClassAndMethod(), message);
    }

    public static void warn(String key, String message) {
        if (!isDebugMode()) return;
        Log.w(PREFIX + ":" + getClassAndMethod() + ":" + key, message);
    }

    // Index 2 skips this method and the logging method that called it
    private static String getClassAndMethod() {
        // Builds a new Throwable on each log call, so every enabled log pays for a full stack
        // walk.
        StackTraceElement[] s = (new Throwable()).fillInStackTrace().getStackTrace();

        // If the stack has fewer than three frames, the loop body never runs, both names stay
        // empty and the result is just "#".
        String caller = "";
        String className = "";
        for (int i = 2; i < s.length; i++) {
            // This compares the class of the StackTraceElement object itself, not the class named
            // in the frame.
            Class<?> clazz = s[i].getClass();
            if (!clazz.equals(Logger.class)) {
                className = s[i].getClassName();
                caller = s[i].getMethodName();
                break;
            }
        }
        return className + "#" + caller;
    }
}
