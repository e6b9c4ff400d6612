/*
 * Holds the host application given to init. getApp returns null until init has run.
 */
package com.dc.angry.utils.common;

import android.app.Application;

/** The host application. */
public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static synchronized void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
