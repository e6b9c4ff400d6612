/*
 * Shows a dialog that cannot be dismissed, with one button. The button relaunches the app's
 * launcher activity and then kills the current process. The message is null unless setMessage was
 * called before show.
 */
package com.zeus.core.impl.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

/** Asks the player to restart the game; its button starts the app anew and ends this process. */
public class RestartTipDialog {
    private final Context context;
    private String message;

    public RestartTipDialog(Context context) {
        this.context = context;
    }

    public RestartTipDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("重启游戏", (dialog, which) -> {
                    // This is null when the package has no launch activity; the process is then
                    // killed without a relaunch.
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (launch != null) {
                        // NEW_TASK is needed when context is not an activity, and CLEAR_TASK drops
                        // the old activity stack.
                        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    // The kill comes after startActivity so the system already holds the request
                    // to start the new process.
                    Process.killProcess(Process.myPid());
                })
                .show();
    }
}
