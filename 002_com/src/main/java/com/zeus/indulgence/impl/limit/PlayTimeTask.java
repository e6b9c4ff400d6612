/*
 * Timer tick that adds elapsed foreground play time to a per-day, per-ID-number total kept in
 * ZeusCache and reports the remaining allowed time. It reads and writes the tick timestamps held
 * on IndulgenceManager and calls its listener's onTick.
 */
package com.zeus.indulgence.impl.limit;

import android.text.TextUtils;

import com.zeus.account.impl.base.AccountState;
import com.zeus.analytics.impl.base.Analytics;
import com.zeus.core.impl.base.lifecycle.AppStateMonitor;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.impl.base.RealNameStore;

import java.util.TimerTask;

class PlayTimeTask extends TimerTask {

    @Override
    public void run() {
        long now = IndulgenceManager.getCurrentTime();
        IndulgenceManager.lastTime = now;
        long duration = now - IndulgenceManager.tickTime;
        // tickTime advances on every tick, even in background, so time spent away is never added
        // by the next foreground tick.
        IndulgenceManager.tickTime = now;
        LogUtils.d(IndulgenceManager.TAG, "[duration] " + duration);
        boolean isAppForeground = AppStateMonitor.isAppForeground();
        LogUtils.d(IndulgenceManager.TAG, "[appForeground] " + isAppForeground);
        if (isAppForeground && AccountState.isLoggedIn()) {
            long totalTime = 0;
            // Ignore ticks with an implausible interval
            if (duration > 0 && duration <= 20000) {
                String date = DateUtils.getDateStringOfYearMonthDay(now);
                String idNumber = RealNameStore.getIdCardNumber();
                if (TextUtils.isEmpty(idNumber)) {
                    idNumber = "";
                }
                // The key joins the date with the ID number, or an empty string when none is
                // stored, so each identity keeps its own daily total.
                totalTime = ZeusCache.getInstance().getLong("Indulgence_Play_Time_" + date + idNumber);
                // For ticks 10000 ms apart, 10000 is added to today's total and 10 seconds are
                // sent to analytics.
                totalTime += duration;
                ZeusCache.getInstance().saveLong("Indulgence_Play_Time_" + date + idNumber, totalTime);
                Analytics.getInstance().recordPlayTime(duration / 1000);
                long leftTime = 0;
                // Remaining time stays zero once endTime has passed.
                if (IndulgenceManager.endTime > now) {
                    leftTime = IndulgenceManager.endTime - now;
                }
                LogUtils.d(IndulgenceManager.TAG, "[onTick] " + leftTime / 1000 / 60);
                if (IndulgenceManager.listener != null) {
                    IndulgenceManager.listener.onTick(leftTime);
                }
            }
        }
    }
}
