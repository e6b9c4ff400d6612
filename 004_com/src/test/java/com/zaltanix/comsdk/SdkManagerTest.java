/*
 * Drives SdkManager the way Unity does and checks what the game receives, read as the messages
 * logged under the "Unity" tag. Before each test the named statics are set up as in a new process,
 * the app is created again, and every SDK request goes to a local YyxxSdkServer. The default build
 * runs the UC channel; ownPlatformBuild switches the loaded channel config to the own platform and
 * creates the app again, and it must run before start. Asynchronous results are waited for with
 * await, and main-looper work with idle.
 */
package com.zaltanix.comsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;
import android.widget.TextView;

import cn.evmevex.commsdk.base.YYXXCommSdk;
import cn.evmevex.commsdk.core.network.SdkRequest;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.LoginViewModel;
import cn.evmevex.commsdk.merge.channel.utils.ParamsUtils;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;
import cn.evmevex.commsdk.merge.platform.view.action.PageJsInteraction;
import cn.evmevex.commsdk.merge.platform.view.impl.SdkPlatformImpl;
import cn.evmevex.commsdk.merge.user.UserSessionManager;
import cn.evmevex.support.scheduler.ScheduledWorker;

import gameservers.YyxxSdkServer;
import gameshell.NewProcess;
import gameshell.Await;
import gameshell.PartRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** SdkManager as Unity calls it; the results are read where Unity gets them ("Client"). */
@RunWith(PartRunner.class)
@PartRunner.Part("004")
public class SdkManagerTest {

    /**
     * The game's order JSON, passed as pay's last argument; its price, product id and name match
     * the first three arguments that each pay test passes.
     */
    private static final String ORDER = "{\"orderID\":\"G1\",\"productId\":\"gem60\",\"price\":\"6\",\"productName\":\"60钻石\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created fresh for each test and stopped in stop; tests that script their own answers point
     * SdkRequest.host at a MockWebServer instead.
     */
    private YyxxSdkServer server;
    /**
     * Set by start so that stop can destroy the activity; the privacy test destroys it and then
     * starts a new one.
     */
    private ActivityController<SdkActivity> game;

    @Before
    public void newProcess() throws Exception {
        // Each call names a class and the static fields that hold its process-wide state; these
        // run before app.onCreate so that it builds that state afresh.
        NewProcess.start(SdkManager.class, "s_instance");
        NewProcess.start(YYXXCommSdk.class, "instance");
        NewProcess.start(ParamsUtils.class, "config");
        NewProcess.start(LoginViewModel.class, "mImplCallback");
        NewProcess.start(SdkPlatformImpl.class, "manager", "initConfig", "loginViewModel", "logoutCallback", "sScheduledWorker");
        app.onCreate(); // the app starts as in a new process, with the shipped channel config
        server = new YyxxSdkServer();
        // Sends every SdkRequest to the local server for this test.
        SdkRequest.host = server.url();
        // With isFirstStart already false the privacy dialog stays hidden on start;
        // privacyDialogOnFirstStartStoresConsentOrQuits clears this file to bring it back.
        app.getSharedPreferences("sdbcomsdk_yjm", Context.MODE_PRIVATE).edit().putBoolean("isFirstStart", false).commit();
    }

    @After
    public void stop() {
        // game stays null in a test that never calls start.
        if (game != null) {
            game.destroy();
        }
        server.stop();
    }

    /** This build plays on the UC channel; the own platform is the config of another build. */
    private void ownPlatformBuild() throws Exception {
        // Reading one param first makes ParamsUtils load its Properties, so the reflective read
        // below finds the loaded config and not the field as it was before loading.
        ParamsUtils.getCfgParam(app, "CHANNEL");
        Field config = ParamsUtils.class.getDeclaredField("config");
        config.setAccessible(true);
        ((Properties) config.get(null)).setProperty("CHANNEL", "yyxx");
        // The app's setup runs again and now reads "yyxx" as CHANNEL.
        app.onCreate();
    }

    private SdkActivity start() {
        // setup takes SdkActivity through create, start and resume.
        game = Robolectric.buildActivity(SdkActivity.class).setup();
        // Runs the work that the activity posted to the main looper, channel init among it, before
        // the test goes on.
        idle();
        return game.get();
    }

    private static void idle() {
        // Runs only tasks that are due now; delayed work needs idleFor, as the own-platform pay
        // test does for five seconds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> unity() {
        // The messages in the order they were logged, so a list compare also checks order and that
        // nothing else arrived.
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is passed to Await.until together with the Unity log.
        Await.until(done, () -> unity());
    }

    private static void awaitUnity(String message) throws InterruptedException {
        await(() -> unity().contains(message));
    }

    /** A player who logged in on this device before: the next login is automatic. */
    private void ownPlatformLogin() throws Exception {
        // register "1" creates hero01 on the local server; the result callback saves the session
        // on the device, which is what makes the next login automatic.
        SdkRequest.getInstance().request("/user/login", SdkRequest.params("uname", "hero01", "pwd", "pw123456", "register", "1"),
                result -> UserSessionManager.getInstance().saveSession("hero01", "pw123456", ""));
        // The request answers asynchronously, so login must wait for the saved session.
        await(() -> UserSessionManager.getInstance().getLocalLastSession() != null);
        SdkManager.instance().login(0);
        // On the own platform login starts YYXXLoginActivity; Robolectric only records started
        // activities, so the intent is taken from the queue and the activity is built by hand.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(YYXXLoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(YYXXLoginActivity.class, login).setup();
        // The auto-login dialog shows the saved account name followed by the SDK's own text.
        TextView welcome = ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(app, "auto_login_account_text"));
        assertEquals("hero01，正在进入游戏…", welcome.getText().toString());
    }

    /** The game asks for a login on the UC channel; the player answers the UC sign-in with button. */
    private void ucSignIn(int button) throws InterruptedException {
        SdkManager.instance().login(0);
        // On the UC channel login answers with an alert dialog; the positive button signs in and
        // the negative one cancels.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    private static void setUserInfo(String type) {
        // The twelve values follow PlayerInfo's field order; for example index 3, "r42", is
        // reported as roleId and index 7, "12", as roleLevel.
        SdkManager.instance().setUserInfo(new String[] {"s1", "Server 1", "Hero", "r42", "3", "500", type, "12", "80", "1700000000", "g7", "Guild"});
    }

    /**
     * Exactly one initSdk line is logged, and getGameID returns the same game id.
     */
    @Test
    public void initStartsTheUcChannelWithItsGameId() {
        start();

        assertEquals(List.of("initSdk gameId=1000003 orientation=PORTRAIT"),
                ShadowLog.getLogsForTag("UCGameSdk").stream().map(item -> item.msg).collect(Collectors.toList()));
        assertTrue(ShadowLog.getLogsForTag("YYXXSDK").stream().anyMatch(item -> item.msg.equals("Uc onInitSucc")));
        assertEquals("1000003", SdkManager.instance().getGameID());
    }

    /**
     * A signed-in sid is checked with the SDK server; success reaches the game as
     * OnSdkLoginCallBack(0) and leaves a non-empty session id.
     */
    @Test
    public void loginOnTheUcChannelVerifiesTheSidWithTheSdkServer() throws Exception {
        start();

        ucSignIn(AlertDialog.BUTTON_POSITIVE);

        awaitUnity("Client.OnSdkLoginCallBack(0)");
        assertFalse(SdkManager.instance().getSessionID().isEmpty());
    }

    /**
     * A cancelled sign-in reaches the game as OnSdkLoginCallBack(1), not 0.
     */
    @Test
    public void aCancelledUcSignInTellsTheGame() throws Exception {
        start();

        ucSignIn(AlertDialog.BUTTON_NEGATIVE);

        awaitUnity("Client.OnSdkLoginCallBack(1)");
    }

    /**
     * The local server does not treat ORDER as paid, so the game gets OnPayResultCallBack(1).
     */
    @Test
    public void payOnTheUcChannelAnswersTheGameOnceWithTheUnpaidOrder() throws Exception {
        start();
        ucSignIn(AlertDialog.BUTTON_POSITIVE);
        awaitUnity("Client.OnSdkLoginCallBack(0)");
        setUserInfo("EnterServer");

        SdkManager.instance().pay("6", "gem60", "60钻石", ORDER);

        awaitUnity("Client.OnPayResultCallBack(1)");
        // Runs any further queued work, so a second pay result would show up in the count below.
        idle();
        assertEquals(1, unity().stream().filter(m -> m.startsWith("Client.OnPayResultCallBack(")).count());
    }

    /**
     * The saved hero01 session logs in without input; the session id obtained has 36 characters.
     */
    @Test
    public void loginOnTheOwnPlatformLogsTheLastAccountInAutomatically() throws Exception {
        ownPlatformBuild();
        start();

        ownPlatformLogin();

        awaitUnity("Client.OnSdkLoginCallBack(0)");
        assertEquals(36, SdkManager.instance().getSessionID().length());
    }

    /**
     * The pay dialog's WebView loads the pay URL for the order id YX1 that the local server
     * returns.
     */
    @Test
    public void payOnTheOwnPlatformOpensThePayPageAndTheUnpaidOrderFails() throws Exception {
        ownPlatformBuild();
        start();
        ownPlatformLogin();
        awaitUnity("Client.OnSdkLoginCallBack(0)");
        setUserInfo("EnterServer");

        SdkManager.instance().pay("6", "gem60", "60钻石", ORDER);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(app, "wb_with_xd")) != null);
        WebView page = ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(app, "wb_with_xd"));
        assertEquals(server.url() + "/pay?order_id=YX1", shadowOf(page).getLastLoadedUrl());
        ((PageJsInteraction) shadowOf(page).getJavascriptInterface("yyrhsdk")).zfOrder("YX1");
        // The test calls zfOrder through the page's "yyrhsdk" interface, as the page itself would.
        idle();
        // true means the client handles the pay_success scheme itself instead of loading it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yyrhsdk://pay_success"));
        // Runs work posted with delays of up to five seconds after the pay page reports success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        awaitUnity("Client.OnPayResultCallBack(1)");
    }

    /**
     * No login happens first; the pay request is sent anyway.
     */
    @Test
    public void anOrderWithoutAPayPageFails() throws Exception {
        ownPlatformBuild();
        start();
        setUserInfo("EnterServer");
        try (MockWebServer sdk = new MockWebServer()) {
            // Code 1 with an empty pay_web_url leaves no page to open, so the pay fails with
            // OnPayResultCallBack(1).
            sdk.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"order_id\":\"YX9\",\"pay_web_url\":\"\"}}"));
            // The mock URL ends in "/" and SDK paths begin with "/", so the trailing slash is
            // dropped to avoid a double slash.
            SdkRequest.host = sdk.url("").toString().replaceAll("/$", "");

            SdkManager.instance().pay("6", "gem60", "60钻石", ORDER);

            awaitUnity("Client.OnPayResultCallBack(1)");
            // The price "6" passed to pay is sent as pay_money "600", a hundred times the price.
            assertTrue(sdk.takeRequest().getBody().readUtf8().contains("\"pay_money\":\"600\""));
        }
    }

    /**
     * Each of the three types yields one submitRoleData line under the UCGameSdk tag.
     */
    @Test
    public void setUserInfoReportsCreateRoleLevelUpAndEnterServer() {
        start();

        setUserInfo("CreateRole");
        setUserInfo("LevelUp");
        setUserInfo("EnterServer");

        List<String> roles = ShadowLog.getLogsForTag("UCGameSdk").stream().map(item -> item.msg)
                .filter(m -> m.startsWith("submitRoleData")).collect(Collectors.toList());
        assertEquals(3, roles.size());
        assertTrue(roles.get(0), roles.get(0).contains("roleId=r42") && roles.get(0).contains("roleLevel=12"));
    }

    /**
     * The negative button closes the question without telling the game; only the positive one
     * sends OnSdkQuitCallBack(0).
     */
    @Test
    public void quitAsksAndExitTellsTheGameWhileContinueDoesNot() throws Exception {
        ownPlatformBuild();
        start();

        SdkManager.instance().quitGame();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(unity().contains("Client.OnSdkQuitCallBack(0)"));

        SdkManager.instance().quitGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The list must be exactly this one message: the cancel sent nothing and there was no
        // login.
        assertEquals(List.of("Client.OnSdkQuitCallBack(0)"), unity());
    }

    /**
     * On the UC channel the back key does not finish the activity; the UC exit dialog decides, and
     * its positive button tells the game.
     */
    @Test
    public void theBackKeyLeavesClosingToTheUcExitDialog() {
        SdkActivity activity = start();

        activity.onBackPressed();
        idle();

        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("Client.OnSdkQuitCallBack(0)"), unity());
    }

    /**
     * Logout reaches the game as OnLogoutSdkCallBack(0) and sets
     * SdkPlatformImpl.initConfig.isSwitchAccount.
     */
    @Test
    public void logoutTellsTheGameAndHidesTheAccountButton() throws Exception {
        ownPlatformBuild();
        start();
        ownPlatformLogin();
        awaitUnity("Client.OnSdkLoginCallBack(0)");

        SdkManager.instance().logout();
        idle();

        assertTrue(unity().contains("Client.OnLogoutSdkCallBack(0)"));
        assertTrue(SdkPlatformImpl.initConfig.isSwitchAccount);
    }

    @Test
    public void antiAddictionAnswerShowsTheMessageAndStartsTheCountdown() throws Exception {
        ownPlatformBuild();
        start();
        try (MockWebServer sdk = new MockWebServer()) {
            sdk.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // /user/online answers code -1039 with the message to show; any other path
                    // answers a login success for kid01.
                    return new MockResponse().setBody(request.getPath().equals("/user/online")
                            ? "{\"code\":-1039,\"msg\":\"今日游戏时间已到\"}"
                            : "{\"code\":1,\"data\":{\"uname\":\"kid01\",\"token\":\"t1\",\"rn_si\":\"si-1\"}}");
                }
            });
            SdkRequest.host = sdk.url("").toString().replaceAll("/$", "");
            // A saved session makes the login automatic, so the online check runs without input.
            UserSessionManager.getInstance().saveSession("kid01", "pw", "t0");
            SdkManager.instance().login(0);
            // Set after login(0) but before the login activity is built, so the activity sees
            // rn_bh = 1.
            SdkPlatformImpl.initConfig.rn_bh = 1;
            Robolectric.buildActivity(YYXXLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();

            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(app, "content")) != null);
            Dialog tip = ShadowDialog.getLatestDialog();
            // The dialog shows the msg from the server's answer as it stands.
            assertEquals("今日游戏时间已到", ((TextView) tip.findViewById(ResourceUtil.getId(app, "content"))).getText().toString());
            Field executor = ScheduledWorker.class.getDeclaredField("executor");
            executor.setAccessible(true);
            // ScheduledWorker creates its executor only in invokeAtFixedRate and cancel sets it
            // back to null, so a non-null executor means a fixed-rate task was scheduled and not
            // cancelled.
            assertNotNull(executor.get(SdkPlatformImpl.sScheduledWorker));
        }
    }

    @Test
    public void privacyDialogOnFirstStartStoresConsentOrQuits() {
        // Clearing the file makes isFirstStart read as absent, so the privacy dialog shows on
        // start.
        app.getSharedPreferences("sdbcomsdk_yjm", Context.MODE_PRIVATE).edit().clear().commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a device has been up a while
        SdkActivity activity = start();

        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(com.solrobex.pixel.R.id.game_start_sure).performClick();
        // Confirming stores isFirstStart as false.
        assertFalse(activity.getSharedPreferences("sdbcomsdk_yjm", Context.MODE_PRIVATE).getBoolean("isFirstStart", true));

        // The second round starts the activity again with a cleared file to test the cancel
        // button.
        app.getSharedPreferences("sdbcomsdk_yjm", Context.MODE_PRIVATE).edit().clear().commit();
        game.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start();
        ShadowDialog.getLatestDialog().findViewById(com.solrobex.pixel.R.id.game_start_cancel).performClick();
        // Cancelling the privacy dialog kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
