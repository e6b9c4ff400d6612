/*
 * Drives the in-app purchase bridge that the game's script calls, after a full start: privacy
 * consent, the utils bridge's init, and a UC sign-in through the auth bridge, with the Zeus and
 * pay servers running locally. Each test sends JSON shaped like the script's, with a session id,
 * and reads the answer posted back for that id. query and consume then follow pay to show which
 * orders stay pending.
 */
package qx.playcity.dordevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.tornevia.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

import com.alibaba.fastjson.JSONObject;
import com.zenratra.gameutils.d.http.URLConfigs;
import com.zeus.core.impl.account.UserAccountHelper;
import com.zeus.core.impl.proxy.RequestProxy;

import gameservers.YiFanUtilsServer;
import gameservers.ZeusServer;
import gameshell.NewProcess;
import gameshell.PartRunner;

import java.lang.reflect.Method;

import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import qx.playcity.common.ScriptAnswers;
import qx.playcity.yifan.YiFanGameUtilsBridge;

/** The Zeus in-app purchase as the game's script makes it through DordevoIapBridge, after the Zeus login. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class DordevoIapBridgeTest {

    private ZeusServer zeus;
    private YiFanUtilsServer pay;

    @Before
    public void startGameAndLogIn() throws Exception {
        // Clears the last signed-in user and the current account, so each test signs in from the
        // start.
        NewProcess.start(DordevoAuthBridge.class, "lastUser");
        NewProcess.start(UserAccountHelper.class, "currentUser");
        zeus = new ZeusServer();
        RequestProxy.host = zeus.url();
        pay = new YiFanUtilsServer();
        // The utils SDK's general host and its pay host both point at the same local server.
        URLConfigs.host = pay.url();
        URLConfigs.payHost = pay.url();
        GameHost.start();
        click(AlertDialog.BUTTON_POSITIVE); // the privacy consent
        YiFanGameUtilsBridge.init();
        // Login answers under session 1; the sign-in dialog it raises needs a main-looper drain
        // before its button can be clicked.
        DordevoAuthBridge.login(1);
        idle();
        click(AlertDialog.BUTTON_POSITIVE); // the UC sign-in
        // Waiting for the login's answer keeps any purchase from starting before the user is
        // signed in.
        ScriptAnswers.await(1);
    }

    @After
    public void stop() throws InterruptedException {
        Thread.sleep(300);
        idle();
        zeus.stop();
        pay.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * The product as the script sends it; each pay call wraps it under "object" next to the
     * session id.
     */
    private static final String GEMS = "{\"productId\":\"gem60\",\"productName\":\"60钻石\",\"productDesc\":\"钻石\",\"price\":6,\"unit\":0}";

    @Test
    public void theUnpaidAnswerFailsAndNothingIsLeftToQuery() throws Exception {
        // No paid report comes from UC first, so this order ends unpaid.
        DordevoIapBridge.pay("{\"sessionId\":2,\"object\":" + GEMS + "}");
        JSONObject answer = ScriptAnswers.await(2);
        assertFalse(answer.getBooleanValue("result"));
        assertEquals(8, answer.getIntValue("code"));

        DordevoIapBridge.query(3);
        // The unpaid order is not kept, so query finds no order to return.
        assertEquals(0, ScriptAnswers.await(3).getJSONArray("orders").size());
    }

    @Test
    public void aPaidOrderThatThePayServiceDoesNotKnowFailsItsCheckAndIsConsumed() throws Exception {
        // Test only: UC reports the order paid (its stand-in never takes a payment).
        Method send = UCGameSdk.class.getDeclaredMethod("send", int.class, String.class, OrderInfo.class);
        send.setAccessible(true);
        // Sent before pay is called, so the order that pay opens is reported paid.
        send.invoke(UCGameSdk.defaultSdk(), 7, "paid", new OrderInfo("uc-order-test"));
        DordevoIapBridge.pay("{\"sessionId\":2,\"object\":" + GEMS + "}");

        JSONObject answer = ScriptAnswers.await(2);
        assertFalse(answer.getBooleanValue("result"));
        assertEquals(2, answer.getIntValue("code")); // 校验失败 after three checks
        assertEquals(402, answer.getIntValue("verifyErrorCode"));
        // verifyResult holds one comma-separated entry per check.
        assertEquals(3, answer.getString("verifyResult").split(",").length);
        String orderId = answer.getJSONObject("order").getString("orderId");

        // The failed order stays pending, and query returns it until the script consumes it.
        DordevoIapBridge.query(3);
        assertEquals(orderId, ScriptAnswers.await(3).getJSONArray("orders").getJSONObject(0).getString("orderId"));
        // consume takes the order in the same session wrapper as pay, identified by its product id
        // and order id.
        DordevoIapBridge.consume("{\"sessionId\":4,\"object\":{\"isReOrder\":false,\"order\":{\"productId\":\"gem60\",\"orderId\":\"" + orderId + "\"}}}");
        DordevoIapBridge.query(5);
        assertTrue(ScriptAnswers.await(5).getJSONArray("orders").isEmpty());
    }
}
