/*
 * Starts GameActivity fresh for each test and checks its effects through the logs under the
 * UCGameSdk, TalkingDataGA and Unity tags, plus standard output captured while it starts. The
 * android id is written where GameActivity reads it before the activity is built, and System.out
 * is redirected only for the length of setup. The tests cover init, device id and silent sign-in,
 * data events, and the back key with the exit dialog.
 */
package com.beldemex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;

import gameshell.NewProcess;
import gameshell.PartRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(PartRunner.class)
@PartRunner.Part("005")
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    /**
     * Holds what GameActivity prints while it starts, for the init-success check.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void startGame() throws Exception {
        NewProcess.start(GameActivity.class);
        // Android answers a Settings.System read of android_id from Settings.Secure; Robolectric does
        // not, so the id is put where GameActivity reads it.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        PrintStream stdout = System.out;
        // Autoflush makes each println land in out at once.
        System.setOut(new PrintStream(out, true));
        try {
            controller = Robolectric.buildActivity(GameActivity.class).setup();
            activity = controller.get();
            // Runs the init work that the activity posted to the main looper while output is still
            // captured.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restored in finally so that a failing setup does not leave System.out redirected for
            // later tests.
            System.setOut(stdout);
        }
    }

    @After
    public void closeGame() {
        controller.destroy();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void startInitsUcWithTheGameIdInPortraitAndRunsTheSuccessHandler() {
        // Init logs exactly one line with the game id and portrait orientation, prints the success
        // text, and starts the TalkingDataGA tracker with the uc channel.
        assertEquals(List.of("initSdk gameId=1172557 orientation=PORTRAIT"), logs("UCGameSdk"));
        assertTrue(out.toString().contains("初始化成功"));
        assertEquals(List.of("init appId=TD-TERRA-GENESIS channel=uc"), logs("TalkingDataGA"));
    }

    @Test
    public void deviceIdAndSilentSignInSendTheAndroidIdToTheLoginScene() {
        GameActivity.GetDeviceID();
        GameActivity.SilenceSignIn();

        // Both static calls send the android id written in startGame, in call order, to
        // LoginSceneViewController.
        assertEquals(List.of("LoginSceneViewController.OnDeviceID(a1b2c3)", "LoginSceneViewController.OnPlayerID(a1b2c3)"),
                logs("Unity"));
    }

    @Test
    public void dataEventSendsOneEventNamedEventWithTheKey() {
        // Data_Event returns an empty string; after the tracker's init it logs one event, named
        // "Event", whose map holds the given key.
        assertEquals("", GameActivity.Data_Event("level_up"));

        assertEquals(List.of("init appId=TD-TERRA-GENESIS channel=uc", "onEvent Event {key=level_up}"), logs("TalkingDataGA"));
    }

    @Test
    public void backKeyOpensTheUcExitDialogAndConfirmingFinishesTheGame() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // Confirming the exit dialog finishes the activity and kills the process.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(Process.myPid()));
    }
}
