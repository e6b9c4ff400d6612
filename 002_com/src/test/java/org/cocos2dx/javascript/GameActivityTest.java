/*
 * Starts GameActivity through GameHost against a local ZeusServer and checks the static bridges
 * the JavaScript side calls: ChannelBridge for channel state, the user center and exit, and
 * DordevoAuthBridge for the Zeus login. startGame resets the static fields of the bridges and the
 * account helper before building the activity, so every test opens with the consent dialog
 * showing. Answers the script would receive are read back through ScriptAnswers by session id.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;


import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.account.UserAccountHelper;
import com.zeus.core.impl.proxy.RequestProxy;

import gameservers.ZeusServer;
import gameshell.Await;
import gameshell.NewProcess;
import gameshell.PartRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import qx.playcity.common.ScriptAnswers;
import qx.playcity.dordevo.DordevoAuthBridge;
import qx.playcity.system.ChannelBridge;

/** The Cocos JS game's start and its channel and Zeus login bridges, as the script calls them. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class GameActivityTest {

    private ZeusServer zeus;
    private ActivityController<GameActivity> game;

    @Before
    public void startGame() throws Exception {
        NewProcess.start(ChannelBridge.class, "_isChannelInited");
        NewProcess.start(DordevoAuthBridge.class, "lastUser");
        NewProcess.start(UserAccountHelper.class, "currentUser");
        zeus = new ZeusServer();
        RequestProxy.host = zeus.url();
        game = GameHost.start();
    }

    @After
    public void stop() throws InterruptedException {
        // Waits 300 ms and runs the queued main-looper work before stopping the server, so
        // callbacks still pending from the test run while it is up.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        zeus.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void theStartRunsZeusInitAndTellsTheChannelItIsReady() {
        assertEquals("用户协议与隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(ChannelBridge.isChannelInited()); // the test channel starts the other SDKs at once

        click(AlertDialog.BUTTON_POSITIVE);

        assertTrue(ShadowLog.getLogsForTag("GameAppActivity").stream().anyMatch(item -> item.msg.equals("onPrivacyPolicyAccept")));
        assertTrue(ShadowLog.getLogsForTag("UCGameSdk").stream().anyMatch(item -> item.msg.startsWith("initSdk gameId=1000005")));
    }

    @Test
    public void channelNameUserCenterAndExit() throws Exception {
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("test_channel", ChannelBridge.getChannel());

        ChannelBridge.showUserCenter();
        // With no user signed in, the user center dialog shows the not-signed-in message.
        assertEquals("未登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ChannelBridge.exitGame();
        // The exit prompt appears asynchronously, so the test waits for it; the activity keeps
        // running until its positive button is clicked.
        Await.until(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("确定要退出游戏吗？"), () -> "no exit dialog");
        assertFalse(game.get().isFinishing());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void zeusLoginAnswersTheUserIdAndTheUserInfo() throws Exception {
        click(AlertDialog.BUTTON_POSITIVE);
        // Before login, getUserInfo returns an empty string, not JSON.
        assertEquals("", DordevoAuthBridge.getUserInfo());

        // The argument is the script's session id; the answer is read back under that same id with
        // ScriptAnswers.await(7).
        DordevoAuthBridge.login(7);
        idle();
        click(AlertDialog.BUTTON_POSITIVE); // the UC sign-in

        JSONObject answer = ScriptAnswers.await(7);
        // Code 0 means success and msg carries the Zeus user id; getUserInfo then returns the user
        // as JSON, including the channel user id.
        assertEquals(0, answer.getIntValue("code"));
        assertEquals("100001", answer.getString("msg"));
        JSONObject user = com.alibaba.fastjson.JSON.parseObject(DordevoAuthBridge.getUserInfo());
        assertEquals("100001", user.getString("userId"));
        assertTrue(user.getString("channelUserId").startsWith("uc_"));

        DordevoAuthBridge.login(8); // signed in: answered from the cache
        idle();
        assertEquals("100001", ScriptAnswers.await(8).getString("msg"));
    }
}
