// Stand-in for the closed "pre" base library's thread pool: named threads of one kind.
package com.brivovia.pre.utils.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkThreadPoolExecutor extends ThreadPoolExecutor {
    public SdkThreadPoolExecutor(String threadName, boolean isCorePool, int corePoolSize, int maxPoolSize,
            BlockingQueue<Runnable> workQueue, GlobalThreadFactory.ThreadType type) {
        super(corePoolSize, maxPoolSize, 30, TimeUnit.SECONDS, workQueue, new java.util.concurrent.ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, type + "-" + threadName + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        allowCoreThreadTimeOut(!isCorePool);
    }
}
