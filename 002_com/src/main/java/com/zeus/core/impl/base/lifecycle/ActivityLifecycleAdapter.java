package com.zeus.core.impl.base.lifecycle;

import android.app.Activity;

/** Hears the app's activities being created. */
public class ActivityLifecycleAdapter {

    public void onCreate(Activity activity) {
    }
}
