/*
 * Calls SdkManager's static entry points the way the game script does and checks what reaches the
 * script, read back from the Cocos2dxJS log tag, along with the toasts, dialogs, ads and started
 * activities they cause. Each test resets the managers' instance statics, points both server URLs
 * at a XiaoyifeiServer and builds AppActivity, so the statics work against this activity and
 * server. Script checks that depend on a server poll with awaitScript, while UI work is flushed by
 * idling the main looper.
 */
package com.veldetix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import gameservers.XiaoyifeiServer;
import gameshell.Await;
import gameshell.NewProcess;
import gameshell.PartRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.WebviewActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** SdkManager's statics as the game script calls them, in the Cocos JS app of 002. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class SdkManagerTest {

    private XiaoyifeiServer server;
    private ActivityController<AppActivity> game;

    @Before
    public void startGame() throws Exception {
        // Resets the instance static of each manager so the activity built below starts from a
        // fresh state.
        NewProcess.start(SdkManager.class, "instance");
        NewProcess.start(ADManager.class, "instance");
        server = new XiaoyifeiServer();
        // Both servers point at the same local server; a test may swap h5Server afterwards, as the
        // refusing-server test does.
        SdkManager.h5Server = server.url();
        SdkManager.gamesServer = server.url();
        game = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
    }

    @After
    public void stopGame() {
        game.destroy();
        server.stop();
    }

    /**
     * Runs everything posted to the main looper, such as dialogs and script calls made on the UI
     * thread.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> scripts() {
        // Each script the game would evaluate is read from the log under Cocos2dxJS, in the order
        // logged.
        return ShadowLog.getLogsForTag("Cocos2dxJS").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The first script that matches, once the servers answered (on OkHttp's threads). */
    private static String awaitScript(Predicate<String> match) throws InterruptedException {
        // On timeout the scripts seen so far are printed.
        Await.until(() -> scripts().stream().anyMatch(match), SdkManagerTest::scripts);
        return scripts().stream().filter(match).findFirst().get();
    }

    private static void signInToUc() {
        // Login shows the UC SDK's dialog; confirming it ends the SDK sign-in, after which the
        // session is checked with the server.
        SdkManager.login();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void loginChecksTheUcSessionWithTheServerAndGivesTheAccountToTheGame() throws Exception {
        signInToUc();

        String script = awaitScript(s -> s.startsWith("cc.loginCallback_android("));
        // The callback passes 0, a "uc" account id followed by hex digits, and the token.
        assertTrue(script, script.matches("cc\\.loginCallback_android\\(0, \"uc[0-9a-f]+\",\"token\"\\)"));
    }

    @Test
    public void aLoginThatTheServerRefusesShowsItsMessageAndNoCallback() throws Exception {
        try (MockWebServer refusing = new MockWebServer()) {
            // The server answers with state code 0 and a message; that refusal must show the
            // message as a toast and never call the login callback.
            refusing.enqueue(new MockResponse().setBody("{\"state\":{\"code\":0,\"msg\":\"账号已封禁\"}}"));
            // Drops the trailing slash so the request path starts with a single slash, as checked
            // below.
            SdkManager.h5Server = refusing.url("").toString().replaceAll("/$", "");
            signInToUc();

            // The session check sends the sid from the UC sign-in as a query parameter.
            assertTrue(refusing.takeRequest().getPath().startsWith("/channel/xiaoyouxi/xiao-yi-fei/jiuyou/login.php?sid=sid-"));
            // The toast is posted after an answer on another thread, so this polls at most 50
            // rounds with a 20 ms sleep each, about a second.
            for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(20);
            }
            assertEquals("账号已封禁", ShadowToast.getTextOfLatestToast());
            // Checked only after the toast, so a late callback would already have been logged.
            assertFalse(scripts().stream().anyMatch(s -> s.startsWith("cc.loginCallback_android(")));
        }
    }

    @Test
    public void payCreatesTheOrderOnTheServerAndTheUnpaidUcAnswerReachesTheGame() throws Exception {
        // Recharge id 1 makes order XYF1; the SDK's unpaid answer reaches the game as status 1
        // with the failure text.
        SdkManager.pay("player-token", 1);

        assertEquals("cc.payCallback_android(1,\"1\",\"XYF1\",\"支付失败：the user left without paying\")",
                awaitScript(s -> s.startsWith("cc.payCallback_android(")));
    }

    @Test
    public void anUnknownRechargeIdAnswersWithoutTheLastOrder() throws Exception {
        SdkManager.pay("player-token", 1);
        // Waits for the first pay to end so its callback cannot be mistaken for the next ones.
        awaitScript(s -> s.startsWith("cc.payCallback_android(1,\"1\",\"XYF1\""));

        SdkManager.pay("player-token", 99);

        // The server does not know id 99, so the callback carries an empty order id rather than
        // XYF1 from the previous pay.
        assertEquals("cc.payCallback_android(1,\"99\",\"\",\"创建订单时发生错误\")",
                awaitScript(s -> s.startsWith("cc.payCallback_android(1,\"99\"")));

        server.stop(); // nor does an order that cannot reach the server leave the game waiting
        SdkManager.pay("player-token", 2);

        assertEquals("cc.payCallback_android(1,\"2\",\"\",\"创建订单时发生错误\")",
                awaitScript(s -> s.startsWith("cc.payCallback_android(1,\"2\"")));
    }

    @Test
    public void bannerShowsInTheContainerAndHides() {
        AppActivity activity = game.get();
        SdkManager.showBannerAd();
        idle();
        // Showing adds one view and makes the container visible; hiding below removes it and sets
        // GONE.
        assertEquals(View.VISIBLE, activity.getmBannerContainer().getVisibility());
        assertEquals(1, activity.getmBannerContainer().getChildCount());

        SdkManager.hideBannerAd();
        idle();
        assertEquals(View.GONE, activity.getmBannerContainer().getVisibility());
        assertEquals(0, activity.getmBannerContainer().getChildCount());
    }

    @Test
    public void interstitialShowsThePreloadedAdAndLoadsTheNext() {
        SdkManager.showInterstitialAd();
        idle();

        List<String> ads = ShadowLog.getLogsForTag("NGASDK").stream().map(item -> item.msg).collect(Collectors.toList());
        // The reward and interstitial ads are loaded at start-up, then the interstitial is shown
        // and loaded again for the next call, giving exactly these four log lines.
        assertEquals(List.of("loadAd NGAVideoProperties YOUR_REWARD_AD_ID", "loadAd NGAInsertProperties YOUR_INTER_AD_ID",
                "showAd YOUR_INTER_AD_ID", "loadAd NGAInsertProperties YOUR_INTER_AD_ID"), ads);
    }

    @Test
    public void aWatchedRewardVideoTellsTheGame() throws Exception {
        SdkManager.showRewardVideoAd();
        idle();

        // The reward callback passes 0 and an empty string and is the only script call.
        assertEquals(List.of("cc.rewardVideoAdCallback_android(0,\"\")"), scripts());
    }

    /** The device's media store, which Robolectric lacks: it takes the image that it is given. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMediaStoreImages {
        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) {
            // Returns a content URI only when the path names an existing file, otherwise null.
            return new File(imagePath).isFile() ? "content://media/external/images/media/1" : null;
        }
    }

    @Test
    @Config(shadows = ShadowMediaStoreImages.class)
    public void saveImageWritesAJpegToTheGalleryOrAnswersOneWithoutAFile() throws Exception {
        // External storage is marked mounted so the public DCIM directory can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no file, no bitmap
        File picture = new File(game.get().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 4x4 PNG, since invalid image data is refused and the file must decode.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SdkManager.saveImage(picture.getPath());
        idle();
        // A missing file must still get a callback, with 1, instead of leaving the game waiting.
        SdkManager.saveImage(new File(game.get().getCacheDir(), "missing.png").getPath());
        idle();

        assertEquals(List.of("cc.saveImageCallback_android(0)", "cc.saveImageCallback_android(1)"), scripts());
        // Only files with content count, so exactly one JPEG came from the existing picture.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles(file -> file.length() > 0);
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
    }

    @Test
    public void privacyPolicyOpensTheWebViewWithThePrivacyUrl() {
        SdkManager.onPrivacyPolicy();
        idle();

        // The privacy page opens in WebviewActivity with its title and URL as extras.
        Intent opened = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("隐私政策", opened.getStringExtra("name"));
        assertEquals("https://h5.example/privacy.html", opened.getStringExtra("url"));
    }

    @Test
    public void exitOpensTheUcExitDialog() {
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Exit shows the SDK's dialog asking to confirm.
        SdkManager.exit();
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit the game?", shadowOf(dialog).getMessage().toString());
    }
}
