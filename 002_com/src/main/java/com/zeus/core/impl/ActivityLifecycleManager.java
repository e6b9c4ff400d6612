/*
 * Forwards each activity creation in the app to every registered ActivityLifecycleAdapter; all
 * other lifecycle events are ignored. The singleton registers itself with the Application held by
 * ZeusSDK only when a listener is added, so listeners added before ZeusSDK.init are kept but hear
 * nothing until a later add after init registers the callbacks.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the app's activity lifecycle to the SDK's listeners. */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    /**
     * A copy-on-write list lets onActivityCreated iterate on the main thread while another thread
     * adds a listener; listeners are never removed.
     */
    private final List<ActivityLifecycleAdapter> listeners = new CopyOnWriteArrayList<>();
    private Application registered;

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        Application application = (Application) ZeusSDK.getInstance().getContext();
        // The registered field prevents a second registration with the same Application, which
        // would deliver each creation twice.
        if (application != null && registered != application) {
            registered = application;
            application.registerActivityLifecycleCallbacks(this);
        }
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityLifecycleAdapter listener : listeners) {
            listener.onCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
