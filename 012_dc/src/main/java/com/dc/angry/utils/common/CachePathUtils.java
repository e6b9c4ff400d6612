package com.dc.angry.utils.common;

import java.io.File;

/** Where the SDK keeps its files. */
public final class CachePathUtils {
    private CachePathUtils() {
    }

    /** The folder of crash and ANR logs. */
    public static String getLogDirPath() {
        File dir = new File(Utils.getApp().getCacheDir(), "dc_log");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
