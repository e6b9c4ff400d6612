/*
 * Tests the guild bridge and agent against a YiFanGuildServer and a YiFanGuildChatServer tied to
 * it. startGame clears MessageDbHelper's instance, gives the guild server the chat server's port,
 * replaces the guild and chat singletons with fresh ones, then starts the game and runs init.
 * Bridge calls go through call(), which numbers sessions and awaits each answer; logIn switches
 * the signed-in player, so each step runs as whoever logged in last. Agent and client calls answer
 * through callbacks awaited with Await.until, and OtherDevice plays a second player on the chat
 * socket.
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
import com.zenratra.guild.YFGuildAgent;
import com.zenratra.guild.YFGuildClient;
import com.zenratra.guild.bean.Apply2JoinMsg;
import com.zenratra.guild.bean.GiftsMsg;
import com.zenratra.guild.bean.GuildJoinModle;
import com.zenratra.guild.bean.Invitation2JoinMsg;
import com.zenratra.guild.bean.YFHelpMessage;
import com.zenratra.guild.bean.YFMessage;
import com.zenratra.guild.callback.ApplyMsgListCallBack;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchGuildActivityCallBack;
import com.zenratra.guild.callback.GiftsMsgListCallBack;
import com.zenratra.guild.callback.InvitationMsgListCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.chat.GuildManager;
import com.zenratra.guild.message.MessageDbHelper;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.request.GuildUrls;
import com.zenratra.guildga.p.OfflineMessageGa;
import com.zenratra.guildga.p.SocketGa;

import gameservers.YiFanGuildChatServer;
import gameservers.YiFanGuildServer;
import gameshell.Await;
import gameshell.PartRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import qx.playcity.common.ScriptAnswers;

/** Guilds as the game's script uses them through YiFanGuildBridge, on the guild and chat server stand-ins. */
@RunWith(PartRunner.class)
@PartRunner.Part("002")
public class YiFanGuildBridgeTest {

    private YiFanGuildServer server;
    private YiFanGuildChatServer chat;
    /**
     * Last session id used by call(); JUnit makes a new test object per test, so it starts at 0
     * and the first call answers under 1.
     */
    private int session;

    @Before
    public void startGame() throws Exception {
        server = new YiFanGuildServer();
        chat = new YiFanGuildChatServer(server);
        // Sets MessageDbHelper's static instance to null by reflection, so a helper kept from an
        // earlier test is not reused.
        Field db = MessageDbHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // The chat server's host and port go to the guild server before the game starts.
        server.setChatServer("127.0.0.1", chat.port());
        GuildUrls.host = server.url();
        // Nested holder classes are named in binary form with $, the form Class.forName needs.
        newProcess("com.zenratra.guild.chat.GuildManager$SingletonHolder", "com.zenratra.guild.chat.ChatManager$InstanceHolder");
        GameHost.start();
        YiFanGuildBridge.init(false, false, "org.cocos2dx.javascript", "", 0);
    }

    /** The guild SDK's singletons as a new process has them. */
    private static void newProcess(String... holders) throws ReflectiveOperationException {
        // For each holder: reads its static field instance, builds a new object of that field's
        // type through its no-argument constructor, made accessible so a private one works, and
        // stores it. A holder lacking the field or constructor throws a
        // ReflectiveOperationException.
        for (String holder : holders) {
            Field instance = Class.forName(holder).getDeclaredField("instance");
            instance.setAccessible(true);
            Constructor<?> create = instance.getType().getDeclaredConstructor();
            create.setAccessible(true);
            instance.set(null, create.newInstance());
        }
    }

    @After
    public void stop() throws Exception {
        // The bridge's socket is closed before the looper is drained and both servers stop.
        YiFanGuildBridge.closeSocket();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        chat.stop();
    }

    /**
     * Matches the bridge's static methods that take a JSON string, so call() can take them as
     * method references.
     */
    private interface Bridge {
        boolean call(String strJson);
    }

    /**
     * Takes the next session id: with session at 4 this sends params(5, object) and returns the
     * answer for 5.
     */
    private JSONObject call(Bridge method, String object) throws InterruptedException {
        method.call(params(++session, object));
        return ScriptAnswers.await(session);
    }

    /** The game signs the player in to the guild SDK. */
    private JSONObject logIn(String userId) throws InterruptedException {
        // The name is 厨师 plus the id from index 6: for YF100001 that is 厨师01. The answer's
        // data.guildId names the player's guild, or is empty without one.
        return call(YiFanGuildBridge::InitGuild, "{\"userId\":\"" + userId + "\",\"userName\":\"厨师" + userId.substring(6)
                + "\",\"userIcon\":\"chef.png\",\"geo\":\"cn\",\"level\":10}");
    }

    /** As userId, creates a guild of the type (1 open, 2 by application) and returns its id. */
    private String createGuild(String userId, String name, int type) throws InterruptedException {
        // The maker signs in first and stays signed in after the guild is made.
        logIn(userId);
        return call(YiFanGuildBridge::createGuild, "{\"name\":\"" + name + "\",\"badge\":\"b1\",\"level\":1,\"geo\":\"cn\",\"description\":\"做菜\","
                + "\"extendedInfo\":\"\",\"type\":" + type + "}").getJSONObject("data").getString("guildId");
    }

    private int role(String userId) throws InterruptedException {
        // Reads data.role; the tests expect 3 after addGuildManager, 4 after delGuildManager and 2
        // after transferGuild.
        return call(YiFanGuildBridge::getPlayerInfo, "{\"userId\":\"" + userId + "\"}").getJSONObject("data").getIntValue("role");
    }

    /** A guild SDK callback that hands on "ok" or "error <code>". */
    private static CommonCallBack outcome(Consumer<String> to) {
        return new CommonCallBack() {
            @Override
            public void onSuccess() {
                to.accept("ok");
            }

            @Override
            public void onError(int code, String msg) {
                to.accept("error " + code);
            }
        };
    }

    /** The ids of the players that a guild SDK call answers. */
    private static List<String> players(Consumer<PlayerListCallBack> sdkCall) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        sdkCall.accept(new PlayerListCallBack() {
            @Override
            public void onSuccess(List<Guild.Player> players) {
                players.forEach(player -> ids.add(player.getUserId()));
            }

            @Override
            public void onError(int code, String msg) {
                ids.add("error " + code);
            }
        });
        // A success with an empty list adds nothing, so this helper suits only calls expected to
        // name at least one player.
        Await.until(() -> !ids.isEmpty(), () -> ids);
        return ids;
    }

    @Test
    public void aCallBeforeTheSignInIsRefused() throws Exception {
        // No logIn has run in this test, so createGuild answers with a code other than 200.
        JSONObject answer = call(YiFanGuildBridge::createGuild, "{\"name\":\"无名\",\"badge\":\"\",\"level\":1,\"geo\":\"cn\",\"description\":\"\",\"extendedInfo\":\"\",\"type\":1}");
        assertFalse(answer.toJSONString(), answer.getIntValue("code") == 200);
    }

    @Test
    public void initCreateFindJoinManagersTransferKickQuitAndDismiss() throws Exception {
        // Before creating, YF100001's sign-in names no guild.
        assertEquals("", logIn("YF100001").getJSONObject("data").getString("guildId"));
        String guild = createGuild("YF100001", "厨神公会", 1);
        assertEquals(guild, logIn("YF100001").getJSONObject("data").getString("guildId")); // init finds the player's guild

        logIn("YF100002");
        // The keyword matches part of the name, and recommendations list the one guild that
        // exists.
        assertEquals(guild, call(YiFanGuildBridge::searchGuilds, "{\"keyword\":\"厨神\",\"pageIdx\":0,\"pageNum\":10}")
                .getJSONObject("data").getJSONArray("guild").getJSONObject(0).getString("id"));
        assertEquals(1, call(YiFanGuildBridge::getRecommendedGuilds, "{\"pageIdx\":0,\"pageNum\":10}").getJSONObject("data").getJSONArray("guildInfo").size());
        assertEquals(200, call(YiFanGuildBridge::applyJoinGuild, "{\"guildId\":\"" + guild + "\",\"guildType\":1}").getIntValue("code")); // open: joined at once
        logIn("YF100003");
        call(YiFanGuildBridge::applyJoinGuild, "{\"guildId\":\"" + guild + "\",\"guildType\":1}");
        // After both open joins the guild has three members, and the paged member list gives them
        // in the order they joined.
        assertEquals(3, call(YiFanGuildBridge::getAllMembersWithGuild, "{\"guildId\":\"" + guild + "\"}").getJSONObject("data").getJSONArray("member").size());
        assertEquals(List.of("YF100001", "YF100002", "YF100003"), players(callBack -> YFGuildClient.getGuildPageMembers(guild, 0, 10, callBack)));

        logIn("YF100001");
        // YF100009 is not a member, so making them a manager fails.
        assertFalse(call(YiFanGuildBridge::addGuildManager, "{\"guildId\":\"" + guild + "\",\"toId\":\"YF100009\"}").getIntValue("code") == 200); // no member
        assertEquals(200, call(YiFanGuildBridge::addGuildManager, "{\"guildId\":\"" + guild + "\",\"toId\":\"YF100002\"}").getIntValue("code"));
        assertEquals(3, role("YF100002"));
        call(YiFanGuildBridge::delGuildManager, "{\"guildId\":\"" + guild + "\",\"toId\":\"YF100002\"}");
        assertEquals(4, role("YF100002"));
        // YF100003 becomes president with role 2; the next steps run as YF100003, who kicks out
        // YF100001.
        assertEquals(200, call(YiFanGuildBridge::transferGuild, "{\"guildId\":\"" + guild + "\",\"to\":\"YF100003\"}").getIntValue("code"));
        assertEquals(2, role("YF100003"));

        logIn("YF100003");
        assertEquals(200, call(YiFanGuildBridge::kickoutFromGuild, "{\"guildId\":\"" + guild + "\",\"toId\":\"YF100001\"}").getIntValue("code"));
        logIn("YF100002");
        assertEquals(200, call(YiFanGuildBridge::quitGuild, "{\"guildId\":\"" + guild + "\"}").getIntValue("code"));
        // After the kick and YF100002 quitting, one member is left.
        assertEquals(1, call(YiFanGuildBridge::getAllMembersWithGuild, "{\"guildId\":\"" + guild + "\"}").getJSONObject("data").getJSONArray("member").size());

        logIn("YF100003");
        assertEquals(200, call(YiFanGuildBridge::dismissGuild, "{\"guildId\":\"" + guild + "\"}").getIntValue("code"));
        // Once dismissed, getGuildInfo for the same id no longer answers 200.
        assertFalse(call(YiFanGuildBridge::getGuildInfo, "{\"guildId\":\"" + guild + "\"}").getIntValue("code") == 200);
    }

    @Test
    public void theGuildsAndPlayersChangesAreKeptAndPlayersWithoutAGuildAreRecommended() throws Exception {
        String guild = createGuild("YF100001", "厨神公会", 1);
        // Runs as YF100001, signed in by createGuild: type becomes 2 and level 5 with a new
        // description, modifyGuildInfo sets extendedInfo, setPlayerInfo changes the signed-in
        // player, and uploadGuildGrid stores two grid entries for round 1.
        assertEquals(200, call(YiFanGuildBridge::updateGuildInfo, "{\"guildId\":\"" + guild + "\",\"name\":\"厨神公会\",\"badge\":\"b2\","
                + "\"description\":\"只收大厨\",\"type\":2,\"level\":5,\"geo\":\"cn\",\"extendedInfo\":\"\"}").getIntValue("code"));
        assertEquals(200, call(YiFanGuildBridge::modifyGuildInfo, "{\"guildId\":\"" + guild + "\",\"recommendIndex\":2,\"extendedInfo\":\"招人\"}").getIntValue("code"));
        assertEquals(200, call(YiFanGuildBridge::setPlayerInfo, "{\"userName\":\"大厨\",\"userIcon\":\"big.png\",\"level\":12,\"score\":5,\"extendedInfo\":\"p1\"}").getIntValue("code"));
        assertEquals(200, call(YiFanGuildBridge::uploadGuildGrid, "{\"guildId\":\"" + guild + "\",\"round\":1,\"endTime\":20261220,\"gridExtends\":\"[\\\"汤\\\",\\\"面\\\"]\"}").getIntValue("code"));

        logIn("YF100002");
        // Read back as YF100002, outside the guild: both the guild and its president show the
        // changes.
        JSONObject info = call(YiFanGuildBridge::getGuildInfo, "{\"guildId\":\"" + guild + "\"}").getJSONObject("data");
        assertEquals(List.of(2, 5, "只收大厨", "招人"), List.of(info.getIntValue("type"), info.getIntValue("level"), info.getString("description"), info.getString("extendedInfo")));
        assertFalse(call(YiFanGuildBridge::applyJoinGuild, "{\"guildId\":\"" + guild + "\",\"guildType\":1}").getIntValue("code") == 200); // by application now
        JSONObject president = call(YiFanGuildBridge::getPlayerInfo, "{\"userId\":\"YF100001\"}").getJSONObject("data");
        assertEquals(List.of("大厨", "big.png", 12, "p1"), List.of(president.getString("userName"), president.getString("userIcon"), president.getIntValue("level"), president.getString("extendedInfo")));
        // The userId here is YF100002's own, and getPlayerInfo then shows its extendedInfo m1.
        assertEquals(200, call(YiFanGuildBridge::updateGuildMemberInfo, "{\"userId\":\"YF100002\",\"level\":11,\"score\":0,\"extendedInfo\":\"m1\"}").getIntValue("code"));
        assertEquals("m1", call(YiFanGuildBridge::getPlayerInfo, "{\"userId\":\"YF100002\"}").getJSONObject("data").getString("extendedInfo"));
        JSONArray grid = call(YiFanGuildBridge::fetchGuildGrid, "{\"guildId\":\"" + guild + "\",\"round\":1,\"endTime\":20261220}").getJSONObject("data").getJSONArray("list");
        // The entry at index 1 holds the second string uploaded.
        assertEquals("面", grid.getJSONObject(1).getString("gridExtends"));

        logIn("YF100001");
        // YF100002 was refused and has no guild, so as YF100001 the recommended players are
        // YF100002 alone.
        assertEquals(List.of("YF100002"), players(callBack -> YFGuildClient.getRecommendedPlayers(0, 10, callBack)));
    }

    @Test
    public void anApplicationIsAcceptedAndSystemMessagesAndInvitationsAreKeptApart() throws Exception {
        String guild = createGuild("YF100001", "严选公会", 2);
        logIn("YF100002");
        // For a type 2 guild applying answers 200 without joining.
        assertEquals(200, call(YiFanGuildBridge::applyJoinGuild, "{\"guildId\":\"" + guild + "\",\"guildType\":2}").getIntValue("code"));
        assertEquals("", logIn("YF100002").getJSONObject("data").getString("guildId")); // still waiting

        logIn("YF100001");
        // Offline messages of type 108 hold the application, fid naming the applicant and mid
        // identifying it for handleMsg.
        JSONObject application = call(YiFanGuildBridge::getOfflineMsg, "{\"ctime\":0,\"type\":\"[108]\"}").getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("YF100002", application.getString("fid"));
        String mid = application.getString("mid");
        // list is a JSON array in a string; action 1 on the application's mid makes YF100002 a
        // member, as the next sign-in shows.
        assertEquals(200, call(YiFanGuildBridge::handleMsg, "{\"list\":\"[{\\\"mid\\\":\\\"" + mid + "\\\",\\\"action\\\":1}]\"}").getIntValue("code"));
        assertEquals(guild, logIn("YF100002").getJSONObject("data").getString("guildId"));

        // extents is JSON inside a string; the history gives it back parsed as an object under
        // content.
        server.sendSystemMessage(guild, "{\"extents\":\"{\\\"title\\\":\\\"周末双倍食材\\\"}\"}");
        logIn("YF100002");
        JSONArray history = call(YiFanGuildBridge::fetchHistoryMessages, "{\"ctime\":0,\"limit\":10}").getJSONObject("data").getJSONArray("list");
        JSONObject system = history.getJSONObject(history.size() - 1); // oldest first, after the application
        assertEquals(100, system.getIntValue("type"));
        assertEquals("周末双倍食材", system.getJSONObject("content").getJSONObject("extents").getString("title"));

        logIn("YF100001"); // the guild's system message is no application; an invitation is no gift
        AtomicReference<Object> answer = new AtomicReference<>();
        // The applications list names only YF100002, so the type 100 system message does not count
        // as one.
        YFGuildAgent.getApply2JoinUserList(new ApplyMsgListCallBack() {
            @Override
            public void onSuccess(List<Apply2JoinMsg> list) {
                answer.set(list.stream().map(apply -> apply.userId).collect(Collectors.toList()));
            }

            @Override
            public void onError(int code, String msg) {
                answer.set("error " + code);
            }
        });
        // Each read uses getAndSet(null), so the next wait looks for a fresh answer.
        Await.until(() -> answer.get() != null, () -> "no applications");
        assertEquals(List.of("YF100002"), answer.getAndSet(null));
        // YF100001 invites YF100003; signed in as YF100003, the invitations list names this guild
        // while the gifts list is empty, a null list counted as empty.
        YFGuildAgent.invitation2JoinGuild(Guild.Player.newBuilder().setUserId("YF100003").setLevel(10).build(), outcome(answer::set));
        Await.until(() -> answer.get() != null, () -> "no answer");
        assertEquals("ok", answer.getAndSet(null));
        logIn("YF100003");
        YFGuildAgent.getInvitation2JoinGuildList(new InvitationMsgListCallBack() {
            @Override
            public void onSuccess(List<Invitation2JoinMsg> list) {
                answer.set(list.stream().map(invitation -> invitation.guildName).collect(Collectors.toList()));
            }

            @Override
            public void onError(int code, String msg) {
                answer.set("error " + code);
            }
        });
        Await.until(() -> answer.get() != null, () -> "no invitations");
        assertEquals(List.of("严选公会"), answer.getAndSet(null));
        YFGuildAgent.getGiftsMsgList(new GiftsMsgListCallBack() {
            @Override
            public void onSuccess(List<GiftsMsg> list) {
                answer.set(list == null ? List.of() : list);
            }

            @Override
            public void onError(int code, String msg) {
                answer.set("error " + code);
            }
        });
        Await.until(() -> answer.get() != null, () -> "no gifts");
        assertEquals(List.of(), answer.get());
    }

    @Test
    public void aGuildMadeThroughTheAgentIsRunByItsMaker() throws Exception {
        // Agent calls run as YF100004; the guild made is dismissed through the client by the id
        // GuildManager holds, and both answers are ok.
        logIn("YF100004");
        List<String> answers = new ArrayList<>();
        CommonCallBack done = outcome(answers::add);
        YFGuildAgent.createGuild("家常公会", "做菜", "b1", 1, GuildJoinModle.OPEN, "cn", done);
        Await.until(() -> answers.size() == 1, () -> answers);
        YFGuildClient.dismissGuild(GuildManager.getInstance().getGuildId(), done); // the president's by-id call
        Await.until(() -> answers.size() == 2, () -> answers);
        assertEquals(List.of("ok", "ok"), answers);
    }

    @Test
    public void guildRankingsAndTheGrid() throws Exception {
        // YF100002 joins YF100001's guild and YF100003 makes another, so the week ranking sums
        // each guild's member scores.
        String guild = createGuild("YF100001", "厨神公会", 1);
        logIn("YF100002");
        call(YiFanGuildBridge::applyJoinGuild, "{\"guildId\":\"" + guild + "\",\"guildType\":1}");
        createGuild("YF100003", "面点公会", 1);

        for (String[] score : new String[][] {{"YF100001", "30"}, {"YF100002", "50"}, {"YF100003", "60"}}) {
            assertEquals(200, call(YiFanGuildBridge::commitGuildRankingScore, "{\"rankingId\":\"week\",\"userId\":\"" + score[0] + "\",\"score\":" + score[1]
                    + ",\"geo\":\"cn\",\"extend\":\"\"}").getIntValue("code"));
        }
        JSONArray ranking = call(YiFanGuildBridge::getGuildRankingList, "{\"rankingId\":\"week\",\"startIndex\":0,\"endIndex\":10,\"geo\":\"cn\"}")
                .getJSONObject("data").getJSONArray("list");
        assertEquals(guild, ranking.getJSONObject(0).getString("id")); // 30 + 50 before the other guild's 60
        assertEquals(80, ranking.getJSONObject(0).getIntValue("score"));
        JSONObject rank = call(YiFanGuildBridge::getGuildRankingRank, "{\"rankingId\":\"week\",\"geo\":\"cn\",\"guildId\":\"" + guild + "\"}")
                .getJSONObject("data");
        // The guild ranks 1 with score 80, and its player list for the ranking has its two
        // members.
        assertEquals(1, rank.getIntValue("rank"));
        assertEquals(80, rank.getJSONObject("info").getIntValue("score"));
        assertEquals(2, call(YiFanGuildBridge::getGuildRankingPlayerInfoList, "{\"rankingId\":\"week\",\"guildId\":\"" + guild + "\",\"geo\":\"cn\"}")
                .getJSONObject("data").getJSONArray("list").size());

        // A template whose %s is the userId; both binds ask for grid 3 in round 1.
        String bind = "{\"guildId\":\"" + guild + "\",\"userId\":\"%s\",\"gridId\":3,\"round\":1,\"bindTime\":0,\"endTime\":20261220,\"userExtends\":\"汤\"}";
        assertEquals(200, call(YiFanGuildBridge::bindGuildGrid, String.format(bind, "YF100002")).getIntValue("code"));
        assertFalse(call(YiFanGuildBridge::bindGuildGrid, String.format(bind, "YF100001")).getIntValue("code") == 200); // taken
        // The first listed cell is grid 3, bound to YF100002.
        JSONObject cell = call(YiFanGuildBridge::fetchGuildGrid, "{\"guildId\":\"" + guild + "\",\"round\":1,\"endTime\":20261220}")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("YF100002", cell.getString("bindUid"));
        assertEquals(3, cell.getIntValue("id"));
    }

    /** Another player's device on the chat server: signs in to the guild and reads what it is sent. */
    private static final class OtherDevice implements AutoCloseable {
        /**
         * One socket per device, with data streams over it for framed reads and writes.
         */
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;

        /**
         * Connects to the chat port and sends a type 1 frame holding a SignIn with userId and the
         * guild as group, after which the chat server counts this device in the guild.
         */
        OtherDevice(int port, String userId, String guild) throws Exception {
            socket = new Socket("127.0.0.1", port);
            // A read that gets nothing for 10 s throws SocketTimeoutException instead of blocking
            // the test.
            socket.setSoTimeout(10_000);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            send(1, SocketGa.SignIn.newBuilder().setUserId(userId).setGroupId(guild).build().toByteString());
        }

        /**
         * Each frame is a two-byte length, written high byte first by writeShort, then the Package
         * bytes: a 300-byte body starts with 0x01 0x2C.
         */
        void send(int type, com.google.protobuf.ByteString data) throws Exception {
            byte[] body = SocketGa.Package.newBuilder().setType(type).setData(data).build().toByteArray();
            out.writeShort(body.length);
            out.write(body);
            out.flush();
        }

        /** The next message passed on to this device (acks of its own messages are skipped). */
        OfflineMessageGa.Message readMessage() throws Exception {
            // The unsigned short gives a length of 0 to 65535 and readFully waits for all those
            // bytes. Only type 4 frames are parsed as messages; any other type is dropped and the
            // loop reads on.
            while (true) {
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                SocketGa.Package pkg = SocketGa.Package.parseFrom(frame);
                if (pkg.getType() == 4) {
                    return OfflineMessageGa.Message.parseFrom(pkg.getData());
                }
            }
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    @Test
    public void chatMessagesGoBothWaysAndAreKeptOnTheDevice() throws Exception {
        String guild = createGuild("YF100001", "厨神公会", 1);
        logIn("YF100002");
        call(YiFanGuildBridge::applyJoinGuild, "{\"guildId\":\"" + guild + "\",\"guildType\":1}");
        logIn("YF100001");
        // Both listeners are set before startConnect, so the connect answer and the received
        // frames land under 901 and 902.
        YiFanGuildBridge.setConnectSuccessListener(901);
        YiFanGuildBridge.setConnectReceivedListener(902);
        // The other device signs in first; waiting for two signed-in clients makes sure both are
        // there before the game sends.
        try (OtherDevice other = new OtherDevice(chat.port(), "YF100002", guild)) {
            YiFanGuildBridge.startConnect();
            assertEquals(200, ScriptAnswers.await(901).getIntValue("code"));
            assertTrue(YFGuildAgent.isConnected());
            assertFalse(YFGuildAgent.isConnecting() || YFGuildAgent.isDisconnected());
            Await.until(() -> chat.signedIn(guild) == 2, () -> chat.signedIn(guild));
            assertEquals(200, call(YiFanGuildBridge::sendSocketMessage, "{\"type\":1,\"content\":\"开饭啦\"}").getIntValue("code"));
            assertEquals("开饭啦", other.readMessage().getContent());
            // the server's ack reaches the game: the message stands as sent
            Await.until(() -> ScriptAnswers.of(902).stream().anyMatch(a -> a.contains("\"type\":5")), () -> ScriptAnswers.of(902));

            // A type 4 frame holding a type 1 Message; listener 902 gets its content, and both
            // messages then show in the history.
            other.send(4, OfflineMessageGa.Message.newBuilder().setMid("m-other-1").setFid("YF100002").setTid(guild).setGuildId(guild)
                    .setType(1).setContent("来了").build().toByteString());
            Await.until(() -> ScriptAnswers.of(902).stream().anyMatch(a -> a.contains("来了")), () -> ScriptAnswers.of(902));

            JSONArray history = call(YiFanGuildBridge::fetchHistoryMessages, "{\"ctime\":0,\"limit\":10}").getJSONObject("data").getJSONArray("list");
            assertTrue(history.toJSONString(), history.toJSONString().contains("开饭啦") && history.toJSONString().contains("来了"));
        }
    }

    /** The game is connected to the chat as YF100002 beside the other device, YF100001 of the same guild. */
    private String connectBesideOther() throws Exception {
        // YF100001 makes the guild and YF100002 joins; signing in again as YF100002 lets the
        // sign-in find the guild before startConnect.
        String guild = createGuild("YF100001", "厨神公会", 1);
        logIn("YF100002");
        call(YiFanGuildBridge::applyJoinGuild, "{\"guildId\":\"" + guild + "\",\"guildType\":1}");
        logIn("YF100002");
        YiFanGuildBridge.setConnectSuccessListener(901);
        YiFanGuildBridge.startConnect();
        assertEquals(200, ScriptAnswers.await(901).getIntValue("code"));
        return guild;
    }

    @Test
    public void aHelpRequestIsAnsweredOnceItsCooldownPasses() throws Exception {
        String guild = connectBesideOther();
        try (OtherDevice other = new OtherDevice(chat.port(), "YF100001", guild)) {
            Await.until(() -> chat.signedIn(guild) == 2, () -> chat.signedIn(guild));
            // A type 2 message with target 3 arrives from YF100001; the loop keeps the last
            // YFHelpMessage in the local history and waits until one is stored.
            other.send(4, OfflineMessageGa.Message.newBuilder().setMid("help-1").setFid("YF100001").setTid(guild).setGuildId(guild)
                    .setType(2).setContent("{\"target\":3,\"received\":0,\"type\":1}").build().toByteString());
            YFHelpMessage[] request = new YFHelpMessage[1];
            Await.until(() -> {
                for (YFMessage message : YFGuildAgent.getLocalHistoryMessages(0)) { // the device's SQLite history
                    request[0] = message instanceof YFHelpMessage ? (YFHelpMessage) message : request[0];
                }
                return request[0] != null;
            }, () -> YFGuildAgent.getLocalHistoryMessages(0));
            assertEquals(3, request[0].target);
            assertFalse(YFGuildAgent.isRspHelpMessage(request[0]));

            String[] answer = new String[1];
            // Answering with 1 gives ok, sends the other device a type 110 message naming help-1,
            // and marks the request as answered.
            YFGuildAgent.responseHelper(request[0], 1, new CommonCallBack() {
                @Override
                public void onSuccess() {
                    answer[0] = "ok";
                }

                @Override
                public void onError(int code, String msg) {
                    answer[0] = "error " + code;
                }
            });
            Await.until(() -> answer[0] != null, () -> "no answer");
            assertEquals("ok", answer[0]);
            OfflineMessageGa.Message helped = other.readMessage();
            assertEquals(110, helped.getType());
            assertTrue(helped.getContent(), helped.getContent().contains("\"messageId\":\"help-1\""));
            assertTrue(YFGuildAgent.isRspHelpMessage(request[0]));

            assertEquals(0, YFGuildAgent.getHelpMessageSendTime(30)); // free: the player asks for help
            // A request of the game's own: toJsonContent runs after the fields are set and before
            // requestHelper; the other device reads it as type 2, and the send time for 30 is then
            // above 0.
            YFHelpMessage mine = new YFHelpMessage();
            mine.messageid = "help-2";
            mine.fid = "YF100002";
            mine.tid = guild;
            mine.target = 5;
            mine.toJsonContent();
            YFGuildAgent.requestHelper(mine);
            assertEquals(2, other.readMessage().getType());
            assertTrue(YFGuildAgent.getHelpMessageSendTime(30) > 0); // cooling down
        }
        logIn("YF100001"); // the helped player finds the helper's gift and collects it
        List<GiftsMsg> gifts = new ArrayList<>();
        // Each success replaces the contents of gifts; an error throws from inside the callback.
        GiftsMsgListCallBack listGifts = new GiftsMsgListCallBack() {
            @Override
            public void onSuccess(List<GiftsMsg> list) {
                gifts.clear();
                gifts.addAll(list);
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        };
        YFGuildAgent.getGiftsMsgList(listGifts);
        Await.until(() -> !gifts.isEmpty(), () -> gifts);
        assertEquals("YF100002", gifts.get(0).fuid);
        assertFalse(gifts.get(0).hasCollected);
        // On success the list is fetched again through listGifts, and the wait ends once the first
        // gift shows hasCollected.
        YFGuildAgent.collectGifts(gifts.get(0), new CommonCallBack() {
            @Override
            public void onSuccess() {
                YFGuildAgent.getGiftsMsgList(listGifts);
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        });
        Await.until(() -> gifts.get(0).hasCollected, () -> gifts);
    }

    @Test
    public void guildActivityRecordsAreKeptByActivity() throws Exception {
        String guild = createGuild("YF100001", "厨神公会", 1);
        String[] answer = new String[1];
        // The fetch runs only once the commit succeeds; its string answer must name
        // commitGuildActivity and hold the score 120.
        YFGuildClient.commitGuildActivityScore(guild, "{\"dish\":\"佛跳墙\"}", 120, "YF100001", new CommonCallBack() {
            @Override
            public void onSuccess() {
                YFGuildClient.fetchGuildActivity(guild, new FetchGuildActivityCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        answer[0] = data;
                    }

                    @Override
                    public void onError(int code, String msg) {
                        answer[0] = "error " + code;
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                answer[0] = "error " + code;
            }
        });
        Await.until(() -> answer[0] != null, () -> "no answer");
        assertTrue(answer[0], answer[0].contains("commitGuildActivity") && answer[0].contains("120"));
    }

    @Test
    public void aMessageThatIsNotAckedFails() throws Exception {
        connectBesideOther();
        // With acks off the sent message gets none, and listener 903 answers with code 103.
        chat.setAcking(false);
        YiFanGuildBridge.setConnectSendFailedListener(903);
        call(YiFanGuildBridge::sendSocketMessage, "{\"type\":1,\"content\":\"在吗\"}");
        // Up to 100 rounds of 200 ms, 20 s in all, longer than the 15 s; each round drains the
        // main looper, and the loop stops once 903 has an answer.
        for (int i = 0; i < 100 && ScriptAnswers.of(903).isEmpty(); i++) { // the client waits 15 s for the ack
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        assertEquals(103, ScriptAnswers.await(903).getIntValue("code"));
    }
}
