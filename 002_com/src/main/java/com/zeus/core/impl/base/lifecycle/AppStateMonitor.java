/*
 * Tells whether the app is in front by counting started activities through lifecycle callbacks,
 * which are registered once per Application. The shared static counter is guarded by the class
 * lock.
 */
package com.zeus.core.impl.base.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Whether the app is in front: it is while one of its activities is started. */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    /**
     * Example: A starts (1), B starts (2), A stops (1), so the app stays in front while one
     * activity replaces another.
     */
    private static int started;
    private static Application registered;

    public static synchronized void register(Application application) {
        // Registering the same Application again is skipped so events are not counted twice; a new
        // Application resets the count to zero.
        if (registered != application) {
            registered = application;
            started = 0;
            application.registerActivityLifecycleCallbacks(INSTANCE);
        }
    }

    public static synchronized boolean isAppForeground() {
        return started > 0;
    }

    public static synchronized boolean isAppBackground() {
        // Also true before any activity has started, or when register was never called.
        return started <= 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (AppStateMonitor.class) {
            started++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (AppStateMonitor.class) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
