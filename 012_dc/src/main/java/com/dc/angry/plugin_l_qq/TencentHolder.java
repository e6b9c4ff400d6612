/*
 * Keeps one lazily created Tencent SDK client for the process. init must run first, because it
 * stores the Application, app id and package name that the constructor and getTencent read. Only
 * the first call to init takes effect. getInstance uses double-checked locking on the volatile
 * instance field.
 */
package com.dc.angry.plugin_l_qq;

import android.app.Application;

import com.dc.angry.utils.log.Agl;
import com.tencent.tauth.Tencent;

public class TencentHolder {

    public static volatile TencentHolder instance;

    public Tencent tencent;

    public static boolean initialized;

    public static Application application;

    public static String appId;

    public static String appPackage;

    public TencentHolder() {
        Agl.i("TencentSDk Tencent.createInstance");
        // The file provider authority is the package name plus ".fileprovider". If init has not
        // run yet, appId and application are still null here.
        tencent = Tencent.createInstance(appId, application, appPackage + ".fileprovider");
    }

    public static synchronized void init(Application application, String appId, String appPackage) {
        if (!initialized) {
            initialized = true;
            TencentHolder.application = application;
            TencentHolder.appId = appId;
            TencentHolder.appPackage = appPackage;
        }
    }

    public Tencent getTencent() {
        // Recreates the client if the field was cleared, using the same static settings as the
        // constructor.
        if (tencent == null) {
            Agl.i("TencentSDk getTencent Tencent.createInstance");
            tencent = Tencent.createInstance(appId, application, appPackage + ".fileprovider");
        }
        return tencent;
    }

    public static TencentHolder getInstance() {
        if (instance == null) {
            synchronized (TencentHolder.class) {
                if (instance == null) {
                    instance = new TencentHolder();
                }
            }
        }
        return instance;
    }
}
