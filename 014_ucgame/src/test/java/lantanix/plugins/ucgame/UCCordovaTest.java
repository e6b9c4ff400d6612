/*
 * Starts a CordovaActivity that hosts the UCCordova plugin, calls its actions through exec,
 * answers the SDK's dialogs, and checks what reached the page. Each test first resets the SDK and
 * the plugin's static state with NewProcess, then builds the activity with start(). It then moves
 * the main looper's clock with idle(), so that posted work and delayed answers run. The page is
 * read back from CordovaActivity's log lines, and event() turns the argument of a
 * fireDocumentEvent line into a JSONObject that the assertions inspect.
 */
package lantanix.plugins.ucgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import gameshell.NewProcess;
import gameshell.PartRunner;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.cordova.CordovaActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Loads part 014's manifest and resources, so the Cordova config of this app registers the
 * UCCordova plugin.
 */
@RunWith(PartRunner.class)
@PartRunner.Part("014")
public class UCCordovaTest {

    /**
     * Set by start() and destroyed after the test; every test here calls start(), so closeHost
     * always has a controller.
     */
    private ActivityController<CordovaActivity> host;

    @Before
    public void newProcess() throws Exception {
        // Runs before any activity exists, so the plugin's m_Initalized field and the SDK's
        // receivers, init flag and sid do not carry over from an earlier test in the same JVM.
        NewProcess.start(UCCordova.class, "m_Initalized");
    }

    @After
    public void closeHost() {
        host.destroy();
    }

    private CordovaActivity start() {
        // setup() runs create, start and resume; idle(0) then runs what startup posted to the main
        // looper, such as the first init attempt, without moving the clock.
        host = Robolectric.buildActivity(CordovaActivity.class).setup();
        idle(0);
        return host.get();
    }

    /**
     * Advances the looper's clock by millis and runs every message due by then; 0 runs only what
     * is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> page() {
        return ShadowLog.getLogsForTag("CordovaActivity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static JSONObject event(String name) throws Exception {
        // Matches the script that raiseJSEvent builds with JSONObject.quote. For example, the line
        // `to page: javascript:cordova.fireDocumentEvent("onLogin", {"sdkName":"ucgame",...})`
        // loses this prefix and its final ')', which leaves the JSON object. Only the first
        // matching line counts, and null means the event never fired, which some tests assert.
        String prefix = "to page: javascript:cordova.fireDocumentEvent(\"" + name + "\", ";
        for (String line : page()) {
            if (line.startsWith(prefix)) {
                return new JSONObject(line.substring(prefix.length(), line.length() - 1));
            }
        }
        return null;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static AlertDialog ucDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking a button only acts on a dialog that is on screen, so this checks that the SDK's
        // dialog is showing before a test clicks it.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void initUsesUcAppIdAndRetriesAfterAFailureUntilItSucceeds() throws Exception {
        // Kept so that the network can be given back after the failed first attempt.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        start();
        // Exactly one failure log, because no looper time has passed yet, so no retry has run.
        assertEquals(1, ShadowLog.getLogsForTag("UCCordova").stream().filter(item -> item.msg.equals("Init Failed:network unavailable")).count());
        assertEquals(null, event("onSDKInitSuccess"));

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        // Restoring the network and moving the clock by 1000 ms lets the scheduled retry run and
        // succeed.
        idle(1000);

        assertTrue(ShadowLog.getLogsForTag("UCGameSdk").stream().anyMatch(item -> item.msg.equals("initSdk gameId=1000001 orientation=PORTRAIT")));
        // OnSDKInitSuccess sends an empty map, so the event's object has no keys.
        assertEquals(0, event("onSDKInitSuccess").length());
    }

    @Test
    public void loginRaisesOnLoginWithTheSdkNameAndTheSid() throws Exception {
        CordovaActivity page = start();

        // The first element of the args array becomes Login's options; an empty object is passed
        // here.
        assertTrue(page.exec("UCCordova", "Login", "[{}]"));
        idle(0);
        // The positive button of the SDK's sign-in dialog signs in.
        ucDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);

        JSONObject login = event("onLogin");
        assertEquals("ucgame", login.getString("sdkName"));
        assertTrue(login.getString("sid").startsWith("sid-"));
    }

    @Test
    public void loginFailureReachesThePageAsError401ASecondLater() throws Exception {
        CordovaActivity page = start();
        page.exec("UCCordova", "Login", "[{}]");
        idle(0);

        // The negative button makes sign-in fail. The error is delayed: it is still absent after
        // 900 ms and present once 1100 ms have passed in total.
        ucDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(900);
        assertEquals(null, event("onError"));
        idle(200);

        JSONObject error = event("onError");
        // The code arrives as a string, because raiseJSError stores String.valueOf(code).
        assertEquals("-401", error.getString("code"));
        assertEquals("login cancelled", error.getString("message"));
        assertEquals(null, event("onLogin"));
    }

    @Test
    public void exitShowsTheUcExitDialogAndCancelKeepsTheGameRunning() {
        CordovaActivity page = start();

        page.exec("UCCordova", "Exit", "[]");
        idle(0);
        assertEquals("Exit the game?", shadowOf(ucDialog()).getMessage().toString());
        // Declining exit has to leave the activity alive, and the plugin logs its continue line.
        ucDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);

        assertFalse(page.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("UCCordova").stream().anyMatch(item -> item.msg.equals("放弃退出，继续游戏")));
    }

    @Test
    public void anUnknownActionIsRefused() {
        // execute has no case for "Pay", so it returns false. The expected line shows Cordova then
        // sending the failure callback with its invalid-action message.
        assertFalse(start().exec("UCCordova", "Pay", "[]"));
        assertTrue(page().contains("to page: javascript:cordova.callbackFromNative('UCCordova1', false, \"invalid action UCCordova.Pay\")"));
    }
}
