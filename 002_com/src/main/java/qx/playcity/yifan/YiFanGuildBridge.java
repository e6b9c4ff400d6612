/*
 * Bridges JSON requests from the calling layer to the static YFGuildClient guild client, and sends
 * each result back through Common.response keyed by a session id. Each method taking a JSON string
 * reads {"sessionId": n, "object": {...}} and pulls typed fields from "object". It starts the
 * matching client call and returns true, and the SDK callback later sends {"code":200,...} or the
 * string from JSONUtils.getFailedH5ModeJSONString. init configures the client, InitGuild syncs the
 * user, starts guild init and attaches the shared listeners, and startConnect opens the socket.
 * Five static session ids route long-lived events (init result, connect success and failure,
 * incoming messages, send failures) to whichever session last registered for them; an id of 0
 * means no response is sent.
 */
package qx.playcity.yifan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.guild.YFGuildClient;
import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.bean.GuildJoinModle;
import com.zenratra.guild.bean.MidActionInfo;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchGridInfoCallBack;
import com.zenratra.guild.callback.FetchGuildrankInfoCallBack;
import com.zenratra.guild.callback.GetGuildRankMember;
import com.zenratra.guild.callback.GetGuildRankingCallBack;
import com.zenratra.guild.callback.GuildCallBack;
import com.zenratra.guild.callback.GuildListCallBack;
import com.zenratra.guild.callback.InitCallBack;
import com.zenratra.guild.callback.PlayerInfoCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.listener.ConnectStateListener;
import com.zenratra.guild.listener.SocketMessageListener;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guildga.bean.MessagePlayer;
import com.zenratra.guildga.callback.MessagePlayerCallBack;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.utils.DLog;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

/*
 *  一饭公会接口
 * */
public final class YiFanGuildBridge {

    private static final String TAG = "YiFanGuildBridge";

    /**
     * Receives the outcome of YFGuildClient.startGuildInit, which InitGuild starts only from its
     * syncUser success branch. Both outcomes go to initGuildSessionId, the session of the latest
     * InitGuild call. The id is 0 by default until InitGuild sets it, and a 0 id suppresses the
     * response entirely, so an init that runs before any InitGuild stores a session produces only
     * a log line.
     */
    static InitCallBack initCallBack = new InitCallBack() {
        @Override
        public void initError(int code, String msg) {
            if (Logger.getEnable()) {
                Logger.e(TAG, "initError code: " + code + "; msg: " + msg);
            }
            // Failures use the same JSONUtils helper as the syncUser error branch and every
            // request method, so the caller sees one error shape whether the sync step or the
            // guild-init step failed.
            if (initGuildSessionId != 0) {
                Common.response(initGuildSessionId,
                        JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        }

        @Override
        public void initSuccess(Guild.Player player, Guild.GuildInfo guildInfo) {
            if (Logger.getEnable()) {
                Logger.i(TAG, "initSuccess");
            }
            // The reply's data is the current player flattened by getPlayerObject, giving
            // {"code":200,"data":{"id":...,"userId":...,...}}. The guildInfo argument is not put
            // in the reply, so guild details have to be fetched with getGuildInfo.
            if (initGuildSessionId != 0) {
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", getPlayerObject(player));
                Common.response(initGuildSessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }
        }
    };

    /**
     * Socket state handler handed to the client in InitGuild. Only the connected and
     * connect-failed events produce responses, to connectSuccessSessionId and connectFailSessionId
     * respectively. Disconnect and start-of-connect events are logged and nothing is sent for
     * them, so no session hears about a dropped connection from this listener.
     */
    static ConnectStateListener connectStateListener = new ConnectStateListener() {
        @Override
        public void onConnectFailed(int code, String msg) {
            if (Logger.getEnable()) {
                Logger.i(TAG, "connectStateListener 连接失败");
            }
            // connectFailSessionId is not cleared after use, so every failed attempt sends another
            // response to the same session until setConnectFailListener changes it.
            if (connectFailSessionId != 0) {
                Common.response(connectFailSessionId,
                        JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        }

        @Override
        public void onConnected() {
            if (Logger.getEnable()) {
                Logger.i(TAG, "connectStateListener 连接成功，开始聊天吧");
            }
            // The success id also stays set, so each onConnected call, including ones after a
            // reconnect, sends another reply to the same session. The reply body comes from
            // JSONUtils.getCommonResult with code 200 and text success, not from a hand-built
            // JSONObject as elsewhere.
            if (connectSuccessSessionId != 0) {
                Common.response(connectSuccessSessionId,
                        JSONUtils.getCommonResult(200, "success"));
            }
        }

        @Override
        public void onDisconnected(int code1) {
            if (Logger.getEnable()) {
                Logger.i(TAG, "connectStateListener IM Socket长连接断开");
            }
        }

        @Override
        public void onStartConnect() {
            if (Logger.getEnable()) {
                Logger.i(TAG, "connectStateListener 开始进行Socket连接");
            }
        }
    };

    /**
     * Push handler for the socket. Each incoming message becomes a response for
     * connectReceivedSessionId, and each failed send becomes a response for
     * connectSendFailedListener. Neither id is cleared after use, so one registered session
     * receives a stream of responses, one per event, rather than a single reply.
     */
    static SocketMessageListener messageListener = new SocketMessageListener() {

        @Override
        public void onMessage(int code, MessagePlayer message) {
            if (Logger.getEnable()) {
                Logger.i(TAG, "messageListener onMessage" + message);
            }
            // With no receiving session registered the message is not serialized at all, so no
            // work is done per message until setConnectReceivedListener is called with a non-zero
            // id.
            if (connectReceivedSessionId != 0) {
                //消息接收到的监听
                Guild.Player player = message.getPlayer();
                // A message without a player is dropped without any response. getPlayerObject
                // below dereferences the player, so this check has to stay ahead of that call.
                if (player == null) {
                    return;
                }

                // Ten message fields, the same set getSubMessageList writes per message, including
                // the __hidden flag. getOfflineMsg omits __hidden and fetchHistoryMessages omits
                // both platform and __hidden, so push and pull replies are not field-for-field
                // identical.
                JSONObject jsonObjectContent = new JSONObject();
                jsonObjectContent.put("platform", message.getPlatform());
                jsonObjectContent.put("content", message.getContent());
                jsonObjectContent.put("ctime", message.getCtime());
                jsonObjectContent.put("fid", message.getFid());
                jsonObjectContent.put("guildId", message.getGuild_id());
                jsonObjectContent.put("tid", message.getTid());
                jsonObjectContent.put("type", message.getType());
                jsonObjectContent.put("status", message.getStatus());
                jsonObjectContent.put("__hidden", message.isHidden());
                jsonObjectContent.put("mid", message.getMid());

                JSONObject jsonObjectPlayer = getPlayerObject(player);
                jsonObjectContent.put("playerInfo", jsonObjectPlayer);

                // This envelope differs from request replies: there is no code key, type holds the
                // callback's code argument, and messageid repeats data.mid. Example: code 1 and
                // mid "m1" give
                // {"type":1,"messageid":"m1","data":{...,"mid":"m1","playerInfo":{...}}}.
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("type", code);
                jsonObjectResult.put("messageid", message.getMid());
                jsonObjectResult.put("data", jsonObjectContent);
                Common.response(connectReceivedSessionId,
                        JSONUtils.toObjectJSONString(jsonObjectResult));
            }
        }

        @Override
        public void onSendFailed(MessagePlayer message, int code, String msg) {
            if (Logger.getEnable()) {
                Logger.i(TAG, "messageListener onSendFailed " + message + ",code:" + code);
            }
            // Only the failed message's mid and the numeric code are reported. The msg text
            // argument is logged only as part of the message object and is not in the reply, e.g.
            // {"messageid":"m1","code":500}.
            if (connectSendFailedListener != 0) {
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("messageid", message.getMid());
                jsonObjectResult.put("code", code);
                Common.response(connectSendFailedListener,
                        JSONUtils.toObjectJSONString(jsonObjectResult));
            }
        }

        @Override
        public void onStartSend(MessagePlayer message) {
            if (Logger.getEnable()) {
                Logger.i(TAG, "messageListener onStartSend" + message);
            }
        }
    };

    /**
     * Session of the latest InitGuild call, read by initCallBack and by the syncUser error branch.
     * Each InitGuild overwrites it, so if an earlier init is still pending when a new InitGuild
     * arrives, the earlier result is sent to the newer session.
     */
    private static int initGuildSessionId;

    //监听对象
    //连接成功的监听
    private static int connectSuccessSessionId;
    //连接失败的监听
    private static int connectFailSessionId;
    //消息接收到的监听
    private static int connectReceivedSessionId;
    //消息发送失败的监听
    private static int connectSendFailedListener;

    /**
     * Applies process-wide client settings: SDK debug logging, the region flag, then a
     * YFGuildConfig built from the application context of Common.getActivity(). An activity must
     * therefore be available when this runs, or the context lookup fails. The config carries the
     * bundle id and the socket ip and port, and is installed with setConfig before the platform
     * code is set.
     */
    public static void init(final boolean isDebug, final boolean isInLand, final String bundleId, final String ip, final int port) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "init isDebug = " + isDebug + ", isInLand = " + isInLand);
        }

        // This flag controls the SDK's own DLog output; this class's log lines are governed
        // separately by Logger.getEnable().
        DLog.setDebug(isDebug);
        YFGuildClient.setInLand(isInLand);

        YFGuildConfig yfGuildConfig = new YFGuildConfig(Common.getActivity().getApplicationContext());
        yfGuildConfig.setBundleId(bundleId);
        yfGuildConfig.setSocketIpAndPort(ip, port);
        YFGuildClient.setConfig(yfGuildConfig);
        // The platform code is always the fixed value 100, whatever arguments init receives.
        YFGuildClient.setPlatformCode(100);
    }

    /**
     * Starts the per-user setup. The user's id and name go into the client through setters, then
     * syncUser sends level, icon, geo and an empty fourth argument. The connect and message
     * listeners are attached right after syncUser is called, without waiting for its result. The
     * method returns true whatever happens, and the real outcome reaches initGuildSessionId later.
     */
    public static boolean InitGuild(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "InitGuild strJson = " + json);
        }

        JSONObject jsonObject = JSONUtils.toObject(json);
        // Kept in a static field rather than a final local because the result arrives through the
        // shared initCallBack object, which has no other way to learn which session asked.
        initGuildSessionId = JSONUtils.getInt(jsonObject, "sessionId");

        // Every request keeps its parameters under object, with sessionId beside it at the top
        // level of the same JSON.
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String userId = JSONUtils.getString(jsonObjectParams, "userId");
        String userName = JSONUtils.getString(jsonObjectParams, "userName");
        String userIcon = JSONUtils.getString(jsonObjectParams, "userIcon");
        String geo = JSONUtils.getString(jsonObjectParams, "geo");
        int level = JSONUtils.getInt(jsonObjectParams, "level");

        // The id and name are given through setters, not as syncUser arguments; syncUser itself
        // receives only level, icon, geo and an empty string.
        YFGuildClient.setUserId(userId);
        YFGuildClient.setUserName(userName);

        YFGuildClient.syncUser(level, userIcon, geo, "", new CommonCallBack() {
            @Override
            public void onSuccess() {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "syncUser success");
                }
                // Guild init starts only after syncUser succeeds, so initCallBack never fires for
                // a failed sync. In that case this session gets the failure from the error branch
                // below.
                YFGuildClient.startGuildInit(initCallBack);
            }

            @Override
            public void onError(int code, String msg) {

                // A failed sync is reported to the same session that guild init would answer, so
                // each InitGuild gets exactly one reply from either path, provided its session id
                // is non-zero.
                if (Logger.getEnable()) {
                    Logger.e(TAG, "syncUser error" + code + msg);
                }
                if (initGuildSessionId != 0) {
                    Common.response(initGuildSessionId,
                            JSONUtils.getFailedH5ModeJSONString(code, msg));
                }
            }
        });

        // The same static listener objects are handed over on every InitGuild call, so repeated
        // calls create no new handlers. Where events go is decided by the session-id fields set
        // through the setConnect* methods, not by these objects.
        YFGuildClient.setConnectListener(connectStateListener);
        YFGuildClient.setSocketMessageListener(messageListener);
        return true;
    }

    /**
     * Creates a guild from the request's name, badge, description, level, geo, extendedInfo and
     * numeric type. The reply holds only the new guild's id and creation time, not the full guild
     * object.
     */
    public static boolean createGuild(final String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "createGuild strJson = " + json);
        }

        JSONObject jsonObject = JSONUtils.toObject(json);
        // Declared final so the anonymous callback can capture it. Each request answers its own
        // session this way, unlike the static init and listener ids.
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String name = JSONUtils.getString(jsonObjectParams, "name");
        String badge = JSONUtils.getString(jsonObjectParams, "badge");
        int level = JSONUtils.getInt(jsonObjectParams, "level");
        String geo = JSONUtils.getString(jsonObjectParams, "geo");
        String description = JSONUtils.getString(jsonObjectParams, "description");
        String extendedInfo = JSONUtils.getString(jsonObjectParams, "extendedInfo");
        int type = JSONUtils.getInt(jsonObjectParams, "type");
        // The request type selects the join mode: 3 gives INVITE, 2 gives VERIFY, and any other
        // number, such as 1 or 0, falls back to OPEN. Example: type 2 sends
        // GuildJoinModle.VERIFY.getType() to the client. updateGuildInfo repeats this mapping, so
        // the two must change together.
        GuildJoinModle modle = GuildJoinModle.OPEN;
        if (type == 3) {
            modle = GuildJoinModle.INVITE;
        } else if (type == 2) {
            modle = GuildJoinModle.VERIFY;
        }
        YFGuildClient.createGuild(name, badge, description, modle.getType(), level, geo,
                extendedInfo, new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        if (Logger.getEnable()) {
                            Logger.i(TAG, "创建成功");
                        }
                        // The success callback carries no data, so the created guild is read back
                        // from getMyGuild(). This relies on the client already holding the new
                        // guild when onSuccess runs, since guildInfo is dereferenced at once.
                        Guild.GuildInfo guildInfo = YFGuildClient.getMyGuild();
                        JSONObject jsonObjectResult = new JSONObject();
                        // Reply shape: {"code":200,"data":{"guildId":...,"ctime":...}}.
                        jsonObjectResult.put("code", 200);

                        JSONObject jsonObjectContent = new JSONObject();
                        jsonObjectContent.put("guildId", guildInfo.getId());
                        jsonObjectContent.put("ctime", guildInfo.getCtime());

                        jsonObjectResult.put("data", jsonObjectContent);

                        Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (Logger.getEnable()) {
                            Logger.e(TAG, "createGuild onError code = " + code + ", msg = " + msg);
                        }
                        Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
                    }
                });
        return true;
    }

    /**
     * Fetches one guild by id, passing an empty string as the second client argument, and replies
     * with the full flattened guild from getGuildInfoObject under data.
     */
    public static boolean getGuildInfo(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "getGuildInfo strJson = " + json);
        }

        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        final String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        Logger.i(TAG, "getGuildInfo guildId = " + guildId);

        YFGuildClient.getGuildInfo(guildId, "", new GuildCallBack() {

            @Override
            public void onSuccess(Guild.GuildInfo guildInfo) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "getGuildInfo success");
                }
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", getGuildInfoObject(guildInfo));

                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "getGuildInfo onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Searches guilds by keyword with paging. The request keys pageIdx and pageNum become the
     * page-index and page-size arguments of the client call.
     */
    public static boolean searchGuilds(final String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "searchGuilds strJson = " + json);
        }

        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String keyWorld = JSONUtils.getString(jsonObjectParams, "keyword");
        int pageIndex = JSONUtils.getInt(jsonObjectParams, "pageIdx");
        int pageSize = JSONUtils.getInt(jsonObjectParams, "pageNum");

        YFGuildClient.searchGuilds(keyWorld, pageIndex, pageSize, new GuildListCallBack() {

            @Override
            public void onSuccess(List<Guild.GuildInfo> guildInfoList) {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "searchGuilds success");
                }

                // Each result goes through the Guild.GuildInfo overload of getGuildInfoObject. An
                // empty result still replies with code 200 and an empty array, e.g.
                // {"code":200,"data":{"guild":[]}}.
                JSONArray jsonArrayGuild = new JSONArray();
                for (Guild.GuildInfo guildInfo : guildInfoList) {
                    JSONObject jsonObjectGuild = getGuildInfoObject(guildInfo);
                    jsonArrayGuild.add(jsonObjectGuild);
                }
                JSONObject jsonObjectContent = new JSONObject();
                jsonObjectContent.put("guild", jsonArrayGuild);

                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", jsonObjectContent);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));

            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "searchGuilds onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Copies 17 getters of a Guild.GuildInfo into a JSONObject whose keys match the getter names.
     * getGuildInfo, searchGuilds and getRecommendedGuilds all rely on this shape. guildInfo must
     * be non-null, since every getter is called on it.
     */
    public static JSONObject getGuildInfoObject(Guild.GuildInfo guildInfo) {

        JSONObject jsonObjectGuild = new JSONObject();

        jsonObjectGuild.put("id", guildInfo.getId());
        jsonObjectGuild.put("name", guildInfo.getName());
        jsonObjectGuild.put("badge", guildInfo.getBadge());
        jsonObjectGuild.put("ownerId", guildInfo.getOwnerId());
        jsonObjectGuild.put("description", guildInfo.getDescription());
        jsonObjectGuild.put("ctime", guildInfo.getCtime());
        jsonObjectGuild.put("type", guildInfo.getType());
        jsonObjectGuild.put("count", guildInfo.getCount());
        jsonObjectGuild.put("level", guildInfo.getLevel());
        jsonObjectGuild.put("help", guildInfo.getHelp());
        jsonObjectGuild.put("guildLevel", guildInfo.getGuildLevel());
        jsonObjectGuild.put("apply", guildInfo.getApply());
        jsonObjectGuild.put("activityTime", guildInfo.getActivityTime());
        jsonObjectGuild.put("geo", guildInfo.getGeo());
        jsonObjectGuild.put("maxCount", guildInfo.getMaxCount());
        jsonObjectGuild.put("score", guildInfo.getScore());
        jsonObjectGuild.put("extendedInfo", guildInfo.getExtendedInfo());

        return jsonObjectGuild;
    }

    /**
     * Writes the same 17 keys, in the same order, for a GuildGa.GuildInfo, so JSON from either
     * bean type looks identical to the caller. Adding a key to one overload without the other
     * makes the two shapes drift apart.
     */
    public static JSONObject getGuildInfoObject(GuildGa.GuildInfo guildInfo) {

        JSONObject jsonObjectGuild = new JSONObject();

        jsonObjectGuild.put("id", guildInfo.getId());
        jsonObjectGuild.put("name", guildInfo.getName());
        jsonObjectGuild.put("badge", guildInfo.getBadge());
        jsonObjectGuild.put("ownerId", guildInfo.getOwnerId());
        jsonObjectGuild.put("description", guildInfo.getDescription());
        jsonObjectGuild.put("ctime", guildInfo.getCtime());
        jsonObjectGuild.put("type", guildInfo.getType());
        jsonObjectGuild.put("count", guildInfo.getCount());
        jsonObjectGuild.put("level", guildInfo.getLevel());
        jsonObjectGuild.put("help", guildInfo.getHelp());
        jsonObjectGuild.put("guildLevel", guildInfo.getGuildLevel());
        jsonObjectGuild.put("apply", guildInfo.getApply());
        jsonObjectGuild.put("activityTime", guildInfo.getActivityTime());
        jsonObjectGuild.put("geo", guildInfo.getGeo());
        jsonObjectGuild.put("maxCount", guildInfo.getMaxCount());
        jsonObjectGuild.put("score", guildInfo.getScore());
        jsonObjectGuild.put("extendedInfo", guildInfo.getExtendedInfo());

        return jsonObjectGuild;
    }

    /**
     * Removes member toId from guildId. The reply is a bare {"code":200} on success or the failure
     * string.
     */
    public static boolean kickoutFromGuild(final String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "kickoutFromGuild strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        String toId = JSONUtils.getString(jsonObjectParams, "toId");

        YFGuildClient.kickoutFromGuild(guildId, toId, new CommonCallBack() {
            @Override
            public void onSuccess() {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "kickoutFromGuild success");
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "kickoutFromGuild onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Sends a guild chat message with fid, tid, numeric type and content from the request. Unlike
     * sendSocketMessage, the reply waits for the SDK callback, so code 200 here means the client
     * reported the send as complete.
     */
    public static boolean sendGuildMsg(final String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "sendGuildMsg strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectContent = jsonObject.getJSONObject("object");
        String fid = JSONUtils.getString(jsonObjectContent, "fid");
        String tid = JSONUtils.getString(jsonObjectContent, "tid");
        String content = JSONUtils.getString(jsonObjectContent, "content");
        int type = JSONUtils.getInt(jsonObjectContent, "type");

        YFGuildClient.sendGuildMsg(fid, tid, type, content, new CommonCallBack() {
            @Override
            public void onSuccess() {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "sendGuildMsg onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Loads offline messages filtered by ctime and by a list of message types.
     */
    public static boolean getOfflineMsg(String json) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "getOfflineMsg strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        long ctime = JSONUtils.getLong(jsonObjectParams, "ctime");
        // The type field is a JSON array held as a string. It is parsed into Integers and then
        // copied into an int[], because getOfflineMsg takes primitives. Example: "[1,3]" becomes
        // {1, 3}; an empty array "[]" yields a zero-length int[].
        String type = JSONUtils.getString(jsonObjectParams, "type");
        List<Integer> typeList = JSONArray.parseArray(type, Integer.class);
        Integer[] typeArray = typeList.toArray(new Integer[0]);
        int[] typeIntArray = new int[typeArray.length];
        for (int i = 0; i < typeArray.length; i++) {
            typeIntArray[i] = typeArray[i].intValue();
        }

        YFGuildClient.getOfflineMsg(typeIntArray, ctime, new MessagePlayerCallBack() {
            @Override
            public void onSuccess(List<MessagePlayer> list) {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "getOfflineMsg onSuccess list = " + list);
                }
                // Each message object is added to the array before its fields are set. This works
                // because the array holds the same JSONObject reference, so the puts that follow
                // show up in the reply.
                JSONArray jsonArrayContent = new JSONArray();
                if (!list.isEmpty()) {
                    for (MessagePlayer message : list) {
                        JSONObject jsonObjectMessage = new JSONObject();
                        jsonArrayContent.add(jsonObjectMessage);

                        // Offline entries carry platform but no __hidden flag, unlike onMessage
                        // and getSubMessageList.
                        jsonObjectMessage.put("platform", message.getPlatform());
                        jsonObjectMessage.put("content", message.getContent());
                        jsonObjectMessage.put("ctime", message.getCtime());
                        jsonObjectMessage.put("fid", message.getFid());
                        jsonObjectMessage.put("guildId", message.getGuild_id());
                        jsonObjectMessage.put("tid", message.getTid());
                        jsonObjectMessage.put("type", message.getType());
                        jsonObjectMessage.put("status", message.getStatus());
                        jsonObjectMessage.put("mid", message.getMid());

                        // When the sender is missing, playerInfo is left out rather than set to
                        // null, so the key is optional in each entry.
                        Guild.Player player = message.getPlayer();
                        if (player != null) {
                            JSONObject jsonObjectPlayer = getPlayerObject(player);
                            jsonObjectMessage.put("playerInfo", jsonObjectPlayer);
                        }
                    }
                }

                // Reply shape: {"code":200,"data":{"list":[...]}}, with an empty array when there
                // are no messages.
                JSONObject jsonObjectContent = new JSONObject();
                jsonObjectContent.put("list", jsonArrayContent);
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", jsonObjectContent);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "getOfflineMsg onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Releases a grid slot identified by guildId, userId, gridId, round and endTime.
     * finishGuildGrid sends the same five fields, and only the client method differs. The reply is
     * {"code":200} or the failure string.
     */
    public static boolean unbindGuildGrid(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "unbindGuildGrid strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");

        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        String userId = JSONUtils.getString(jsonObjectParams, "userId");
        int gridId = JSONUtils.getInt(jsonObjectParams, "gridId");
        int round = JSONUtils.getInt(jsonObjectParams, "round");
        long endTime = JSONUtils.getLong(jsonObjectParams, "endTime");

        YFGuildClient.unbindGuildGrid(guildId, userId, gridId, round, endTime, new CommonCallBack() {
            @Override
            public void onSuccess() {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "unbindGuildGrid onSuccess");
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "unbindGuildGrid onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Marks a grid as finished, using the same five identifying fields as unbindGuildGrid and
     * bindGuildGrid.
     */
    public static boolean finishGuildGrid(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "finishGuildGrid strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");

        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        String userId = JSONUtils.getString(jsonObjectParams, "userId");
        int gridId = JSONUtils.getInt(jsonObjectParams, "gridId");
        int round = JSONUtils.getInt(jsonObjectParams, "round");
        long endTime = JSONUtils.getLong(jsonObjectParams, "endTime");

        YFGuildClient.finishGuildGrid(guildId, userId, gridId, round, endTime, new CommonCallBack() {
            @Override
            public void onSuccess() {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "finishGuildGrid onSuccess");
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "finishGuildGrid onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Binds a user to a grid. Besides the five identifying fields it sends bindTime, read as an
     * int, and userExtends, an opaque string passed through unchanged. endTime stays a long, as in
     * the other grid calls.
     */
    public static boolean bindGuildGrid(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "bindGuildGrid strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");

        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        String userId = JSONUtils.getString(jsonObjectParams, "userId");
        int gridId = JSONUtils.getInt(jsonObjectParams, "gridId");
        int round = JSONUtils.getInt(jsonObjectParams, "round");
        int bindTime = JSONUtils.getInt(jsonObjectParams, "bindTime");
        long endTime = JSONUtils.getLong(jsonObjectParams, "endTime");
        String userExtends = JSONUtils.getString(jsonObjectParams, "userExtends");

        YFGuildClient.bindGuildGrid(guildId, userId, gridId, round, bindTime, endTime, userExtends, new CommonCallBack() {
            @Override
            public void onSuccess() {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "bindGuildGrid onSuccess");
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "bindGuildGrid onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Fetches up to limit history messages relative to ctime. Only ctime and limit are read from
     * the request; the type filter is not taken from it, unlike getOfflineMsg.
     */
    public static boolean fetchHistoryMessages(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "fetchHistoryMessages strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");

        JSONObject jsonObjectContent = jsonObject.getJSONObject("object");
        long ctime = JSONUtils.getLong(jsonObjectContent, "ctime");
        int count = JSONUtils.getInt(jsonObjectContent, "limit");

        // A fixed empty type array is passed every time, so a caller cannot narrow history by
        // message type through this method.
        int[] messageTypes = {};
        YFGuildClient.fetchHistoryMessages(messageTypes, ctime, count, new MessagePlayerCallBack() {
            @Override
            public void onSuccess(List<MessagePlayer> list) {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "fetchHistoryMessages onSuccess size:" + list.size());
                }
                JSONArray jsonArrayContent = new JSONArray();
                if (!list.isEmpty()) {
                    for (MessagePlayer message : list) {

                        JSONObject jsonObjectMessage = new JSONObject();
                        jsonArrayContent.add(jsonObjectMessage);

                        // Type 100 messages hold JSON text in content, and its extents field is
                        // itself JSON text once backslashes are removed. Both levels are parsed,
                        // and the extents string is replaced by the parsed object, so the caller
                        // gets nested objects instead of strings. Example: extents text {\"k\":1}
                        // becomes {"k":1} and is stored as an object. Messages of any other type
                        // keep content as the raw string.
                        if (message.getType() == 100) {
                            JSONObject jsonObjectMsgContent = JSON.parseObject(message.getContent());
                            JSONObject jsonObjectExtents = JSON.parseObject(jsonObjectMsgContent.getString("extents").replace("\\", ""));
                            jsonObjectMsgContent.put("extents", jsonObjectExtents);
                            jsonObjectMessage.put("content", jsonObjectMsgContent);
                        } else {
                            jsonObjectMessage.put("content", message.getContent());
                        }

                        // History entries carry neither platform nor __hidden, which the push and
                        // offline builders include.
                        jsonObjectMessage.put("ctime", message.getCtime());
                        jsonObjectMessage.put("fid", message.getFid());
                        jsonObjectMessage.put("guildId", message.getGuild_id());
                        jsonObjectMessage.put("tid", message.getTid());
                        jsonObjectMessage.put("type", message.getType());
                        jsonObjectMessage.put("status", message.getStatus());
                        jsonObjectMessage.put("mid", message.getMid());

                        Guild.Player player = message.getPlayer();
                        // A missing player leaves the entry in the reply without playerInfo.
                        // continue only skips the player step, because the entry was added to the
                        // array at the top of the loop.
                        if(player == null){
                            continue;
                        }
                        JSONObject jsonObjectPlayer = getPlayerObject(player);
                        jsonObjectMessage.put("playerInfo", jsonObjectPlayer);
                    }
                }

                // Reply shape matches getOfflineMsg: {"code":200,"data":{"list":[...]}}.
                JSONObject jsonObjectContentList = new JSONObject();
                jsonObjectContentList.put("list", jsonArrayContent);

                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", jsonObjectContentList);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "fetchHistoryMessages onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });

        return true;
    }

    /**
     * Pages through recommended guilds. The flattened guilds are returned under guildInfo, not
     * guild as in searchGuilds, so the two replies are read with different keys.
     */
    public static boolean getRecommendedGuilds(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "getRecommendedGuilds strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");

        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        int pageIdx = JSONUtils.getInt(jsonObjectParams, "pageIdx");
        int pageNum = JSONUtils.getInt(jsonObjectParams, "pageNum");
        YFGuildClient.getRecommendedGuilds(pageIdx, pageNum, new GuildListCallBack() {

            @Override
            public void onSuccess(List<Guild.GuildInfo> list) {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "getRecommendedGuilds success listSize" + list.size());
                }
                JSONArray jsonArrayContent = new JSONArray();

                for (Guild.GuildInfo guildInfo : list) {
                    JSONObject jsonObjectGuild = getGuildInfoObject(guildInfo);
                    jsonArrayContent.add(jsonObjectGuild);
                }

                JSONObject jsonObjectContentList = new JSONObject();
                jsonObjectContentList.put("guildInfo", jsonArrayContent);

                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", jsonObjectContentList);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "getRecommendedGuilds onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });

        return true;
    }

    /**
     * Rewrites a guild's name, badge, description, join mode, level, geo and extendedInfo, plus a
     * constant 0 in the argument after extendedInfo. Success replies with a bare code; the updated
     * guild is not returned, so getGuildInfo is needed to see the stored values.
     */
    public static boolean updateGuildInfo(final String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "updateGuildInfo strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");

        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        String name = JSONUtils.getString(jsonObjectParams, "name");
        String description = JSONUtils.getString(jsonObjectParams, "description");
        String badge = JSONUtils.getString(jsonObjectParams, "badge");
        int type = JSONUtils.getInt(jsonObjectParams, "type");
        int level = JSONUtils.getInt(jsonObjectParams, "level");
        String geo = JSONUtils.getString(jsonObjectParams, "geo");
        String extendedInfo = JSONUtils.getString(jsonObjectParams, "extendedInfo");

        // Same type-to-mode mapping as createGuild: 3 to INVITE, 2 to VERIFY, any other value to
        // OPEN.
        GuildJoinModle modle = GuildJoinModle.OPEN;
        if (type == 3) {
            modle = GuildJoinModle.INVITE;
        } else if (type == 2) {
            modle = GuildJoinModle.VERIFY;
        }
        YFGuildClient.updateGuildInfo(guildId, name, badge, description, modle.getType(),level, geo, extendedInfo,0, new CommonCallBack() {
            @Override
            public void onSuccess() {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "updateGuildInfo success");
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "updateGuildInfo onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });

        return true;
    }

    /**
     * Narrower update than updateGuildInfo: only extendedInfo and the integer recommendIndex are
     * sent for the guild, and the other guild fields are not part of the call.
     */
    public static boolean modifyGuildInfo(final String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "modifyGuildInfo strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        int recommendIndex = JSONUtils.getInt(jsonObjectParams, "recommendIndex");
        String extendedInfo = JSONUtils.getString(jsonObjectParams, "extendedInfo");

        YFGuildClient.modifyGuildInfo(guildId, extendedInfo, recommendIndex, new CommonCallBack() {
            @Override
            public void onSuccess() {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "modifyGuildInfo success");
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "modifyGuildInfo onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });

        return true;
    }

    /**
     * Applies a batch of actions to messages. The list field is a JSON array in string form.
     * fastjson binds each element to a MidActionInfo by property name, and the whole list goes to
     * the client in one call with one reply.
     */
    public static boolean handleMsg(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "handleMsg strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to List jsonObject
        String list = JSONUtils.getString(jsonObjectParams, "list");
        List<MidActionInfo> midActionInfoList = JSONArray.parseArray(list, MidActionInfo.class);
        if (Logger.getEnable()) {
            Logger.i(TAG, "handleMsg list = " + midActionInfoList);
        }
        YFGuildClient.handleMsg(midActionInfoList, new CommonCallBack() {
            @Override
            public void onSuccess() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "handleMsg onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Reads the grid state of one guild round, identified by guildId, round and endTime, and
     * replies with one object per grid.
     */
    public static boolean fetchGuildGrid(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "fetchGuildGrid strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        int round = JSONUtils.getInt(jsonObjectParams, "round");
        long endTime = JSONUtils.getLong(jsonObjectParams, "endTime");

        YFGuildClient.fetchGuildGrid(guildId, round, endTime, new FetchGridInfoCallBack() {
            @Override
            public void onSuccess(List<ActivityGuild.GridInfo> list) {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "fetchGuildGrid onSuccess list:" + list);
                }

                JSONArray jsonArrayGolid = new JSONArray();
                // A null list and an empty list both give {"code":200,"data":{"list":[]}}, so the
                // list key is always present on success.
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        ActivityGuild.GridInfo gridInfo = list.get(i);
                        JSONObject jsonObjectGrid = new JSONObject();
                        jsonArrayGolid.add(jsonObjectGrid);

                        // Six keys per grid, copied one-to-one from the GridInfo getters;
                        // gridExtends and userExtends pass through as the client returns them.
                        jsonObjectGrid.put("id", gridInfo.getId());
                        jsonObjectGrid.put("bindExpireTimestamp", gridInfo.getBindExpireTimestamp());
                        jsonObjectGrid.put("gridExtends", gridInfo.getGridExtends());
                        jsonObjectGrid.put("status", gridInfo.getStatus());
                        jsonObjectGrid.put("bindUid", gridInfo.getBindUid());
                        jsonObjectGrid.put("userExtends", gridInfo.getUserExtends());
                    }
                }

                JSONObject jsonObjectResultContent = new JSONObject();
                jsonObjectResultContent.put("list", jsonArrayGolid);

                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", jsonObjectResultContent);

                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "fetchGuildGrid onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Uploads per-grid extension strings for a guild round, identified like fetchGuildGrid by
     * guildId, round and endTime.
     */
    public static boolean uploadGuildGrid(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "uploadGuildGrid strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        int round = JSONUtils.getInt(jsonObjectParams, "round");
        long endTime = JSONUtils.getLong(jsonObjectParams, "endTime");
        String gridExtends = JSONUtils.getString(jsonObjectParams, "gridExtends");
        // gridExtends is a JSON array of strings held as a string, e.g. "[\"a\",\"b\"]" becomes
        // the two-element list a, b. The list keeps the order in which the strings were sent.
        List<String> gridExtendList = JSONArray.parseArray(gridExtends, String.class);

        if (Logger.getEnable()) {
            Logger.i(TAG, "uploadGuildGrid list = " + gridExtendList);
        }
        YFGuildClient.uploadGuildGrid(guildId, round, endTime, gridExtendList, new CommonCallBack() {
            @Override
            public void onSuccess() {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "uploadGuildGrid onSuccess");
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "uploadGuildGrid onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Fire-and-forget socket send. A random UUID becomes the message id, and that id, the type and
     * the content go to the client. The method then replies at once with code 200 and the id, with
     * no SDK callback involved. Code 200 here therefore only means the send was handed over. A
     * later failure can arrive through messageListener.onSendFailed, which reports a mid under
     * messageid to connectSendFailedListener.
     */
    public static boolean sendSocketMessage(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "sendSocketMessage strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionID = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        int type = JSONUtils.getInt(jsonObjectParams, "type");
        String content = JSONUtils.getString(jsonObjectParams, "content");
        // A new id on every call, so two sends with identical content still get distinct ids that
        // the caller can tell apart.
        String messageid = UUID.randomUUID().toString();
        YFGuildClient.sendSocketMessage(messageid, type, content);
        JSONObject jsonObjectResult = new JSONObject();
        jsonObjectResult.put("code", 200);
        jsonObjectResult.put("messageid", messageid);
        // Reply shape: {"code":200,"messageid":"<uuid>"}. It goes out before the client has
        // confirmed anything, on the same thread as the request.
        Common.response(sessionID, JSONUtils.toObjectJSONString(jsonObjectResult));

        return true;
    }

    /**
     * Fetches the guilds of one ranking between startIndex and endIndex, filtered by geo. The
     * client takes geo before the two indexes, unlike the order in which they are read here.
     */
    public static boolean getGuildRankingList(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "getGuildRankingList strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String rankingId = JSONUtils.getString(jsonObjectParams, "rankingId");
        int startIndex = JSONUtils.getInt(jsonObjectParams, "startIndex");
        int endIndex = JSONUtils.getInt(jsonObjectParams, "endIndex");
        String geo = JSONUtils.getString(jsonObjectParams, "geo");

        YFGuildClient.getGuildRankingList(rankingId, geo, startIndex, endIndex, new FetchGuildrankInfoCallBack() {
            @Override
            public void onSuccess(List<RankingGuild.GuildRankInfo> list) {

                // Each entry has five keys. The getExtend value is stored as extendedInfo here but
                // as extend in getGuildRankingRank, so the two replies name the same data
                // differently. An empty list gives {"code":200,"data":{"list":[]}}.
                JSONArray jsonArrayGuild = new JSONArray();

                for(int i=0;i<list.size();i++ ){
                    RankingGuild.GuildRankInfo guildRankInfo = list.get(i);
                    JSONObject jsonObjectGuild = new JSONObject();
                    jsonObjectGuild.put("id", guildRankInfo.getId());
                    jsonObjectGuild.put("name", guildRankInfo.getName());
                    jsonObjectGuild.put("badge", guildRankInfo.getBadge());
                    jsonObjectGuild.put("score", guildRankInfo.getScore());
                    jsonObjectGuild.put("extendedInfo", guildRankInfo.getExtend());
                    jsonArrayGuild.add(jsonObjectGuild);
                }

                JSONObject jsonObjectGuildList = new JSONObject();

                jsonObjectGuildList.put("list", jsonArrayGuild);

                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", jsonObjectGuildList);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "getGuildRankingList onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });


        return true;
    }

    /**
     * Submits a user's score to a ranking, with geo and extend as plain strings. score is read as
     * a long here and in updateGuildMemberInfo, but as an int in setPlayerInfo.
     */
    public static boolean commitGuildRankingScore(String json) {
        if (Logger.getEnable()) {
            Logger.i(TAG, "commitGuildRankingScore strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String rankingId = JSONUtils.getString(jsonObjectParams, "rankingId");
        String userId = JSONUtils.getString(jsonObjectParams, "userId");
        long score = JSONUtils.getLong(jsonObjectParams, "score");
        String geo = JSONUtils.getString(jsonObjectParams, "geo");
        String extend = JSONUtils.getString(jsonObjectParams, "extend");

        YFGuildClient.commitGuildRankingScore(rankingId, userId, score, geo, extend, new CommonCallBack() {
            @Override
            public void onSuccess() {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "commitGuildRankingScore onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });

        return true;
    }

    /**
     * Asks for one guild's position in a ranking, given rankingId, guildId and geo.
     */
    public static boolean getGuildRankingRank(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "getGuildRankingRank strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String rankingId = JSONUtils.getString(jsonObjectParams, "rankingId");
        String geo = JSONUtils.getString(jsonObjectParams, "geo");
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");

        YFGuildClient.getGuildRankingRank(rankingId, guildId, geo, new GetGuildRankingCallBack() {
            @Override
            public void onSuccess(long rank, RankingGuild.GuildRankInfo guildRankInfo) {

                JSONObject jsonGuildRankInfo = new JSONObject();
                jsonGuildRankInfo.put("id", guildRankInfo.getId());
                jsonGuildRankInfo.put("name", guildRankInfo.getName());
                jsonGuildRankInfo.put("badge", guildRankInfo.getBadge());
                jsonGuildRankInfo.put("score", guildRankInfo.getScore());
                jsonGuildRankInfo.put("extend", guildRankInfo.getExtend());

                // The long rank sits beside an info object:
                // {"code":200,"data":{"rank":r,"info":{"id":...,"name":...,"badge":...,"score":...,"extend":...}}}.
                JSONObject jsonObjectGuildRankInfo = new JSONObject();
                jsonObjectGuildRankInfo.put("rank", rank);
                jsonObjectGuildRankInfo.put("info", jsonGuildRankInfo);

                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", jsonObjectGuildRankInfo);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "getGuildRankingRank onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });

        return true;
    }

    /**
     * Lists per-player scores for one guild within a ranking. Each entry has only userId and
     * score, and no player profile is added.
     */
    public static boolean getGuildRankingPlayerInfoList(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "getGuildRankingPlayerInfoList strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String rankingId = JSONUtils.getString(jsonObjectParams, "rankingId");
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        String geo = JSONUtils.getString(jsonObjectParams, "geo");

        YFGuildClient.getGuildRankingPlayerInfoList(rankingId, guildId, geo, new GetGuildRankMember() {
            @Override
            public void onSuccess(List<RankingGuild.PlayerRankInfo> list) {


                JSONArray jsonArrayPlayerRankInfo = new JSONArray();
                // A null or empty list from the client produces an empty list array rather than an
                // error.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {

                        RankingGuild.PlayerRankInfo playerRankInfo = list.get(i);

                        JSONObject jsonObjectPlayerRankInfo = new JSONObject();
                        jsonObjectPlayerRankInfo.put("userId", playerRankInfo.getUserId());
                        jsonObjectPlayerRankInfo.put("score", playerRankInfo.getScore());
                        jsonArrayPlayerRankInfo.add(jsonObjectPlayerRankInfo);
                    }
                }

                JSONObject jsonObjectPlayerRankInfoList = new JSONObject();
                jsonObjectPlayerRankInfoList.put("list", jsonArrayPlayerRankInfo);
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", jsonObjectPlayerRankInfoList);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "getGuildRankingPlayerInfoList onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });

        return true;
    }

    /**
     * Updates one member's level, score (read as a long) and extendedInfo. No guildId is part of
     * this request.
     */
    public static boolean updateGuildMemberInfo(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "updateGuildMemberInfo strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String userId = JSONUtils.getString(jsonObjectParams, "userId");
        int level = JSONUtils.getInt(jsonObjectParams, "level");
        long score = JSONUtils.getLong(jsonObjectParams, "score");
        String extendedInfo = JSONUtils.getString(jsonObjectParams, "extendedInfo");

        YFGuildClient.updateGuildMemberInfo(userId, level, score, extendedInfo, new CommonCallBack() {
            @Override
            public void onSuccess() {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "updateGuildMemberInfo success");
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObject));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "updateGuildMemberInfo onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });

        return true;
    }

    /**
     * Closes the socket opened by startConnect. No response is sent from here, and
     * connectStateListener's onDisconnected, if the client fires it, only logs.
     */
    public static void closeSocket() {

        if (Logger.getEnable()) {
            Logger.i(TAG, "closeSocket");
        }
        YFGuildClient.closeSocket();
    }

    /**
     * Fetches messages grouped under main messages. mainType is an int, and subType is a JSON
     * array string converted to int[] the same way as in getOfflineMsg. mainMessageIds is a JSON
     * array string of ids. Example: subType "[2,4]" becomes {2, 4}, and mainMessageIds "[\"m1\"]"
     * becomes a one-element list.
     */
    public static boolean getSubMessageList(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "getSubMessageList strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectContent = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        int mainType = JSONUtils.getInt(jsonObjectContent, "mainType");
        String subType = JSONUtils.getString(jsonObjectContent, "subType");
        List<Integer> subTypeList = JSONArray.parseArray(subType, Integer.class);
        Integer[] subTypeArray = subTypeList.toArray(new Integer[0]);
        int[] subTypeIntArray = new int[subTypeArray.length];
        for (int i = 0; i < subTypeArray.length; i++) {
            subTypeIntArray[i] = subTypeArray[i].intValue();
        }
        String mainMessageIds = JSONUtils.getString(jsonObjectContent, "mainMessageIds");
        List<String> mainMessageIdList = JSONArray.parseArray(mainMessageIds, String.class);

        YFGuildClient.getSubMessageList(mainType, subTypeIntArray, mainMessageIdList, new MessagePlayerCallBack() {
            @Override
            public void onSuccess(List<MessagePlayer> list) {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "getSubMessageList onSuccess list = " + list);
                }
                // Each parent message gets the same ten fields as onMessage, then playerInfo, then
                // a children object.
                JSONArray jsonArrayContent = new JSONArray();
                if (!list.isEmpty()) {
                    for (MessagePlayer message : list) {

                        JSONObject jsonObjectMessage = new JSONObject();
                        jsonArrayContent.add(jsonObjectMessage);

                        jsonObjectMessage.put("platform", message.getPlatform());
                        jsonObjectMessage.put("content", message.getContent());
                        jsonObjectMessage.put("ctime", message.getCtime());
                        jsonObjectMessage.put("fid", message.getFid());
                        jsonObjectMessage.put("guildId", message.getGuild_id());
                        jsonObjectMessage.put("tid", message.getTid());
                        jsonObjectMessage.put("type", message.getType());
                        jsonObjectMessage.put("status", message.getStatus());
                        jsonObjectMessage.put("__hidden", message.isHidden());
                        jsonObjectMessage.put("mid", message.getMid());

                        Guild.Player player = message.getPlayer();
                        JSONObject jsonObjectPlayer = getPlayerObject(player);
                        jsonObjectMessage.put("playerInfo", jsonObjectPlayer);

                        // children is an object keyed by the decimal string of each map key; e.g.
                        // key 4 becomes "4". Its value is an array of child messages with the
                        // parent's fields and playerInfo but no nested children. Keys that map to
                        // null are skipped, so they are absent rather than empty.
                        JSONObject jsonObjectChildren = new JSONObject();
                        jsonObjectMessage.put("children", jsonObjectChildren);
                        Map<Integer, List<MessagePlayer>> childrenMap = message.getChildrenMap();
                        for (Integer key : childrenMap.keySet()) {

                            List<MessagePlayer> messagePlayerList = childrenMap.get(key);
                            if (messagePlayerList == null) {
                                continue;
                            }
                            JSONArray jsonArrayChild = new JSONArray();
                            for (MessagePlayer messagePlayer : messagePlayerList) {

                                JSONObject jsonMessageChildren = new JSONObject();
                                jsonMessageChildren.put("platform", messagePlayer.getPlatform());
                                jsonMessageChildren.put("content", messagePlayer.getContent());
                                jsonMessageChildren.put("ctime", messagePlayer.getCtime());
                                jsonMessageChildren.put("fid", messagePlayer.getFid());
                                jsonMessageChildren.put("guildId", messagePlayer.getGuild_id());
                                jsonMessageChildren.put("tid", messagePlayer.getTid());
                                jsonMessageChildren.put("type", messagePlayer.getType());
                                jsonMessageChildren.put("status", messagePlayer.getStatus());
                                jsonMessageChildren.put("__hidden", messagePlayer.isHidden());
                                jsonMessageChildren.put("mid", messagePlayer.getMid());
                                Guild.Player tempPlayer = messagePlayer.getPlayer();
                                JSONObject jsonObjectPlayerChild = getPlayerObject(tempPlayer);
                                jsonMessageChildren.put("playerInfo", jsonObjectPlayerChild);
                                jsonArrayChild.add(jsonMessageChildren);
                            }
                            // The array is stored after its loop has filled it, and keys appear in
                            // the map's own iteration order.
                            jsonObjectChildren.put(String.valueOf(key), jsonArrayChild);

                        }
                    }
                }

                JSONObject jsonObjectContentList = new JSONObject();
                jsonObjectContentList.put("list", jsonArrayContent);

                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", jsonObjectContentList);
                // Reply shape: {"code":200,"data":{"list":[{...,"children":{"4":[...]}}]}}.
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "getSubMessageList onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Grants the manager role to toId in guildId. delGuildManager reads the same two request keys.
     */
    public static boolean addGuildManager(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "addGuildManager strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        String toId = JSONUtils.getString(jsonObjectParams, "toId");

        YFGuildClient.addGuildManager(guildId, toId, new CommonCallBack() {
            @Override
            public void onSuccess() {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "addGuildManager success");
                }
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "addGuildManager onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Same request keys as addGuildManager, guildId and toId, but calls delGuildManager on the
     * client.
     */
    public static boolean delGuildManager(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "delGuildManager strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        String toId = JSONUtils.getString(jsonObjectParams, "toId");

        YFGuildClient.delGuildManager(guildId, toId, new CommonCallBack() {
            @Override
            public void onSuccess() {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "delGuildManager success");
                }
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "delGuildManager onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Dismisses the guild with the given id. The reply carries only a code, and nothing in this
     * class is reset afterwards.
     */
    public static boolean dismissGuild(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "dismissGuild strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");

        YFGuildClient.dismissGuild(guildId, new CommonCallBack() {
            @Override
            public void onSuccess() {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "dismissGuild success");
                }
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "dismissGuild onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Transfers the guild. The recipient is read from the key to, not toId as in kickoutFromGuild
     * and the manager methods, so requests here must use to.
     */
    public static boolean transferGuild(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "transferGuild strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        String toId = JSONUtils.getString(jsonObjectParams, "to");

        YFGuildClient.transferGuild(guildId, toId, new CommonCallBack() {
            @Override
            public void onSuccess() {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "transferGuild success");
                }
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "transferGuild onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Looks up one player by userId and replies with getPlayerObject's 15 keys under data.
     */
    public static boolean getPlayerInfo(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "getPlayerInfo strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String userId = JSONUtils.getString(jsonObjectParams, "userId");
        YFGuildClient.getPlayerInfo(userId, new PlayerInfoCallBack() {
            @Override
            public void onSuccess(Guild.Player player) {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "getPlayerInfo onSuccess ");
                }
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", getPlayerObject(player));
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));

            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "getPlayerInfo onFailed code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Lists all members of a guild, with each player flattened by getPlayerObject under member.
     * The list is iterated directly, so the callback must supply a non-null list.
     */
    public static boolean getAllMembersWithGuild(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "getAllMembersWithGuild strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");

        //parse json String to jsonObject
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        Logger.i(TAG, "getAllMembersWithGuild guildId = " + guildId);
        YFGuildClient.getAllMembersWithGuild(guildId, new PlayerListCallBack() {
            @Override
            public void onSuccess(List<Guild.Player> list) {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "getAllMembersWithGuild onSuccess list size:" + list.size());
                }
                JSONArray jsonArrayPlayers = new JSONArray();

                for (Guild.Player player : list) {
                    JSONObject jsonObjectPlayer = getPlayerObject(player);
                    jsonArrayPlayers.add(jsonObjectPlayer);
                }

                JSONObject jsonObjectContent = new JSONObject();
                jsonObjectContent.put("member", jsonArrayPlayers);

                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                jsonObjectResult.put("data", jsonObjectContent);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "getAllMembersWithGuild onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Opens the socket connection. Its outcome arrives later through connectStateListener, so
     * setConnectSuccessListener and setConnectFailListener need to be called first if the caller
     * wants that outcome delivered.
     */
    public static void startConnect() {

        if (Logger.getEnable()) {
            Logger.i(TAG, "startConnect Start");
        }
        YFGuildClient.startConnect();
    }

    /**
     * Each setter here only stores the session that will receive every later event of one kind.
     * Calling it again redirects those events, and passing 0 turns their responses off, because
     * each listener checks for a non-zero id.
     */
    public static boolean setConnectReceivedListener(int sessionId) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "setConnectReceivedListener");
        }
        connectReceivedSessionId = sessionId;
        return true;
    }

    public static boolean setConnectSuccessListener(int sessionId) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "setConnectSuccessListener");
        }
        connectSuccessSessionId = sessionId;
        return true;
    }

    public static boolean setConnectFailListener(int sessionId) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "setConnectFailListener");
        }
        connectFailSessionId = sessionId;
        return true;
    }

    /**
     * Session for send failures, read by messageListener.onSendFailed.
     */
    public static boolean setConnectSendFailedListener(int sessionId) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "setConnectSendFailedListener");
        }
        connectSendFailedListener = sessionId;
        return true;
    }

    /**
     * Updates the current user's profile: name, icon, level, an int score and extendedInfo. No
     * user id is part of this request.
     */
    public static boolean setPlayerInfo(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "setPlayerInfo strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String userName = JSONUtils.getString(jsonObjectParams, "userName");
        String userIcon = JSONUtils.getString(jsonObjectParams, "userIcon");
        int level = JSONUtils.getInt(jsonObjectParams, "level");
        int score = JSONUtils.getInt(jsonObjectParams, "score");
        String extendedInfo = JSONUtils.getString(jsonObjectParams, "extendedInfo");

        YFGuildClient.setPlayerInfo(userName, userIcon, level, score, extendedInfo, new CommonCallBack() {
            @Override
            public void onSuccess() {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "setPlayerInfo success");
                }
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "setPlayerInfo error" + code + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });

        return true;
    }

    /**
     * Leaves the guild given by guildId. The reply is a bare code or the failure string.
     */
    public static boolean quitGuild(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "quitGuild strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");

        YFGuildClient.quitGuild(guildId, new CommonCallBack() {
            @Override
            public void onSuccess() {
                if (Logger.getEnable()) {
                    Logger.i(TAG, "quitGuild success");
                }
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {
                if (Logger.getEnable()) {
                    Logger.e(TAG, "quitGuild onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });
        return true;
    }

    /**
     * Asks to join a guild. guildType goes to the client as the raw number, without the 2 and 3
     * join-mode mapping that createGuild and updateGuildInfo apply.
     */
    public static boolean applyJoinGuild(String json) {

        if (Logger.getEnable()) {
            Logger.i(TAG, "applyJoinGuild strJson = " + json);
        }
        JSONObject jsonObject = JSONUtils.toObject(json);
        final int sessionId = JSONUtils.getInt(jsonObject, "sessionId");
        JSONObject jsonObjectParams = jsonObject.getJSONObject("object");
        String guildId = JSONUtils.getString(jsonObjectParams, "guildId");
        int guildType = JSONUtils.getInt(jsonObjectParams, "guildType");

        YFGuildClient.applyJoinGuild(guildId, guildType, new CommonCallBack() {
            @Override
            public void onSuccess() {

                if (Logger.getEnable()) {
                    Logger.i(TAG, "applyJoinGuild success");
                }
                JSONObject jsonObjectResult = new JSONObject();
                jsonObjectResult.put("code", 200);
                Common.response(sessionId, JSONUtils.toObjectJSONString(jsonObjectResult));
            }

            @Override
            public void onError(int code, String msg) {

                if (Logger.getEnable()) {
                    Logger.e(TAG, "applyJoinGuild onError code = " + code + ", msg = " + msg);
                }
                Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
            }
        });

        return true;
    }

    /**
     * Flattens a Guild.Player into 15 keys named after its getters. It feeds the init reply,
     * player lookups, member lists and each message's playerInfo, so adding a key here changes all
     * of those replies at once. player must be non-null, which is why onMessage, getOfflineMsg and
     * fetchHistoryMessages check it before calling.
     */
    public static JSONObject getPlayerObject(Guild.Player player) {

        JSONObject jsonObjectPlayerInfo = new JSONObject();
        jsonObjectPlayerInfo.put("id", player.getId());
        jsonObjectPlayerInfo.put("userId", player.getUserId());
        jsonObjectPlayerInfo.put("userName", player.getUserName());
        jsonObjectPlayerInfo.put("userIcon", player.getUserIcon());
        jsonObjectPlayerInfo.put("countryCode", player.getCountryCode());
        jsonObjectPlayerInfo.put("role", player.getRole());
        jsonObjectPlayerInfo.put("guildId", player.getGuildId());
        jsonObjectPlayerInfo.put("guildTime", player.getGuildTime());
        jsonObjectPlayerInfo.put("level", player.getLevel());
        jsonObjectPlayerInfo.put("help", player.getHelp());
        jsonObjectPlayerInfo.put("helpsMade", player.getHelpsMade());
        jsonObjectPlayerInfo.put("helpsReceived", player.getHelpsReceived());
        jsonObjectPlayerInfo.put("score", player.getScore());
        jsonObjectPlayerInfo.put("loginTime", player.getLoginTime());
        jsonObjectPlayerInfo.put("extendedInfo", player.getExtendedInfo());

        return jsonObjectPlayerInfo;
    }
}
