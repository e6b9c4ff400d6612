/*
 * Drives the image-share bridge that the game's script calls for WeChat, QQ and Weibo, checking
 * the code in each answer posted back for a session id. Before each test, the bridge's maps of
 * configured app ids and made platform APIs are cleared, the game is started, and an 8x8 PNG is
 * written into the cache dir to share. Installed target apps come from Robolectric's package
 * manager, and replies from another app come from activity results fed back to the game activity.
 */
package qx.playcity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import gameshell.NewProcess;
import gameshell.PartRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.cocos2dx.javascript.GameActivity;
import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import qx.playcity.common.ScriptAnswers;

/** Image share to WeChat, QQ and Weibo as the game's script asks for it, with each answer's code. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class ShareBridgeTest {

    private ActivityController<GameActivity> game;
    private File image;

    @Before
    public void startGame() throws Exception {
        NewProcess.start(ShareBridge.class);
        for (String platforms : new String[] {"_appids", "_apis"}) { // a new process has none configured or made
            Field field = ShareBridge.class.getDeclaredField(platforms);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
        game = GameHost.start();
        image = new File(game.get().getCacheDir(), "dish.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real PNG, so any code that decodes the image finds a valid file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void stop() throws InterruptedException {
        // Gives answers posted from worker threads time to arrive before the final drain.
        Thread.sleep(300);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        // Registering a bare PackageInfo makes the package manager list the app as installed.
        shadowOf(game.get().getPackageManager()).installPackage(app);
    }

    /** The other app answers the request that the share started for a result. */
    private void answer(Intent data) {
        // Takes the oldest request started for a result and answers it with RESULT_OK; each call
        // uses up one request, so calls must follow the order in which the share made them.
        ShadowActivity.IntentForResult request = shadowOf(game.get()).getNextStartedActivityForResult();
        shadowOf(game.get()).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    @Test
    public void weChatWithoutItsAppAnswers2() throws Exception {
        // The return value only says the call was accepted; the outcome arrives later as the
        // session's answer, here code 2 because WeChat is not installed.
        assertTrue(ShareBridge.shareImage(61, ShareBridge.PLAT_WECHAT, image.getAbsolutePath(), "我的拿手菜"));

        assertEquals(2, ScriptAnswers.await(61).getIntValue("code"));
    }

    @Test
    public void qqSharesANetImageThroughItsAppAndFailsWithoutIt() throws Exception {
        try (MockWebServer images = new MockWebServer()) {
            String url = images.url("/dish.png").toString();
            ShareBridge.shareImage(62, ShareBridge.PLAT_QQ, url, "我的拿手菜");
            // Without the QQ app, a net image answers -6.
            assertEquals(-6, ScriptAnswers.await(62).getIntValue("code"));
            ShareBridge.shareImage(63, ShareBridge.PLAT_QQ, image.getAbsolutePath(), "我的拿手菜");
            assertEquals(3, ScriptAnswers.await(63).getIntValue("code")); // only net images go to QQ

            install("com.tencent.mobileqq");
            ShareBridge.shareImage(64, ShareBridge.PLAT_QQ, url, "我的拿手菜");
            ShareBridge.shareImage(80, ShareBridge.PLAT_QQ, url, "我的拿手菜"); // before the first is answered
            // One second of looper time lets both requests reach QQ, and each answers 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            assertEquals(0, ScriptAnswers.await(64).getIntValue("code"));
            assertEquals(0, ScriptAnswers.await(80).getIntValue("code"));
            // Only the first started activity is checked: it goes to the QQ package and carries
            // the URL itself, not a downloaded file.
            Intent toQQ = shadowOf(game.get()).getNextStartedActivity();
            assertEquals("com.tencent.mobileqq", toQQ.getPackage());
            assertEquals(url, toQQ.getStringExtra("imageUrl"));
        }
    }

    @Test
    public void weiboAuthorizesThenSharesThroughItsAppAndFailsWithoutIt() throws Exception {
        // Configures a Weibo app id; without the Weibo app installed, the share answers -2.
        ShareBridge.config(ShareBridge.PLAT_WEIBO, "3141592653");
        ShareBridge.shareImage(65, ShareBridge.PLAT_WEIBO, image.getAbsolutePath(), "我的拿手菜");
        assertEquals(-2, ScriptAnswers.await(65).getIntValue("code"));

        install("com.sina.weibo");
        ShareBridge.shareImage(66, ShareBridge.PLAT_WEIBO, image.getAbsolutePath(), "我的拿手菜");
        // Draining first makes sure the authorisation request has been started before it is
        // answered.
        idle();
        // The first result is the authorisation, with a token and uid; the second is the share's
        // reply, with error code 0.
        answer(new Intent().putExtra("access_token", "wb-token").putExtra("uid", "5001"));
        answer(new Intent().putExtra("_weibo_resp_errcode", 0));

        assertEquals(0, ScriptAnswers.await(66).getIntValue("code"));
    }
}
