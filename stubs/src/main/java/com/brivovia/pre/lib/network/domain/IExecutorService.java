// Stand-in for the closed "pre" network library: makes the executors that requests run on.
package com.brivovia.pre.lib.network.domain;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

public interface IExecutorService {
    ExecutorService createExecutor(String threadName, boolean isCorePool, int corePoolSize, int maxPoolSize,
            BlockingQueue<Runnable> workQueue);
}
