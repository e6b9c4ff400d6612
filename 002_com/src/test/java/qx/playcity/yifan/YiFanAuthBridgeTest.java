/*
 * Drives the account bridge the way the game's script does: each bridge call takes a session id,
 * and ScriptAnswers.await(id) returns the JSON answer posted for that id, which the tests read
 * fields from. startGame runs the NewProcess calls, starts a YiFanAccountServer, points
 * YFAuthAgent.host at it, starts the game activity and runs init. Sign-in apps are answered
 * through answer(), which replies to the activity the bridge started for a result. stop drains the
 * main looper before shutting the server.
 */
package qx.playcity.yifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qx.playcity.common.ScriptAnswers.params;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.auth.YFAuthAgent;
import com.zenratra.auth.login.SocialLoginManager;

import gameservers.YiFanAccountServer;
import gameshell.NewProcess;
import gameshell.PartRunner;

import org.cocos2dx.javascript.GameActivity;
import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import qx.playcity.common.ScriptAnswers;

/** The YiFan account as the game's script uses it through YiFanAuthBridge, on the account server stand-in. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class YiFanAuthBridgeTest {

    private YiFanAccountServer server;
    private ActivityController<GameActivity> game;

    @Before
    public void startGame() throws Exception {
        NewProcess.start(YFAuthAgent.class, "currentUser", "listeners");
        NewProcess.start(YiFanAuthBridge.class, "_authStateListener");
        NewProcess.start(SocialLoginManager.class, "currentLogin", "loggedInProviders");
        server = new YiFanAccountServer();
        // The host is set before the game starts and init runs, and init's answer is awaited under
        // session 1, so every test begins after init has answered.
        YFAuthAgent.host = server.url();
        game = GameHost.start();
        YiFanAuthBridge.init(1, true, true);
        ScriptAnswers.await(1);
    }

    @After
    public void stop() throws InterruptedException {
        // The pause and the looper drain both come before server.stop, so answers still queued on
        // the main thread can run while the server is up.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** A new account for this device, signed in. */
    private JSONObject createUser(int sessionId) throws InterruptedException {
        // The request carries the bridge's own device id and country code CN; the answer's user
        // object holds the fields the tests read, such as userid, isNew and archive_id.
        YiFanAuthBridge.createUserid(params(sessionId, "{\"deviceId\":\"" + YiFanAuthBridge.getDeviceID() + "\",\"countryCode\":\"CN\"}"));
        return ScriptAnswers.await(sessionId).getJSONObject("user");
    }

    /** The sign-in app answers the login that it was started for. */
    private void answer(Intent data) {
        // getNextStartedActivityForResult hands over the next activity start not yet taken, so
        // each answer() pairs with one login that started an activity; if none was started it is
        // null and the next line throws.
        ShadowActivity.IntentForResult request = shadowOf(game.get()).getNextStartedActivityForResult();
        shadowOf(game.get()).receiveResult(request.intent, Activity.RESULT_OK, data);
        // Idling runs the result handling queued on the main thread before the test awaits the
        // login's answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewAccountSignsInAgainWithItsUserIdAndOutWithTheListenerTold() throws Exception {
        // Listener 9 is registered before the account is made, so its first answer carries
        // currentUser from that sign-in and its second, after signOut, carries lastUser.
        YiFanAuthBridge.addAuthStateChangedListener(9);
        JSONObject user = createUser(2);
        assertTrue(user.getBooleanValue("isNew"));
        assertEquals(user.getString("userid"), YiFanAuthBridge.getYFUserid());
        assertEquals(user.getString("userid"), JSON.parseObject(ScriptAnswers.of(9).get(0)).getJSONObject("currentUser").getString("userid"));

        YiFanAuthBridge.signOut(3);
        ScriptAnswers.await(3);
        assertFalse(YiFanAuthBridge.isUserLogined());
        assertEquals(user.getString("userid"), JSON.parseObject(ScriptAnswers.of(9).get(1)).getJSONObject("lastUser").getString("userid"));
        // After signing out, the state userid still names the last user while isUserLogined is
        // false.
        assertEquals(user.getString("userid"), YiFanAuthBridge.getStateUserid());

        YiFanAuthBridge.login(params(4, "{\"userid\":\"" + user.getString("userid") + "\"}"));
        assertEquals(0, ScriptAnswers.await(4).getIntValue("code"));
        assertTrue(YiFanAuthBridge.isUserLogined());
        // A userid the server never issued is refused with result false and code 101.
        YiFanAuthBridge.login(params(5, "{\"userid\":\"YF999999\"}"));
        JSONObject unknown = ScriptAnswers.await(5);
        assertFalse(unknown.getBooleanValue("result"));
        assertEquals(101, unknown.getIntValue("code"));
    }

    @Test
    public void registeringBindsASocialAccountThatThenSignsIn() throws Exception {
        JSONObject user = createUser(2);
        String userid = user.getString("userid");

        // userid and archive_id come from the account just made; the answer's user gains stype and
        // saccount from sType and sAccount.
        YiFanAuthBridge.registWithSocial(params(3, "{\"deviceId\":\"d1\",\"userid\":\"" + userid + "\",\"archive_id\":"
                + user.getIntValue("archive_id") + ",\"sType\":\"google\",\"sAccount\":\"g-42\",\"countryCode\":\"CN\"}"));
        JSONObject bound = ScriptAnswers.await(3).getJSONObject("user");
        assertEquals("google", bound.getString("stype"));
        assertEquals("g-42", bound.getString("saccount"));

        YiFanAuthBridge.login(params(4, "{\"userid\":\"" + userid + "\",\"sAccount\":\"g-42\"}"));
        assertEquals(0, ScriptAnswers.await(4).getIntValue("code"));
        // The right userid with a different sAccount gives code 102 instead of 0.
        YiFanAuthBridge.login(params(5, "{\"userid\":\"" + userid + "\",\"sAccount\":\"g-43\"}"));
        assertEquals(102, ScriptAnswers.await(5).getIntValue("code"));
    }

    @Test
    public void socialLoginGoesThroughEachSignIn() throws Exception {
        YiFanAuthBridge.doSingleSocialLogin(params(11, "{\"sType\":\"facebook\",\"deviceId\":\"d1\",\"countryCode\":\"CN\"}"));
        assertEquals(4, ScriptAnswers.await(11).getIntValue("code")); // no Facebook app, no web login here
        YiFanAuthBridge.doSingleSocialLogin(params(12, "{\"sType\":\"wechat\",\"deviceId\":\"d1\",\"countryCode\":\"CN\"}"));
        assertEquals(104, ScriptAnswers.await(12).getIntValue("code")); // WeChat is not installed

        YiFanAuthBridge.doSingleSocialLogin(params(13, "{\"sType\":\"google\",\"deviceId\":\"d1\",\"countryCode\":\"CN\"}"));
        // The google login starts its sign-in activity through the main looper; idling first lets
        // answer() find that start.
        shadowOf(Looper.getMainLooper()).idle();
        answer(new Intent().putExtra("id", "g-7").putExtra("email", "li@example.com")); // an account with no name
        JSONObject google = ScriptAnswers.await(13).getJSONObject("user");
        assertEquals("google", google.getString("stype"));
        assertEquals("g-7", google.getString("saccount"));
        assertEquals("", google.getString("userName"));

        // With a package of this name installed, the qq login goes on to start an activity whose
        // result carries key_response JSON; its openid becomes the user's saccount.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(game.get().getPackageManager()).installPackage(qq);
        YiFanAuthBridge.doSingleSocialLogin(params(14, "{\"sType\":\"qq\",\"deviceId\":\"d1\",\"countryCode\":\"CN\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        answer(new Intent().putExtra("key_response", "{\"access_token\":\"qq-token\",\"expires_in\":\"7776000\",\"openid\":\"QQ0P3N\"}"));
        JSONObject fromQQ = ScriptAnswers.await(14).getJSONObject("user");
        assertEquals("qq", fromQQ.getString("stype"));
        assertEquals("QQ0P3N", fromQQ.getString("saccount"));
    }
}
