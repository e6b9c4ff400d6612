/*
 * Wraps an Application so that it can read the installed version name of its own package.
 */
package com.ixrorix.sdk.libx;

import android.app.Application;
import android.content.pm.PackageManager;

public class AppX {
    private final Application application;

    private AppX(Application application) {
        this.application = application;
    }

    public static AppX on(Application application) {
        return new AppX(application);
    }

    public String versionName() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
