/*
 * Throttles ad loads per ad type. It remembers when each type last passed, and that record is
 * shared by every caller in the process.
 */
package cn.alletia.adsdk.inner;

import android.os.SystemClock;
import android.util.SparseLongArray;

/** At most one load of each ad type every 2 s. */
public class RequestLimiter {
    private static final long INTERVAL_MS = 2000;
    private static final SparseLongArray LAST = new SparseLongArray();

    public static synchronized boolean tryAcquire(int adType) {
        long now = SystemClock.elapsedRealtime();
        int index = LAST.indexOfKey(adType);
        // A refused call leaves the mark alone. With a mark at 1000 ms, a call at 2500 is refused,
        // and one at 3000 passes and becomes the new mark.
        if (index >= 0 && now >= LAST.valueAt(index) && now - LAST.valueAt(index) < INTERVAL_MS) {
            return false;
        }
        LAST.put(adType, now);
        return true;
    }
}
