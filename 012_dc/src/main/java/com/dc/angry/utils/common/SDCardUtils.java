package com.dc.angry.utils.common;

import android.os.StatFs;

/** The app's storage. */
public final class SDCardUtils {
    private SDCardUtils() {
    }

    /** Whether the app's storage has this many bytes free. */
    public static boolean isSDCardEnough(long bytes) {
        StatFs stat = new StatFs(Utils.getApp().getFilesDir().getAbsolutePath());
        return stat.getAvailableBytes() >= bytes;
    }
}
