/*
 * The activity callbacks a game forwards to the SDK, each taking the activity it came from.
 * ZYLifecycleImpl only logs them.
 */
package com.ixrorix.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/** The game activity's lifecycle, handed to the SDK. */
public interface ZYLifecycle {
    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    /**
     * Receives the request code, result code and data just as the activity got them.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Activity activity, Configuration newConfig);
}
