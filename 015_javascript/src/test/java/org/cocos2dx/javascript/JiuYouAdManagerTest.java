package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The JiuYou (NGA) ads of the Cocos JS game, started by AppActivity, as the TS layer hears them. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class JiuYouAdManagerTest {

    private NgaAdServer adServer;
    private ActivityController<AppActivity> game;
    private JiuYouAdManager ads;

    @Before
    public void startGame() throws Exception {
        NewProcess.start(JiuYouAdManager.class, "instance");
        NewProcess.start(SdkManager.class, "instance");
        NewProcess.start(ADManager.class, "instance");
        NewProcess.start(AdCacheManager.class, "instance");
        NewProcess.start(RequestLimiter.class, "LAST");
        adServer = new NgaAdServer();
        InitRequester.host = adServer.url();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        game = Robolectric.buildActivity(AppActivity.class).setup();
        ads = JiuYouAdManager.getInstance();
    }

    @After
    public void stop() throws InterruptedException {
        Thread.sleep(700); // the ad cache preloads 50 to 500 ms after the first load
        shadowOf(Looper.getMainLooper()).idle();
        game.destroy();
        adServer.stop();
    }

    private static List<String> scripts() {
        return ShadowLog.getLogsForTag("Cocos2dxJS").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, () -> scripts());
    }

    @Test
    public void aRewardBeforeTheSdkIsReadyTellsTsItFailed() throws Exception {
        game.destroy();
        String stopped = adServer.url();
        adServer.stop(); // the SDK's init cannot reach the ad server
        adServer = new NgaAdServer();
        InitRequester.host = stopped;
        NewProcess.start(JiuYouAdManager.class, "instance");
        game = Robolectric.buildActivity(AppActivity.class).setup();
        ads = JiuYouAdManager.getInstance();
        await(() -> ShadowLog.getLogsForTag("AppActivity-JiuYouAd").stream().anyMatch(item -> item.msg.contains("init 失败")));

        ads.showRewardAd();

        assertTrue(scripts().contains("onLookAdFail(\"广告SDK尚未初始化完成\")"));
    }

    @Test
    public void aWatchedRewardSendsTheOnceStringToTs() throws Exception {
        await(ads::isReady);

        ads.showRewardAd();
        await(() -> scripts().stream().anyMatch(s -> s.startsWith("onLookAdSuccess(")));

        String script = scripts().stream().filter(s -> s.startsWith("onLookAdSuccess(")).findFirst().get();
        JSONObject result = new JSONObject(new JSONObject("{\"v\":" + script.substring("onLookAdSuccess(".length(), script.length() - 1) + "}").getString("v"));
        assertEquals("1250", result.getString("ecpm"));
        assertEquals("pangle", result.getString("adnName"));
        assertTrue(result.getString("once"), result.getString("once").matches("1250_pangle_[0-9A-Za-z]+_YOUR_APP_ID_a1b2c3"));
    }

    @Test
    public void interstitialLoadsAndShowsAFullScreenVideo() throws Exception {
        await(ads::isReady);

        ads.showInterstitialAd();

        await(() -> ShadowLog.getLogsForTag("TTAdNative").stream().anyMatch(item -> item.msg.equals("show fullscreen YOUR_INTERSTITIAL_PLACEMENT_ID")));
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() throws Exception {
        await(ads::isReady);
        ViewGroup decor = (ViewGroup) game.get().getWindow().getDecorView();
        int before = decor.getChildCount();

        ads.showBannerAd();
        await(() -> decor.getChildCount() == before + 1);
        ViewGroup banner = (ViewGroup) decor.getChildAt(before);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        ads.hideBannerAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
