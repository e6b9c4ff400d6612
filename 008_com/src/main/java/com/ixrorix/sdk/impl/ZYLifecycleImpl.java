/*
 * Implements the lifecycle by writing one debug line per callback under the tag ZYLifecycle. Each
 * line names the activity's simple class and the event, such as "MainActivity onResume". No state
 * is kept between calls.
 */
package com.ixrorix.sdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.ixrorix.sdk.api.ZYLifecycle;
import com.ixrorix.sdk.libx.Logger;

/** The game activity's lifecycle; the SDK's own part keeps no per-activity state, so it is logged. */
public class ZYLifecycleImpl implements ZYLifecycle {
    /**
     * The class name is read from the activity, so every callback needs a non-null activity.
     */
    private static void log(Activity activity, String event) {
        Logger.debug("ZYLifecycle", activity.getClass().getSimpleName() + " " + event);
    }

    @Override
    public void onStart(Activity activity) {
        log(activity, "onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        log(activity, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        log(activity, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        log(activity, "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        log(activity, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        log(activity, "onDestroy");
    }

    /**
     * Logs only the request and result codes. The returned Intent is not read.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log(activity, "onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        log(activity, "onNewIntent");
    }

    /**
     * Logs only the request code. The permissions and their grant results are not read.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log(activity, "onRequestPermissionsResult " + requestCode);
    }

    /**
     * The new configuration is not read or logged.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log(activity, "onConfigurationChanged");
    }
}
