/*
 * Checks the code bridge on a YiFanGameOpsServer that holds one code, SPRING2026, whose content
 * has a title, 50 diamond, a gold list and a minimum level. Bridge calls take a session id and
 * answers are read with ScriptAnswers.await. A code is queried, then activated, which grants a
 * reward; queryRewards lists it and reissueRewards takes its reissueRewardId. Notices are claimed
 * with the token their query returned.
 */
package qx.playcity.yifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qx.playcity.common.ScriptAnswers.params;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.gameops.service.ApiEndpoints;

import gameservers.YiFanGameOpsServer;
import gameshell.PartRunner;

import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import qx.playcity.common.ScriptAnswers;

/** Redemption codes, their rewards and the notices, as the game's script uses them through YiFanGameCodeBridge. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class YiFanGameCodeBridgeTest {

    private YiFanGameOpsServer server;

    @Before
    public void startGame() throws Exception {
        server = new YiFanGameOpsServer();
        ApiEndpoints.host = server.url();
        // The reward that queryRewards later returns carries this content's title, gold list and
        // level unchanged.
        server.addCode("SPRING2026", 1, new org.json.JSONObject("{\"title\":\"春节礼包\",\"diamond\":50,\"gold\":[100],\"level\":{\"min\":3}}"));
        GameHost.start();
        YiFanGameCodeBridge.init("org.cocos2dx.javascript", "bkey");
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    @Test
    public void aCodeIsQueriedActivatedOnceAndItsRewardReissued() throws Exception {
        YiFanGameCodeBridge.query(1, "SPRING2026");
        assertEquals(50, ScriptAnswers.await(1).getJSONObject("gameCode").getJSONObject("content").getIntValue("diamond"));
        // A code the server does not hold answers with result false.
        YiFanGameCodeBridge.query(2, "WINTER2026");
        assertFalse(ScriptAnswers.await(2).getBooleanValue("result"));

        YiFanGameCodeBridge.activate(3, "YF100001", "SPRING2026");
        assertTrue(ScriptAnswers.await(3).getBooleanValue("result"));
        // YF100001 has already activated the code, so another user gets result false and code 410.
        YiFanGameCodeBridge.activate(4, "YF100002", "SPRING2026");
        JSONObject used = ScriptAnswers.await(4);
        assertFalse(used.getBooleanValue("result"));
        assertEquals(410, used.getIntValue("code"));

        YiFanGameCodeBridge.queryRewards(5, "YF100001");
        JSONArray rewards = ScriptAnswers.await(5).getJSONArray("rewards");
        assertEquals(1, rewards.size());
        assertEquals("春节礼包", rewards.getJSONObject(0).getString("title"));
        assertEquals(100, rewards.getJSONObject(0).getJSONArray("gold").getIntValue(0));
        assertEquals(3, rewards.getJSONObject(0).getJSONObject("level").getIntValue("min"));

        int id = rewards.getJSONObject(0).getIntValue("reissueRewardId");
        // rewardIds is a plain JSON array here; after the reissue the user's reward list is empty.
        YiFanGameCodeBridge.reissueRewards(params(6, "{\"userId\":\"YF100001\",\"rewardIds\":[" + id + "]}"));
        assertTrue(ScriptAnswers.await(6).getBooleanValue("result"));
        YiFanGameCodeBridge.queryRewards(7, "YF100001");
        assertEquals(0, ScriptAnswers.await(7).getJSONArray("rewards").size());
    }

    @Test
    public void noticesAreClaimedWithTheTokenOfTheLastQuery() throws Exception {
        int first = server.notify("YF100001", "维护补偿", "感谢等待", "[{\"gold\":200}]");
        int second = server.notify("YF100001", "活动", "周末双倍", "[]");

        // The third argument is an empty string in both queries; each answer holds notifyList and
        // a token.
        YiFanGameCodeBridge.queryNotify(1, "YF100001", "");
        JSONObject listed = ScriptAnswers.await(1);
        assertEquals(2, listed.getJSONArray("notifyList").size());
        String token = listed.getString("token");

        // The first notice is read and claimed, the second only read; afterwards only the second
        // still lists.
        YiFanGameCodeBridge.claimNotify(params(2, "{\"readNotifyIds\":[" + first + "," + second + "],\"claimNotifyIds\":[" + first
                + "],\"userId\":\"YF100001\",\"token\":\"" + token + "\"}"));
        assertTrue(ScriptAnswers.await(2).getBooleanValue("result"));

        YiFanGameCodeBridge.queryNotify(3, "YF100001", "");
        JSONArray left = ScriptAnswers.await(3).getJSONArray("notifyList");
        assertEquals(1, left.size());
        assertEquals(second, left.getJSONObject(0).getIntValue("id"));

        // Another query has run since this token was issued, and the claim is refused with 403.
        YiFanGameCodeBridge.claimNotify(params(4, "{\"readNotifyIds\":[],\"claimNotifyIds\":[" + second
                + "],\"userId\":\"YF100001\",\"token\":\"" + token + "\"}")); // the token of the first query
        assertEquals(403, ScriptAnswers.await(4).getIntValue("code"));
    }
}
