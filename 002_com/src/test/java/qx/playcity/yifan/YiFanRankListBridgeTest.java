/*
 * Checks the ranking, zone, activity, lottery and pull-room calls against a local YiFanRankServer
 * that every test starts fresh. Script-style calls go through call(), which gives each request a
 * new session number and waits on ScriptAnswers for the answer with that number. Direct
 * YFRankListAgent calls instead record each callback result in answers. The assertions that follow
 * each agent call expect its callback to have run already. After each test the main looper is
 * drained before the server stops.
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
import com.zenratra.rankinglist.YFRankListAgent;
import com.zenratra.rankinglist.d.HistoryRankingInfo;
import com.zenratra.rankinglist.d.HistoryTopInfo;
import com.zenratra.rankinglist.d.RankZoneParam;
import com.zenratra.rankinglist.d.URLConfig;
import com.zenratra.rankinglist.d.ZoneRankInfo;
import com.zenratra.rankinglist.m.CommitCallBack;
import com.zenratra.rankinglist.m.FetchActivityHistoryTopCallBack;
import com.zenratra.rankinglist.m.FetchTopHistoryCallBack;
import com.zenratra.rankinglist.m.FetchUserZoneRankInfoCallback;
import com.zenratra.rankinglist.m.FetchZoneRankCallback;
import com.zenratra.rankinglist.r.Rankinglist;

import gameservers.YiFanRankServer;
import gameshell.PartRunner;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import qx.playcity.common.ScriptAnswers;

/** Rankings, zones, activities and pull rooms: through YiFanRankListBridge as the script calls it, the rest through YFRankListAgent. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class YiFanRankListBridgeTest {

    private YiFanRankServer server;
    /**
     * Numbers each bridge request so its answer can be matched. JUnit creates a new instance for
     * each test, so numbering restarts at 1 in every test.
     */
    private int session;
    /** What the agent's callbacks answered, in order. */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        server = new YiFanRankServer();
        // Agent requests go to this test's server. opsHost points at a loopback address apart from
        // it.
        URLConfig.host = server.url() + "/";
        URLConfig.opsHost = "http://127.0.0.1:9";
        GameHost.start();
        // Runs after GameHost.start(), so the bridge is initialised with the host already running.
        YiFanRankListBridge.init(false, false, "cn", "org.cocos2dx.javascript");
    }

    @After
    public void stop() {
        // Runs any work still posted to the main looper while the server is still up, so it does
        // not reach a stopped server.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Matches the shape of the bridge's static methods, a JSON string in and a boolean out, so
     * they can be passed as method references.
     */
    private interface Bridge {
        boolean call(String strJson);
    }

    /** Calls a bridge method as the script does and returns its answer. */
    private JSONObject call(Bridge method, String object) throws InterruptedException {
        // The boolean that the bridge method returns is ignored; the test reads the answer the
        // script would receive for this session number.
        method.call(params(++session, object));
        return ScriptAnswers.await(session);
    }

    /**
     * Records "ok" or "error " plus the code, so a failed commit shows up in answers instead of
     * passing silently.
     */
    private final CommitCallBack commit = new CommitCallBack() {
        @Override
        public void onFailed(int code, String msg) {
            answers.add("error " + code);
        }

        @Override
        public void onSuccess() {
            answers.add("ok");
        }
    };

    /**
     * Only called after a callback has added an entry; on an empty list get(-1) would throw.
     */
    private Object last() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void scoresAreRankedAndTheRecordHoldersKept() throws Exception {
        String a = "{\"ranking_id\":\"chef\",\"user_id\":\"YF100001\",\"grade_score\":10,\"level_score\":3,\"credits_score\":0,\"extends_info\":\"A\"}";
        assertTrue(call(YiFanRankListBridge::commitRankingScore, a).getBooleanValue("result"));
        call(YiFanRankListBridge::commitRankingScore, "{\"ranking_id\":\"chef\",\"user_id\":\"YF100002\",\"grade_score\":12,\"level_score\":1,\"credits_score\":0,\"extends_info\":\"B\"}");
        // The replace only changes grade_score from 10 to 5. Because the worse score is not kept,
        // the user ranking below still reports 10.
        call(YiFanRankListBridge::commitRankingScore, a.replace(":10,", ":5,")); // a worse score is not kept

        JSONObject ranking = call(YiFanRankListBridge::fetchRanking, "{\"ranking_id\":\"chef\",\"start\":0,\"end\":10}");
        // Requires YF100002 (grade 12) to appear before YF100001 (grade 10) in the returned JSON
        // text.
        assertTrue(ranking.toJSONString(), ranking.toJSONString().matches(".*YF100002.*YF100001.*"));
        JSONObject mine = call(YiFanRankListBridge::fetchUserRanking, "{\"ranking_ids\":[\"chef\"],\"user_id\":\"YF100001\"}");
        // Rank 2 because YF100002's grade of 12 beats YF100001's 10.
        assertEquals(2, mine.getJSONArray("rankings").getJSONObject(0).getIntValue("rank"));
        assertEquals(10, mine.getJSONArray("rankings").getJSONObject(0).getIntValue("grade_score"));

        YFRankListAgent.fetchTopHistory("chef", new FetchTopHistoryCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                answers.add("error " + code);
            }

            @Override
            public void onSuccess(List<HistoryTopInfo> dataList) {
                // Takes only the first player of each record, which is its holder.
                for (HistoryTopInfo top : dataList) {
                    answers.add(top.getPlayer_list().get(0).getUser_id());
                }
            }
        });
        assertEquals(List.of("YF100002", "YF100001"), answers); // newest record first

        assertTrue(call(YiFanRankListBridge::removeRankingUser, "{\"ranking_id\":\"chef\",\"user_id\":\"YF100002\"}").getBooleanValue("result"));
        // With YF100002 removed, YF100001 moves up from rank 2 to rank 1.
        assertEquals(1, call(YiFanRankListBridge::fetchUserRanking, "{\"ranking_ids\":[\"chef\"],\"user_id\":\"YF100001\"}")
                .getJSONArray("rankings").getJSONObject(0).getIntValue("rank"));
        // A second removal of the same user answers false because the user is no longer on the
        // ranking.
        assertFalse(call(YiFanRankListBridge::removeRankingUser, "{\"ranking_id\":\"chef\",\"user_id\":\"YF100002\"}").getBooleanValue("result"));
    }

    @Test
    public void zonesKeepTheBestAndTheFirstScoreOfARound() throws Exception {
        // Turns each zone entry into "user=score", so one list assertion checks both order and
        // scores.
        FetchZoneRankCallback zone = new FetchZoneRankCallback() {
            @Override
            public void onFailed(int code, String msg) {
                answers.add("error " + code);
            }

            @Override
            public void onSuccess(List<ZoneRankInfo> dataList) {
                List<String> found = new ArrayList<>();
                for (ZoneRankInfo info : dataList) {
                    found.add(info.getUser_id() + "=" + info.getScore());
                }
                answers.add(found);
            }
        };
        // YF100001 sends 300 and then 200 as both a normal score and a first score. The best list
        // keeps 300, the higher one. The first-score list keeps 300 because it came first.
        // YF100002 sends only a normal score.
        YFRankListAgent.commitRankZoneScore("YF100001", "weekly", "s1", 300, 20261220, "", commit);
        YFRankListAgent.commitRankZoneFirstScore("YF100001", "weekly", "s1", 300, 20261220, "", commit);
        YFRankListAgent.commitRankZoneScore("YF100001", "weekly", "s1", 200, 20261220, "", commit);
        YFRankListAgent.commitRankZoneFirstScore("YF100001", "weekly", "s1", 200, 20261220, "", commit);
        YFRankListAgent.commitRankZoneScore("YF100002", "weekly", "s1", 500, 20261220, "", commit);

        YFRankListAgent.fetchRankZone("weekly", "s1", 20261220, 0, 10, zone);
        // Ordered by score, highest first: 500 before 300.
        assertEquals(List.of("YF100002=500", "YF100001=300"), last());
        YFRankListAgent.fetchRankZoneFirstScore("weekly", "s1", 20261220, zone);
        // YF100002 is absent because it never sent a first score.
        assertEquals(List.of("YF100001=300"), last());
        YFRankListAgent.fetchUserRankZone("YF100001", List.of(new RankZoneParam("weekly", "s1", 20261220)), new FetchUserZoneRankInfoCallback() {
            @Override
            public void onFailed(int code, String msg) {
                answers.add("error " + code);
            }

            @Override
            public void onSuccess(List<Rankinglist.RankZoneRankInfo> dataList) {
                answers.add(dataList.get(0).getRank());
            }
        });
        // The rank comes back as a long, so it is compared with 2L; YF100002's 500 is ahead.
        assertEquals(2L, last());

        YFRankListAgent.removeRankZoneUser("YF100002", "weekly", "s1", 20261220, commit);
        YFRankListAgent.fetchRankZone("weekly", "s1", 20261220, 0, 10, zone);
        assertEquals(List.of("YF100001=300"), last());
        // Same activity and round but zone s2, which got no scores, so the list is empty.
        YFRankListAgent.fetchRankZone("weekly", "s2", 20261220, 0, 10, zone);
        assertEquals(List.of(), last()); // another zone
    }

    @Test
    public void activityRoomsFillUpAndLuckyDrawsAreDaily() throws Exception {
        // The activity is registered with 2, which the assertions below show is the room size: the
        // third joiner opens a second room.
        server.addActivity("feast", 2);
        String join = "{\"user_id\":\"%s\",\"activity_id\":\"feast\",\"weight\":1,\"end_time\":20261220,\"active\":true,\"tag\":\"\","
                + "\"extends_info\":\"%s\",\"progress\":0,\"score\":%d}";
        // The score goes last in the format arguments because it fills the %d.
        String room = call(YiFanRankListBridge::joinActivity, String.format(join, "YF100001", "A", 80)).getString("room_id");
        assertEquals(room, call(YiFanRankListBridge::joinActivity, String.format(join, "YF100002", "B", 95)).getString("room_id"));
        // Joiners one and two fill the first room, so YF100003 lands elsewhere.
        assertFalse(room.equals(call(YiFanRankListBridge::joinActivity, String.format(join, "YF100003", "C", 50)).getString("room_id")));

        JSONObject activity = call(YiFanRankListBridge::fetchActivity, "{\"activity_id\":\"feast\"}");
        // Three joins with a room size of 2 give two rooms.
        assertEquals(2, activity.getIntValue("room_nums"));
        assertEquals(2, activity.getIntValue("room_weight"));
        JSONArray players = call(YiFanRankListBridge::fetchActivityRoom, "{\"activity_id\":\"feast\",\"room_id\":\"" + room + "\"}").getJSONArray("activtyRoomInfos");
        // YF100001 is listed first even though YF100002's score of 95 is higher, so players appear
        // in join order, not score order.
        assertEquals("YF100001", players.getJSONObject(0).getString("user_id"));
        assertEquals("B", players.getJSONObject(1).getString("extends_info"));

        String lottery = "{\"activity_id\":\"feast\",\"user_id\":\"YF100001\",\"group_id\":\"g1\",\"end_time\":20261220,\"count\":1}";
        // The first draw for this user, group and end_time wins. The same request again loses, so
        // only one win per day is allowed.
        assertTrue(call(YiFanRankListBridge::fetchActivityLottery, lottery).getBooleanValue("win"));
        assertFalse(call(YiFanRankListBridge::fetchActivityLottery, lottery).getBooleanValue("win"));

        YFRankListAgent.fetchActivityHistoryTop("feast", new FetchActivityHistoryTopCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                answers.add("error " + code);
            }

            @Override
            public void onSuccess(List<HistoryRankingInfo> dataList) {
                // As with the top history above, only the first player of each entry is recorded.
                for (HistoryRankingInfo leader : dataList) {
                    answers.add(leader.getPlayer_list().get(0).getUserId());
                }
            }
        });
        assertEquals(List.of("YF100001", "YF100002"), answers);
    }

    @Test
    public void aPullRoomIsCreatedJoinedCommittedAndLeft() throws Exception {
        server.addActivity("invite", 2);
        // The creator's room_extends_info "1/2" is free text for the game; the server only stores
        // it.
        String room = call(YiFanRankListBridge::createPullRoom, "{\"user_id\":\"YF100001\",\"activity_id\":\"invite\",\"end_time\":20261220,"
                + "\"room_extends_info\":\"1/2\",\"extends_info\":\"A\",\"action\":\"create\"}").getString("room_id");
        String join = "{\"user_id\":\"%s\",\"activity_id\":\"invite\",\"end_time\":20261220,\"room_extends_info\":\"\",\"extends_info\":\"B\",\"room_id\":\"" + room + "\"}";
        // With a room size of 2, the second member makes the room full.
        assertTrue(call(YiFanRankListBridge::joinPullRoom, String.format(join, "YF100002")).getBooleanValue("full"));
        // A third member joining a full room gets code 409 instead of a result.
        assertEquals(409, call(YiFanRankListBridge::joinPullRoom, String.format(join, "YF100003")).getIntValue("code"));
        // A commit by a member replaces the room's room_extends_info, which the fetch below reads
        // back as "2/2".
        assertTrue(call(YiFanRankListBridge::commitPullRoom, "{\"user_id\":\"YF100001\",\"activity_id\":\"invite\",\"end_time\":20261220,"
                + "\"room_extends_info\":\"2/2\",\"extends_info\":\"A\",\"room_id\":\"" + room + "\"}").getBooleanValue("result"));

        String fetch = "{\"user_id\":\"YF100001\",\"activity_id\":\"invite\",\"end_time\":20261220,\"room_id\":\"" + room + "\"}";
        JSONObject fetched = call(YiFanRankListBridge::fetchPullRoom, fetch);
        assertEquals("2/2", fetched.getString("room_extends_info"));
        assertTrue(fetched.getBooleanValue("full"));
        assertEquals(2, fetched.getJSONArray("users").size());

        // YF100002 leaves with quit_rule 1. The next fetch shows the room no longer full.
        assertTrue(call(YiFanRankListBridge::quitPullRoom, "{\"user_id\":\"YF100002\",\"activity_id\":\"invite\",\"end_time\":20261220,"
                + "\"room_id\":\"" + room + "\",\"quit_rule\":1}").getBooleanValue("result"));
        fetched = call(YiFanRankListBridge::fetchPullRoom, fetch);
        assertFalse(fetched.getBooleanValue("full"));
        // The second member's entry stays in users with exists set to false; it is not removed.
        assertFalse(fetched.getJSONArray("users").getJSONObject(1).getBooleanValue("exists"));
    }
}
