/*
 * Static helpers that act on the host app through the application context from Utils.getApp():
 * they register receivers, read the version name and code from its PackageInfo, exit the process
 * and relaunch from the launch intent.
 */
package com.dc.angry.utils.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;

/** The host app: its version, receivers, exit and relaunch. */
public final class AppUtils {
    private AppUtils() {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 on, registering a receiver requires saying whether it is exported; this
        // passes RECEIVER_EXPORTED, so broadcasts from other apps can reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static long getAppVersionCode() {
        PackageInfo info = packageInfo();
        // -1 marks package info that could not be read; the version code is the full 64-bit value,
        // not the older int.
        return info == null ? -1 : info.getLongVersionCode();
    }

    /** Finishes the game's activity and ends the process. */
    public static void exitApp() {
        Activity activity = ServiceFinderProxy.findService(IAndroidService.class).getActivity();
        // The activity may be null, and then only the process is killed; finishAffinity runs first
        // so the task's activities are closed before the process ends.
        if (activity != null) activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Starts the app anew from its launcher activity. */
    public static void relaunchApp(boolean killProcess) {
        Context app = Utils.getApp();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) return;
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // drops the old task so the launcher activity starts clean.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app.startActivity(intent);
        if (killProcess) android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static PackageInfo packageInfo() {
        try {
            Context app = Utils.getApp();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
