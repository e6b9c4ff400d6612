/*
 * Drives MainActivity under Robolectric and checks the game as its web page sees it. It covers the
 * consent dialog and its stored answer, the page URL, and the JavaScript evaluated in the WebView
 * after a login, a rewarded ad, and a pause or resume. It also covers the objects the page reaches
 * through its JavaScript interfaces. Each test starts from a consent flag written before the
 * activity is built, against a local NgaAdServer. Setup and teardown reset the ad statics and wait
 * out the delayed cache preload, as the loader tests do.
 */
package com.landevo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import cn.alletia.adsdk.inner.AdCacheManager;
import cn.alletia.adsdk.inner.RequestLimiter;
import cn.alletia.nga.inner.InitRequester;
import cn.alletia.nga.inner.TaskExecutor;

import gameservers.NgaAdServer;
import gameshell.NewProcess;
import gameshell.Await;
import gameshell.PartRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The H5 game: consent, UC login, the reward ad and pause/resume, as the page sees them. */
@RunWith(PartRunner.class)
@PartRunner.Part("006")
public class MainActivityTest {

    private NgaAdServer adServer;
    private ActivityController<MainActivity> game;

    @Before
    public void newProcess() throws Exception {
        // Static ad state would otherwise carry from one test into the next, including
        // RequestLimiter's 2 s refusals.
        NewProcess.start(AdCacheManager.class, "instance");
        NewProcess.start(RequestLimiter.class, "LAST");
        adServer = new NgaAdServer();
        // Points the ad SDK's init request at the local server.
        InitRequester.host = adServer.url();
    }

    @After
    public void stop() throws InterruptedException {
        // The ad cache preloads on a background thread 50 to 500 ms after the first load: let it
        // finish in this test rather than in the next one.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        adServer.stop();
    }

    private MainActivity start(boolean agreed) {
        // commit writes synchronously, before the activity is built. False gives the consent
        // dialog, and true goes straight on to sign-in.
        RuntimeEnvironment.getApplication().getSharedPreferences("shanhai_privacy", Context.MODE_PRIVATE)
                .edit().putBoolean("agreed", agreed).commit();
        game = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs what creation posted to the main thread before the test looks at dialogs or the
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        return game.get();
    }

    private static String lastJs(MainActivity activity) {
        return shadowOf(webOf(activity)).getLastEvaluatedJavascript();
    }

    /**
     * Takes the WebView to be the first child of the content view.
     */
    private static WebView webOf(MainActivity activity) {
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The game reports progress in its log under the tag ShanHai9Game, and the tests watch that
     * log.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, () -> ShadowLog.getLogsForTag("ShanHai9Game"));
    }

    /**
     * Returns a JavaScript interface the page sees under the given name. Its methods are called by
     * reflection.
     */
    private static Object bridge(MainActivity activity, String name) {
        return shadowOf(webOf(activity)).getJavascriptInterface(name);
    }

    @Test
    public void agreeingIsStoredAndLoadsTheGamePage() {
        MainActivity activity = start(false);

        // Agreeing on the consent dialog must store agreed as true and load the local game page
        // with app=1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSharedPreferences("shanhai_privacy", Context.MODE_PRIVATE).getBoolean("agreed", false));
        assertEquals("file:///android_asset/www/index.html?app=1", shadowOf(webOf(activity)).getLastLoadedUrl());
    }

    @Test
    public void refusingQuitsTheGame() {
        MainActivity activity = start(false);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("游戏将退出", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The process exit that follows 250 ms later would end this JVM: the looper is not run on to it.
    }

    @Test
    public void ucLoginTellsThePageThroughNgLogin() throws Exception {
        MainActivity activity = start(true);

        // With consent already stored, the latest dialog is the sign-in one. Accepting it must
        // call the page's __ngLogin with true and false and leave the bridge reporting a login.
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("window.__ngLogin&&window.__ngLogin(true,false);", lastJs(activity));
        Method loggedIn = bridge(activity, "BrivoViaBridge").getClass().getMethod("isLoggedIn");
        assertTrue((Boolean) loggedIn.invoke(bridge(activity, "BrivoViaBridge")));
    }

    @Test
    public void rewardAdIsPreloadedShownAndItsRewardClaimedOnce() throws Exception {
        MainActivity activity = start(true);
        // The game logs this line once the reward video is cached.
        await(() -> ShadowLog.getLogsForTag("ShanHai9Game").stream().anyMatch(item -> item.msg.equals("激励视频已缓存，可展示")));
        // The ad cache's preload of the stored slot (on the ad SDK's network thread) comes within
        // the 2 s of the first load and is refused, before the video's time passes.
        Field network = TaskExecutor.class.getDeclaredField("NETWORK");
        network.setAccessible(true);
        ThreadPoolExecutor preload = (ThreadPoolExecutor) network.get(null);
        await(() -> preload.getQueue().isEmpty() && preload.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // From here on the ad is driven as the page drives it, through AdBridge.
        Object ads = bridge(activity, "AdBridge");

        ads.getClass().getMethod("rewardedVideo", String.class).invoke(ads, "coins");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500)); // the video plays 5 s

        // A watched ad reaches the page as __adResult(true).
        assertEquals("window.__adResult&&window.__adResult(true);", lastJs(activity));
        Method claim = ads.getClass().getMethod("claimReward", String.class);
        // The first claim for a key succeeds and a repeat is refused, so one view pays out once.
        assertTrue((Boolean) claim.invoke(ads, "coins"));
        assertFalse((Boolean) claim.invoke(ads, "coins"));
        // The next ad is preloaded after the settle, and the reward ad goes on.
        await(() -> ShadowLog.getLogsForTag("ShanHai9Game").stream().filter(item -> item.msg.equals("激励视频已缓存，可展示")).count() == 2);
    }

    @Test
    public void pauseAndResumeReachThePage() {
        MainActivity activity = start(true);

        // Pausing and resuming the activity each evaluate a guarded page hook, so a page without
        // that hook is left alone.
        game.pause();
        assertEquals("if(window.__appPause){window.__appPause();}", lastJs(activity));
        game.resume();
        assertEquals("if(window.__appResume){window.__appResume();}", lastJs(activity));
    }
}
