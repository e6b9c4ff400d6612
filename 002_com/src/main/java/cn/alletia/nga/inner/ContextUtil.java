package cn.alletia.nga.inner;

import android.app.Application;
import android.content.Context;

/** The app that the ad SDK works in (bound by NGAdSdk.bindApplication). */
public class ContextUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
