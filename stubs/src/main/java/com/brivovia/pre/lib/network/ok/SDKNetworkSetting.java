// Stand-in for the closed "pre" network library's setup: the global setting makes the request
// executor through the app's IExecutorService (its own executor where the app gives none).
package com.brivovia.pre.lib.network.ok;

import android.content.Context;
import android.util.Log;

import com.brivovia.pre.lib.network.domain.IExecutorService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class SDKNetworkSetting {
    private static IExecutorService externalExecutor;
    private static ExecutorService executor;

    public static void setExternalExecutor(IExecutorService service) {
        externalExecutor = service;
    }

    public static void initGlobalSetting(Context context, Object interceptor, Object dnsConfig) {
        executor = externalExecutor != null
                ? externalExecutor.createExecutor("sdk-network", true, 2, 4, new LinkedBlockingQueue<>())
                : Executors.newFixedThreadPool(2);
        Log.i("SDKNetworkSetting", "executor " + executor.getClass().getSimpleName());
    }
}
