/*
 * Tests friend features on a YiFanFriendServer in two ways: bridge methods take a session id and
 * answer through ScriptAnswers, while YFFriendAgent methods answer through callbacks that append
 * to the answers list. The agent test reads last() straight after each call with no waiting, so
 * its assertions hold only while each callback has run by the time its call returns. Both
 * URLConfig hosts are set before the game starts and init runs.
 */
package qx.playcity.yifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static qx.playcity.common.ScriptAnswers.params;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.friend.YFFriendAgent;
import com.zenratra.friend.d.URLConfig;
import com.zenratra.friend.m.YFFriendApplyListCallBack;
import com.zenratra.friend.m.YFFriendCommonCallBack;
import com.zenratra.friend.m.YFFriendMsgListCallBack;
import com.zenratra.friend.m.YFFriendSendMsgCallBack;
import com.zenratra.friend.m.YFFriendUserListCallBack;
import com.zenratra.friend.m.YFUserListCallBack;
import com.zenratra.friend.r.Friend;

import gameservers.YiFanFriendServer;
import gameshell.PartRunner;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import qx.playcity.common.ScriptAnswers;

/** Friends: the card type and the square through YiFanFriendBridge, the rest as a game calls YFFriendAgent. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class YiFanFriendBridgeTest {

    private YiFanFriendServer server;
    /** What the agent's callbacks answered, in order. */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        server = new YiFanFriendServer();
        URLConfig.host = server.url() + "/";
        URLConfig.opsHost = "http://127.0.0.1:9";
        GameHost.start();
        YiFanFriendBridge.init(false, false, "org.cocos2dx.javascript");
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * ids is a JSON array in a string, naming message ids the game already holds; with msgType -1
     * and [] the sent message of type 0 is listed. Returns data.list.
     */
    private JSONArray square(int sessionId, String userId, int msgType, String ids) throws InterruptedException {
        YiFanFriendBridge.fetchSquareMessages(params(sessionId, "{\"userId\":\"" + userId + "\",\"msgType\":" + msgType + ",\"ids\":\"" + ids + "\"}"));
        return ScriptAnswers.await(sessionId).getJSONObject("data").getJSONArray("list");
    }

    @Test
    public void theCardTypeAndTheSquare() throws Exception {
        // fetchCardType answers with data.type; given currentType 1 it is 1.
        YiFanFriendBridge.fetchCardType(params(1, "{\"currentType\":1}"));
        assertEquals(1, ScriptAnswers.await(1).getJSONObject("data").getIntValue("type"));

        // expireTime is in seconds: the current milliseconds divided by 1000, plus 3600 for one
        // hour ahead.
        long expires = System.currentTimeMillis() / 1000 + 3600;
        YiFanFriendBridge.sendSquareMessage(params(2, "{\"userId\":\"YF100001\",\"content\":\"招募帮厨\",\"expireTime\":" + expires
                + ",\"msgType\":0,\"giveUid\":\"\"}"));
        long id = ScriptAnswers.await(2).getJSONObject("data").getLongValue("id");

        JSONArray list = square(3, "YF100002", -1, "[]");
        assertEquals("招募帮厨", list.getJSONObject(0).getString("content"));
        assertEquals("YF100001", list.getJSONObject(0).getString("sendUid"));

        // YF100002 handles the message with status 1, and the square then lists it with status 1.
        YiFanFriendBridge.handleSquareMessages(params(4, "{\"userId\":\"YF100002\",\"msgId\":" + id + ",\"status\":1,\"content\":\"小厨\",\"friendMsgExpire\":0}"));
        assertEquals(200, ScriptAnswers.await(4).getIntValue("code"));
        assertEquals(1, square(5, "YF100002", -1, "[]").getJSONObject(0).getIntValue("status"));
        assertEquals(0, square(6, "YF100002", -1, "[" + id + "]").size()); // the game already holds it
        assertEquals(0, square(7, "YF100002", 2, "[]").size()); // only one's own

        // msgId 999 was never sent, so the answer is 404.
        YiFanFriendBridge.handleSquareMessages(params(8, "{\"userId\":\"YF100002\",\"msgId\":999,\"status\":1,\"content\":\"\",\"friendMsgExpire\":0}"));
        assertEquals(404, ScriptAnswers.await(8).getIntValue("code"));
    }

    /**
     * Records "ok" or "error <code>" for calls that answer no data, which lets the last test count
     * its successes.
     */
    private final YFFriendCommonCallBack common = new YFFriendCommonCallBack() {
        @Override
        public void onSuccess() {
            answers.add("ok");
        }

        @Override
        public void onFailed(int code, String msg) {
            answers.add("error " + code);
        }
    };

    /**
     * Records the id list as given, or "error <code>".
     */
    private final YFFriendUserListCallBack uids = new YFFriendUserListCallBack() {
        @Override
        public void onSuccess(List<String> list) {
            answers.add(list);
        }

        @Override
        public void onFailed(int code, String msg) {
            answers.add("error " + code);
        }
    };

    /**
     * Records the apply list as given, or "error <code>".
     */
    private final YFFriendApplyListCallBack applies = new YFFriendApplyListCallBack() {
        @Override
        public void onSuccess(List<Friend.ApplyInfo> list) {
            answers.add(list);
        }

        @Override
        public void onFailed(int code, String msg) {
            answers.add("error " + code);
        }
    };

    /**
     * The newest answer; with none recorded, get is called with -1 and throws
     * IndexOutOfBoundsException.
     */
    private Object last() {
        return answers.get(answers.size() - 1);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void applyAcceptMessageIgnoreAndDelete() throws Exception {
        // YF100001 applies to YF100002: the apply shows in YF100001's outgoing list by toId and in
        // YF100002's incoming list by fromId, and its id is what friendApplyHandle takes.
        YFFriendAgent.sendFriendApplyAdd("YF100001", "YF100002", common);
        YFFriendAgent.getMeToFriendApplyList("YF100001", applies);
        assertEquals("YF100002", ((List<Friend.ApplyInfo>) last()).get(0).getToId());
        YFFriendAgent.getFriendApplyList("YF100002", applies);
        Friend.ApplyInfo apply = ((List<Friend.ApplyInfo>) last()).get(0);
        assertEquals("YF100001", apply.getFromId());

        // Handling with 1 makes them friends, as YF100002's friend list then shows.
        YFFriendAgent.friendApplyHandle(List.of(apply.getId()), 1, common);
        YFFriendAgent.getFriendList("YF100002", uids);
        assertEquals(List.of("YF100001"), last());

        YFFriendAgent.friendMsgSend("YF100001", List.of("YF100002"), "今晚一起做菜", -1, false, new YFFriendSendMsgCallBack() {
            @Override
            public void onSuccess(List<Friend.FriendMsgSendData> list) {
                answers.add(list.get(0).getMsgId());
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("error " + code);
            }
        });
        // The send callback records the first msgId, boxed as a Long, which this cast relies on.
        long msgId = (Long) last();
        // After friendMsgHandle with 1 the message lists with status 1, giving "今晚一起做菜 1".
        YFFriendAgent.friendMsgHandle(List.of(msgId), 1, common);
        YFFriendAgent.friendMsgList("YF100002", "YF100001", 1, new YFFriendMsgListCallBack() {
            @Override
            public void onSuccess(List<Friend.FriendMsgInfo> list) {
                answers.add(list.get(0).getContent() + " " + list.get(0).getStatus());
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("error " + code);
            }
        });
        assertEquals("今晚一起做菜 1", last());

        // YF100003 applies as well; recommendations then name YF100003 as the single entry,
        // leaving out YF100001, already a friend.
        YFFriendAgent.sendFriendApplyAdd("YF100003", "YF100002", common);
        YFFriendAgent.getRecommondedFriends("YF100002", new YFUserListCallBack() {
            @Override
            public void onSuccess(List<Friend.UserListInfo> list) {
                answers.add(list.get(0).getUid() + "/" + list.size());
            }

            @Override
            public void onFailed(int code, String msg) {
                answers.add("error " + code);
            }
        });
        assertEquals("YF100003/1", last()); // not the friend already made
        // Ignoring YF100003 puts them on the ignore list, drops their apply from YF100002's list
        // and makes a new apply from them fail with 403.
        YFFriendAgent.addApplyIgnore("YF100002", "YF100003", common);
        YFFriendAgent.applyIgnoreList("YF100002", uids);
        assertEquals(List.of("YF100003"), last());
        YFFriendAgent.getFriendApplyList("YF100002", applies);
        assertTrue(((List<?>) last()).isEmpty());
        YFFriendAgent.sendFriendApplyAdd("YF100003", "YF100002", common);
        assertEquals("error 403", last());

        // Deleting from YF100002's side also empties YF100001's list. The ok count is 6: first
        // apply, apply handling, message handling, second apply, ignore and delete; the refused
        // third apply adds an error instead.
        YFFriendAgent.friendDelete("YF100002", "YF100001", common);
        YFFriendAgent.getFriendList("YF100001", uids);
        assertEquals(List.of(), last());
        assertEquals(6, answers.stream().filter("ok"::equals).count());
    }
}
