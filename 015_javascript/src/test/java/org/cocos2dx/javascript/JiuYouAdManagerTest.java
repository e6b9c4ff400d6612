/*
 * Starts AppActivity against a local ad server and drives the game's ads through AppActivity's
 * static methods, in the same way the script layer calls them. Each test checks what the script
 * layer would hear: the calls logged under Cocos2dxJS, views added to the window's decor, and SDK
 * log lines. Before each test, the ad and SDK singletons are reset with NewProcess,
 * InitRequester.host is pointed at a fresh NgaAdServer, a fixed ANDROID_ID is set, and then the
 * activity is built. SDK work runs partly off the main thread, so await() polls the looper and
 * real time until a condition holds.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import cn.alletia.adsdk.inner.AdCacheManager;
import cn.alletia.adsdk.inner.RequestLimiter;
import cn.alletia.nga.inner.InitRequester;

import com.veldetix.game.ADManager;
import com.veldetix.game.SdkManager;

import gameservers.NgaAdServer;
import gameshell.NewProcess;
import gameshell.Await;
import gameshell.PartRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The JiuYou (NGA) ads of the Cocos JS game, started by AppActivity and called through its statics
 * as the TS layer calls them, as the TS layer hears them.
 */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class JiuYouAdManagerTest {

    private NgaAdServer adServer;
    private ActivityController<AppActivity> game;

    @Before
    public void startGame() throws Exception {
        // Each reset singleton would otherwise keep the previous test's state; RequestLimiter's
        // LAST is reset too.
        NewProcess.start(JiuYouAdManager.class, "instance");
        NewProcess.start(SdkManager.class, "instance");
        NewProcess.start(ADManager.class, "instance");
        NewProcess.start(AdCacheManager.class, "instance");
        NewProcess.start(RequestLimiter.class, "LAST");
        adServer = new NgaAdServer();
        InitRequester.host = adServer.url();
        // The fixed id comes back as the last part of the reward's once string, which the reward
        // test checks.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void stop() throws InterruptedException {
        Thread.sleep(700); // the ad cache preloads 50 to 500 ms after the first load
        // Runs the callbacks of that late preload on the main looper before the activity is
        // destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        // The rotation test has already destroyed its activity, so the activity is destroyed here
        // only when it is still alive.
        if (!game.get().isDestroyed()) {
            game.destroy();
        }
        adServer.stop();
    }

    private static List<String> scripts() {
        return ShadowLog.getLogsForTag("Cocos2dxJS").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times. On a timeout, the failure message lists every script call seen so
        // far.
        Await.until(done, () -> scripts());
    }

    /** Once the SDK is ready, the script shows a banner: it is added to decor, whose child count before is returned. */
    private static int showBanner(ViewGroup decor) throws InterruptedException {
        await(AppActivity::isReady);
        int before = decor.getChildCount();
        AppActivity.showBannerAd();
        // Exactly one more child means the banner sits at index before, which callers then read.
        await(() -> decor.getChildCount() == before + 1);
        return before;
    }

    @Test
    public void aRewardBeforeTheSdkIsReadyTellsTsItFailed() throws Exception {
        game.destroy();
        // Stopping the server leaves a URL where nothing answers, so the SDK's init fails.
        String stopped = adServer.url();
        adServer.stop(); // the SDK's init cannot reach the ad server
        // A fresh server keeps @After's stop call valid.
        adServer = new NgaAdServer();
        InitRequester.host = stopped;
        // Resets the manager again, so the new activity starts from a manager that was never
        // initialized.
        NewProcess.start(JiuYouAdManager.class, "instance");
        game = Robolectric.buildActivity(AppActivity.class).setup();
        // Waits until the SDK has logged its init failure, so the reward request below is made
        // after init has failed.
        await(() -> ShadowLog.getLogsForTag("AppActivity-JiuYouAd").stream().anyMatch(item -> item.msg.contains("init 失败")));

        AppActivity.showRewardAd();

        // The failure goes to the script layer as an onLookAdFail call with a reason string.
        assertTrue(scripts().contains("onLookAdFail(\"广告SDK尚未初始化完成\")"));
    }

    @Test
    public void aWatchedRewardSendsTheOnceStringToTs() throws Exception {
        await(AppActivity::isReady);

        AppActivity.showRewardAd();
        // The reward is shown once the script has heard that it is cached; the five seconds that
        // follow let the video finish.
        await(() -> scripts().contains("onRewardAdLoaded(\"九游激励已缓存\")"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the video plays

        String script = scripts().stream().filter(s -> s.startsWith("onLookAdSuccess(")).findFirst().get();
        // The argument is a JSON string literal holding JSON. Wrapping it as {"v": ...} lets
        // JSONObject unescape it, and the inner text is then parsed as the result. For example,
        // onLookAdSuccess("{\"ecpm\":\"1250\"}") yields an object whose ecpm is "1250".
        JSONObject result = new JSONObject(new JSONObject("{\"v\":" + script.substring("onLookAdSuccess(".length(), script.length() - 1) + "}").getString("v"));
        assertEquals("1250", result.getString("ecpm"));
        assertEquals("pangle", result.getString("adnName"));
        // The once value joins ecpm, network name, a token, the app id and the ANDROID_ID with
        // underscores; the actual value is the assertion's message.
        assertTrue(result.getString("once"), result.getString("once").matches("1250_pangle_[0-9A-Za-z]+_YOUR_APP_ID_a1b2c3"));
    }

    @Test
    public void interstitialLoadsAndShowsAFullScreenVideo() throws Exception {
        await(AppActivity::isReady);

        AppActivity.showInterstitialAd();

        // Waits for the full-screen show log with the interstitial placement id.
        await(() -> ShadowLog.getLogsForTag("TTAdNative").stream().anyMatch(item -> item.msg.equals("show fullscreen YOUR_INTERSTITIAL_PLACEMENT_ID")));
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() throws Exception {
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        int before = showBanner(decor);
        ViewGroup banner = (ViewGroup) decor.getChildAt(before);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner container holds a single ad view.
        assertEquals(1, banner.getChildCount());

        // Hiding sets the container to GONE instead of removing it, so the same view is checked.
        AppActivity.hideBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void theSplashShowsOnceTheSdkIsReady() throws Exception {
        await(() -> ShadowLog.getLogsForTag("TTAdNative").stream().anyMatch(item -> item.msg.equals("load splash YOUR_SPLASH_PLACEMENT_ID")));
    }

    @Test
    public void aRotationKeepsTheGameAndItsBannerAndEndingTheGameReleasesTheAds() throws Exception {
        await(AppActivity::isReady);
        game.recreate(); // a change that the game does not take (its language) makes a new activity
        // Readiness is static, so it survives the activity being recreated.
        assertTrue(AppActivity.isReady());

        AppActivity activity = game.get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = showBanner(decor);
        View banner = decor.getChildAt(before);
        // Landscape, with width and height in dp swapped, as a real rotation reports them.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = activity.getResources().getConfiguration().screenHeightDp;
        turned.screenHeightDp = activity.getResources().getConfiguration().screenWidthDp;

        game.configurationChange(turned);
        shadowOf(Looper.getMainLooper()).idle();
        // The controller keeps the same instance only if the activity handles the change itself,
        // so the game and the banner in its decor are not rebuilt.
        assertSame(activity, game.get());
        assertSame(banner, decor.getChildAt(before));
        assertEquals(View.VISIBLE, banner.getVisibility());

        activity.finish();
        game.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Ending the game removes the banner from the decor and clears readiness.
        assertEquals(before, decor.getChildCount());
        assertFalse(AppActivity.isReady());
    }
}
