/*
 * Keeps a process-wide count of ad loads in progress; the atomic counter lets loads start and end
 * on different threads.
 */
package cn.alletia.adsdk.inner;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the ad loads under way. */
public class AdLoadMonitor {
    private static final AtomicInteger LOADING = new AtomicInteger();

    public static void onLoadStart() {
        LOADING.incrementAndGet();
    }

    public static void onLoadEnd() {
        LOADING.decrementAndGet();
    }
}
