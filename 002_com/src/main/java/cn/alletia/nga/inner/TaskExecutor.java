/*
 * Runs tasks either on the main thread's Handler or on a scheduled pool of two daemon threads
 * named nga-network, with an optional delay. Failures in pool tasks go to the handler passed to
 * setUncaughtExceptionHandler, and are ignored while none is set.
 */
package cn.alletia.nga.inner;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The ad SDK's threads: a network pool (whose uncaught errors go to the set handler) and the UI thread. */
public class TaskExecutor {
    /**
     * Volatile and read only when a failure happens, so a handler set later also covers threads
     * the pool has already created.
     */
    private static volatile Thread.UncaughtExceptionHandler handler;
    private static final ScheduledExecutorService NETWORK = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "nga-network");
        thread.setDaemon(true);
        thread.setUncaughtExceptionHandler((t, e) -> {
            if (handler != null) {
                handler.uncaughtException(t, e);
            }
        });
        return thread;
    });
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler) {
        handler = exceptionHandler;
    }

    public static void execute(ThreadType type, Runnable task) {
        execute(type, task, 0);
    }

    public static void execute(ThreadType type, Runnable task, long delayMs) {
        if (type == ThreadType.UI) {
            // A delay of 0 still posts the task to the end of the main queue; it does not run
            // inline.
            UI.postDelayed(task, delayMs);
        } else {
            // A scheduled task's exception would stay inside its Future and never reach the
            // thread's handler. RuntimeExceptions are therefore caught and passed on by hand; any
            // other Throwable stays in the Future.
            NETWORK.schedule(() -> {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        }
    }
}
