package com.dc.angry.utils.common;

import android.util.Log;

/** Text of an error for the logs. */
public final class ExHandleUtils {
    private ExHandleUtils() {
    }

    public static String exMsg(Throwable error) {
        return error == null ? "" : Log.getStackTraceString(error);
    }
}
