package cn.evmevex.support.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs tasks at a fixed rate on its own threads; cancel stops them, and it can be used again. */
public class ScheduledWorker {
    private final int threads;
    private ScheduledExecutorService executor;

    public ScheduledWorker(int threads) {
        this.threads = threads;
    }

    public synchronized void invokeAtFixedRate(Runnable task, long initialDelay, long period, TimeUnit unit) {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(threads);
        }
        executor.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    public synchronized void cancel() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
