// Stand-in for the YiFan guild server, on 127.0.0.1: players (their profile as the game syncs and
// sets it; those without a guild are recommended to invite), guilds (create, change, search,
// their members, recommend, join when open, apply and accept, quit, dismiss, transfer, managers
// among the members, kick), the messages kept for players and guilds (applications, invitations,
// system messages, gifts) with their state, the address of the guild chat server, guild rankings
// and grids (bound cells, the extends of a round), and the other activity calls, whose records it
// keeps by activity.
// Requests are JSON posts to /guild/<call>; answers are {"code": 0, "msg", "data"}, with guilds,
// players, messages, grid cells and ranking entries as their protobuf messages in Base64.
// GuildUrls.host points the guild SDK at url().
package gameservers;

import static gameservers.JsonBodies.fail;
import static gameservers.JsonBodies.ok;

import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpServer;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guildga.p.GuildGa;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiFanGuildServer {
    private static final int PRESIDENT = 2;
    private static final int MANAGER = 3;
    private static final int MEMBER = 4;
    private static final int OPEN = 1;
    private static final int INVITE = 3;
    private static final int APPLY = 108;
    private static final int INVITATION = 109;

    private final HttpServer server;
    private final Map<String, Guild.Player> players = new LinkedHashMap<>();
    private final Map<String, Guild.GuildInfo> guilds = new LinkedHashMap<>();
    private final List<OfflineMessage.Message> messages = new ArrayList<>();
    /** "ranking": player's score; "ranking/grid/guild": the guild's grid cells; activity records. */
    private final Map<String, Map<String, Long>> rankingScores = new HashMap<>();
    private final Map<String, Map<Integer, ActivityGuild.GridInfo>> grids = new HashMap<>();
    private final Map<String, JSONArray> records = new HashMap<>();
    private String chatHost = "";
    private int chatPort;
    private long lastId;

    private interface Handler {
        JSONObject handle(JSONObject request) throws JSONException;
    }

    public YiFanGuildServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/guild/", exchange -> {
            String call = exchange.getRequestURI().getPath().substring("/guild/".length());
            synchronized (this) {
                JsonBodies.answer(exchange, request -> handler(call).handle(request));
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Where fetchSocketInfo sends the players: the guild chat server. */
    public synchronized void setChatServer(String host, int port) {
        chatHost = host;
        chatPort = port;
    }

    /** Keeps a guild chat message (the chat server hands each one over) for the guild's history. */
    public synchronized void keep(byte[] chatMessage) throws com.google.protobuf.InvalidProtocolBufferException {
        messages.add(OfflineMessage.Message.parseFrom(chatMessage));
    }

    /** A system message (type 100) to a guild, in its president's name. */
    public synchronized void sendSystemMessage(String guildId, String content) {
        message(guilds.get(guildId).getOwnerId(), guildId, guildId, 100, content);
    }

    private Handler handler(String call) {
        switch (call) {
            case "submitTeamInfo": return this::syncPlayer;
            case "fetchPlayerInfo": return r -> players.containsKey(r.getString("userId")) ? ok(encoded("player", player(r.getString("userId"))))
                    : fail(404, "no player " + r.getString("userId"));
            case "fetchGuildDetail": return r -> guilds.containsKey(r.getString("guildId")) ? ok(encoded("guild", guilds.get(r.getString("guildId"))))
                    : fail(404, "no guild " + r.getString("guildId"));
            case "createGuild": return this::create;
            case "modifyGuild": return this::modify;
            case "modifyGuildInfo": return r -> modify(r.put("guildId", r.optString("id")));
            case "submitMemberRecord": return this::memberRecord;
            case "searchGuildList": return r -> ok(list("guilds", guilds.values().stream().filter(g -> g.getName().contains(r.optString("guildName"))).toList()));
            case "searchGuildListById": return r -> ok(list("guilds", guilds.values().stream().filter(g -> g.getId().equals(r.optString("guildId"))).toList()));
            case "fetchGuildList": return r -> ok(list("guilds", guilds.values().stream().filter(g -> g.getCount() < g.getMaxCount()
                    && !g.getId().equals(player(r.optString("userId")).getGuildId())).toList()));
            case "fetchPlayerList": return r -> ok(list("players", players.values().stream().filter(p -> p.getGuildId().isEmpty()).toList()));
            case "fetchPlayerListByToken": return r -> ok(list("players", members(r.getString("mark"))));
            case "searchPlayerList": return r -> ok(list("players", r.optString("keyword").isEmpty() && guilds.containsKey(r.optString("keywordOrGuildId"))
                    ? members(r.optString("keywordOrGuildId")) : players.values().stream().filter(p -> r.optString("keyword").isEmpty()
                    ? p.getUserName().contains(r.optString("keywordOrGuildId")) || p.getUserId().equals(r.optString("keywordOrGuildId"))
                    : p.getGuildId().equals(r.optString("keywordOrGuildId")) && p.getUserName().contains(r.optString("keyword"))).toList()));
            case "fetchPlayersByIds": return this::playersByIds;
            case "queryByName": return this::joinOpen;
            case "queryGuildStatus": return r -> {
                message(r.getString("fromId"), r.getString("toId"), r.optString("guildId"), r.getInt("type"), r.optString("content"));
                return ok(new JSONObject());
            };
            case "sendGuildMessage": return r -> {
                message(r.getString("fromId"), r.getString("toId"), r.optString("guildId"), r.getInt("type"), r.optString("content"));
                return ok(new JSONObject());
            };
            case "fetchByIdAndType": return this::handleMessage;
            case "reportMidActions": return this::midActions;
            case "fetchOfflineMsgs":
            case "fetchOfflineMsgsAfter":
            case "fetchOfflineMsgsSince":
            case "fetchOfflineMsgsByIds": return this::offline;
            case "exitRequest": return r -> leave(r.getString("guildId"), r.getString("userId"));
            case "kickoutMember": return r -> role(r.getString("guildId"), r.getString("userId")) < MANAGER + 1
                    && role(r.getString("guildId"), r.getString("targetId")) > role(r.getString("guildId"), r.getString("userId"))
                    ? leave(r.getString("guildId"), r.getString("targetId")) : fail(403, "may not kick");
            case "deleteRequest": return this::dismiss;
            case "transferGuildById": return this::transfer;
            case "submitParamsRequest": return r -> {
                int target = role(r.getString("guildId"), r.getString("targetId"));
                if (role(r.getString("guildId"), r.getString("userId")) != PRESIDENT || target < MANAGER || target == Integer.MAX_VALUE) {
                    return fail(403, "only the president names managers, among the members");
                }
                players.put(r.getString("targetId"), player(r.getString("targetId")).toBuilder().setRole(r.getInt("role")).build());
                return ok(new JSONObject());
            };
            case "fetchSocketInfo": return r -> ok(new JSONObject().put("host", chatHost).put("port", chatPort).put("webPort", 0));
            case "commitRankingScore": return r -> {
                rankingScores.computeIfAbsent(r.getString("rankingId"), k -> new HashMap<>()).merge(r.getString("uid"), r.getLong("score"), Long::sum);
                return ok(new JSONObject());
            };
            case "fetchGuildRankInfo": return r -> ok(list("guilds", guildRanking(r.getString("rankingId"))));
            case "fetchGuildRankMember": return r -> ok(list("players", members(r.getString("guildId")).stream().map(p -> RankingGuild.PlayerRankInfo.newBuilder()
                    .setUserId(p.getUserId()).setScore(rankingScores.getOrDefault(r.optString("rankingId"), Map.of()).getOrDefault(p.getUserId(), 0L)).build()).toList()));
            case "fetchGuildRanking": return this::guildRank;
            case "fetchGridInfo": return r -> ok(list("grids", new ArrayList<>(grid(r).values())));
            case "uploadGridInfo": return this::uploadGrid;
            case "bindGuildGrid":
            case "unbindGuildGrid":
            case "finishGuildGrid": return r -> bindGrid(call, r);
            default: return r -> activity(call, r);
        }
    }

    private Guild.Player player(String userId) {
        return players.computeIfAbsent(userId, id -> Guild.Player.newBuilder().setUserId(id).setId(players.size() + 1).build());
    }

    private List<Guild.Player> members(String guildId) {
        return players.values().stream().filter(p -> p.getGuildId().equals(guildId) && !guildId.isEmpty()).toList();
    }

    private int role(String guildId, String userId) {
        Guild.Player player = players.get(userId);
        return player != null && player.getGuildId().equals(guildId) ? player.getRole() : Integer.MAX_VALUE;
    }

    private static JSONObject encoded(String key, MessageLite message) throws JSONException {
        return new JSONObject().put(key, Base64.getEncoder().encodeToString(message.toByteArray()));
    }

    private static JSONObject list(String key, List<? extends MessageLite> list) throws JSONException {
        JSONArray array = new JSONArray();
        for (MessageLite message : list) {
            array.put(Base64.getEncoder().encodeToString(message.toByteArray()));
        }
        return new JSONObject().put(key, array);
    }

    private JSONObject syncPlayer(JSONObject r) throws JSONException {
        players.put(r.getString("userId"), player(r.getString("userId")).toBuilder().setLevel(r.optInt("level")).setUserName(r.optString("userName"))
                .setUserIcon(r.optString("userIcon")).setCountryCode(r.optString("geo")).setExtendedInfo(r.optString("extendedInfo"))
                .setLoginTime(System.currentTimeMillis() / 1000).build());
        return ok(new JSONObject());
    }

    private void join(String guildId, String userId, int role) {
        Guild.GuildInfo guild = guilds.get(guildId);
        players.put(userId, player(userId).toBuilder().setGuildId(guildId).setRole(role).setGuildTime(System.currentTimeMillis() / 1000)
                .setGuildName(guild.getName()).setGuildBadge(guild.getBadge()).build());
        guilds.put(guildId, guild.toBuilder().setCount(members(guildId).size()).build());
    }

    private JSONObject create(JSONObject r) throws JSONException {
        if (!player(r.getString("userId")).getGuildId().isEmpty()) {
            return fail(409, "already in a guild");
        }
        String id = "G" + (++lastId);
        guilds.put(id, Guild.GuildInfo.newBuilder().setId(id).setName(r.optString("name")).setBadge(r.optString("badge"))
                .setDescription(r.optString("description")).setType(r.optInt("type", OPEN)).setLevel(r.optInt("level")).setGeo(r.optString("geo"))
                .setExtendedInfo(r.optString("extentInfo")).setOwnerId(r.getString("userId")).setMaxCount(30)
                .setCtime(System.currentTimeMillis() / 1000).build());
        join(id, r.getString("userId"), PRESIDENT);
        return ok(encoded("guild", guilds.get(id)));
    }

    private JSONObject modify(JSONObject r) throws JSONException {
        Guild.GuildInfo guild = guilds.get(r.optString("guildId"));
        if (guild == null || role(guild.getId(), r.getString("userId")) > MANAGER) {
            return fail(403, "may not change the guild");
        }
        guilds.put(guild.getId(), guild.toBuilder().setName(r.optString("name", guild.getName())).setBadge(r.optString("badge", guild.getBadge()))
                .setDescription(r.optString("description", guild.getDescription())).setType(r.optInt("type", guild.getType()))
                .setLevel(r.optInt("level", guild.getLevel())).setGeo(r.optString("geo", guild.getGeo()))
                .setExtendedInfo(r.optString("extentInfo", guild.getExtendedInfo())).setRecommendIndex(r.optInt("recommendIndex", guild.getRecommendIndex())).build());
        return ok(new JSONObject());
    }

    /** A player's record as the game sends it: level and extended info, and the name and icon (extendedInfo2, 3) where given. */
    private JSONObject memberRecord(JSONObject r) throws JSONException {
        Guild.Player player = player(r.getString("userId"));
        players.put(player.getUserId(), player.toBuilder().setLevel(r.optInt("level") > 0 ? r.optInt("level") : player.getLevel())
                .setExtendedInfo(r.optString("extendedInfo")).setUserName(r.optString("extendedInfo2").isEmpty() ? player.getUserName() : r.optString("extendedInfo2"))
                .setUserIcon(r.optString("extendedInfo3").isEmpty() ? player.getUserIcon() : r.optString("extendedInfo3")).build());
        return ok(new JSONObject());
    }

    private JSONObject playersByIds(JSONObject r) throws JSONException {
        List<GuildGa.GPlayer> found = new ArrayList<>();
        JSONArray uids = r.optJSONArray("uids");
        for (int i = 0; uids != null && i < uids.length(); i++) {
            Guild.Player p = players.get(uids.getString(i));
            if (p != null) {
                try {
                    found.add(GuildGa.GPlayer.parseFrom(p.toByteArray()));
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    throw new JSONException(e.getMessage());
                }
            }
        }
        return ok(list("players", found));
    }

    private JSONObject joinOpen(JSONObject r) throws JSONException {
        Guild.GuildInfo guild = guilds.get(r.getString("guildId"));
        if (guild == null) {
            return fail(404, "no guild");
        }
        if (guild.getType() != OPEN && guild.getType() != INVITE || guild.getCount() >= guild.getMaxCount()) {
            return fail(403, "the guild takes applications only");
        }
        join(guild.getId(), r.getString("userId"), MEMBER);
        return ok(new JSONObject());
    }

    private void message(String fromId, String toId, String guildId, int type, String content) {
        messages.add(OfflineMessage.Message.newBuilder().setMid("M" + (++lastId)).setFid(fromId).setTid(toId).setGuildId(guildId)
                .setType(type).setContent(content).setCtime(System.currentTimeMillis()).build());
    }

    private JSONObject handleMessage(JSONObject r) throws JSONException {
        return act(r.getString("messageId"), r.getString("userId"), r.getInt("accept"));
    }

    /** A player's action on a message: 1 accept, 2 reject, 3 collect, 4 delete. */
    private JSONObject act(String mid, String userId, int action) throws JSONException {
        for (int i = 0; i < messages.size(); i++) {
            OfflineMessage.Message message = messages.get(i);
            if (message.getMid().equals(mid)) {
                if (action == 1 && message.getType() == APPLY) {
                    if (role(message.getTid(), userId) > MANAGER) {
                        return fail(403, "only managers accept applications");
                    }
                    join(message.getTid(), message.getFid(), MEMBER);
                } else if (action == 1 && message.getType() == INVITATION) {
                    join(message.getFid(), userId, MEMBER);
                }
                messages.set(i, message.toBuilder().setStatus(action == 4 ? -1 : action).build());
                return ok(new JSONObject());
            }
        }
        return fail(404, "no message " + mid);
    }

    private JSONObject midActions(JSONObject r) throws JSONException {
        JSONArray actions = r.getJSONArray("offMsgActions");
        for (int i = 0; i < actions.length(); i++) {
            JSONObject answer = act(actions.getJSONObject(i).getString("mid"), r.getString("userId"), actions.getJSONObject(i).getInt("action"));
            if (answer.getInt("code") != 0) {
                return answer;
            }
        }
        return ok(new JSONObject());
    }

    private JSONObject offline(JSONObject r) throws JSONException {
        JSONArray types = r.optJSONArray("types") != null ? r.optJSONArray("types") : r.optJSONArray("type");
        JSONArray ids = r.optJSONArray("messageids");
        long after = r.optLong("timePoint");
        long before = r.optLong("beforetime", Long.MAX_VALUE);
        List<OfflineMessage.Message> found = new ArrayList<>();
        for (OfflineMessage.Message message : messages) {
            boolean typed = types == null || types.length() == 0;
            for (int i = 0; !typed && i < types.length(); i++) {
                typed = types.getInt(i) == message.getType();
            }
            boolean listed = ids == null || ids.toString().contains("\"" + message.getMid() + "\"");
            if (message.getTid().equals(r.getString("id")) && typed && listed && message.getStatus() >= 0
                    && message.getCtime() >= after && message.getCtime() <= before) {
                found.add(message);
            }
        }
        return ok(list("messages", found));
    }

    private JSONObject leave(String guildId, String userId) throws JSONException {
        if (!player(userId).getGuildId().equals(guildId) || guildId.isEmpty()) {
            return fail(404, "not in the guild");
        }
        if (player(userId).getRole() == PRESIDENT && members(guildId).size() > 1) {
            return fail(403, "the president transfers the guild first");
        }
        players.put(userId, player(userId).toBuilder().setGuildId("").setRole(0).setGuildName("").setGuildBadge("").build());
        if (members(guildId).isEmpty()) {
            guilds.remove(guildId);
        } else {
            guilds.put(guildId, guilds.get(guildId).toBuilder().setCount(members(guildId).size()).build());
        }
        return ok(new JSONObject());
    }

    private JSONObject dismiss(JSONObject r) throws JSONException {
        String guildId = r.getString("guildId");
        if (role(guildId, r.getString("userId")) != PRESIDENT) {
            return fail(403, "only the president dismisses the guild");
        }
        for (Guild.Player member : members(guildId)) {
            players.put(member.getUserId(), member.toBuilder().setGuildId("").setRole(0).setGuildName("").setGuildBadge("").build());
        }
        guilds.remove(guildId);
        return ok(new JSONObject());
    }

    private JSONObject transfer(JSONObject r) throws JSONException {
        String guildId = r.getString("guildId");
        String target = r.getString("targetId");
        if (role(guildId, r.getString("userId")) != PRESIDENT || role(guildId, target) == Integer.MAX_VALUE) {
            return fail(403, "may not transfer");
        }
        players.put(r.getString("userId"), player(r.getString("userId")).toBuilder().setRole(MEMBER).build());
        players.put(target, player(target).toBuilder().setRole(PRESIDENT).build());
        guilds.put(guildId, guilds.get(guildId).toBuilder().setOwnerId(target).build());
        return ok(new JSONObject());
    }

    private List<RankingGuild.GuildRankInfo> guildRanking(String rankingId) {
        List<RankingGuild.GuildRankInfo> ranking = new ArrayList<>();
        for (Guild.GuildInfo guild : guilds.values()) {
            long score = 0;
            for (Guild.Player member : members(guild.getId())) {
                score += rankingScores.getOrDefault(rankingId, Map.of()).getOrDefault(member.getUserId(), 0L);
            }
            ranking.add(RankingGuild.GuildRankInfo.newBuilder().setId(guild.getId()).setName(guild.getName()).setBadge(guild.getBadge())
                    .setScore(score).setExtend(guild.getExtendedInfo()).build());
        }
        ranking.sort(Comparator.comparingLong(RankingGuild.GuildRankInfo::getScore).reversed());
        return ranking;
    }

    private JSONObject guildRank(JSONObject r) throws JSONException {
        List<RankingGuild.GuildRankInfo> ranking = guildRanking(r.getString("rankingId"));
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).getId().equals(r.getString("guildId"))) {
                return ok(encoded("guild", ranking.get(i)).put("rank", i + 1));
            }
        }
        return fail(404, "the guild is not ranked");
    }

    private Map<Integer, ActivityGuild.GridInfo> grid(JSONObject r) throws JSONException {
        return grids.computeIfAbsent(r.getString("id") + "/" + r.optInt("type") + "/" + r.optLong("season"), k -> new LinkedHashMap<>());
    }

    /** The grid's extends of a round, one per cell in the list's order. */
    private JSONObject uploadGrid(JSONObject r) throws JSONException {
        Map<Integer, ActivityGuild.GridInfo> grid = grid(r);
        JSONArray gridExtends = r.getJSONArray("gridList");
        for (int i = 0; i < gridExtends.length(); i++) {
            grid.put(i, grid.getOrDefault(i, ActivityGuild.GridInfo.newBuilder().setId(i).build()).toBuilder().setGridExtends(gridExtends.getString(i)).build());
        }
        return ok(new JSONObject());
    }

    private JSONObject bindGrid(String call, JSONObject r) throws JSONException {
        Map<Integer, ActivityGuild.GridInfo> grid = grid(r);
        int index = r.getInt("index");
        ActivityGuild.GridInfo cell = grid.getOrDefault(index, ActivityGuild.GridInfo.newBuilder().setId(index).build());
        if (call.equals("bindGuildGrid")) {
            if (cell.getStatus() != 0 && !cell.getBindUid().equals(r.getString("uid"))) {
                return fail(409, "the cell is taken");
            }
            cell = cell.toBuilder().setStatus(1).setBindUid(r.getString("uid")).setUserExtends(r.optString("content")).build();
        } else if (!cell.getBindUid().equals(r.getString("uid"))) {
            return fail(403, "not the player's cell");
        } else {
            cell = call.equals("finishGuildGrid") ? cell.toBuilder().setStatus(2).build() : ActivityGuild.GridInfo.newBuilder().setId(index).build();
        }
        grid.put(index, cell);
        return ok(new JSONObject());
    }

    /** The activity, team, treasure, season and tournament calls: fetches answer what the others kept. */
    private JSONObject activity(String call, JSONObject r) throws JSONException {
        String key = r.optString("activity_id", r.optString("id", r.optString("rankingId")));
        JSONArray kept = records.computeIfAbsent(key, k -> new JSONArray());
        if (call.startsWith("fetch") || call.startsWith("get")) {
            return ok(new JSONObject().put("records", kept));
        }
        r.remove("bid");
        kept.put(r.put("call", call));
        return ok(new JSONObject());
    }
}
