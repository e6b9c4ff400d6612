/*
 * Drives the SDK end to end under Robolectric. Each test resets the SDK's static state, starts a
 * local ZySdkServer and points ZYApiCore at it, then launches the game activity and waits for the
 * result lines the game logs under the "ZYGame" tag. Results are matched as lines that begin with
 * a numeric code and a true/false flag, and the requests the server received are checked by
 * "_path" and by their fields, in arrival order. The helpers build on each other: startGame waits
 * for init, signIn fills the login dialog, and logIn waits for a successful sign-in.
 */
package com.ixrorix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.core.SDKProperties;
import com.ixrorix.sdk.core.ZYApiCore;
import com.ixrorix.sdk.model.OrderInfo;

import gameservers.ZySdkServer;
import gameshell.Await;
import gameshell.PartRunner;

import java.lang.reflect.Method;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The ZY SDK as a game calls it, with the fusion platform (stand-in) that the game ships. */
@RunWith(PartRunner.class)
@PartRunner.Part("008")
public class ZYSDKTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ZySdkServer server;
    private ActivityController<zygame.GameActivity> game;

    @Before
    public void newProcess() throws Exception {
        // SDKCore is a process-wide singleton, so init and login state left by an earlier test is
        // cleared before each test.
        SDKCore.get().setInitialized(false);
        SDKCore.get().setUserInfo(null);
        server = new ZySdkServer("zy-demo-key");
        // BASE_URL is static, and setting it here sends every SDK call of this test to the fresh
        // server.
        ZYApiCore.BASE_URL = server.url();
    }

    @After
    public void stop() {
        // game is set only once startGame has run, so tests that never start the game skip
        // destroy.
        if (game != null) {
            game.destroy();
        }
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, () -> results());
    }

    private static List<String> results() {
        // Collects every message logged under the "ZYGame" tag, in order; the game's callbacks
        // appear here as lines such as "546 true ".
        return ShadowLog.getLogsForTag("ZYGame").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private List<String> paths() {
        // Each received request is a JSON object whose "_path" holds the endpoint.
        return server.received().stream().map(request -> request.optString("_path")).collect(Collectors.toList());
    }

    private Activity startGame() throws InterruptedException {
        game = Robolectric.buildActivity(zygame.GameActivity.class).setup();
        // Init is finished once the game logs a 273 result with true and an empty message, which
        // is why the line ends in a space.
        await(() -> results().contains("273 true "));
        return game.get();
    }

    /** The game asks for a login; the player signs in to the platform's dialog. */
    private void signIn(Activity activity, String account, String password) {
        ZYSDK.getUser().login(activity);
        // The dialog is read right after login, so login must show it before it returns.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.getWindow().getDecorView().findViewWithTag("account")).setText(account);
        ((EditText) dialog.getWindow().getDecorView().findViewWithTag("password")).setText(password);
        // Clicking the positive button sends the entered account and password to the server's
        // login endpoint, as the login test's paths show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void logIn(Activity activity) throws InterruptedException {
        signIn(activity, "hero01", "secret");
        // Only a successful 546 line satisfies the wait; a failed sign-in never does.
        await(() -> results().stream().anyMatch(result -> result.startsWith("546 true ")));
    }

    @Test
    public void bootstrapReadsThePropertiesAndToastsWithoutThem() throws Exception {
        // The properties were loaded when the application started, from zy_config.properties in
        // the assets.
        assertEquals("1001", SDKProperties.get().getGameId());
        assertEquals("zygame.GameActivity", SDKProperties.get().getMainActivityClass());

        // The context's AssetManager has no assets, so the properties file cannot be found.
        Context noAssets = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return new AssetManager();
            }
        };
        // attachBaseContext is protected, so reflection calls it on a fresh ZYApplication the way
        // the framework would.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(new ZYApplication(), noAssets);

        assertEquals("assets目录下zy_config.properties文件解析异常，请检查", ShadowToast.getTextOfLatestToast());
        // Re-reads the properties from the application's real assets after the failed attempt.
        SDKProperties.get().init(app);
    }

    @Test
    public void splashShowsThenStartsTheGameActivity() {
        ZYSplashActivity splash = Robolectric.buildActivity(ZYSplashActivity.class).setup().get();
        assertTrue(splash.getWindow().getDecorView().findViewById(android.R.id.content) != null);
        assertTrue(((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        // Nothing has started yet, because the splash waits before it launches the game.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper's clock by 1500 ms lets the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals("zygame.GameActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initChecksThePluginsWithTheServerLoadsTheLocalOnesAndAnswers273() throws Exception {
        startGame();

        // The first request is the plugin check that init sends.
        JSONObject check = server.received().get(0);
        assertEquals("/api/component/check", check.getString("_path"));
        assertEquals(1001, check.getInt("_pid"));
        assertEquals(1, check.getInt("_company_id"));
        assertEquals("zy_account", check.getJSONArray("components").getJSONObject(0).getString("component_name"));
        // Init stores the checked plugin list in these preferences.
        assertTrue(app.getSharedPreferences("com.anfeng.pay_0", Context.MODE_PRIVATE).getString("pref_key_plugins", "").contains("zy_account"));
        assertTrue(SDKCore.get().isInitialized());
    }

    @Test
    public void loginSignsInToThePlatformWhoseAccountTheServerChecks() throws Exception {
        Activity activity = startGame();

        signIn(activity, "hero01", "secret");
        // Waits for any 546 line, then takes the first account's token.
        await(() -> results().stream().anyMatch(result -> result.startsWith("546 ")));
        String first = SDKCore.get().getUserInfo().token;
        ZYSDK.getUser().changeUser(activity);
        signIn(activity, "hero02", "other");
        // Counting two successes makes sure the second sign-in has finished, not just the first.
        await(() -> results().stream().filter(result -> result.startsWith("546 true ")).count() == 2);
        // Each sign-in issues a new token, so the second token must differ from the first.
        assertFalse(first.equals(SDKCore.get().getUserInfo().token));
        ZYSDK.getUser().changeUser(activity);
        signIn(activity, "hero01", "wrong");
        // A wrong password yields a failed 546 carrying the server's message.
        await(() -> results().contains("546 false wrong password"));

        // No user is logged in afterwards, because changeUser signed the second account out and
        // the third attempt failed.
        assertFalse(SDKCore.get().isLogin());
        // All three attempts, the failed one included, reached the same login endpoint, once each.
        assertEquals(List.of("/api/account/user/login", "/api/account/user/login", "/api/account/user/login"),
                paths().stream().filter(path -> path.contains("login")).collect(Collectors.toList()));
    }

    @Test
    public void changeUserSignsOutAndAnswers547() throws Exception {
        Activity activity = startGame();
        logIn(activity);

        ZYSDK.getUser().changeUser(activity);

        // The check follows without waiting, so changeUser must log its 547 line before it
        // returns.
        assertTrue(results().contains("547 true "));
        assertFalse(SDKCore.get().isLogin());
    }

    @Test
    public void realNameAnswers548AndTheAccountIsThenReal() throws Exception {
        Activity activity = startGame();
        logIn(activity);
        assertFalse(ZYSDK.getUser().isRealName());

        ZYSDK.getUser().realName(activity);

        // Also checked without waiting, so realName must log 548 and update the account before it
        // returns.
        assertTrue(results().contains("548 true "));
        assertTrue(ZYSDK.getUser().isRealName());
    }

    @Test
    public void exitAnswers550() throws Exception {
        Activity activity = startGame();

        ZYSDK.getUser().exit(activity);

        assertTrue(results().contains("550 true "));
    }

    @Test
    public void payCreatesTheOrderAndTheRefusedTestPayAnswers819WithTheOrderId() throws Exception {
        Activity activity = startGame();
        logIn(activity);

        // The order's 600 is sent as fee and G-1001 as vorderid in the create request.
        ZYSDK.getPay().pay(activity, new OrderInfo(600, "60钻石", "60钻石礼包", "G-1001", "s1", "S1", "r1", "Hero", 10),
                "https://game.example/notify");

        // The test payment is refused, so 819 comes back false with the game's order id as its
        // message.
        await(() -> results().contains("819 false G-1001"));
        // Requests 0 and 1 are the plugin check and the login, so index 2 is the order creation
        // and index 3 the follow-up.
        JSONObject create = server.received().get(2);
        assertEquals("/api/pay/order/create", create.getString("_path"));
        assertEquals("600", create.getString("fee"));
        assertEquals("G-1001", create.getString("vorderid"));
        // The follow-up carries the order number the server returned when the order was created.
        assertEquals("ZY1", server.received().get(3).getString("order_sn"));
    }

    @Test
    public void phoneBindUnbindAndRealNameRunTheLocalCodeFlow() throws Exception {
        logIn(startGame());

        // Binding before a code has been requested must fail.
        ZYSDK.getApi().apiMobileBind("13800138000", "1234");
        ZYSDK.getApi().apiMobileBindCode("13800138000");
        // A wrong code fails, yet the requested code 1234 still works on the next try.
        ZYSDK.getApi().apiMobileBind("13800138000", "0000");
        ZYSDK.getApi().apiMobileBind("13800138000", "1234");
        ZYSDK.getApi().apiMobileUnbindCode("13800138000");
        ZYSDK.getApi().apiMobileUnbind("13800138000", "1234");
        ZYSDK.getApi().apiRealNameAuth("张三", "110101199001011234");

        // The first two log lines are the init and login results, so the comparison starts at
        // index 2, with one line per call in call order.
        assertEquals(List.of("1093 false 请先获取验证码", "1092 true 获取验证码成功", "1093 false 验证码不正确，可以尝试重新获取验证码",
                "1093 true 绑定成功", "1094 true 获取验证码成功", "1095 true 解绑成功", "1096 true "),
                results().subList(2, results().size()));
    }
}
