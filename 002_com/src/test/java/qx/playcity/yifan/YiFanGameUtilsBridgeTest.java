/*
 * Checks the utilities on a YiFanUtilsServer in two ways: the sensitive-word check goes through
 * the bridge with a session id and ScriptAnswers, while nicknames, code assets, reissued rewards
 * and notices go through GameUtilsAgent callbacks that put their result into the answers queue.
 * answer() takes results one at a time in order, and each agent call here is followed by one
 * answer(). URLConfigs.host is set before the game starts and init runs.
 */
package qx.playcity.yifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zenratra.gameutils.GameUtilsAgent;
import com.zenratra.gameutils.d.callback.CoreAssetInfoCallBack;
import com.zenratra.gameutils.d.callback.NotifyQueryCallBack;
import com.zenratra.gameutils.d.callback.RandomNickNameCallBack;
import com.zenratra.gameutils.d.callback.ReissueRewardQueryCallBack;
import com.zenratra.gameutils.d.http.URLConfigs;
import com.zenratra.gameutils.p.GameUtils;

import gameservers.YiFanUtilsServer;
import gameshell.PartRunner;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import qx.playcity.common.ScriptAnswers;

/** The game utilities: sensitive words through YiFanGameUtilsBridge, the others as a game calls GameUtilsAgent. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class YiFanGameUtilsBridgeTest {

    private YiFanUtilsServer server;
    /** Each answer: its value, or "error <code>". */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(8);

    @Before
    public void startGame() throws Exception {
        server = new YiFanUtilsServer();
        URLConfigs.host = server.url();
        GameHost.start();
        YiFanGameUtilsBridge.init();
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Waits up to 10 s; on timeout poll returns null, so the assertion that follows fails on null.
     */
    private Object answer() throws InterruptedException {
        return answers.poll(10, TimeUnit.SECONDS);
    }

    /** Answers as "assetId×count, ...". */
    private final CoreAssetInfoCallBack assets = new CoreAssetInfoCallBack() {
        @Override
        public void onSuccess(List<GameUtils.CoreAssetInfo> data) {
            StringBuilder text = new StringBuilder();
            for (GameUtils.CoreAssetInfo asset : data) {
                text.append(text.length() == 0 ? "" : ", ").append(asset.getAssetId()).append("×").append(asset.getCount());
            }
            answers.add(text.toString());
        }

        @Override
        public void onError(int code, String msg) {
            answers.add("error " + code);
        }
    };

    @Test
    public void sensitiveWordsAreFoundAndTheVersionIsReportedOnceADay() throws Exception {
        // The word is known to the server before init runs a second time.
        server.addSensitiveWord("外挂");
        YiFanGameUtilsBridge.init(); // the script starts the SDK again the same day

        // Text holding the word answers with the words found and status 1; text without it answers
        // status 0.
        YiFanGameUtilsBridge.sensitiveMonitor(1, "谁有外挂");
        JSONObject found = ScriptAnswers.await(1);
        assertEquals("[\"外挂\"]", found.getJSONArray("sensitiveWords").toJSONString());
        assertEquals(1, found.getIntValue("status"));
        YiFanGameUtilsBridge.sensitiveMonitor(2, "一起做菜");
        assertEquals(0, ScriptAnswers.await(2).getIntValue("status"));

        // Despite two init calls the server holds a single version report, its bid the package
        // name and its first list entry's module 22.
        assertEquals(1, server.reports().size());
        assertEquals("org.cocos2dx.javascript", server.reports().get(0).getString("bid"));
        assertEquals(22, server.reports().get(0).getJSONArray("list").getJSONObject(0).getInt("module"));
    }

    @Test
    public void nicknamesCodesReissuedRewardsAndNotices() throws Exception {
        GameUtilsAgent.createRandoNickeName(new RandomNickNameCallBack() {
            @Override
            public void onSuccess(String nickName) {
                answers.add(nickName);
            }

            @Override
            public void onError(int code, String msg) {
                answers.add("error " + code);
            }
        });
        // The nickname handed out begins with 大厨.
        assertTrue(((String) answer()).startsWith("大厨"));

        // A query answers the code's assets without using it; the first use answers them again and
        // a second use gets error 410.
        server.addCode("CHEF2026", "gold", 500);
        GameUtilsAgent.assetInfoGameCodeQuery("YF100001", "CHEF2026", 1, assets);
        assertEquals("gold×500", answer());
        GameUtilsAgent.assetInfoGameCodeUse("YF100001", "CHEF2026", 1, assets);
        assertEquals("gold×500", answer());
        GameUtilsAgent.assetInfoGameCodeUse("YF100001", "CHEF2026", 1, assets);
        assertEquals("error 410", answer());

        long reward = server.addReissue("YF100001", "维护补偿", "diamond", 20);
        // The second argument is "vip" for the reissue query and use; the query's first title is
        // the reward added above, and using its id answers its asset.
        GameUtilsAgent.assetInfoReissueRewardQuery("YF100001", "vip", new ReissueRewardQueryCallBack() {
            @Override
            public void onSuccess(List<GameUtils.ReissueRewardData> data) {
                answers.add(data.get(0).getTitle());
            }

            @Override
            public void onError(int code, String msg) {
                answers.add("error " + code);
            }
        });
        assertEquals("维护补偿", answer());
        GameUtilsAgent.assetInfoReissueRewardUse("YF100001", "vip", List.of(reward), assets);
        assertEquals("diamond×20", answer());

        long notice = server.addNotice("YF100001", "周年庆", "gold", 88);
        // The query's first id is the notice added above; passing that id in both lists of the use
        // answers gold×88.
        GameUtilsAgent.assetInfoNotifyQuery("YF100001", "vip", new NotifyQueryCallBack() {
            @Override
            public void onSuccess(List<GameUtils.NotifyData> data) {
                answers.add(data.get(0).getId());
            }

            @Override
            public void onError(int code, String msg) {
                answers.add("error " + code);
            }
        });
        assertEquals(notice, answer());
        GameUtilsAgent.assetInfoNotifyUse("YF100001", List.of(notice), List.of(notice), assets);
        assertEquals("gold×88", answer());
    }
}
