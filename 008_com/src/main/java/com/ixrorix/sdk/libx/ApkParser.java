/*
 * Reads an apk file's version code through the package manager and keeps it with the file's path.
 * parsePackage is the only way to get an instance, and it returns null instead of throwing.
 */
package com.ixrorix.sdk.libx;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/** The version of an apk file. */
public class ApkParser {
    private final int versionCode;
    private final String archiveSourcePath;

    private ApkParser(int versionCode, String archiveSourcePath) {
        this.versionCode = versionCode;
        this.archiveSourcePath = archiveSourcePath;
    }

    /** null where the file is missing or no apk. */
    public static ApkParser parsePackage(Context context, File apk) {
        // A missing path or a directory returns null before the package manager is asked.
        if (!apk.isFile()) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        return info == null ? null : new ApkParser(info.versionCode, apk.getPath());
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getArchiveSourcePath() {
        return archiveSourcePath;
    }
}
