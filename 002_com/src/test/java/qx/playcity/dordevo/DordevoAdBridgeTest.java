/*
 * Drives the ad bridge that the game's script calls, the launcher splash and the ad plugin layers
 * below the bridge, under Robolectric and against two local servers. Before each test, the static
 * state of the bridge and of the ad SDK classes is started afresh, and both request hosts are
 * pointed at new servers. Most tests then start the game, accept the privacy dialog and initialise
 * ads under their own session id. Assertions read the JSON answers the bridge sends back to the
 * script for that id, mostly their code field, along with the log lines the ad SDK writes.
 * Teardown lets pending work finish, destroys any full-screen video ad the bridge holds, and stops
 * both servers.
 */
package qx.playcity.dordevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.alletia.adsdk.inner.AdCacheManager;
import cn.alletia.adsdk.inner.RequestLimiter;
import cn.alletia.nga.inner.InitRequester;

import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.IZeusBannerAdListener;
import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.ZeusFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.IZeusNativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.ads.impl.banner.ZeusBannerAdImpl;
import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.ads.impl.manager.AdManager;
import com.zeus.ads.impl.nativead.ZeusNativeAd;
import com.zeus.ads.impl.policy.AdSceneConfig;
import com.zeus.ads.impl.policy.AdSwitch;
import com.zeus.ads.impl.policy.PluginManager;
import com.zeus.ads.impl.thread.AdTaskExecutor;
import com.zeus.ads.splash.ZeusAdsSplashAdActivity;
import com.zeus.ads.uc.UCAd;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.proxy.RequestProxy;

import gameservers.NgaAdServer;
import gameservers.ZeusServer;
import gameshell.Await;
import gameshell.NewProcess;
import gameshell.PartRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.GameActivity;
import org.cocos2dx.javascript.GameHost;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import qx.playcity.common.ScriptAnswers;

/** The Zeus ads as the game's script calls them through DordevoAdBridge, and the launcher splash. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class DordevoAdBridgeTest {
    /**
     * Ad kinds as DordevoAdBridge.preload, has and show take them.
     */
    private static final int INTERSTITIAL = 0;
    private static final int REWARDED = 1;

    private NgaAdServer nga;
    private ZeusServer zeus;

    @Before
    public void newProcess() throws Exception {
        // Each call names a class and the static fields of it to start afresh, as a new process
        // would, so singletons, session ids, loaded config and cooldown times from an earlier test
        // don't carry into this one.
        NewProcess.start(DordevoAdBridge.class, "sessionId", "interstitialAd", "fullScreenVideoAd", "rewardVideoAd");
        NewProcess.start(ZeusAds.class, "started");
        NewProcess.start(AdTaskExecutor.class, "instance");
        NewProcess.start(PluginManager.class, "instance");
        NewProcess.start(AdManager.class, "instance");
        NewProcess.start(AdConfigLoader.class, "params", "waiting", "ready");
        NewProcess.start(AdSceneConfig.class, "sceneParams", "sceneParamsLoaded");
        NewProcess.start(UCAd.class, "sInit");
        NewProcess.start(AdSwitch.class, "lastInterstitialTime", "lastVideoInterstitialTime");
        NewProcess.start(RequestLimiter.class, "LAST");
        NewProcess.start(AdCacheManager.class, "instance");
        nga = new NgaAdServer();
        zeus = new ZeusServer();
        // Config and scene requests go to the Zeus server, and the ad SDK's init goes to the NGA
        // server, so each test sees only its own servers.
        RequestProxy.host = zeus.url();
        InitRequester.host = nga.url();
    }

    @After
    public void stop() throws Exception {
        // Gives ad callbacks that are still on SDK threads time to post to the main looper before
        // it is drained once more.
        Thread.sleep(700);
        idle();
        // The process's end stops the full-screen position's cache timer, whose loads would reach later tests.
        Field fullScreenVideoAd = DordevoAdBridge.class.getDeclaredField("fullScreenVideoAd");
        fullScreenVideoAd.setAccessible(true);
        // A null field means no full-screen ad was made in this test, so there is nothing to
        // destroy.
        if (fullScreenVideoAd.get(null) != null) {
            ((ZeusFullScreenVideoAd) fullScreenVideoAd.get(null)).destroy();
        }
        nga.stop();
        zeus.stop();
    }

    private static void idle() {
        // Runs the tasks now due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits in real time, because the ad SDK answers from its own threads; the script's log
        // lines are handed over lazily and are read only when Await calls for them.
        Await.until(done, () -> ShadowLog.getLogsForTag("Cocos2dxJS"));
    }

    /** The game starts, the player accepts the privacy policy, and the script starts the ads. */
    private ActivityController<GameActivity> startAds(int sessionId) throws Exception {
        ActivityController<GameActivity> game = GameHost.start(nga.url());
        // The first dialog is the privacy consent, and the ad SDK is not started before it, so
        // init has to follow the click and the drain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Waiting for UCAd.sInit keeps every later load from reaching the UC plugin before it
        // reports being initialised.
        assertTrue(DordevoAdBridge.init(sessionId));
        await(() -> UCAd.sInit);
        return game;
    }

    /**
     * Parses every answer sent to the script for a session, in the order they were sent; a
     * non-JSON answer fails the test through an unchecked exception, because a lambda here cannot
     * throw the checked one.
     */
    private static List<JSONObject> answers(int sessionId) {
        return ScriptAnswers.of(sessionId).stream().map(text -> {
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).collect(Collectors.toList());
    }

    private static List<Integer> codes(int sessionId) {
        // An answer without a code reads as 0 through optInt, which is the same value as the shown
        // code.
        return answers(sessionId).stream().map(answer -> answer.optInt("code")).collect(Collectors.toList());
    }

    @Test
    public void theSplashAsksForConsentShowsItsAdThenStartsTheGame() throws Exception {
        // ACTION_MAIN opens the splash the way the launcher would, and setup takes it through
        // create and resume, which puts up the consent dialog used below.
        Activity splash = Robolectric.buildActivity(ZeusAdsSplashAdActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTrue(ShadowLog.getLogsForTag("com.zeus.ads.uc.UCAd").isEmpty()); // no ad SDK before consent

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The [onAdShow] line marks the splash ad as shown; the splash then finishes with no click
        // from the test.
        await(() -> ShadowLog.getLogsForTag("com.zeus.ads.splash.ZeusAdsSplashAdActivity").stream().anyMatch(item -> item.msg.startsWith("[onAdShow]")));
        await(() -> splash.isFinishing());

        // The NGAdSdk line proves the ad SDK started with the uc app id, and the next started
        // activity proves the splash handed over to the game.
        assertTrue(ShadowLog.getLogsForTag("NGAdSdk").stream().anyMatch(item -> item.msg.contains("ad app uc-ad-1000005")));
        assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInterstitialShowsTheFullScreenVideoPositionFirst() throws Exception {
        // Session 81 keeps this test's answers apart from those of the other tests.
        startAds(81);
        assertFalse(DordevoAdBridge.has(INTERSTITIAL));

        DordevoAdBridge.preload(INTERSTITIAL);
        await(() -> DordevoAdBridge.has(INTERSTITIAL));
        // The ad SDK takes one full-screen request per 2 s: the other unit's load is refused, and it
        // loads on a preload after its load task has timed out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        Thread.sleep(2100); // and the ads take one load per 2 s
        // The second preload loads the unit that was refused the first time, so TTAdNative logs a
        // second "load fullscreen".
        DordevoAdBridge.preload(INTERSTITIAL);
        await(() -> ShadowLog.getLogsForTag("TTAdNative").stream().filter(item -> item.msg.startsWith("load fullscreen")).count() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        DordevoAdBridge.show(INTERSTITIAL);
        // Code 2 is the close answer, so once it is present the shown answer before it has also
        // arrived.
        await(() -> codes(81).contains(2));

        List<Integer> codes = codes(81); // the refused load of one unit answered 3 (error)
        assertEquals(List.of(0, 2), codes.subList(codes.size() - 2, codes.size())); // shown, closed
        // The shown answer is second from the end, and its plat field names the platform that
        // showed the ad.
        assertEquals("uc", answers(81).get(codes.size() - 2).getString("plat"));
        // The full-screen video unit is the one shown, even though the interstitial unit had
        // loaded too.
        assertTrue(ShadowLog.getLogsForTag("TTAdNative").stream().anyMatch(item -> item.msg.equals("show fullscreen uc_pop_video_1")));
    }

    @Test
    public void withoutAFullScreenVideoUnitTheInterstitialPositionShows() throws Exception {
        // This config has only an interstitial-type unit at the pop position, so the bridge has no
        // full-screen video unit to prefer.
        JSONObject config = new JSONObject().put("adParam", new JSONArray().put(new JSONObject().put("platform", "uc").put("appId", "uc-ad-1000005")))
                .put("adPos", new JSONArray().put(new JSONObject().put("pos", "main_pos_pop").put("type", "INTERSTITIAL").put("platform", "uc").put("posId", "uc_pop_1")));
        zeus.setAdConfig(config);
        startAds(82);

        DordevoAdBridge.preload(INTERSTITIAL);
        await(() -> DordevoAdBridge.has(INTERSTITIAL));
        DordevoAdBridge.show(INTERSTITIAL);
        await(() -> codes(82).contains(2));

        // This log line proves that the interstitial unit uc_pop_1 was the one played.
        assertTrue(ShadowLog.getLogsForTag("TTAdNative").stream().anyMatch(item -> item.msg.equals("show fullscreen uc_pop_1")));
    }

    @Test
    public void aWatchedRewardVideoRewardsAndOneClosedEarlyDoesNot() throws Exception {
        startAds(83);
        DordevoAdBridge.preload(REWARDED);
        await(() -> DordevoAdBridge.has(REWARDED));

        DordevoAdBridge.show(REWARDED);
        await(() -> codes(83).contains(0));
        // The video's length runs on the main looper's clock, not in real time, so idling the
        // looper ends playback and brings the close answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the video plays
        await(() -> codes(83).contains(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the reward is decided after the close
        assertEquals(List.of(0, 2, 4), codes(83)); // shown, closed, rewarded

        DordevoAdBridge.preload(REWARDED);
        await(() -> DordevoAdBridge.has(REWARDED));
        DordevoAdBridge.show(REWARDED);
        // A fourth answer means the second show has answered 0 and the ad's dialog is up to be
        // dismissed.
        await(() -> codes(83).size() == 4);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // closed before the end
        await(() -> codes(83).size() == 5);
        // The same 600 ms as in the first run, so a reward answer would have had time to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of(0, 2, 4, 0, 2), codes(83)); // no reward for the second
    }

    /** Whether the ad is ready when its load is answered, as a caller that shows it at once sees it. */
    private static OnAdLoadListener readiness(BooleanSupplier isReady, List<Object> seen) {
        // Records readiness inside the load callback itself, so a plugin that sets its ready flag
        // only after calling back is recorded as false.
        return new OnAdLoadListener() {
            public void onAdLoaded() { seen.add(isReady.getAsBoolean()); }
            public void onAdError(int code, String msg) { seen.add("error " + code); }
        };
    }

    @Test
    public void aUcAdIsReadyToShowWhenItsLoadIsAnswered() throws Exception {
        Activity game = startAds(88).get();
        // Takes the UC plugin straight from PluginManager, below the bridge, so that each ad
        // type's isReady is tested on its own.
        IAdPlugin uc = (IAdPlugin) PluginManager.getInstance().getPlugins().get(AdPlatform.UC_AD);
        List<Object> seen = new ArrayList<>();
        IRewardVideoAd reward = uc.createRewardVideoAd(game, "uc_reward_1");
        reward.load(readiness(reward::isReady, seen));
        IFullScreenVideoAd video = uc.createFullScreenVideoAd(game, "uc_pop_video_1");
        video.load(readiness(video::isReady, seen));
        await(() -> seen.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // one full-screen load per 2 s
        // The interstitial is a full-screen request too, so it is made only after the looper clock
        // has moved past the 2 s limit.
        IInterstitialAd interstitial = uc.createInterstitialAd(game, "uc_pop_1");
        interstitial.load(readiness(interstitial::isReady, seen));
        await(() -> seen.size() == 3);

        // A failed load would have added an "error <code>" string in place of a boolean.
        assertEquals(List.of(true, true, true), seen);
    }

    @Test
    public void aBannerShowsAndHides() throws Exception {
        ActivityController<GameActivity> game = startAds(84);
        List<String> events = new ArrayList<>();
        // Builds the banner straight on the impl, for the main banner position at the bottom,
        // without going through the bridge.
        ZeusBannerAdImpl banner = new ZeusBannerAdImpl(game.get(), "main_pos_banner", BannerGravity.BOTTOM);
        banner.setAdListener(new IZeusBannerAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdError(int code, String msg) { events.add("error " + code); }
            // The show event records the source unit id, which the await below matches.
            public void onAdShow(AdsInfo adsInfo) { events.add("show " + adsInfo.getSourcePosId()); }
            public void onAdClick(AdsInfo adsInfo) { events.add("click"); }
            public void onAdClose(AdsInfo adsInfo) { events.add("close"); }
        });

        // No load call comes before show; the test expects show on its own to reach the show
        // event.
        banner.show("home");
        await(() -> events.contains("show uc_banner_1"));
        banner.hide();
        idle();

        // Only the last event is checked, so any earlier loaded or click events don't affect the
        // result.
        assertEquals("close", events.get(events.size() - 1));
    }

    @Test
    public void aNativeAdHasNoNetworkInThisBuild() throws Exception {
        ActivityController<GameActivity> game = startAds(85);
        List<String> events = new ArrayList<>();
        ZeusNativeAd ad = new ZeusNativeAd(game.get(), "main_pos_native", 0, 0, 300, 200);
        ad.setAdListener(new IZeusNativeAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdError(int code, String msg) { events.add("error " + code); }
            public void onAdShow(AdsInfo adsInfo) { events.add("show"); }
            public void onAdClick(AdsInfo adsInfo) { events.add("click"); }
            public void onAdClose(AdsInfo adsInfo) { events.add("close"); }
        });

        ad.load();
        // Waits for the first event of any kind, then expects it to be the only event and an
        // error.
        await(() -> !events.isEmpty());

        assertEquals(List.of("error 1502"), events); // the UC plugin makes no native ads
    }

    @Test
    public void theAdConfigComesFromTheServerAndFromItsCacheWhenTheServerFails() throws Exception {
        startAds(86);
        // The Zeus server gives one video config for the reward position, and the raw params are
        // kept in ZeusCache under zeus_ads_params_cache.
        assertEquals(1, AdConfigLoader.getAdConfigs("main_pos_reward", AdType.VIDEO).size());
        assertTrue(ZeusCache.getInstance().getString("zeus_ads_params_cache").contains("uc_reward_1"));

        // With the server stopped and the loaded params cleared, loadConfig has nothing but that
        // cache to fill them from.
        zeus.stop();
        NewProcess.start(AdConfigLoader.class, "params");
        AdConfigLoader.loadConfig();

        assertEquals("uc_reward_1", AdConfigLoader.getAdConfigs("main_pos_reward", AdType.VIDEO).get(0).getAdPosId());
    }

    @Test
    public void sceneRatiosAndTheInterstitialCooldownGateTheAds() throws Exception {
        // With ratio 0 the shop scene is refused, and with ratio 100 the level_end scene passes.
        zeus.setAdScenes(new JSONObject().put("interstitial", new JSONArray()
                .put(new JSONObject().put("sence", "shop").put("ratio", 0))
                .put(new JSONObject().put("sence", "level_end").put("ratio", 100))));
        ActivityController<GameActivity> game = startAds(87);
        await(() -> AdSceneConfig.sceneParamsLoaded);

        assertFalse(AdSceneConfig.canShowAd(AdType.INTERSTITIAL, "shop"));
        assertTrue(AdSceneConfig.canShowAd(AdType.INTERSTITIAL, "level_end"));
        // A scene missing from the config is let through.
        assertTrue(AdSceneConfig.canShowAd(AdType.INTERSTITIAL, "unknown_scene"));

        // The platform's interstitial cooldown: 30 s (its key is one of the SDK's hidden values, empty here).
        game.get().getSharedPreferences("zeus_storage", Context.MODE_PRIVATE).edit().putInt("", 30).commit();
        // No interstitial time is recorded yet, so the cooldown counts as passed; the check right
        // after recording one falls inside the 30 s window.
        assertTrue(AdSwitch.isInterstitialCdPassed());
        AdSwitch.recordInterstitialTime();
        assertFalse(AdSwitch.isInterstitialCdPassed());
    }
}
