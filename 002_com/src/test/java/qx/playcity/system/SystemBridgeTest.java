/*
 * Drives the device bridges that the game's script calls: clipboard, locale, package checks,
 * vibration, the network listener, saving to the gallery, unzip, typed prefs and scheduled
 * notifications. Each test resets the bridge's network callback field and starts the game. Calls
 * that answer asynchronously are read back through the answers for their session id, and the rest
 * are checked against Robolectric's shadow services.
 */
package qx.playcity.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;


import com.alibaba.fastjson.JSONObject;

import gameshell.NewProcess;
import gameshell.PartRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.javascript.GameActivity;
import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import qx.playcity.common.ScriptAnswers;

/** The device bridges as the game's script calls them: system, prefs and notifications. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class SystemBridgeTest {

    private ActivityController<GameActivity> game;
    private Context app;

    @Before
    public void startGame() throws Exception {
        NewProcess.start(SystemBridge.class, "networkStatusChangeCallback");
        game = GameHost.start();
        app = game.get().getApplicationContext();
    }

    @After
    public void stop() throws InterruptedException {
        Thread.sleep(300);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File file(String name) {
        return new File(app.getCacheDir(), name);
    }

    @Test
    public void clipboardLocalePackagesAndVibration() {
        SystemBridge.copyString("邀请码 A1B2");
        // The copy goes through the main looper, so the clipboard is read only after a drain.
        idle();
        assertEquals("邀请码 A1B2", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // getLocale joins language and country with an underscore, and getLanguage gives the
        // language alone.
        assertEquals("zh_CN", SystemBridge.getLocale());
        assertEquals("zh", SystemBridge.getLanguage());

        // Reports false until the package is registered with the shadow package manager.
        assertFalse(SystemBridge.isPackageExist("com.tencent.mm"));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        assertTrue(SystemBridge.isPackageExist("com.tencent.mm"));

        assertTrue(SystemBridge.isSupportVibration());
        SystemBridge.vibrate(SystemBridge.VIBRATION_LIGHT);
        // The light level comes out as a VIRTUAL_KEY haptic on the game's GL view.
        assertEquals(android.view.HapticFeedbackConstants.VIRTUAL_KEY, shadowOf(game.get().getGLSurfaceView()).lastHapticFeedbackPerformed());
    }

    @Test
    public void theNetworkListenerAnswersEachChangeOnce() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // After registering for session 21 and draining, the test takes the callback the bridge
        // gave the connectivity service and calls it directly.
        SystemBridge.setNetworkStatusChangeListener(21);
        idle();
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity).getNetworkCallbacks().iterator().next();

        callback.onAvailable(connectivity.getActiveNetwork());
        callback.onAvailable(connectivity.getActiveNetwork()); // the same state again
        // With no active network, the lost state reports the type none.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        callback.onLost(null);
        idle();

        // Three calls give two answers, because the repeated onAvailable leaves the state
        // unchanged and sends nothing.
        assertEquals(2, ScriptAnswers.of(21).size());
        JSONObject connected = com.alibaba.fastjson.JSON.parseObject(ScriptAnswers.of(21).get(0));
        assertTrue(connected.getBooleanValue("isConnected"));
        JSONObject lost = com.alibaba.fastjson.JSON.parseObject(ScriptAnswers.of(21).get(1));
        assertFalse(lost.getBooleanValue("isConnected"));
        assertEquals("none", lost.getString("networkType"));
    }

    @Test
    public void saveImageToGalleryTakesAnImageAndAnswersAMissingFile() throws Exception {
        File image = file("shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        assertTrue(SystemBridge.saveImageToGallery(31, image.getAbsolutePath()));
        // Both calls return true at once; the missing file is reported only through its answer,
        // code -5.
        assertTrue(SystemBridge.saveImageToGallery(32, file("missing.png").getAbsolutePath()));

        assertEquals(0, ScriptAnswers.await(31).getIntValue("code"));
        assertEquals(-5, ScriptAnswers.await(32).getIntValue("code"));
    }

    @Test
    public void unZipExtractsAnArchiveAndRefusesEntriesOutsideTheTarget() throws Exception {
        File good = file("good.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(good))) {
            // A directory entry with a file under it; the bad archive's only entry climbs out of
            // the target with "../".
            zip.putNextEntry(new ZipEntry("levels/"));
            zip.putNextEntry(new ZipEntry("levels/1.json"));
            zip.write("{\"level\":1}".getBytes("UTF-8"));
        }
        File bad = file("bad.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bad))) {
            zip.putNextEntry(new ZipEntry("../escaped.txt"));
            zip.write("x".getBytes("UTF-8"));
        }
        File target = file("unzipped");

        SystemBridge.unZip(41, good.getAbsolutePath(), target.getAbsolutePath());
        assertEquals(0, ScriptAnswers.await(41).getIntValue("code"));
        assertTrue(new File(target, "levels/1.json").isFile());

        SystemBridge.unZip(42, bad.getAbsolutePath(), target.getAbsolutePath());
        // Inside cache/unzipped, "../escaped.txt" would resolve to cache/escaped.txt; the entry
        // answers -4 and that file is never written.
        assertEquals(-4, ScriptAnswers.await(42).getIntValue("code"));
        assertFalse(file("escaped.txt").exists());
    }

    @Test
    public void prefsKeepTypedValuesAndDeleteThem() {
        // Each type has its own setter and getter, and the getter's second argument is returned
        // when the key is absent.
        PrefsBridge.setIntegerForKey("level", 12);
        PrefsBridge.setStringForKey("name", "大厨");
        PrefsBridge.setBoolForKey("music", false);
        PrefsBridge.setDoubleForKey("gold", 2.5);

        assertEquals(12, PrefsBridge.getIntegerForKey("level", 0));
        assertEquals("大厨", PrefsBridge.getStringForKey("name", ""));
        assertFalse(PrefsBridge.getBoolForKey("music", true));
        assertEquals(2.5, PrefsBridge.getDoubleForKey("gold", 0), 0.001);

        PrefsBridge.deleteValueForKey("level");
        // After the delete, the given default 7 comes back.
        assertEquals(7, PrefsBridge.getIntegerForKey("level", 7));
    }

    @Test
    public void aNotificationIsScheduledShownWhenItsAlarmGoesOffAndCancelled() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Schedules notification id 5; nothing is shown until the alarm fires.
        NotificationManager.addNoticfy(5, "体力已满", "快来做菜吧", 600, 0, 0, false, true);
        // RTC_WAKEUP fires on wall-clock time and wakes the device if it is asleep.
        assertEquals(AlarmManager.RTC_WAKEUP, shadowOf(alarms).peekNextScheduledAlarm().getType());

        // Sends the alarm's PendingIntent by hand as if its time had come, and the drain lets
        // notification 5 be posted.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        idle();
        Notification shown = shadowOf(notifications).getNotification(5);
        assertEquals("体力已满", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("快来做菜吧", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        NotificationManager.cancelNoticfy(5);
        // Cancelling also removes the pending alarm.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
