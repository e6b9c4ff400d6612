/*
 * Checks the mail bridge against a YiFanMailServer: the server's url goes into URLConfig.host with
 * a trailing slash, the game starts and init runs before each test. Every bridge call takes a
 * session id and its JSON answer is read with ScriptAnswers.await. server.deliver puts a mail
 * straight into one inbox and returns its id, which the tests pass back inside id lists given as
 * JSON strings.
 */
package qx.playcity.yifan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static qx.playcity.common.ScriptAnswers.params;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.email.d.URLConfig;

import gameservers.YiFanMailServer;
import gameshell.PartRunner;

import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import qx.playcity.common.ScriptAnswers;

/** The game mail as the game's script uses it through YiFanEmailBridge, on the mail server stand-in. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class YiFanEmailBridgeTest {

    private YiFanMailServer server;

    @Before
    public void startGame() throws Exception {
        server = new YiFanMailServer();
        URLConfig.host = server.url() + "/";
        GameHost.start();
        YiFanEmailBridge.init(false, false, "org.cocos2dx.javascript");
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Lists types 1 and 2, given as a JSON array inside a string; fails with the whole answer as
     * message unless code is 200, and returns data.mails.
     */
    private static JSONArray inbox(int sessionId, String userId) throws InterruptedException {
        YiFanEmailBridge.getMailList(params(sessionId, "{\"userId\":\"" + userId + "\",\"types\":\"[1,2]\"}"));
        JSONObject answer = ScriptAnswers.await(sessionId);
        assertEquals(answer.toJSONString(), 200, answer.getIntValue("code"));
        return answer.getJSONObject("data").getJSONArray("mails");
    }

    @Test
    public void mailsAreSentListedReadAndDeleted() throws Exception {
        // The delivered mail is in the inbox before the greeting is sent, and the inbox lists it
        // at index 0 with the greeting at index 1.
        long reward = server.deliver("YF100002", "system", 2, "补偿", "gold=100");
        YiFanEmailBridge.sendMailtoMulti(params(1, "{\"userId\":\"YF100001\",\"sendTo\":\"[\\\"YF100002\\\",\\\"YF100003\\\"]\","
                + "\"type\":1,\"title\":\"你好\",\"content\":\"一起玩\"}"));
        assertEquals(200, ScriptAnswers.await(1).getIntValue("code"));

        JSONArray mails = inbox(2, "YF100002");
        assertEquals(2, mails.size());
        assertEquals("system", mails.getJSONObject(0).getString("sendFrom"));
        assertEquals("一起玩", mails.getJSONObject(1).getString("content"));
        // status is 0 until readMail runs on that id; afterwards the same mail shows 1.
        assertEquals(0, mails.getJSONObject(0).getIntValue("status"));

        YiFanEmailBridge.readMail(params(3, "{\"userId\":\"YF100002\",\"id\":\"[" + reward + "]\"}")); // claims the reward
        assertEquals(200, ScriptAnswers.await(3).getIntValue("code"));
        assertEquals(1, inbox(4, "YF100002").getJSONObject(0).getIntValue("status"));

        // Deleting the greeting leaves YF100002 one mail while YF100003 still holds its own copy.
        long greeting = mails.getJSONObject(1).getLongValue("id");
        YiFanEmailBridge.deleteMail(params(5, "{\"userId\":\"YF100002\",\"id\":\"[" + greeting + "]\"}"));
        assertEquals(200, ScriptAnswers.await(5).getIntValue("code"));
        assertEquals(1, inbox(6, "YF100002").size());
        assertEquals(1, inbox(7, "YF100003").size()); // the other recipient's copy stays
    }

    @Test
    public void anotherPlayersMailIsNotTouched() throws Exception {
        long mail = server.deliver("YF100002", "system", 1, "公告", "维护");
        // YF100001 names a mail that belongs to YF100002, so the answer is 404 and the inbox keeps
        // it.
        YiFanEmailBridge.deleteMail(params(1, "{\"userId\":\"YF100001\",\"id\":\"[" + mail + "]\"}"));
        assertEquals(404, ScriptAnswers.await(1).getIntValue("code"));
        assertEquals(1, inbox(2, "YF100002").size());
    }
}
