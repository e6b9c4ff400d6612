/*
 * Applies the play limit through IndulgenceManager with the given force and notify flags,
 * recording an indulgence_limit analytics event each time, but only while enabled and the app is
 * in foreground.
 */
package com.zeus.indulgence.impl.limit;

import com.zeus.analytics.impl.base.Analytics;
import com.zeus.core.impl.base.lifecycle.AppStateMonitor;

class LimitCheckTask implements Runnable {

    final boolean enabled;
    final boolean forceLimit;
    final boolean notifyListener;

    LimitCheckTask(boolean enabled, boolean forceLimit, boolean notifyListener) {
        this.enabled = enabled;
        this.forceLimit = forceLimit;
        this.notifyListener = notifyListener;
    }

    @Override
    public void run() {
        if (!enabled) {
            return;
        }
        // In background the task does nothing, so no event is recorded and no limit is applied.
        if (AppStateMonitor.isAppForeground()) {
            Analytics.getInstance().recordEvent("indulgence_limit");
            IndulgenceManager.applyLimit(forceLimit, notifyListener);
        }
    }
}
