/*
 * Counts started activities across the app and logs "foreground" when the count rises from zero
 * and "background" when it falls back to zero. It has to be registered with the Application to
 * receive any callbacks.
 */
package com.norrirel.brivovia.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/** Follows whether the app is in the foreground: it is while one of its activities is started. */
public class ActivityStatus implements Application.ActivityLifecycleCallbacks {
    /**
     * This counts activities started and not yet stopped. Moving between activities keeps it above
     * zero, because the new activity starts before the old one stops.
     */
    private int started;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the start from zero logs.
        if (started++ == 0) {
            Log.i("ActivityStatus", "foreground");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            Log.i("ActivityStatus", "background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
