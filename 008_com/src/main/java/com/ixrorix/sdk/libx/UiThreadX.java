/*
 * Posts runnables to the main thread's looper through one shared Handler, either at once or after
 * a delay in milliseconds.
 */
package com.ixrorix.sdk.libx;

import android.os.Handler;
import android.os.Looper;

public class UiThreadX {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void run(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runDelay(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
