/*
 * Tests run the cloud save through YiFanStorageBridge against a local YiFanArchiveServer. Setup
 * has a fixed order: NewProcess.start, then the server and the archive host, then the game host,
 * and last onApplicationCreated, whose answer on id 1 is awaited so every test starts on a ready
 * bridge. Values are set locally with setInt and setString, and save sends them for a user and
 * archive. Later calls query, compare, time, destroy or batch-read that save, each answering under
 * its own callback id.
 */
package qx.playcity.yifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qx.playcity.common.ScriptAnswers.params;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zenratra.storage.manager.ArchiveManager;

import gameservers.YiFanArchiveServer;
import gameshell.NewProcess;
import gameshell.PartRunner;

import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import qx.playcity.common.ScriptAnswers;

/** The cloud save as the game's script uses it through YiFanStorageBridge, on the save server stand-in. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class YiFanStorageBridgeTest {

    private YiFanArchiveServer server;

    @Before
    public void startGame() throws Exception {
        NewProcess.start(YiFanStorageBridge.class, "_applicationCreated");
        server = new YiFanArchiveServer();
        // Points the archive SDK at the local server before the game host starts.
        ArchiveManager.host = server.url();
        GameHost.start();
        // Waiting for answer 1 keeps a test from calling the bridge before it is ready.
        YiFanStorageBridge.onApplicationCreated(1);
        ScriptAnswers.await(1);
    }

    @After
    public void stop() throws InterruptedException {
        // Gives background work 300 ms to post its results before the main looper is drained and
        // the server stops.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    @Test
    public void aSaveIsQueriedComparedAndDestroyed() throws Exception {
        YiFanStorageBridge.setInt("level", 12);
        YiFanStorageBridge.setString("name", "大厨");
        // The key contains "_state", so the test checks that such a key is saved and queried like
        // any other.
        YiFanStorageBridge.setString("dish_state_today", "煮"); // a key with "_state" inside it

        // save and destroy pass the archive as "archiveId", while the query calls pass
        // "archiveID"; code 0 is success.
        YiFanStorageBridge.save(params(2, "{\"userid\":\"YF100001\",\"archiveId\":1}"));
        assertEquals(0, ScriptAnswers.await(2).getIntValue("code"));

        YiFanStorageBridge.queryCloudStorage(params(3, "{\"userid\":\"YF100001\",\"archiveID\":1,\"keys\":[\"level\",\"dish_state_today\"]}"));
        JSONObject queried = ScriptAnswers.await(3);
        // The int set as 12 comes back as the string "12", and "name" is absent because only two
        // keys were asked for.
        assertTrue(queried.toJSONString(), queried.toJSONString().contains("\"level\":\"12\"") && !queried.toJSONString().contains("大厨"));
        assertTrue(queried.toJSONString(), queried.toJSONString().contains("\"dish_state_today\":\"煮\""));

        YiFanStorageBridge.queryArchive_time(params(4, "{\"userid\":\"YF100001\",\"archiveID\":1}"));
        JSONObject time = ScriptAnswers.await(4);
        assertTrue(time.getBooleanValue("result"));
        // The save's timestamp must be within 60000 ms of the device clock.
        assertEquals("the save's time, in ms", System.currentTimeMillis(), time.getLongValue("timestamp"), 60_000);

        YiFanStorageBridge.syncCompareStorage(params(5, "{\"userid\":\"YF100001\",\"archiveID\":1}"));
        assertEquals(0, ScriptAnswers.await(5).getIntValue("code")); // the device and the cloud hold the same save

        YiFanStorageBridge.destroy(params(6, "{\"userid\":\"YF100001\",\"archiveId\":1}"));
        assertEquals(0, ScriptAnswers.await(6).getIntValue("code"));
        YiFanStorageBridge.queryCloudStorage(params(7, "{\"userid\":\"YF100001\",\"archiveID\":1,\"keys\":[\"level\"]}"));
        // After destroy, the same query answers code 404.
        assertEquals(404, ScriptAnswers.await(7).getIntValue("code"));
    }

    @Test
    public void otherPlayersSavesAreReadInABatch() throws Exception {
        YiFanStorageBridge.setInt("score", 900);
        YiFanStorageBridge.save(params(2, "{\"userid\":\"YF100002\",\"archiveId\":1}"));
        ScriptAnswers.await(2);

        // Two other players are asked for; only YF100002 saved, so YF100003 is left out of the
        // data.
        YiFanStorageBridge.crossBatchFetchArchive(params(3, "{\"userId\":\"YF100001\",\"archiveId\":1,\"bundleId\":\"\","
                + "\"users\":[{\"userId\":\"YF100002\",\"bundleId\":\"org.cocos2dx.javascript\",\"archiveId\":1},"
                + "{\"userId\":\"YF100003\",\"bundleId\":\"org.cocos2dx.javascript\",\"archiveId\":1}],\"keys\":[\"score\"]}"));
        JSONObject answer = ScriptAnswers.await(3);
        assertEquals(1, answer.getJSONArray("data").size()); // only one of the two players has a save
        // uidAid joins userId and archiveId with "_": "YF100002" and 1 give "YF100002_1".
        assertEquals("YF100002_1", answer.getJSONArray("data").getJSONObject(0).getString("uidAid"));
        assertEquals("900", answer.getJSONArray("data").getJSONObject(0).getJSONObject("values").getString("score"));
    }
}
