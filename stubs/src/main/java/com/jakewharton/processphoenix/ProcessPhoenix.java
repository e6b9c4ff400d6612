// Stand-in for ProcessPhoenix: restarts the app by starting its launcher activity in a new task and
// ending the current process.
package com.jakewharton.processphoenix;

import android.content.Context;
import android.content.Intent;

public final class ProcessPhoenix {
    public static void triggerRebirth(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launch);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
