// Stand-in for the YiFan game-ops server, on 127.0.0.1. Redemption codes (each used once), the
// rewards that codes gave until the game reports them handed out, and notices to players, whose
// claims carry the token of the last notice query: JSON posts. Invites (a code per player, using
// another player's code, the list of invited players with their level and record): the protobuf
// bodies of InviteServiceImpl, XOR'd and signed under the "x-fb" headers. ApiEndpoints.host points
// the game-ops SDK at url().
package gameservers;

import static gameservers.JsonBodies.fail;
import static gameservers.JsonBodies.ok;

import com.sun.net.httpserver.HttpServer;
import com.zenratra.gameops.proto.AddInviteRequest;
import com.zenratra.gameops.proto.CodeRequest;
import com.zenratra.gameops.proto.GenerateCodeRequest;
import com.zenratra.gameops.proto.GenerateCodeResponse;
import com.zenratra.gameops.proto.InviteInfo;
import com.zenratra.gameops.proto.InviteLevelRequest;
import com.zenratra.gameops.proto.InviteListRequest;
import com.zenratra.gameops.proto.InviteListResponse;
import com.zenratra.gameops.proto.UpdateInviteRecord;
import com.zenratra.gameops.proto.UpdateInviteRequest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiFanGameOpsServer {
    private final HttpServer server;
    /** cdkey: {"type", "content"}, and "usedBy" once activated. */
    private final Map<String, JSONObject> codes = new HashMap<>();
    private final List<JSONObject> rewards = new ArrayList<>();
    /** Each notice with "userId", "id", "title", "content", "reward", and "read"/"claimed" once marked. */
    private final List<JSONObject> notices = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** The invite code of each player, and the player of each code. */
    private final Map<String, String> inviteCodes = new HashMap<>();
    private final Map<String, String> codeOwners = new HashMap<>();
    private final Map<String, String> marks = new HashMap<>();
    /** Accepted invites, with the inviting player under "from". */
    private final List<Map<String, Object>> invites = new ArrayList<>();
    private int lastId;

    public YiFanGameOpsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        json("/api/gamecode/query", this::query);
        json("/api/gamecode/activate", this::activate);
        json("/api/gamecode/reward", request -> ok(new JSONObject().put("rewards", pending(request.optString("loginfo")))));
        json("/api/gamecode/reward/reissue", this::reissue);
        json("/api/gamecode/notify", this::queryNotify);
        json("/api/gamecode/notify/claim", this::claimNotify);
        invite("/api/invite/code", body -> {
            GenerateCodeRequest req = GenerateCodeRequest.parseFrom(body);
            return GenerateCodeResponse.newBuilder().setCode(codeOf(req.getUserId(), req.getMark())).build().toByteArray();
        });
        invite("/api/invite/use/code", body -> {
            CodeRequest req = CodeRequest.defaultInstance().getParserForType().parseFrom(body);
            String from = codeOwners.get(req.code_);
            if (from == null) {
                throw new SignedBodies.Refused(404, "no invite code " + req.code_);
            }
            if (from.equals(req.userId_)) {
                throw new SignedBodies.Refused(400, "own invite code");
            }
            accept(req.code_, from, req.userId_);
            return new byte[0];
        });
        invite("/api/invite/add", body -> {
            AddInviteRequest req = AddInviteRequest.parseFrom(body);
            String from = codeOwners.get(req.getFromUserId()); // the code that the player signed in with
            if (from == null) {
                throw new SignedBodies.Refused(404, "no invite code " + req.getFromUserId());
            }
            accept(req.getFromUserId(), from, req.getUserId());
            return new byte[0];
        });
        invite("/api/invite/list", body -> {
            InviteListRequest req = InviteListRequest.parseFrom(body);
            InviteListResponse.Builder resp = InviteListResponse.newBuilder();
            for (Map<String, Object> invite : invites) {
                if (invite.get("from").equals(req.getUserId())) {
                    resp.addInvite(InviteInfo.newBuilder().setInviteId((String) invite.get("id")).setUserId((String) invite.get("user"))
                            .setMark(marks.get(invite.get("from"))).setLevel((Integer) invite.get("level")).setRecord((String) invite.get("record")));
                }
            }
            return resp.build().toByteArray();
        });
        invite("/api/invite/level", body -> {
            InviteLevelRequest req = InviteLevelRequest.parseFrom(body);
            find(req.getInviteId(), req.getUserId()).put("level", req.getLevel());
            return new byte[0];
        });
        invite("/api/invite/update", body -> {
            UpdateInviteRequest req = UpdateInviteRequest.parseFrom(body);
            for (UpdateInviteRecord record : req.getRecordsList()) {
                find(record.getInviteId(), req.getUserId()).put("record", record.getRecord());
            }
            return new byte[0];
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A redemption code of the given type; content is what it gives (title, diamond, gold, ...). */
    public synchronized void addCode(String cdkey, int type, JSONObject content) throws JSONException {
        codes.put(cdkey, new JSONObject().put("type", type).put("content", content));
    }

    /** A notice to a player, as the game's operators send them; returns its id. */
    public synchronized int notify(String userId, String title, String content, String reward) throws JSONException {
        notices.add(new JSONObject().put("userId", userId).put("id", ++lastId).put("title", title).put("content", content).put("reward", reward));
        return lastId;
    }

    private void json(String path, JsonBodies.Handler handler) {
        JsonBodies.context(server, this, path, handler);
    }

    private void invite(String path, SignedBodies.Handler handler) {
        SignedBodies.context(server, this, "x-fb", path, handler);
    }

    private JSONObject query(JSONObject request) throws JSONException {
        JSONObject code = codes.get(request.optString("code"));
        int type = request.optInt("type", -1);
        if (code == null || type != -1 && type != code.getInt("type")) {
            return fail(404, "no such code");
        }
        return ok(new JSONObject().put("cdkey", request.getString("code")).put("content", code.getJSONObject("content").toString()));
    }

    private JSONObject activate(JSONObject request) throws JSONException {
        JSONObject code = codes.get(request.optString("cdkey"));
        if (code == null) {
            return fail(404, "no such code");
        }
        if (code.has("usedBy")) {
            return fail(410, "code already used");
        }
        code.put("usedBy", request.optString("loginfo"));
        JSONObject content = code.getJSONObject("content");
        JSONObject reward = new JSONObject().put("reissueRewardId", ++lastId).put("userId", request.optString("loginfo"))
                .put("startTime", System.currentTimeMillis() / 1000).put("endTime", System.currentTimeMillis() / 1000 + 30 * 86400);
        for (String key : new String[] {"title", "contentDesc", "custom", "diamond"}) {
            reward.put(key, content.opt(key));
        }
        for (String key : new String[] {"level", "gold", "prop", "giftPack"}) {
            reward.put(key, content.has(key) ? content.get(key).toString() : key.equals("level") ? "null" : "[]");
        }
        rewards.add(reward);
        return ok(new JSONObject());
    }

    private JSONArray pending(String userId) {
        JSONArray found = new JSONArray();
        for (JSONObject reward : rewards) {
            if (reward.optString("userId").equals(userId)) {
                found.put(reward);
            }
        }
        return found;
    }

    private JSONObject reissue(JSONObject request) throws JSONException {
        JSONArray ids = request.getJSONArray("ids");
        List<JSONObject> given = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject reward = null;
            for (JSONObject r : rewards) {
                if (r.getInt("reissueRewardId") == ids.getInt(i) && r.optString("userId").equals(request.optString("loginfo"))) {
                    reward = r;
                }
            }
            if (reward == null) {
                return fail(404, "no reward " + ids.getInt(i));
            }
            given.add(reward);
        }
        rewards.removeAll(given);
        return ok(new JSONObject());
    }

    private JSONObject queryNotify(JSONObject request) throws JSONException {
        String userId = request.optString("loginfo");
        JSONArray list = new JSONArray();
        for (JSONObject notice : notices) {
            if (notice.getString("userId").equals(userId) && !notice.has("claimed")) {
                list.put(new JSONObject().put("id", notice.getInt("id")).put("title", notice.getString("title"))
                        .put("content", notice.getString("content")).put("reward", notice.getString("reward")));
            }
        }
        String token = UUID.randomUUID().toString();
        tokens.put(userId, token);
        return ok(new JSONObject().put("notifyList", list).put("token", token));
    }

    private JSONObject claimNotify(JSONObject request) throws JSONException {
        String userId = request.optString("loginfo");
        if (!request.optString("token").equals(tokens.get(userId))) {
            return fail(403, "stale token");
        }
        for (String mark : new String[] {"readIds", "claimIds"}) {
            JSONArray ids = request.getJSONArray(mark);
            for (int i = 0; i < ids.length(); i++) {
                boolean found = false;
                for (JSONObject notice : notices) {
                    if (notice.getInt("id") == ids.getInt(i) && notice.getString("userId").equals(userId)) {
                        notice.put(mark.equals("readIds") ? "read" : "claimed", true);
                        found = true;
                    }
                }
                if (!found) {
                    return fail(404, "no notice " + ids.getInt(i));
                }
            }
        }
        return ok(new JSONObject());
    }

    private String codeOf(String userId, String mark) {
        marks.putIfAbsent(userId, mark);
        return inviteCodes.computeIfAbsent(userId, user -> {
            String code = "IV" + (codeOwners.size() + 1000);
            codeOwners.put(code, user);
            return code;
        });
    }

    private void accept(String code, String from, String userId) throws SignedBodies.Refused {
        for (Map<String, Object> invite : invites) {
            if (invite.get("user").equals(userId)) {
                throw new SignedBodies.Refused(409, "already invited");
            }
        }
        Map<String, Object> invite = new HashMap<>();
        invite.put("id", code);
        invite.put("from", from);
        invite.put("user", userId);
        invite.put("level", 0);
        invite.put("record", "");
        invites.add(invite);
    }

    private Map<String, Object> find(String inviteId, String userId) throws SignedBodies.Refused {
        for (Map<String, Object> invite : invites) {
            if (invite.get("id").equals(inviteId) && (invite.get("user").equals(userId) || invite.get("from").equals(userId))) {
                return invite;
            }
        }
        throw new SignedBodies.Refused(404, "no invite " + inviteId + " for " + userId);
    }
}
