package com.zeus.download.impl.cache;

import android.content.Context;

import java.io.File;

/** Where the SDK keeps downloaded and copied files: "zeus_download" in the app's cache. */
public class CacheDirProvider {

    public static String getCacheDirPath(Context context) {
        return new File(context.getCacheDir(), "zeus_download").getAbsolutePath();
    }
}
