/*
 * Routes every GuildApi call along one path. Each public method names its service call and lists
 * alternating keys and values. call builds the JSON body from them, and deliver or fail sends the
 * answer back. json converts each value into something org.json can hold. deliver picks the
 * decoding by testing the callback against each known interface in turn, and any other callback
 * type gets the data as text through reflection. The only shared state is the config set by
 * initConfig, which call reads on every request for the bid.
 */
package com.zenratra.guild.request;

import android.util.Base64;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.bean.GuildGridUpdateInfo;
import com.zenratra.guild.bean.MidActionInfo;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.CreateTeamCallBack;
import com.zenratra.guild.callback.FetchGridInfoCallBack;
import com.zenratra.guild.callback.FetchGuildActivityCallBack;
import com.zenratra.guild.callback.FetchGuildrankHistoryCallBack;
import com.zenratra.guild.callback.FetchGuildrankInfoCallBack;
import com.zenratra.guild.callback.FetchPlayerActivityCallBack;
import com.zenratra.guild.callback.FetchPlayerListCallBack;
import com.zenratra.guild.callback.FetchSeasonGuildInfoCallBack;
import com.zenratra.guild.callback.FetchSeasonMemberCallBack;
import com.zenratra.guild.callback.FetchTeamListActivityCallBack;
import com.zenratra.guild.callback.GPlayerListCallBack;
import com.zenratra.guild.callback.GetGuildRankMember;
import com.zenratra.guild.callback.GetGuildRankingCallBack;
import com.zenratra.guild.callback.GetSeasonFlagCallBack;
import com.zenratra.guild.callback.GetTreasureCallBack;
import com.zenratra.guild.callback.GetTreasureRuleCallBack;
import com.zenratra.guild.callback.GuildActivityCallBack;
import com.zenratra.guild.callback.GuildCallBack;
import com.zenratra.guild.callback.GuildListCallBack;
import com.zenratra.guild.callback.NotInTeamListCallBack;
import com.zenratra.guild.callback.OfflineMsgCallBack;
import com.zenratra.guild.callback.PlayerInfoCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.callback.RankingSorceCallBack;
import com.zenratra.guild.callback.SeasonClaimRecordCallBack;
import com.zenratra.guild.callback.TournamenDetailInfoCallBack;
import com.zenratra.guild.callback.TournamentGuildInfoCallBack;
import com.zenratra.guild.model.GuildRole;
import com.zenratra.guildga.callback.SocketCallBack;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The guild service over HTTP: each call posts its arguments as JSON, with the game's bid and
 * platform code, to GuildUrls.url("/guild/" + call), and hands the answer's data to the callback
 * on the main thread. Guilds, players, messages, grid cells and ranking entries travel as their
 * protobuf messages in Base64; the activity, team, treasure, season and tournament answers as
 * their JSON text.
 */
public class GuildApiClient implements GuildApi {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final GuildApiClient instance = new GuildApiClient();

    /**
     * Set by initConfig and read by call on each request; until it is set, the bid sent is an
     * empty string.
     */
    private YFGuildConfig config;

    public static GuildApiClient getInstance() {
        return instance;
    }

    @Override
    public void initConfig(YFGuildConfig config) {
        // Replaces any earlier config; requests whose body is already built keep the bid they were
        // given.
        this.config = config;
    }

    /**
     * Converts one value for JSONObject.put: an int array or a list becomes a JSONArray, a
     * GuildRole becomes its role number, null becomes JSONObject.NULL, and anything else, such as
     * a String, int or long, passes through unchanged.
     */
    private static Object json(Object value) throws JSONException {
        if (value instanceof int[]) {
            JSONArray array = new JSONArray();
            for (int item : (int[]) value) {
                array.put(item);
            }
            return array;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                // Strings and numbers go in unchanged, while any other element goes through
                // fastjson to text and back as a JSONObject, so its fields become keys. An element
                // whose fastjson text is not an object, such as a Boolean that becomes true, makes
                // new JSONObject throw JSONException, which call turns into code 204.
                array.put(item instanceof String || item instanceof Number ? item
                        : new JSONObject(com.alibaba.fastjson.JSON.toJSONString(item)));
            }
            return array;
        }
        if (value instanceof GuildRole) {
            // For example, GUILD_MEMBER becomes 4 and NO_GUILD becomes 0.
            return ((GuildRole) value).getRole();
        }
        // JSONObject.put with a null value removes the key, so NULL keeps the key present with a
        // JSON null.
        return value == null ? JSONObject.NULL : value;
    }

    /**
     * Decodes each Base64 string in the array, in order, into one message through parser. A null
     * array, which optJSONArray gives for a missing or non-array key, yields an empty list.
     */
    private static <T> List<T> messages(JSONArray encoded, Parser<T> parser) throws Exception {
        List<T> list = new ArrayList<>();
        for (int i = 0; encoded != null && i < encoded.length(); i++) {
            list.add(parser.parse(Base64.decode(encoded.getString(i), Base64.NO_WRAP)));
        }
        return list;
    }

    /**
     * parse may throw any Exception, so each parseFrom method reference fits it whatever
     * exceptions it declares.
     */
    private interface Parser<T> {
        T parse(byte[] bytes) throws Exception;
    }

    /**
     * A missing key makes getString throw JSONException, which reaches the callback as code 401.
     */
    private static byte[] bytes(JSONObject data, String key) throws JSONException {
        return Base64.decode(data.getString(key), Base64.NO_WRAP);
    }

    /** Hands the answer's data to the callback as its type takes it. */
    private static void deliver(Object callBack, JSONObject data) throws Exception {
        // The checks run in this order and the first match wins, so a callback that implements two
        // of these interfaces is answered as the earlier one; CommonCallBack ignores the data
        // entirely.
        if (callBack instanceof CommonCallBack) {
            ((CommonCallBack) callBack).onSuccess();
        } else if (callBack instanceof GuildCallBack) {
            ((GuildCallBack) callBack).onSuccess(Guild.GuildInfo.parseFrom(bytes(data, "guild")));
        } else if (callBack instanceof GuildListCallBack) {
            ((GuildListCallBack) callBack).onSuccess(messages(data.optJSONArray("guilds"), Guild.GuildInfo::parseFrom));
        } else if (callBack instanceof PlayerInfoCallBack) {
            ((PlayerInfoCallBack) callBack).onSuccess(Guild.Player.parseFrom(bytes(data, "player")));
        } else if (callBack instanceof PlayerListCallBack) {
            ((PlayerListCallBack) callBack).onSuccess(messages(data.optJSONArray("players"), Guild.Player::parseFrom));
        } else if (callBack instanceof GPlayerListCallBack) {
            ((GPlayerListCallBack) callBack).onSuccess(messages(data.optJSONArray("players"), GuildGa.GPlayer::parseFrom));
        } else if (callBack instanceof OfflineMsgCallBack) {
            ((OfflineMsgCallBack) callBack).onSuccess(messages(data.optJSONArray("messages"), OfflineMessage.Message::parseFrom));
        } else if (callBack instanceof FetchGridInfoCallBack) {
            ((FetchGridInfoCallBack) callBack).onSuccess(messages(data.optJSONArray("grids"), ActivityGuild.GridInfo::parseFrom));
        } else if (callBack instanceof FetchGuildrankInfoCallBack) {
            ((FetchGuildrankInfoCallBack) callBack).onSuccess(messages(data.optJSONArray("guilds"), RankingGuild.GuildRankInfo::parseFrom));
        } else if (callBack instanceof GetGuildRankMember) {
            ((GetGuildRankMember) callBack).onSuccess(messages(data.optJSONArray("players"), RankingGuild.PlayerRankInfo::parseFrom));
        } else if (callBack instanceof GetGuildRankingCallBack) {
            ((GetGuildRankingCallBack) callBack).onSuccess(data.getLong("rank"), RankingGuild.GuildRankInfo.parseFrom(bytes(data, "guild")));
        } else if (callBack instanceof SocketCallBack) {
            ((SocketCallBack) callBack).onSuccess(data.getString("host"), data.getInt("port"), data.optInt("webPort"));
        } else if (callBack != null) {
            // Every other callback, such as CreateTeamCallBack or the activity, season and
            // tournament ones, gets the whole data object as JSON text through its
            // onSuccess(String). A null callback falls through every branch, and the answer is
            // dropped.
            callBackMethod(callBack, "onSuccess", String.class).invoke(callBack, data.toString());
        }
    }

    /** The callback's method as its interface declares it (the callbacks are anonymous classes). */
    private static java.lang.reflect.Method callBackMethod(Object callBack, String name, Class<?>... types) throws NoSuchMethodException {
        // Because of getInterfaces()[0], the callback's own class must declare its callback
        // interface first. The method is looked up on that public interface, because calling
        // through a non-public class's own Method object is refused from another package.
        return callBack.getClass().getInterfaces()[0].getMethod(name, types);
    }

    /**
     * SocketCallBack's onError is called directly, while every other callback's onError(int,
     * String) is found and invoked through reflection; a reflection failure is rethrown as
     * IllegalStateException.
     */
    private static void fail(Object callBack, int code, String msg) {
        if (callBack instanceof SocketCallBack) {
            ((SocketCallBack) callBack).onError(code, msg);
            return;
        }
        try {
            callBackMethod(callBack, "onError", int.class, String.class).invoke(callBack, code, msg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Posts one service call. namesAndValues alternates key and value, so its length must be even
     * with a String at each even index. For example, exitRequest("g1", "u1", cb) builds {"bid":
     * ..., "platform": ..., "guildId": "g1", "userId": "u1"} and posts it to
     * GuildUrls.url("/guild/exitRequest").
     */
    private void call(String name, Object callBack, Object... namesAndValues) {
        JSONObject body = new JSONObject();
        try {
            // bid and platform go in first, so a later key with the same name replaces them; the
            // ranking calls that pass "platform" replace the setting code this way.
            body.put("bid", config == null ? "" : config.getBundleId()).put("platform", GuildUrls.getSettingCode());
            for (int i = 0; i < namesAndValues.length; i += 2) {
                body.put((String) namesAndValues[i], json(namesAndValues[i + 1]));
            }
        } catch (JSONException e) {
            // Building the body failed, so nothing is posted, and the callback hears code 204 at
            // once on the calling thread.
            fail(callBack, 204, e.getMessage());
            return;
        }
        HttpUtils.postJson(GuildUrls.url("/guild/" + name), body, new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) {
                try {
                    deliver(callBack, data);
                } catch (RuntimeException e) {
                    // Runtime exceptions are rethrown rather than reported as an error, so a
                    // callback that fails does not also receive onError. This includes an
                    // exception thrown inside the app's own onSuccess and the
                    // IllegalArgumentException that Base64.decode throws on bad input.
                    throw e;
                } catch (java.lang.reflect.InvocationTargetException e) {
                    // A reflective onSuccess wraps whatever the callback threw; unwrapping it
                    // makes the String callbacks fail the same way as the callbacks called
                    // directly.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    // A checked cause has to be wrapped, because onData declares no checked
                    // exceptions.
                    throw new RuntimeException(cause);
                } catch (Exception e) {
                    // What remains are decoding failures, such as a missing or mistyped key, a
                    // message parse error or a reflection lookup error, and each of them reaches
                    // onError with code 401.
                    fail(callBack, 401, e.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // With no callback, a failed request goes unreported.
                if (callBack != null) {
                    fail(callBack, code, msg);
                }
            }
        });
    }

    @Override
    public void attackTournamentGuild(String activity_id, String roomId, String attackUid, int score, String attackGid, long time, CommonCallBack callBack) {
        // score and time go out as JSON numbers, and success carries no data to the
        // CommonCallBack.
        call("attackTournamentGuild", callBack, "activity_id", activity_id, "roomId", roomId, "attackUid", attackUid, "score", score, "attackGid", attackGid, "time", time);
    }

    @Override
    public void bindGrid(String activity_id, int type, long season, String uid, String guildId, String grid, String outdoor, CommonCallBack callBack) {
        // grid and outdoor are sent as plain strings; a null for either is sent as JSON null
        // rather than left out.
        call("bindGrid", callBack, "activity_id", activity_id, "type", type, "season", season, "uid", uid, "guildId", guildId, "grid", grid, "outdoor", outdoor);
    }

    @Override
    public void bindGuildGrid(String id, String uid, int type, int index, String content, int count, long season, CommonCallBack callBack) {
        call("bindGuildGrid", callBack, "id", id, "uid", uid, "type", type, "index", index, "content", content, "count", count, "season", season);
    }

    @Override
    public void commitGuildActivity(String activity_id, String uid, long time, String content, CommonCallBack callBack) {
        call("commitGuildActivity", callBack, "activity_id", activity_id, "uid", uid, "time", time, "content", content);
    }

    @Override
    public void commitRankingScore(String rankingId, String uid, long score, String platform, String extendInfo, CommonCallBack callBack) {
        // This platform argument overwrites the setting code that call put under "platform", so
        // passing "p1" sends "platform": "p1".
        call("commitRankingScore", callBack, "rankingId", rankingId, "uid", uid, "score", score, "platform", platform, "extendInfo", extendInfo);
    }

    @Override
    public void commitTeamResult(String activity_id, String uid, long time, String teamId, CommonCallBack callBack) {
        call("commitTeamResult", callBack, "activity_id", activity_id, "uid", uid, "time", time, "teamId", teamId);
    }

    @Override
    public void createGuild(String userId, String name, String badge, String description, int type, int level, String geo, String extentInfo, GuildCallBack callBack) {
        // The answer's "guild" field is decoded into the Guild.GuildInfo given to the
        // GuildCallBack.
        call("createGuild", callBack, "userId", userId, "name", name, "badge", badge, "description", description, "type", type, "level", level, "geo", geo, "extentInfo", extentInfo);
    }

    @Override
    public void createTeam(String activity_id, long time, String uid, CreateTeamCallBack callBack) {
        // deliver has no decoder for CreateTeamCallBack, so the callback receives the data object
        // as JSON text.
        call("createTeam", callBack, "activity_id", activity_id, "time", time, "uid", uid);
    }

    @Override
    public void deleteRequest(String userId, String guildId, CommonCallBack callBack) {
        call("deleteRequest", callBack, "userId", userId, "guildId", guildId);
    }

    @Override
    public void exitRequest(String guildId, String userId, CommonCallBack callBack) {
        call("exitRequest", callBack, "guildId", guildId, "userId", userId);
    }

    @Override
    public void fetchByIdAndType(String messageId, String userId, int accept, CommonCallBack callBack) {
        // The CommonCallBack's onSuccess takes no arguments, so any data in the answer is ignored.
        call("fetchByIdAndType", callBack, "messageId", messageId, "userId", userId, "accept", accept);
    }

    @Override
    public void fetchGridInfo(String id, int type, long season, FetchGridInfoCallBack callBack) {
        call("fetchGridInfo", callBack, "id", id, "type", type, "season", season);
    }

    @Override
    public void fetchGuildActivity(String id, FetchGuildActivityCallBack callBack) {
        call("fetchGuildActivity", callBack, "id", id);
    }

    @Override
    public void fetchGuildActivityByTime(String activity_id, long time, String uid, GuildActivityCallBack callBack) {
        call("fetchGuildActivityByTime", callBack, "activity_id", activity_id, "time", time, "uid", uid);
    }

    @Override
    public void fetchGuildActivityByUser(String activity_id, long time, String targetUId, GuildActivityCallBack callBack) {
        call("fetchGuildActivityByUser", callBack, "activity_id", activity_id, "time", time, "targetUId", targetUId);
    }

    @Override
    public void fetchGuildDetail(String guildId, String fields, GuildCallBack callBack) {
        // fields is sent exactly as given, and deliver requires a Base64 "guild" field in the
        // answer.
        call("fetchGuildDetail", callBack, "guildId", guildId, "fields", fields);
    }

    @Override
    public void fetchGuildList(String userId, int level, int start, int size, GuildListCallBack callBack) {
        // start and size are passed through unchanged, and a missing "guilds" list yields an empty
        // list.
        call("fetchGuildList", callBack, "userId", userId, "level", level, "start", start, "size", size);
    }

    @Override
    public void fetchGuildRankHistory(String rankingId, String platform, long startTime, long endTime, FetchGuildrankHistoryCallBack callBack) {
        // platform replaces the setting code here too, as in commitRankingScore, and the history
        // arrives as JSON text.
        call("fetchGuildRankHistory", callBack, "rankingId", rankingId, "platform", platform, "startTime", startTime, "endTime", endTime);
    }

    @Override
    public void fetchGuildRankInfo(String rankingId, int page_no, int page_num, String platform, FetchGuildrankInfoCallBack callBack) {
        // platform is replaced in the same way, and each entry of "guilds" decodes as a
        // RankingGuild.GuildRankInfo rather than a Guild.GuildInfo.
        call("fetchGuildRankInfo", callBack, "rankingId", rankingId, "page_no", page_no, "page_num", page_num, "platform", platform);
    }

    @Override
    public void fetchGuildRankMember(String rankingId, String guildId, String platform, GetGuildRankMember callBack) {
        // The members come from the answer's "players" list, decoded as
        // RankingGuild.PlayerRankInfo.
        call("fetchGuildRankMember", callBack, "rankingId", rankingId, "guildId", guildId, "platform", platform);
    }

    @Override
    public void fetchGuildRanking(String rankingId, String guildId, String platform, GetGuildRankingCallBack callBack) {
        // rank is read as a long and the guild is decoded; without either key, the callback gets
        // code 401.
        call("fetchGuildRanking", callBack, "rankingId", rankingId, "guildId", guildId, "platform", platform);
    }

    @Override
    public void fetchNotInTeamList(String guildId, String activity_id, long endTime, List<String> friendIds, NotInTeamListCallBack callBack) {
        // friendIds becomes a JSON array of strings, or JSON null when the list is null.
        call("fetchNotInTeamList", callBack, "guildId", guildId, "activity_id", activity_id, "endTime", endTime, "friendIds", friendIds);
    }

    @Override
    public void fetchOfflineMsgs(String id, int[] types, int limit, OfflineMsgCallBack callBack) {
        // types becomes a JSON array, so new int[]{1, 2} is sent as [1,2].
        call("fetchOfflineMsgs", callBack, "id", id, "types", types, "limit", limit);
    }

    @Override
    public void fetchOfflineMsgsAfter(String id, int[] types, long timePoint, OfflineMsgCallBack callBack) {
        call("fetchOfflineMsgsAfter", callBack, "id", id, "types", types, "timePoint", timePoint);
    }

    @Override
    public void fetchOfflineMsgsByIds(String id, int tag, int[] type, List<String> messageids, OfflineMsgCallBack callBack) {
        // The int array is sent under the singular key "type", unlike the other offline fetches.
        call("fetchOfflineMsgsByIds", callBack, "id", id, "tag", tag, "type", type, "messageids", messageids);
    }

    @Override
    public void fetchOfflineMsgsSince(String id, int[] types, long beforetime, int pullLimit, OfflineMsgCallBack callBack) {
        // beforetime and pullLimit go out unchanged, and the list comes from the answer's
        // "messages".
        call("fetchOfflineMsgsSince", callBack, "id", id, "types", types, "beforetime", beforetime, "pullLimit", pullLimit);
    }

    @Override
    public void fetchPlayerActivity(String activity_id, String roomId, String guildId, FetchPlayerActivityCallBack callBack) {
        call("fetchPlayerActivity", callBack, "activity_id", activity_id, "roomId", roomId, "guildId", guildId);
    }

    @Override
    public void fetchPlayerInfo(String userId, PlayerInfoCallBack callBack) {
        call("fetchPlayerInfo", callBack, "userId", userId);
    }

    @Override
    public void fetchPlayerList(String guildId, int guildLevel, int start, int size, PlayerListCallBack callBack) {
        call("fetchPlayerList", callBack, "guildId", guildId, "guildLevel", guildLevel, "start", start, "size", size);
    }

    @Override
    public void fetchPlayerListByToken(String mark, PlayerListCallBack callBack) {
        call("fetchPlayerListByToken", callBack, "mark", mark);
    }

    @Override
    public void fetchPlayersByIds(List<Long> ids, List<String> uids, GPlayerListCallBack callBack) {
        // The Long ids stay JSON numbers inside their array, and the answers decode as
        // GuildGa.GPlayer.
        call("fetchPlayersByIds", callBack, "ids", ids, "uids", uids);
    }

    @Override
    public void fetchRankingScore(String rankingid, int page_no, int page_num, String platform, RankingSorceCallBack callBack) {
        // The key sent is "rankingid", and platform replaces the setting code here as well.
        call("fetchRankingScore", callBack, "rankingid", rankingid, "page_no", page_no, "page_num", page_num, "platform", platform);
    }

    @Override
    public void fetchSeasonClaimRecord(String activity_id, String uid, int seasonFlag, SeasonClaimRecordCallBack callBack) {
        call("fetchSeasonClaimRecord", callBack, "activity_id", activity_id, "uid", uid, "seasonFlag", seasonFlag);
    }

    @Override
    public void fetchSeasonFlag(String activity_id, String uid, GetSeasonFlagCallBack callBack) {
        call("fetchSeasonFlag", callBack, "activity_id", activity_id, "uid", uid);
    }

    @Override
    public void fetchSeasonGuildInfo(String activityId, int rankingId, String userId, FetchSeasonGuildInfoCallBack callBack) {
        call("fetchSeasonGuildInfo", callBack, "activityId", activityId, "rankingId", rankingId, "userId", userId);
    }

    @Override
    public void fetchSeasonMembers(String activityId, int rankingId, String type, FetchSeasonMemberCallBack callBack) {
        call("fetchSeasonMembers", callBack, "activityId", activityId, "rankingId", rankingId, "type", type);
    }

    @Override
    public void fetchSocketInfo(String guildId, SocketCallBack callBack) {
        // SocketCallBack receives host and port, which must be present, and webPort, which is 0 if
        // absent.
        call("fetchSocketInfo", callBack, "guildId", guildId);
    }

    @Override
    public void fetchTeamListActivity(String activity_id, String roomId, FetchTeamListActivityCallBack callBack) {
        call("fetchTeamListActivity", callBack, "activity_id", activity_id, "roomId", roomId);
    }

    @Override
    public void fetchTeamPlayerList(String teamId, String activity_id, FetchPlayerListCallBack callBack) {
        call("fetchTeamPlayerList", callBack, "teamId", teamId, "activity_id", activity_id);
    }

    @Override
    public void fetchTournamentDetail(String activity_id, String roomId, long time, TournamenDetailInfoCallBack callBack) {
        call("fetchTournamentDetail", callBack, "activity_id", activity_id, "roomId", roomId, "time", time);
    }

    @Override
    public void fetchTournamentGuild(String activity_id, String roomId, TournamentGuildInfoCallBack callBack) {
        call("fetchTournamentGuild", callBack, "activity_id", activity_id, "roomId", roomId);
    }

    @Override
    public void fetchTreasure(String activity_id, long time, String ranking_id, GetTreasureCallBack callBack) {
        call("fetchTreasure", callBack, "activity_id", activity_id, "time", time, "ranking_id", ranking_id);
    }

    @Override
    public void fetchTreasureRule(String activity_id, GetTreasureRuleCallBack callBack) {
        call("fetchTreasureRule", callBack, "activity_id", activity_id);
    }

    @Override
    public void finishGuildGrid(String id, String uid, int type, int index, long season, CommonCallBack callBack) {
        call("finishGuildGrid", callBack, "id", id, "uid", uid, "type", type, "index", index, "season", season);
    }

    @Override
    public void joinTeam(String activity_id, long time, String teamId, String uid, CommonCallBack callBack) {
        call("joinTeam", callBack, "activity_id", activity_id, "time", time, "teamId", teamId, "uid", uid);
    }

    @Override
    public void joinTournamentGuild(String activity_id, long time, String ranking_id, GuildActivityCallBack callBack) {
        call("joinTournamentGuild", callBack, "activity_id", activity_id, "time", time, "ranking_id", ranking_id);
    }

    @Override
    public void kickoutMember(String guildId, String userId, String targetId, CommonCallBack callBack) {
        call("kickoutMember", callBack, "guildId", guildId, "userId", userId, "targetId", targetId);
    }

    @Override
    public void migrateGuild(String guildId, String userId, CommonCallBack callBack) {
        call("migrateGuild", callBack, "guildId", guildId, "userId", userId);
    }

    @Override
    public void modifyGuild(String userId, String guildId, String name, String badge, String description, int level, String geo, String extentInfo, int recommendIndex, int type, CommonCallBack callBack) {
        call("modifyGuild", callBack, "userId", userId, "guildId", guildId, "name", name, "badge", badge, "description", description, "level", level, "geo", geo, "extentInfo", extentInfo, "recommendIndex", recommendIndex, "type", type);
    }

    @Override
    public void modifyGuildInfo(String userId, String id, String extentInfo, int recommendIndex, CommonCallBack callBack) {
        call("modifyGuildInfo", callBack, "userId", userId, "id", id, "extentInfo", extentInfo, "recommendIndex", recommendIndex);
    }

    @Override
    public void queryByName(String guildId, String userId, CommonCallBack callBack) {
        call("queryByName", callBack, "guildId", guildId, "userId", userId);
    }

    @Override
    public void queryGuildStatus(String fromId, String toId, String guildId, int type, String content, CommonCallBack callBack) {
        call("queryGuildStatus", callBack, "fromId", fromId, "toId", toId, "guildId", guildId, "type", type, "content", content);
    }

    @Override
    public void reportMidActions(List<MidActionInfo> offMsgActions, String userId, CommonCallBack callBack) {
        // Each MidActionInfo becomes a JSON object through fastjson, as json does for any list
        // element that is not a string or a number.
        call("reportMidActions", callBack, "offMsgActions", offMsgActions, "userId", userId);
    }

    @Override
    public void searchGuildList(String userId, String guildName, int start, int size, GuildListCallBack callBack) {
        call("searchGuildList", callBack, "userId", userId, "guildName", guildName, "start", start, "size", size);
    }

    @Override
    public void searchGuildListById(String userId, String guildId, int start, int size, GuildListCallBack callBack) {
        call("searchGuildListById", callBack, "userId", userId, "guildId", guildId, "start", start, "size", size);
    }

    @Override
    public void searchPlayerList(String keywordOrGuildId, String keyword, int page_no, int page_num, PlayerListCallBack callBack) {
        call("searchPlayerList", callBack, "keywordOrGuildId", keywordOrGuildId, "keyword", keyword, "page_no", page_no, "page_num", page_num);
    }

    @Override
    public void seasonClaim(String activity_id, String uid, int seasonFlag, String rewardId, CommonCallBack callBack) {
        call("seasonClaim", callBack, "activity_id", activity_id, "uid", uid, "seasonFlag", seasonFlag, "rewardId", rewardId);
    }

    @Override
    public void seasonClaimList(String activity_id, String uid, int seasonFlag, List<String> rewardIds, CommonCallBack callBack) {
        call("seasonClaimList", callBack, "activity_id", activity_id, "uid", uid, "seasonFlag", seasonFlag, "rewardIds", rewardIds);
    }

    @Override
    public void sendGuildMessage(String fromId, String toId, String guildId, int type, String content, CommonCallBack callBack) {
        call("sendGuildMessage", callBack, "fromId", fromId, "toId", toId, "guildId", guildId, "type", type, "content", content);
    }

    @Override
    public void sendToMembers(List<String> uids, String userId, int action, CommonCallBack callBack) {
        call("sendToMembers", callBack, "uids", uids, "userId", userId, "action", action);
    }

    @Override
    public void submitMemberRecord(String guildId, String userId, int level, long guildTime, String extendedInfo, String extendedInfo2, String extendedInfo3, int extendedInfo4, CommonCallBack callBack) {
        // extendedInfo4 is an int and is sent as a number, while the other three extended fields
        // are strings.
        call("submitMemberRecord", callBack, "guildId", guildId, "userId", userId, "level", level, "guildTime", guildTime, "extendedInfo", extendedInfo, "extendedInfo2", extendedInfo2, "extendedInfo3", extendedInfo3, "extendedInfo4", extendedInfo4);
    }

    @Override
    public void submitParamsRequest(String guildId, String userId, String targetId, GuildRole role, CommonCallBack callBack) {
        // role is sent as its number, so GUILD_PRESIDENT goes out as 2.
        call("submitParamsRequest", callBack, "guildId", guildId, "userId", userId, "targetId", targetId, "role", role);
    }

    @Override
    public void submitTeamInfo(String userId, int level, String userName, String userIcon, String geo, String extendedInfo, CommonCallBack callBack) {
        call("submitTeamInfo", callBack, "userId", userId, "level", level, "userName", userName, "userIcon", userIcon, "geo", geo, "extendedInfo", extendedInfo);
    }

    @Override
    public void transferGuildById(String guildId, String userId, String targetId, CommonCallBack callBack) {
        call("transferGuildById", callBack, "guildId", guildId, "userId", userId, "targetId", targetId);
    }

    @Override
    public void unbindGuildGrid(String id, String uid, int type, int index, long season, CommonCallBack callBack) {
        call("unbindGuildGrid", callBack, "id", id, "uid", uid, "type", type, "index", index, "season", season);
    }

    @Override
    public void updateGridInfo(String id, long season, int type, List<GuildGridUpdateInfo> mapList, CommonCallBack callBack) {
        // Each GuildGridUpdateInfo in mapList is sent as a JSON object built through fastjson.
        call("updateGridInfo", callBack, "id", id, "season", season, "type", type, "mapList", mapList);
    }

    @Override
    public void updateGuildMaxCount(int maxCount, String id, CommonCallBack callBack) {
        call("updateGuildMaxCount", callBack, "maxCount", maxCount, "id", id);
    }

    @Override
    public void updateTournamentGold(String activity_id, String roomId, String uid, long gold, CommonCallBack callBack) {
        call("updateTournamentGold", callBack, "activity_id", activity_id, "roomId", roomId, "uid", uid, "gold", gold);
    }

    @Override
    public void uploadGridInfo(String id, List<String> gridList, int type, long season, CommonCallBack callBack) {
        // The gridList entries are strings, so they go into the array unchanged.
        call("uploadGridInfo", callBack, "id", id, "gridList", gridList, "type", type, "season", season);
    }

    @Override
    public void userTransfer(String old_user_id, String new_user_id, CommonCallBack callBack) {
        // The keys keep their snake_case names, and success carries no data.
        call("userTransfer", callBack, "old_user_id", old_user_id, "new_user_id", new_user_id);
    }
}
