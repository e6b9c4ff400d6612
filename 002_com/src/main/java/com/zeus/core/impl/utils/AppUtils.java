package com.zeus.core.impl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.zeus.core.impl.base.lifecycle.AppStateMonitor;

public class AppUtils {

    /** Whether one of the app's activities is started. */
    public static boolean isAppForeground() {
        return AppStateMonitor.isAppForeground();
    }

    /** True in the process named after the package (or when the process cannot be found). */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    return context.getPackageName().equals(process.processName);
                }
            }
        }
        return true;
    }
}
