/*
 * Exercises the NGA ad loader that NGAdSdk.getAdManager().createAdNative hands out, with one test
 * per ad type, against a local NgaAdServer that InitRequester.host points the SDK at. Each test
 * loads an ad and waits for the load callbacks, which arrive from other threads. It then sets the
 * interaction listener, shows the ad and runs the main looper. Finally it compares the callbacks
 * recorded in events, in order, with the expected sequence. Setup must finish init and start
 * before any load. Teardown waits out the cache's delayed preload so that it does not spill into
 * the next test.
 */
package cn.alletia.adsdk.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGAdError;
import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.ad.NGFullScreenVideoAd;
import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.ad.NGSplashAd;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.config.NGAdConfig;
import cn.alletia.nga.inner.InitRequester;

import gameservers.NgaAdServer;
import gameshell.NewProcess;
import gameshell.Await;
import gameshell.PartRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** NGA ad loads through CsjAdLoader (what NGAdSdk.getAdManager hands out) over the Pangle stand-in. */
@RunWith(PartRunner.class)
@PartRunner.Part("006")
public class CsjAdLoaderTest {

    /**
     * The local ad server for this test. It is stopped in stop, only after the preload has had
     * time to run.
     */
    private NgaAdServer adServer;
    private Activity activity;
    /**
     * The loader under test, made from the started SDK for the test activity.
     */
    private NGAdBase loader;
    /**
     * Callback names in arrival order. The assertions compare the whole list, so any extra or
     * missing callback fails a test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startAds() throws Exception {
        // AdCacheManager's instance and RequestLimiter's LAST are static and would carry over
        // between tests in this JVM. A load recorded in LAST less than 2 s earlier makes
        // RequestLimiter refuse the next load of that type.
        NewProcess.start(AdCacheManager.class, "instance");
        NewProcess.start(RequestLimiter.class, "LAST");
        adServer = new NgaAdServer();
        // Set before init so that the SDK's init request goes to this server.
        InitRequester.host = adServer.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // start is called only from init's success, so the two run in that order. A failure in
        // either is recorded with its code instead of "started".
        NGAdSdk.init(activity, new NGAdConfig.Builder().setAppId("A1").setAppName("test").build(), new NGAdSdk.Callback() {
            @Override
            public void success() {
                NGAdSdk.start(new NGAdSdk.Callback() {
                    @Override
                    public void success() {
                        events.add("started");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        events.add("start failed " + code);
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                events.add("init failed " + code);
            }
        });
        // Waits for the first outcome. The list must then be exactly "started", which rules out a
        // failed init or a failed start.
        await(() -> !events.isEmpty());
        assertEquals(List.of("started"), events);
        // Cleared so that each test's assertions see only its own callbacks.
        events.clear();
        loader = NGAdSdk.getAdManager().createAdNative(activity);
    }

    @After
    public void stop() throws InterruptedException {
        Thread.sleep(700); // the cache preload runs 50 to 500 ms after the first load
        // Runs what the preload posted to the main thread while the test slept.
        shadowOf(Looper.getMainLooper()).idle();
        adServer.stop();
    }

    /**
     * Loads answer from background threads, so the tests poll for a condition rather than only
     * idling the main looper.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, () -> events);
    }

    /**
     * Every test asks for a 640 by 100 image size with orientation 1. Only the code id differs,
     * and each test uses its own.
     */
    private static AdPlacement placement(String codeId) {
        return new AdPlacement.Builder().setCodeId(codeId).setImageAcceptedSize(640, 100).setOrientation(1).build();
    }

    @Test
    public void rewardVideoLoadsShowsRewardsAndCloses() throws Exception {
        // Filled by onRewardVideoCached. The test shows the ad only once it arrives here, not at
        // onRewardVideoAdLoad.
        List<NGRewardVideoAd> cached = new ArrayList<>();
        loader.loadRewardVideoAd(placement("R1"), new NGAdBase.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }

            @Override
            public void onRewardVideoAdLoad(NGRewardVideoAd ad) {
                events.add("loaded");
            }

            @Override
            public void onRewardVideoCached(NGRewardVideoAd ad) {
                cached.add(ad);
            }
        });
        await(() -> !cached.isEmpty());
        NGRewardVideoAd ad = cached.get(0);
        // Set before showRewardVideoAd so that the show callback is not missed.
        ad.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {
            public void onAdShow() { events.add("shown"); }
            public void onAdVideoBarClick() { events.add("clicked"); }
            public void onAdClose() { events.add("closed"); }
            public void onVideoComplete() { events.add("completed"); }
            public void onVideoError() { events.add("video error"); }
            public void onRewardArrived(boolean valid, int type, Bundle extra) { events.add("reward " + valid); }
            public void onSkippedVideo() { events.add("skipped"); }
        });

        ad.showRewardVideoAd(activity);
        // Advances the main looper's clock by 6 s so that playback finishes, which gives
        // completion, the reward and the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the video plays

        // No click, skip or video error is expected. The reward must arrive valid and before the
        // close.
        assertEquals(List.of("loaded", "shown", "completed", "reward true", "closed"), events);
        assertEquals("reward", ad.getAdType());
    }

    @Test
    public void fullScreenVideoLoadsShowsAndCloses() throws Exception {
        List<NGFullScreenVideoAd> cached = new ArrayList<>();
        loader.loadFullScreenVideoAd(placement("F1"), new NGAdBase.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }

            @Override
            public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad) {
                events.add("loaded");
            }

            @Override
            public void onFullScreenVideoCached(NGFullScreenVideoAd ad) {
                cached.add(ad);
            }
        });
        await(() -> !cached.isEmpty());
        cached.get(0).setFullScreenVideoAdInteractionListener(new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            public void onAdShow() { events.add("shown"); }
            public void onAdVideoBarClick() { events.add("clicked"); }
            public void onAdClose() { events.add("closed"); }
            public void onVideoComplete() { events.add("completed"); }
            public void onSkippedVideo() { events.add("skipped"); }
        });

        cached.get(0).showFullScreenVideoAd(activity);
        // Idled without advancing the clock, unlike the reward test, yet completion and close are
        // still expected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("loaded", "shown", "completed", "closed"), events);
    }

    @Test
    public void bannerLoadsAndShowsOnceItsViewIsOnScreen() throws Exception {
        List<NGExpressAd> loaded = new ArrayList<>();
        loader.loadBannerExpressAd(placement("B1"), new NGAdBase.ExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }

            @Override
            public void onExpressAdLoad(List<NGExpressAd> ads) {
                loaded.addAll(ads);
            }
        });
        // The banner arrives from onExpressAdLoad as a list, and the first one is used.
        await(() -> !loaded.isEmpty());
        NGExpressAd banner = loaded.get(0);
        banner.setExpressInteractionListener(new NGExpressAd.ExpressAdInteractionListener() {
            public void onAdClicked(View view, int type) { events.add("clicked"); }
            public void onAdShow(View view, int type) { events.add("shown"); }
        });

        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(banner.getExpressAdView());
        // Destroyed straight after being put in the content view.
        banner.destroy();

        // Only "shown" is expected, from putting the view on screen. After destroy the mediation
        // manager must no longer report ready.
        assertEquals(List.of("shown"), events);
        assertTrue(!banner.getMediationManager().isReady());
    }

    @Test
    public void splashLoadsRendersShowsAndCloses() throws Exception {
        List<NGSplashAd> rendered = new ArrayList<>();
        // The splash listener reports load and render separately, and the test shows the ad only
        // after render succeeds. 3500 is passed along with the placement.
        loader.loadSplashAd(placement("S1"), new NGAdBase.SplashAdListener() {
            public void onSplashLoadSuccess(NGSplashAd ad) { events.add("loaded"); }
            public void onSplashLoadFail(NGAdError error) { events.add("load failed " + error.getCode()); }
            public void onSplashRenderSuccess(NGSplashAd ad) { rendered.add(ad); }
            public void onSplashRenderFail(NGSplashAd ad, NGAdError error) { events.add("render failed"); }
        }, 3500);
        await(() -> !rendered.isEmpty());
        rendered.get(0).setSplashAdListener(new NGSplashAd.SplashAdListener() {
            public void onSplashAdShow(NGSplashAd ad) { events.add("shown"); }
            public void onSplashAdClick(NGSplashAd ad) { events.add("clicked"); }
            public void onSplashAdClose(NGSplashAd ad, int closeType) { events.add("closed " + closeType); }
        });

        // Shows the splash in the activity's content view. Once the looper idles, it must show and
        // then close with close type 1.
        rendered.get(0).showSplashView(activity.findViewById(android.R.id.content));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("loaded", "shown", "closed 1"), events);
    }

    @Test
    public void aRewardLoadWithoutNetworkFailsWith900400AndOffersTheSettings() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtils.isAvailable reports offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        loader.loadRewardVideoAd(placement("R2"), new NGAdBase.RewardVideoAdListener() {
            public void onError(int code, String msg) { events.add(code + " " + msg); }
            public void onRewardVideoAdLoad(NGRewardVideoAd ad) { events.add("loaded"); }
            public void onRewardVideoCached(NGRewardVideoAd ad) { events.add("cached"); }
        });
        // Runs what the load posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The load must fail with code 900400 and its message, without calling either load
        // callback, and must leave an alert dialog with the no-network message.
        assertEquals(List.of("900400 网络异常，请稍后再试"), events);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前无网络可用，请联网后再试！", shadowOf(offline).getMessage().toString());
    }
}
