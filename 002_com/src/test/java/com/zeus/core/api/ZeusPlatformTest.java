/*
 * Runs the Zeus SDK's public entry points against a local ZeusServer inside a Robolectric
 * activity: platform init and consent, login, pay, user center, real-name data, OAID, city code,
 * policy pages and the word check. Before each test, newProcess resets the static fields of the
 * OAID, city code, indulgence and account helpers through NewProcess.start and points
 * RequestProxy.host at the server, so each test begins as a first launch. Dialogs are driven by
 * clicking the newest AlertDialog and then idling the main looper. Asynchronous results land in
 * the events list, which the init and login listeners append to and await polls.
 */
package com.zeus.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.account.UserAccountHelper;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.location.CityCodeManager;
import com.zeus.core.impl.oaid.OaidManager;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.download.impl.html.HtmlCache;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.ZeusPay;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.realname.impl.base.RealNameStore;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

import gameservers.ZeusServer;
import gameshell.Await;
import gameshell.NewProcess;
import gameshell.PartRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The Zeus SDK as 002's game activity and bridges call it, on the UC channel stand-in. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class ZeusPlatformTest {

    /**
     * Each listener callback appends one short line here; tests assert by position, and in tests
     * that call startAndAccept index 0 is its accept.
     */
    private final List<String> events = new ArrayList<>();
    private ZeusServer server;
    private Activity game;

    private final OnZeusInitListener initListener = new OnZeusInitListener() {
        @Override
        public void onPrivacyPolicyAccept() {
            events.add("accept");
        }

        @Override
        public void onSwitchUserAccount(UserInfo userInfo) {
            events.add("switch " + userInfo.getUserId());
        }
    };

    private final OnLoginListener loginListener = new OnLoginListener() {
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            events.add("login " + userInfo.getUserId() + " " + userInfo.getChannelUserId());
        }

        @Override
        public void onLoginFailed(int code, String msg) {
            events.add("login failed " + code + " " + msg);
        }
    };

    @Before
    public void newProcess() throws Exception {
        // Each class is passed with the static fields it keeps, so these start as in a new process
        // instead of carrying values from an earlier test.
        NewProcess.start(OaidManager.class, "cachedOaid", "initStarted", "callbacksNotified");
        NewProcess.start(CityCodeManager.class, "cityCode", "locationInfo");
        NewProcess.start(IndulgenceManager.class, "listener");
        NewProcess.start(UserAccountHelper.class, "currentUser");
        server = new ZeusServer();
        // RequestProxy.host is static, so it is set to this test's server before any SDK call is
        // made.
        RequestProxy.host = server.url();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper so that posted dialog and listener work is done
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        Await.until(done, () -> events);
    }

    private static void click(int button) {
        // Always acts on the newest dialog, so callers have to click in the order the dialogs
        // appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /** The game starts the SDK and the player accepts the privacy policy. */
    private void startAndAccept() {
        ZeusPlatform.getInstance().init(game, initListener);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    /** The game asks for a login and the player signs in to UC. */
    private void logIn() throws InterruptedException {
        ZeusUser.getInstance().login(game, loginListener);
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
        // Login completes asynchronously; the prefix "login " also matches "login failed", so a
        // failed login ends the wait as well.
        await(() -> events.stream().anyMatch(event -> event.startsWith("login ")));
    }

    @Test
    public void initAsksForConsentOnceThenStartsTheGameAtOnce() {
        ZeusPlatform.getInstance().init(game, initListener);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户协议与隐私政策", shadowOf(consent).getTitle().toString());
        assertTrue(events.isEmpty());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("accept"), events);
        // After consent, the channel SDK's init is logged with game id 1000005 and portrait
        // orientation.
        assertTrue(ShadowLog.getLogsForTag("UCGameSdk").stream().anyMatch(item -> item.msg.equals("initSdk gameId=1000005 orientation=PORTRAIT")));

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // A second init on another activity shows no new dialog: accept fires straight away, and
        // the latest dialog is still the first consent dialog.
        ZeusPlatform.getInstance().init(next, initListener);

        assertEquals(List.of("accept", "accept"), events);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == consent);
        assertEquals("test_channel", ZeusPlatform.getInstance().getChannelName());
        assertEquals("{\"region\":\"cn\"}", ZeusPlatform.getInstance().getCustomParam());
    }

    @Test
    public void refusingThePrivacyPolicyEndsTheGame() {
        ZeusPlatform.getInstance().init(game, initListener);

        click(AlertDialog.BUTTON_NEGATIVE);

        assertTrue(game.isFinishing());
        assertTrue(events.isEmpty());
    }

    @Test
    public void loginTurnsTheUcSessionIntoAZeusAccountAndACancelFails303() throws Exception {
        startAndAccept();

        logIn();
        // The Zeus user id is the server's 100001, and the channel user id is "uc_" followed by
        // hex digits; the message argument prints the actual event if the match fails.
        assertTrue(events.get(1), events.get(1).matches("login 100001 uc_[0-9a-f]+"));
        assertEquals("100001", UserAccountHelper.getCurrentUserId());

        ZeusUser.getInstance().login(game, loginListener);
        idle();
        // Declining the sign-in dialog on a second login is reported as failure 303, even with an
        // account already signed in.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("login failed 303 user cancel login.", events.get(2));
    }

    @Test
    public void payGoesToUcAndItsUnpaidAnswerFails() throws Exception {
        List<String> answers = new ArrayList<>();
        OnPayListener pay = new OnPayListener() {
            @Override
            public void onPaySuccess(PayOrderInfo orderInfo) {
                answers.add("paid " + orderInfo.getZeusOrderId());
            }

            @Override
            public void onPayFailed(int errorCode, String errorMsg) {
                answers.add(errorCode + " " + errorMsg);
            }

            @Override
            public void onPayCancel() {
                answers.add("cancel");
            }
        };
        PayParams params = new PayParams();
        params.setProductId("gem60");
        params.setProductName("60钻石");
        params.setPrice(6);
        params.setUnit(PayParams.UNIT.RMB_YUAN);
        startAndAccept();
        // Paying before login fails at once, which supplies the first answer, -1 "not logged in".
        ZeusPay.getInstance().pay(game, params, pay);
        logIn();

        // After login, the same order reaches the channel SDK, and idling delivers its unpaid
        // result as failure 8.
        ZeusPay.getInstance().pay(game, params, pay);
        idle();

        assertEquals(List.of("-1 not logged in", "8 the user left without paying"), answers);
        // The price 6 in yuan is passed to the channel as order_amount=6.00, with two decimals.
        assertTrue(ShadowLog.getLogsForTag("UCGameSdk").stream().anyMatch(item -> item.msg.startsWith("pay ") && item.msg.contains("order_amount=6.00")));
    }

    @Test
    public void switchingAccountsInTheUserCenterTellsTheGameAndAsksForARestart() throws Exception {
        startAndAccept();
        logIn();

        ZeusPlatform.getInstance().showUserCenter(game);
        click(AlertDialog.BUTTON_POSITIVE); // 切换账号
        click(AlertDialog.BUTTON_POSITIVE); // the UC sign-in of the other account
        // The switch reaches onSwitchUserAccount with the second account's Zeus id, 100002, as the
        // third event.
        await(() -> events.stream().anyMatch(event -> event.startsWith("switch ")));
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        // Advancing the clock one second lets a delayed prompt appear; it has to be a new dialog,
        // not the sign-in one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("switch 100002", events.get(2));
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(signIn, restart);
        assertEquals("账号已切换，请重启游戏以使用新账号。", shadowOf(restart).getMessage().toString());
    }

    @Test
    public void realNameGivesCertificationAgeAndToday_sPlayTime() {
        startAndAccept();
        assertFalse(ZeusPlatform.getInstance().isRealNameCertification());

        // Storing an ID number makes the player certified; for this number the SDK treats the
        // player as an adult, with unlimited play time.
        RealNameStore.saveIdCardNumber("110105199003071239");
        assertTrue(ZeusPlatform.getInstance().isRealNameCertification());
        assertTrue(ZeusPlatform.getInstance().isAdult());
        assertEquals(Long.MAX_VALUE, ZeusPlatform.getInstance().getMaxPlayTime());

        RealNameStore.saveIdCardNumber("110105201403071238");
        RealNameStore.saveAge(12);
        assertFalse(ZeusPlatform.getInstance().isAdult());
        // A minor's allowance depends on today: 3600000 ms (one hour) on Friday, Saturday or
        // Sunday, 0 on any other day.
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean playDay = weekday == Calendar.FRIDAY || weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
        assertEquals(playDay ? 3600000 : 0, ZeusPlatform.getInstance().getMaxPlayTime());

        RealNameStore.saveIdCardNumber("110105201403071230"); // a wrong check digit
        assertFalse(ZeusPlatform.getInstance().isRealNameCertification());
    }

    @Test
    public void theOaidIsCachedAndHandedToTheServices() throws Exception {
        startAndAccept();
        // The OAID is fetched asynchronously after consent; once it is cached, half a second of
        // idling lets it reach the analytics log.
        await(() -> ZeusCache.getInstance().getString("zeus_oaid") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        String oaid = ZeusCache.getInstance().getString("zeus_oaid");
        // The cached OAID equals the value stored under "oaid" in the msa_mdid preferences.
        assertEquals(game.getSharedPreferences("msa_mdid", 0).getString("oaid", ""), oaid);
        assertTrue(ShadowLog.getLogsForTag("ZeusAnalytics").stream().anyMatch(item -> item.msg.equals("oaid=" + oaid)));
    }

    @Test
    public void theCityCodeIsFetchedFromTheServerAndCached() throws Exception {
        startAndAccept();

        // The city code arrives from the server after consent and is also written to ZeusCache
        // under core_location_city_code.
        await(() -> "110100".equals(CityCodeManager.getCityCode()));

        assertEquals("110100", ZeusCache.getInstance().getString("core_location_city_code"));
    }

    @Test
    public void thePolicyPagesAreCopiedToTheCache() throws Exception {
        startAndAccept();

        // A cache path exists for the policy URL, with its ?v=2 query, but not for an unknown
        // page, which gives null.
        String path = HtmlCache.getHtmlFileCachePath("https://zeus.example/page/privacypolicy.html?v=2");
        // The copy is written in the background, so the wait is for a non-empty file.
        await(() -> new File(path).length() > 0);

        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8").contains("<h1>隐私政策</h1>"));
        assertEquals(null, HtmlCache.getHtmlFileCachePath("https://zeus.example/other.html"));
    }

    @Test
    public void aPlayersTextPassesTheCheckUnlessItHasABannedWord() throws Exception {
        startAndAccept();
        List<String> answers = new ArrayList<>();
        OnSensitiveWordsCheckListener listener = new OnSensitiveWordsCheckListener() {
            @Override
            public void onSuccess(String text) {
                answers.add("ok " + text);
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add(code + " " + msg);
            }
        };

        // Each check answers asynchronously; waiting for the answer count before the next call
        // keeps the two results in order.
        ZeusPlatform.getInstance().sensitiveWordsCheck("一起组队吧", ContentType.CHAT, listener);
        await(() -> answers.size() == 1);
        ZeusPlatform.getInstance().sensitiveWordsCheck("卖外挂", ContentType.CHAT, listener);
        await(() -> answers.size() == 2);

        // A passing text comes back unchanged, and a failing one gets code 1001 along with the
        // matched word.
        assertEquals(List.of("ok 一起组队吧", "1001 sensitive word: 外挂"), answers);
    }
}
