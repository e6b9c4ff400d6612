/*
 * Drives SDKUtils' static methods the way the Lua script calls them, against a running
 * AppActivity. Every result given to the callbacker is recorded as "code data". Each test builds
 * the activity, sets the callbacker and idles the main looper after each call. The expected codes
 * are 0 for init, 2 for a confirmed login, 5 for logout, 10 for the charge answer, and 1008 or
 * 1009 for verification codes.
 */
package com.utils.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.meldelix.basicsdk.R;

import gameshell.NewProcess;
import gameshell.PartRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** SDKUtils' statics as the Lua script calls them; results read where SDKCallbacker gets them. */
@RunWith(PartRunner.class)
@PartRunner.Part("001")
public class SDKUtilsTest {

    /**
     * Each result is stored as its code, a space and its data.
     */
    private final List<String> results = new ArrayList<>();
    private ActivityController<AppActivity> game;

    @Before
    public void startGame() throws Exception {
        NewProcess.start(SMSSDK.class, "handlers");
        game = Robolectric.buildActivity(AppActivity.class).setup();
        // The callbacker is set after setup, so only results from the test's own calls are
        // recorded.
        SDKUtils.setCallbacker((code, data) -> results.add(code + " " + data));
    }

    @After
    public void closeGame() {
        // Destroys the activity after each test, so the next test builds its own.
        game.destroy();
    }

    /**
     * Runs everything posted to the main thread; each SDK call below is followed by this before
     * its effects are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Pairs alternating keys and values, so params("a","1","b","2") gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static HashMap<String, String> params(String... keysAndValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private void initAndSignIn() {
        SDKUtils.init(params());
        idle();
        SDKUtils.login(params());
        idle();
        // Confirming the latest alert dialog is the step that produces the login result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void initStartsTheUcComponentWithTheConfiguredGameAndReportsSuccess() {
        // init returns the text "VOID" to the script.
        assertEquals("VOID", SDKUtils.init(params()));
        idle();

        assertEquals(List.of("initSdk gameId=1000002 orientation=LANDSCAPE"), logs("UCGameSdk"));
        // Code 0 carries initSuccess's data with the channel and the component version.
        assertEquals(List.of("0 {\"channel\":\"UC\",\"comp_version\":\"7.1.3\"}"), results);
    }

    @Test
    public void loginHandsTheUcSessionToTheGameForVerification() throws Exception {
        initAndSignIn();

        // One result comes from init and one from the confirmed login.
        assertEquals(2, results.size());
        assertTrue(results.get(1).startsWith("2 "));
        // substring(2) drops the code "2" and its space.
        JSONObject login = new JSONObject(results.get(1).substring(2));
        assertEquals("UC", login.getString("channel"));
        // origin_data is JSON text and is parsed again to reach the sid.
        assertTrue(new JSONObject(login.getString("origin_data")).getString("sid").startsWith("sid-"));
    }

    @Test
    public void chargePaysThroughUcAndTheUnpaidAnswerStopsTheWait() {
        SDKUtils.init(params());
        idle();

        // The channel_user_id given here becomes the pay call's accountId.
        SDKUtils.sendUserInfo(params("role_id", "r42", "channel_user_id", "uc-7001")); // after the server verified the login
        idle();

        SDKUtils.charge(params("bill_id", "B100", "cash", "650", "ext", "server-1", "channel_data", "{\"sign\":\"a1b2\"}"));
        idle();

        String pay = logs("UCGameSdk").stream().filter(m -> m.startsWith("pay ")).findFirst().get();
        // A cash of "650" must appear as amount=6, and the sign comes from the JSON text in
        // channel_data.
        assertTrue(pay, pay.contains("amount=6") && pay.contains("cpOrderId=B100") && pay.contains("sign=a1b2") && pay.contains("accountId=uc-7001"));
        // The second result, after init's, is code 10 with the data justStopWait.
        assertEquals("10 justStopWait", results.get(1));
    }

    @Test
    public void logoutSignsOutOfUcAndRegistersPushForEveryone() {
        initAndSignIn();

        SDKUtils.logout(params());
        idle();

        // The third result is logout's code 5 with empty data.
        assertEquals("5 {}", results.get(2));
        // After logout, the only push registration is for the account "*".
        assertEquals(List.of("registerPush account=*"), logs("XGPush").stream().filter(m -> m.startsWith("register")).collect(Collectors.toList()));
    }

    @Test
    public void sendUserInfoSubmitsTheRoleAndRegistersPushAndCrashReportsUnderIt() {
        SDKUtils.init(params());
        idle();

        SDKUtils.sendUserInfo(params("role_id", "r42", "role_name", "Guan", "level", "7", "role_ctime", "1700000000",
                "sec", "3", "sec_name", "S3", "channel_alias", "uc_cps"));
        idle();

        // The second UCGameSdk log, following initSdk.
        String role = logs("UCGameSdk").get(1);
        assertTrue(role, role.startsWith("submitRoleData") && role.contains("roleId=r42") && role.contains("roleLevel=7"));
        assertTrue(logs("XGPush").contains("registerPush account=r42"));
        // Bugly must log exactly these three lines in order: its init, the user id taken from
        // role_id, and the channel taken from channel_alias.
        assertEquals(List.of("init com.dream.sanguozj.uc", "userId=r42", "channel=uc_cps"), logs("Bugly"));
    }

    @Test
    public void backKeyOpensTheUcExitDialogAndConfirmingEndsTheGame() {
        SDKUtils.init(params());
        idle();

        // A true answer means SDKUtils consumed the back key.
        assertTrue(game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit the game?", shadowOf(exit).getMessage().toString());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Confirming the exit dialog finishes the activity.
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void verificationCodeIsSentForAPhoneAndRefusedWithoutOne() {
        game.recreate(); // the activity that registered for codes ended
        SDKUtils.getVerificationCode(params("zone", "86", "phoneNumber", "13800138000"));
        idle();
        SDKUtils.getVerificationCode(params("zone", "86", "phoneNumber", ""));

        // With a phone number, the result is code 1008 with data -1. With an empty number it is
        // 1009 "params error", recorded without idling, so that result is reported synchronously.
        assertEquals(List.of("1008 -1", "1009 params error"), results);
    }

    @Test
    public void tagIsTheTextOfCpsIni() {
        assertEquals("uc_sanguozj", SDKUtils.getTAG());
    }

    @Test
    public void loadUrlShowsThePageInTheWebViewDialog() {
        // Type "0" is not LOAD_IN_BROWSER, so the page opens in the dialog.
        SDKUtils.loadUrl(params("url", "https://h5.example/notice.html", "type", "0"));
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.mst_webview);
        assertEquals("https://h5.example/notice.html", shadowOf(page).getLastLoadedUrl());
        // The title still shows the URL, because no page title has arrived.
        assertEquals("https://h5.example/notice.html", ((TextView) dialog.findViewById(R.id.mst_webview_title)).getText().toString());
    }
}
