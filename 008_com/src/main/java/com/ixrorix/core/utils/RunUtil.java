/*
 * Tells whether the running process is the app's main one, that is, whether its name equals the
 * package name. It finds that name by looking up this process.
 */
package com.ixrorix.core.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public class RunUtil {
    /** The app's main process runs under the package name. */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    public static String getCurrentProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            // Picks the entry whose pid is this process's. If there is no match, no manager or no
            // list, it falls back to Application.getProcessName.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return Application.getProcessName();
    }
}
