/*
 * Runs the SDK's background work on one shared cached thread pool, which creates threads on demand
 * and reuses idle ones, so tasks may run in parallel and in no fixed order.
 */
package com.zeus.core.impl.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background threads. */
public class TaskPool {
    private static final TaskPool INSTANCE = new TaskPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
