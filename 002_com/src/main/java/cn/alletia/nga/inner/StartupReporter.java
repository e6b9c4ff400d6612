/*
 * Holds the start report until two signals have arrived: SdkLauncher.launch sets launched, and
 * onStarted sets started.
 */
package cn.alletia.nga.inner;

import cn.alletia.nga.stat.StatTracker;

/** Reports how the SDK's start went, once it started. */
public class StartupReporter {
    private static final StartupReporter INSTANCE = new StartupReporter();
    private boolean launched;
    private boolean started;

    public static StartupReporter getInstance() {
        return INSTANCE;
    }

    void onLaunched() {
        launched = true;
    }

    public void onStarted() {
        started = true;
    }

    public void report(Object startupData) {
        // Calls made before both flags are set are dropped. Once both are set, each call commits
        // another START_RESULT event.
        if (launched && started) {
            StatTracker.obtain().setAction(StatTracker.EventType.START_RESULT.value).setDescription("startup " + startupData).commit();
        }
    }
}
