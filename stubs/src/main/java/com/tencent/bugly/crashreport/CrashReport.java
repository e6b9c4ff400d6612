// Stand-in for the closed Tencent Bugly crash report SDK: logs (tag "Bugly") what it would report.
// A test Java crash throws, as Bugly's does; a native one needs Bugly's native library, which is not
// here, so it is only logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class CrashReport {
    private static Context context;

    /** The app's settings for its reports. */
    public static class UserStrategy {
        private String appChannel;
        private String deviceModel;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }
    }

    public static void initCrashReport(Context context) {
        CrashReport.context = context.getApplicationContext();
        Log.i("Bugly", "init " + context.getPackageName());
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.context = context.getApplicationContext();
        Log.i("Bugly", "init " + appId + " channel=" + strategy.appChannel + " model=" + strategy.deviceModel);
    }

    /** Null before init. */
    public static Context getContext() {
        return context;
    }

    public static void setIsDevelopmentDevice(Context context, boolean development) {
        Log.i("Bugly", "development=" + development);
    }

    public static void setUserId(String userId) {
        Log.i("Bugly", "userId=" + userId);
    }

    public static void setAppChannel(Context context, String channel) {
        Log.i("Bugly", "channel=" + channel);
    }

    public static void putUserData(Context context, String key, String value) {
        Log.i("Bugly", "userData " + key + "=" + value);
    }

    public static void postException(int category, String type, String message, String stack, Map<String, String> extra) {
        Log.i("Bugly", "exception " + category + " " + type + ": " + message);
    }

    public static void testJavaCrash() {
        throw new RuntimeException("This Crash create for Test! You can go to Bugly see more detail!");
    }

    public static void testNativeCrash() {
        Log.w("Bugly", "native crash test: no native library");
    }
}
