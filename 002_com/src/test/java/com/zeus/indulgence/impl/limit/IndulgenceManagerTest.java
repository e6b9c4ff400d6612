/*
 * Follows one minor's session through the anti-addiction timer by setting IndulgenceManager's
 * static tickTime and endTime directly, then running PlayTimeTask and checkLimit by hand. Setup
 * resets the manager's listener and the current user, restores endTime to Long.MAX_VALUE and
 * points RequestProxy.host at a local ZeusServer. The test signs in an account for which the
 * server holds an ID number, waits until the login's real-name step has replaced endTime, and only
 * then overwrites the timings.
 */
package com.zeus.indulgence.impl.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.account.UserAccountHelper;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.realname.impl.base.RealNameStore;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

import gameservers.ZeusServer;
import gameshell.Await;
import gameshell.NewProcess;
import gameshell.PartRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Anti-addiction as 002's game activity hears it: a certified minor's play time and its limit. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class IndulgenceManagerTest {

    /**
     * Remaining play time in ms, in the order the indulgence time listener received each value.
     */
    private final List<Long> ticks = new ArrayList<>();
    private ZeusServer server;

    @Before
    public void newProcess() throws Exception {
        NewProcess.start(IndulgenceManager.class, "listener");
        NewProcess.start(UserAccountHelper.class, "currentUser");
        IndulgenceManager.endTime = Long.MAX_VALUE; // as a new process has it
        server = new ZeusServer();
        RequestProxy.host = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMinorsPlayTimeTicksDownAndTheLimitEndsTheGame() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).create().get();
        ZeusPlatform.getInstance().setOnIndulgenceTimeListener(ticks::add);
        ZeusPlatform.getInstance().init(game, new OnZeusInitListener() {
            @Override
            public void onPrivacyPolicyAccept() {
            }

            @Override
            public void onSwitchUserAccount(UserInfo userInfo) {
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Robolectric.buildActivity(Activity.class).setup(); // the game is in front
        server.setIdCard("100001", "110105201403071238"); // the platform certified the first account: a player born in 2014
        List<UserInfo> users = new ArrayList<>();
        ZeusUser.getInstance().login(game, new OnLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                users.add(userInfo);
            }

            @Override
            public void onLoginFailed(int code, String msg) {
            }
        });
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the sign-in's real-name check is done: the age is read and a minor's play window set
        Await.until(() -> !users.isEmpty() && RealNameStore.getAge() == 12 && IndulgenceManager.endTime != Long.MAX_VALUE, () -> users);

        long now = IndulgenceManager.getCurrentTime();
        IndulgenceManager.tickTime = now - 10000; // the last tick, 10 s ago
        IndulgenceManager.endTime = now + 1800000; // half an hour of today's play window is left
        // PlayTimeTask reports the time left until endTime; with endTime 1800000 ms after now, the
        // value can only be slightly lower because the clock moves between reading now and the
        // tick, hence the range (1790000, 1800000].
        new PlayTimeTask().run();
        assertEquals(1, ticks.size());
        assertTrue(String.valueOf(ticks.get(0)), ticks.get(0) > 1790000 && ticks.get(0) <= 1800000);

        IndulgenceManager.endTime = now; // the window is over
        // With endTime equal to now, checkLimit reports 0 to the listener and queues the limit
        // dialog on the main looper, which idle then runs.
        IndulgenceManager.checkLimit();
        idle();

        assertEquals(Long.valueOf(0), ticks.get(ticks.size() - 1));
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(limit).getMessage().toString().startsWith("根据国家防沉迷规定"));
        // Confirming the limit dialog finishes the activity that was passed to init.
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }
}
