// Stand-in for the closed Tencent Bugly crash report SDK: logs (tag "Bugly") what it would report.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context) {
        Log.i("Bugly", "init " + context.getPackageName());
    }

    public static void setUserId(String userId) {
        Log.i("Bugly", "userId=" + userId);
    }

    public static void setAppChannel(Context context, String channel) {
        Log.i("Bugly", "channel=" + channel);
    }
}
