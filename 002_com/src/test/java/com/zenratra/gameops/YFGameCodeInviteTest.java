/*
 * Runs the invite flow end to end against a local YiFanGameOpsServer, which start creates and stop
 * shuts down. YFGameCode answers through callbacks, so every callback pushes its result into the
 * shared answers queue, and answer() takes them one at a time. This turns the asynchronous calls
 * into a sequence the test can assert in order.
 */
package com.zenratra.gameops;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.zenratra.gameops.invite.bean.YFInviteUserInfo;
import com.zenratra.gameops.invite.callback.CommonCallBack;
import com.zenratra.gameops.invite.callback.InviteCodeCallBack;
import com.zenratra.gameops.invite.callback.InviteListCallBack;
import com.zenratra.gameops.service.ApiEndpoints;

import gameservers.YiFanGameOpsServer;
import gameshell.PartRunner;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Invites as a game calls them through YFGameCode, on the game-ops server stand-in. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class YFGameCodeInviteTest {

    private YiFanGameOpsServer server;
    /** Each answer: the code, the list, "ok", or "error <code>". */
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<>(8);

    @Before
    public void start() throws Exception {
        server = new YiFanGameOpsServer();
        // The endpoint host is switched to the local server before initInvite, so the invite calls
        // below are sent to it.
        ApiEndpoints.host = server.url();
        YFGameCode.initInvite(RuntimeEnvironment.getApplication(), "org.cocos2dx.javascript");
    }

    @After
    public void stop() {
        server.stop();
    }

    private Object answer() throws InterruptedException {
        // poll returns null after 10 seconds without an answer, so a callback that never fires
        // fails the next assertion instead of hanging the test.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private final CommonCallBack common = new CommonCallBack() {
        @Override
        public void onSuccess() {
            answers.add("ok");
        }

        @Override
        public void onError(int code, String msg) {
            answers.add("error " + code);
        }
    };

    private final InviteListCallBack list = new InviteListCallBack() {
        @Override
        public void onSuccess(List<YFInviteUserInfo> users) {
            answers.add(users);
        }

        @Override
        public void onError(int code, String msg) {
            answers.add("error " + code);
        }
    };

    @Test
    public void aPlayersCodeBringsInAnotherWhoseLevelTheInviterSees() throws Exception {
        YFGameCode.createInviteCode("YF100001", "spring", new InviteCodeCallBack() {
            @Override
            public void onSuccess(String code) {
                answers.add(code);
            }

            @Override
            public void onError(int code, String msg) {
                answers.add("error " + code);
            }
        });
        // The code the server issued for YF100001; each later call in this test uses it.
        String code = (String) answer();

        YFGameCode.useInviteCode("YF100001", code, common);
        assertEquals("error 400", answer()); // one's own code
        YFGameCode.useInviteCode("YF100002", code, common);
        assertEquals("ok", answer());

        // Level 12 is set for YF100002 so the inviter's list can be checked for it below.
        YFGameCode.updateInviteLevel("YF100002", 12, code, common);
        assertEquals("ok", answer());
        YFGameCode.inviteAdd("YF100003", code, "spring", common); // signed in with the inviter's code
        assertEquals("ok", answer());

        YFGameCode.inviteList("YF100001", list);
        @SuppressWarnings("unchecked")
        List<YFInviteUserInfo> invited = (List<YFInviteUserInfo>) answer();
        // Both invitees are listed, YF100002 first with level 12, so useInviteCode and inviteAdd
        // each add an entry and the level update reaches the entry.
        assertEquals(2, invited.size());
        assertEquals("YF100002", invited.get(0).getUser_id());
        assertEquals(12, invited.get(0).getLevel());
        assertEquals("YF100003", invited.get(1).getUser_id());
    }
}
