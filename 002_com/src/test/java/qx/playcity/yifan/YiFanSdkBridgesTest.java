/*
 * Tests drive the YiFan remote-config and event-tracking bridges the way the game's script calls
 * them, against a local YiFanSdkServer. Before each test the server is made, both SDK hosts are
 * pointed at its URL, one config value and one A/B value are seeded, and only then does the game
 * host start. Each bridge answers through ScriptAnswers under the callback id it was given, which
 * the tests await. After each test the main looper is drained before the server stops.
 */
package qx.playcity.yifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenratra.sdk.cconfig.YFRemoteConfig;
import com.zenratra.sdk.dataacqu.YFDataAgent;

import gameservers.YiFanSdkServer;
import gameshell.Await;
import gameshell.PartRunner;

import java.util.List;

import org.cocos2dx.javascript.GameHost;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import qx.playcity.common.ScriptAnswers;

/**
 * The YiFan SDKs behind the thin bridges, as the game's script uses them: the remote config and A/B
 * values through YiFanRemoteConfigBridge; event tracking, super properties, region and network time
 * through YiFanEasProBridge.
 */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class YiFanSdkBridgesTest {

    private YiFanSdkServer server;

    @Before
    public void startGame() throws Exception {
        server = new YiFanSdkServer();
        // Both hosts are set before GameHost.start so the bridges' SDK requests go to this server.
        YFDataAgent.host = server.url();
        YFRemoteConfig.host = server.url();
        server.setConfig("shop_discount", "0.8");
        server.setABTest("new_tutorial", "B", "tutorial/2026");
        GameHost.start();
    }

    @After
    public void stop() {
        // Runs the tasks still queued on the main looper while the server can still answer them.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    @Test
    public void aFetchedConfigIsActivatedAndRead() throws Exception {
        // Before init has fetched anything, the getter answers "" rather than a value.
        assertEquals("", YiFanRemoteConfigBridge.getConfigValue("shop_discount")); // nothing fetched yet

        // Session id 1 and callback ids 2, 3 and 4 each get their own answer, awaited one by one
        // below.
        YiFanRemoteConfigBridge.init("{\"sessionId\":1,\"object\":{\"autoUpdate\":false,\"configFetchCallBackId\":2,"
                + "\"configCompleteCallBackId\":3,\"abTestOnNewCompleteCallBackId\":4}}");
        assertEquals(true, ScriptAnswers.await(1).getBooleanValue("result"));
        assertEquals("onConfigFetchCompleteSuc", ScriptAnswers.await(2).getString("result"));
        assertEquals("onConfigActiveComplete", ScriptAnswers.await(3).getString("result"));
        assertEquals("onABTestOnNewActiveComplete", ScriptAnswers.await(4).getString("result"));

        assertEquals("0.8", YiFanRemoteConfigBridge.getConfigValue("shop_discount"));
        assertEquals("B", YiFanRemoteConfigBridge.getABTestValue("new_tutorial"));
        assertEquals("tutorial/2026", YiFanRemoteConfigBridge.getExperimentPath("new_tutorial"));
        // A key the server was never given also reads as "".
        assertEquals("", YiFanRemoteConfigBridge.getABTestValue("old_shop"));
    }

    @Test
    public void eventsCarryTheSuperPropertiesAndReachTheServer() throws Exception {
        YiFanEasProBridge.init(1);
        assertTrue(ScriptAnswers.await(1).getBooleanValue("result"));
        assertFalse(YiFanEasProBridge.getDataFid().isEmpty());

        // vip 3 and channel "uc" are set, then channel is removed, which leaves exactly {"vip":3}.
        YiFanEasProBridge.setSuperProperties("{\"vip\":3,\"channel\":\"uc\"}");
        YiFanEasProBridge.unsetSuperProperty("channel");
        assertEquals("{\"vip\":3}", YiFanEasProBridge.getSuperProperties());
        YiFanEasProBridge.setLoginAccount("YF100001", "wechat");
        YiFanEasProBridge.trackEvents("level_up", "{\"level\":5}");
        YiFanEasProBridge.clearSuperProperties();
        YiFanEasProBridge.trackUserSet("{\"name\":\"大厨\"}");
        YiFanEasProBridge.flushData();

        // Three events are expected: index 1 is level_up, and index 2 is the user set sent after
        // clearSuperProperties.
        Await.until(() -> server.events().size() == 3, server::events);
        JSONObject levelUp = server.events().get(1);
        assertEquals("level_up", levelUp.getString("event"));
        assertEquals(5, levelUp.getJSONObject("properties").getInt("level"));
        assertEquals(3, levelUp.getJSONObject("superProperties").getInt("vip"));
        assertEquals("YF100001", levelUp.getString("account"));
        // The event sent after clearSuperProperties carries an empty superProperties object.
        assertEquals(0, server.events().get(2).getJSONObject("superProperties").length());

        YiFanEasProBridge.getRegion(2);
        assertEquals("CN", ScriptAnswers.await(2).getString("reg"));
        YiFanEasProBridge.getNetTime(3);
        // getNetTime answers as a list of strings rather than a JSON object, so the test waits
        // until the list has an entry.
        Await.until(() -> !ScriptAnswers.of(3).isEmpty(), () -> "no time");
        long time = Long.parseLong(ScriptAnswers.of(3).get(0));
        // The server's time must be within 60 s of the device clock.
        assertTrue(Math.abs(System.currentTimeMillis() - time) < 60_000);
    }
}
