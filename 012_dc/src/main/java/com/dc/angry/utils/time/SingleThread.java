/*
 * Runs delayed actions on one daemon thread, one at a time in order of their due time, so a slow
 * action holds back later ones. Being a daemon, the thread does not keep the process alive.
 */
package com.dc.angry.utils.time;

import com.dc.angry.base.arch.action.Action0;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** One worker thread for work that waits a while first. */
public final class SingleThread {
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "dc-angry-single");
        thread.setDaemon(true);
        return thread;
    });

    private SingleThread() {
    }

    public static void asyncWait(long delayMillis, Action0 action) {
        // The action runs once after delayMillis. A zero or negative delay runs it as soon as the
        // thread is free.
        worker.schedule(action::call, delayMillis, TimeUnit.MILLISECONDS);
    }
}
