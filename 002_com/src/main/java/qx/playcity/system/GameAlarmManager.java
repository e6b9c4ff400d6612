/*
 * Turns a JSON notification description into an AlarmManager broadcast for GameBroadcastReceiver,
 * and removes it again by id. alarmNotify and cancelNotify both get their PendingIntent from
 * pending, with the notification id as request code, so a cancel matches the alarm set under the
 * same id. Because of FLAG_UPDATE_CURRENT, a second alarmNotify with the same id updates the
 * extras of the existing PendingIntent.
 */
package qx.playcity.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schedules a game notification: an alarm that broadcasts, triggerOffset seconds from now, to
 * GameBroadcastReceiver with the notification's id, packageName, ticker, title and text. time_type 1
 * repeats it every time_data seconds; is_elapsed counts on the elapsed-time clock, is_wakeup wakes
 * the device.
 */
public class GameAlarmManager {
    private static final String TAG = "GameAlarmManager";

    /**
     * Only id is required: a missing or non-integer id throws JSONException, which is logged, and
     * no alarm is set; other fields fall back to an empty string, false or 0.
     */
    public static void alarmNotify(Context context, String json) {
        try {
            JSONObject data = new JSONObject(json);
            int id = data.getInt("id");
            Intent intent = new Intent(context, GameBroadcastReceiver.class)
                    .putExtra("id", id)
                    .putExtra("packageName", data.optString("packageName"))
                    .putExtra("ticker", data.optString("ticker"))
                    .putExtra("title", data.optString("title"))
                    .putExtra("text", data.optString("text"));
            boolean elapsed = data.optBoolean("is_elapsed");
            boolean wakeup = data.optBoolean("is_wakeup");
            // Seconds become milliseconds; a missing triggerOffset gives 0, so the alarm is due at
            // once.
            long offset = data.optLong("triggerOffset") * 1000;
            // The base time has to come from the clock that the alarm type below uses:
            // elapsedRealtime for the ELAPSED_REALTIME types and wall-clock millis for RTC;
            // triggerOffset 60 on RTC gives now + 60000.
            long at = (elapsed ? SystemClock.elapsedRealtime() : System.currentTimeMillis()) + offset;
            int type = elapsed ? (wakeup ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME)
                    : (wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC);
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // A repeat needs both time_type 1 and a positive time_data; time_type 1 with time_data
            // 0 falls through to a one-shot alarm, and multiplying by 1000L keeps the interval in
            // long arithmetic.
            if (data.optInt("time_type") == 1 && data.optInt("time_data") > 0) {
                alarms.setRepeating(type, at, data.optInt("time_data") * 1000L, pending(context, id, intent));
            } else {
                alarms.set(type, at, pending(context, id, intent));
            }
            Log.d(TAG, "notification " + id + " at " + at);
        } catch (JSONException e) {
            Log.e(TAG, "bad notification: " + json, e);
        }
    }

    public static void cancelNotify(Context context, int id) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This Intent has no extras but still matches the one from alarmNotify, because
        // PendingIntent matching ignores extras and compares the target component and the request
        // code.
        alarms.cancel(pending(context, id, new Intent(context, GameBroadcastReceiver.class)));
    }

    private static PendingIntent pending(Context context, int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
