package com.zeus.indulgence.impl.limit;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Process;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.thread.TaskPool;
import com.zeus.indulgence.api.OnIndulgenceTimeListener;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.impl.base.RealNameStore;

import java.util.Calendar;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The anti-addiction rules for minors: a certified player under 18 may play only inside the time
 * windows of the time rules (e.g. Friday to Sunday and holidays, 20:00-21:00). The play time is
 * counted while the app is in front, the time left is ticked to the listener, and when it has run
 * out the limit is applied: the game is told 0 left and closes.
 */
public class IndulgenceManager {
    static final String TAG = "ZeusIndulgence";
    private static final long TICK_MS = 10000;
    private static final String LIMIT_TIPS = "根据国家防沉迷规定，未成年人仅可在规定时段进行游戏，当前不在可游戏时间内，游戏即将退出。";

    static boolean playingGame;
    static long lastTime;
    static long tickTime;
    /** When the current play window of a minor ends; Long.MAX_VALUE for an adult or an uncertified player. */
    static long endTime = Long.MAX_VALUE;
    static OnIndulgenceTimeListener listener;

    private static JSONArray timeRules = new JSONArray();
    private static Timer timer;

    public static void setListener(OnIndulgenceTimeListener listener) {
        IndulgenceManager.listener = listener;
    }

    /** Reads the real name and the rules, then counts play time every 10 s; once per process. */
    public static synchronized void start() {
        if (timer != null) {
            return;
        }
        tickTime = getCurrentTime();
        checkRealName();
        timer = new Timer("zeus-indulgence", true);
        timer.schedule(new PlayTimeTask() {
            @Override
            public void run() {
                super.run();
                checkLimit();
            }
        }, TICK_MS, TICK_MS);
        timer.schedule(new GamingCheckTask(), TICK_MS, TICK_MS);
    }

    /** Reads the player's real name and the rules again (after a sign-in). */
    public static void checkRealName() {
        TaskPool.getInstance().execute(new RealNameCheckTask());
    }

    /** Applies the limit, on the main thread, once a minor's play window has ended. */
    static void checkLimit() {
        ZeusSDK.getInstance().runOnMainThread(new LimitCheckTask(isMinor() && getCurrentTime() >= endTime, true, true));
    }

    static void resetPlayState() {
        playingGame = false;
        tickTime = getCurrentTime();
    }

    static void applyLimit(boolean forceLimit, boolean notifyListener) {
        LogUtils.d(TAG, "[applyLimit] force=" + forceLimit);
        if (notifyListener && listener != null) {
            listener.onTick(0);
        }
        Activity activity = ZeusPlatform.getInstance().getActivity();
        if (activity != null && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(LIMIT_TIPS)
                    .setCancelable(!forceLimit)
                    .setPositiveButton("退出游戏", (dialog, which) -> {
                        activity.finish();
                        Process.killProcess(Process.myPid());
                    })
                    .show();
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** The real name is read once an account is signed in. */
    static boolean shouldCheckRealName() {
        return com.zeus.account.impl.base.AccountState.isLoggedIn();
    }

    /** The age that the real-name check found so far (0: none). */
    static int getCurrentLimit() {
        return RealNameStore.getAge();
    }

    public static boolean isMinor() {
        int age = RealNameStore.getAge();
        return age > 0 && age < 18;
    }

    /** The age rules are pay limits per age range; no pay of this build applies them, so they are logged. */
    static void setAgeRules(String rules) {
        LogUtils.d(TAG, "[ageRules] " + rules);
    }

    /** The time rules; a minor's play window ends at the end of today's window (now, outside one). */
    static void setTimeRules(String rules) throws JSONException {
        timeRules = new JSONArray(rules);
        long now = getCurrentTime();
        long[] window = window(now);
        endTime = !isMinor() ? Long.MAX_VALUE : window != null && window[0] <= now ? window[1] : now;
        LogUtils.d(TAG, "[endTime] " + endTime);
    }

    /** The length of today's play window of a minor, 0 without one; Long.MAX_VALUE for others. */
    public static long getMaxPlayTime() {
        if (!isMinor()) {
            return Long.MAX_VALUE;
        }
        long[] window = window(getCurrentTime());
        return window == null ? 0 : window[1] - window[0];
    }

    /** Today's play window {start, end} under the time rules, or null. */
    private static long[] window(long now) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        String date = String.format(java.util.Locale.US, "%tY%<tm%<td", day);
        int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7
        for (int i = 0; i < timeRules.length(); i++) {
            JSONObject rule = timeRules.optJSONObject(i);
            String days = rule.optString("days");
            boolean today = "dayrange".equals(rule.optString("type"))
                    ? date.compareTo(days.split("-")[0]) >= 0 && date.compareTo(days.split("-")[1]) <= 0
                    : ("," + days + ",").contains("," + weekday + ",");
            if (today) {
                String[] time = rule.optString("time").split("-");
                return new long[] {at(day, time[0]), at(day, time[1])};
            }
        }
        return null;
    }

    private static long at(Calendar day, String hourMinute) {
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinute.split(":")[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(hourMinute.split(":")[1]));
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }
}
