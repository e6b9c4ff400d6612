/*
 * Static entry points for scheduling, cancelling and permission handling of local notifications,
 * all working on the activity from Common.getActivity. addNoticfy packs the schedule into JSON for
 * GameAlarmManager, whose later broadcast ends in GameNotification. A tap on that notification
 * relaunches the activity, and checkNotificationEnterGame passes the notification id to native
 * code. The remaining methods open the notification settings, check whether notifications are
 * enabled, and request POST_NOTIFICATIONS on API 33 and later.
 */
package qx.playcity.system;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import qx.playcity.common.Common;

public class NotificationManager {

    public static final String TAG = "--java--notify-m-";

    /**
     * Implemented in native code; receives the id of the notification that launched the game.
     */
    public static native void notificationEnterGame(int notificationId);

    /**
     * text is used for both the ticker and the body. triggerOffset, timeType, timeData, isElapsed
     * and isWakeup are passed through unchanged for GameAlarmManager to read.
     */
    public static void addNoticfy(int id, String title, String text, int triggerOffset, int timeType, int timeData, boolean isElapsed, boolean isWakeup){
        Log.d(TAG, "-----java-----addNoticfy id-----" + id);

        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
            data.put("packageName", Common.getActivity().getPackageName());
            data.put("ticker", text);
            data.put("title", title);
            data.put("text", text);
            data.put("time_type", timeType);
            data.put("time_data", timeData);
            data.put("triggerOffset", triggerOffset);
            data.put("is_elapsed", isElapsed);
            data.put("is_wakeup", isWakeup);
            Log.d(TAG, "-----java-----alarmNotify -----");
            GameAlarmManager.alarmNotify(Common.getActivity(), data.toString());
        } catch (JSONException e) {
            Log.d(TAG, "-----java-----JSONException -----");
            e.printStackTrace();
        }
        Log.d(TAG, "-----java-----addNoticfy ---end--");
    }

    public static void cancelNoticfy(int id){
        Log.d(TAG, "-----java-----cancelNoticfy id-----" + id);
        GameAlarmManager.cancelNotify(Common.getActivity(), id);
    }

    public static void checkNotificationEnterGame() {
        // Returns without doing anything when there is no activity or no intent to read.
        if(Common.getActivity() == null || Common.getActivity().getIntent() == null) {
            return;
        }
        Boolean isForNotification = Common.getActivity().getIntent().getBooleanExtra("ForNotification", false);
        if (isForNotification) {
            // 0 is the fallback when the extra is missing, the same value GameBroadcastReceiver
            // uses for a missing id.
            int id = Common.getActivity().getIntent().getIntExtra("NotificationId", 0);
            Log.d(TAG, "-----java----------FOR-NOTIFICATION-ENTER-GAME------true-----" + "id: " + id);
            notificationEnterGame(id);
        } else {
            Log.d(TAG, "-----java----------FOR-NOTIFICATION-ENTER-GAME------false-----");
        }
    }

    /**
     * 跳转到应用的通知设置页面，失败时跳转到应用的详情设置页面
     */
    public static void jumpNotificationSetting() {
        ApplicationInfo appInfo = Common.getActivity().getApplicationInfo();
        // The package goes in under both "app_package" and EXTRA_APP_PACKAGE, and the uid under
        // "app_uid", so settings screens that read either key find the app. Any Throwable, such as
        // ActivityNotFoundException, falls back to the app details page.
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", appInfo.packageName);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, appInfo.packageName);
            intent.putExtra("app_uid", appInfo.uid);
            Common.getActivity().startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            //下面这种方案是直接跳转到当前应用的设置界面。
            Uri uri = Uri.fromParts("package", appInfo.packageName, null);
            intent.setData(uri);
            Common.getActivity().startActivity(intent);
        }
    }

    /**
     * 判断是否有推送权限，true 有，false 没有
     */
    public static boolean areNotificationsEnabled(){
        NotificationManagerCompat manager = NotificationManagerCompat.from(Common.getActivity());
        boolean ret = manager.areNotificationsEnabled();
        Log.i(TAG, "areNotificationsEnabled = " + ret);
        return ret;
    }

    /**
     * Android 13 及以上才能弹出通知权限申请
     */
    public static boolean canPopNotificationPermission(){
        Log.i(TAG, "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + " | Build.VERSION_CODES.TIRAMISU = " + Build.VERSION_CODES.TIRAMISU);
        // TIRAMISU is API 33, the first version where notification permission is requested at
        // runtime.
        boolean ret = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        Log.i(TAG, "canPopNotificationPermission = " + ret);
        return ret;
    }

    /**
     * 是否需要展示权限解释，true 已拒绝 false 未拒绝
     */
    public static boolean shouldShowRequestPermissionRationale(){
        Activity act = Common.getActivity();
        boolean ret = act.shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS);
        Log.i(TAG, "shouldShowRequestPermissionRationale = " + ret);
        return ret;
    }

    public static void reqeustNotificationPermission() {
        Log.i(TAG, "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + " | Build.VERSION_CODES.TIRAMISU = " + Build.VERSION_CODES.TIRAMISU);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Activity act = Common.getActivity();
            Log.i(TAG, "checkSelfPermission = " + ContextCompat.checkSelfPermission(act, android.Manifest.permission.POST_NOTIFICATIONS)
                    + " | ermissionChecker.PERMISSION_GRANTED = " + PackageManager.PERMISSION_GRANTED);
            // Request code 23 identifies the reply in the activity's onRequestPermissionsResult.
            // Below API 33 the method does nothing.
            ActivityCompat.requestPermissions(act, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 23);
        }
    }
}
