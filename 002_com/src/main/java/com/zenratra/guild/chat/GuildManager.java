/*
 * Keeps the signed-in player's guild state in one process-wide instance and fronts a GuildApi
 * client for guild, member, message, ranking, grid, season, team and tournament requests.
 * init(YFGuildConfig) must run first, since httpRequest stays null until then, and setUserId2 must
 * supply the user id before init(InitCallBack) and the calls that check it. Request methods
 * validate arguments and cached state, then either report a numeric code to the callback and
 * return, or forward to the client; several then rewrite guildInfo, memberRole, guildTime, level
 * or playerInfo in their success callbacks. Offline messages become sorted MessagePlayer lists
 * through buildMessagePlayers, which fills in senders from the shared players cache.
 */
package com.zenratra.guild.chat;

import android.text.TextUtils;

import com.zenratra.guild.YFGuildClient;
import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.bean.Apply2JoinMsg;
import com.zenratra.guild.bean.GiftsMsg;
import com.zenratra.guild.bean.GuildGridUpdateInfo;
import com.zenratra.guild.bean.GuildJoinModle;
import com.zenratra.guild.bean.Invitation2JoinMsg;
import com.zenratra.guild.bean.MessageType;
import com.zenratra.guild.bean.MidActionInfo;
import com.zenratra.guild.bean.YFHelpMessage;
import com.zenratra.guild.bean.YFSystemMessage;
import com.zenratra.guild.callback.ApplyMsgListCallBack;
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
import com.zenratra.guild.callback.GiftsMsgListCallBack;
import com.zenratra.guild.callback.GuildActivityCallBack;
import com.zenratra.guild.callback.GuildCallBack;
import com.zenratra.guild.callback.GuildListCallBack;
import com.zenratra.guild.callback.InitCallBack;
import com.zenratra.guild.callback.InvitationMsgListCallBack;
import com.zenratra.guild.callback.NotInTeamListCallBack;
import com.zenratra.guild.callback.OfflineMsgCallBack;
import com.zenratra.guild.callback.PlayerInfoCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.callback.RankingSorceCallBack;
import com.zenratra.guild.callback.SeasonClaimRecordCallBack;
import com.zenratra.guild.callback.SystemMsgListCallBack;
import com.zenratra.guild.callback.TournamenDetailInfoCallBack;
import com.zenratra.guild.callback.TournamentGuildInfoCallBack;
import com.zenratra.guild.codec.HelpRecordStore;
import com.zenratra.guild.convert.GuildConverter;
import com.zenratra.guild.data.MsgTypes;
import com.zenratra.guild.model.ApplyResultType;
import com.zenratra.guild.model.GuildRole;
import com.zenratra.guild.model.TeamActivityInfo;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guild.request.GuildApi;
import com.zenratra.guild.request.GuildApiClient;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.bean.MessagePlayer;
import com.zenratra.guildga.callback.MessagePlayerCallBack;
import com.zenratra.guildga.callback.SocketCallBack;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.utils.NetworkUtils;
import com.zenratra.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公会管理器
 * 角色数值: 1 无公会 2 会长 3 管理员 4 普通成员
 */
public class GuildManager {
    /**
     * Read by the login checks in many methods and sent as the acting user. Only setUserId2
     * assigns it, and nothing here clears it when guild state is reset.
     */
    private String userId;//外部玩家user_id
    private String userName;//玩家名称

    /**
     * Written by the init, create, join, migrate, transfer and update flows, and set to null by
     * quit and dismiss; guild-scoped methods read its id. A failed detail fetch during init stores
     * an empty GuildInfo instead of null, so hasGuild() then reports true.
     */
    private Guild.GuildInfo guildInfo = null;//当前用户的公会 如果null 则没有公会或数据没有初始化好
    /**
     * Replaced whole, never edited in place: init and getPlayerInfoById store the server copy, and
     * updateMyPlayerInfo rebuilds it with a new role, guild id and join time. Methods that take a
     * guild id, such as addGuildManagerById or transferGuildById, take their authority from its
     * role and guild id rather than from memberRole.
     */
    private Guild.Player playerInfo = null;//用户的玩家信息 数据没有初始化之前可能为null

    /**
     * Sender cache keyed by user id. Only buildMessagePlayers fills it, after a lookup, and
     * getPlayers exposes the live map. Because it is a concurrent map, reads and writes from
     * callbacks and callers can overlap without corrupting it. Nothing in this class removes
     * entries.
     */
    private ConcurrentHashMap<String, Guild.Player> players = new ConcurrentHashMap<>();//存储玩家信息
    /**
     * Source for hasManagePower and isPresident. It is set from toRole during init and
     * getPlayerInfoById, and assigned directly by the create, join, migrate and transfer flows.
     */
    private GuildRole memberRole = GuildRole.NO_GUILD;//用户在公会中的角色 包含没有公会的状态
    /**
     * Set from the player record or the guild creation time on init and create, and to
     * System.currentTimeMillis() on direct joins and migrations. It goes back to 0 whenever the
     * guild is left or dismissed.
     */
    long guildTime = 0;// 玩家入会时间 如果没有 则为0

    /**
     * Compared with a guild's minimum level in apply2JoinGuild and migrateGuild, and sent with
     * guild recommendation requests. It is loaded from the player record and overwritten only
     * after the server accepts a level update.
     */
    private int level = 0;//当前用户等级
    private String extendedInfo = "";//当前用户扩展字段
    /**
     * Holds -1 until setMaxCount is called. updateGuildMaxCount sends a new limit to the server
     * but does not write this field.
     */
    private int maxCount = -1;

    /**
     * Null until init(YFGuildConfig). Request methods that test it report 9992 instead of calling
     * through a null reference.
     */
    private GuildApi httpRequest;//http请求对象
    /**
     * Kept for its Context, which checkPower and sendHelpGift pass to NetworkUtils.isConnected.
     */
    private YFGuildConfig config;//YFGuildConfig 配置信息

    /**
     * The instance is created when SingletonHolder is first touched. The JVM's
     * class-initialisation rules make that happen exactly once, even when several threads make the
     * first call at the same time.
     */
    public static GuildManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns whatever setUserName2 stored, or null if it was never called.
     */
    public String getUserName() {
        return userName;
    }

    private static class SingletonHolder {
        protected static GuildManager instance = new GuildManager();
    }

    /**
     * Private so every caller shares the holder's instance. Fields start with no user, no guild
     * and role NO_GUILD.
     */
    private GuildManager() {
    }

    /**
     * Only stores the id. It neither clears cached guild state nor reloads anything, so
     * init(InitCallBack) has to follow to load the new user's data.
     */
    public void setUserId2(String userId) {
        this.userId = userId;
    }

    /**
     * Used as the display name in join applications, help gifts, system messages and player sync
     * requests. It stays null if never set.
     */
    public void setUserName2(String userName) {
        this.userName = userName;
    }

    public String getExtendedInfo() {
        return extendedInfo;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Maps the server's numeric role using the scale in the class comment. Any value other than 2,
     * 3 or 4, including 1 and unknown codes, falls back to NO_GUILD; for example, toRole(7) yields
     * NO_GUILD.
     */
    public GuildRole toRole(int role) {
        GuildRole guildRole;

        if (role == 2) {
            guildRole = GuildRole.GUILD_PRESIDENT;
        } else if (role == 3) {
            guildRole = GuildRole.GUILD_MANAGER;
        } else if (role == 4) {
            guildRole = GuildRole.GUILD_MEMBER;
        } else {
            guildRole = GuildRole.NO_GUILD;
        }

        return guildRole;
    }

    /**
     * 初始化
     */
    public void init(YFGuildConfig config) {
        // A missing config or Context throws instead of reporting through a callback, and nothing
        // is assigned in that case. The order is config, then client, then HelpRecordStore, so
        // httpRequest becomes non-null only once initConfig has been called on it.
        if (config == null || config.getContext() == null) {
            throw new RuntimeException("Context is null!");
        }
        this.config = config;
        httpRequest = GuildApiClient.getInstance();
        httpRequest.initConfig(config);
        HelpRecordStore.init(config.getContext());
    }

    /**
     * 初始化玩家的信息
     *
     * @param callBack 初始化结果回调
     */
    public void init(final InitCallBack callBack) {
        // Guards the login precondition with code 104. The actual loading is done by initMyInfo
        // with the stored id.
        if (TextUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.initError(104, "Please login first!");
            }
            return;
        }

        initMyInfo(userId, callBack);
    }

    /**
     * 拉取当前用户的玩家信息 有公会时继续拉取公会信息
     */
    public final void initMyInfo(final String userId_, final InitCallBack initCallBack) {
        // Requires init(YFGuildConfig) first; otherwise it reports 9992 and leaves all state
        // unchanged.
        if (httpRequest == null) {
            if (initCallBack != null) {
                initCallBack.initError(9992, "initMyInfo iHttpsRequest is null");
            }
            return;
        }

        // The player record decides the rest of the chain: with a guild it continues into
        // initMyGuildInfo, without one it finishes here. Server errors go straight to initError
        // and leave existing state unchanged.
        httpRequest.fetchPlayerInfo(userId_, new PlayerInfoCallBack() {
            @Override
            public void onSuccess(Guild.Player player) {
                // Player and role are stored before the guild branch, so hasManagePower reflects
                // the server role even while the guild detail request is still pending.
                playerInfo = player;
                memberRole = toRole(player.getRole());

                //拉取自己同时必须保存自己的等级 和 用户扩展字段
                level = player.getLevel();
                extendedInfo = player.getExtendedInfo();
                DebugLog.i("myLevel: " + level + " extentInfo:" + extendedInfo);

                final String guildId = player.getGuildId();
                //有guild信息 才能初始化guild信息
                if (!TextUtils.isEmpty(guildId) && memberRole != GuildRole.NO_GUILD) {
                    // The join time is saved here, before the detail request, so it survives even
                    // if fetching the guild fails.
                    guildTime = player.getGuildTime();
                    initMyGuildInfo(guildId, player, initCallBack);
                    return;
                }
                // Clears state left from an earlier user or guild, so a guildless record never
                // keeps a stale guildInfo. initSuccess then receives a null guild.
                memberRole = GuildRole.NO_GUILD;
                guildInfo = null;
                guildTime = 0;
                if (initCallBack != null) {
                    initCallBack.initSuccess(player, null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (initCallBack != null) {
                    initCallBack.initError(code, msg);
                }
            }
        });
    }

    /**
     * 拉取当前用户所在公会的信息
     */
    public final void initMyGuildInfo(final String guildId, final Guild.Player player, final InitCallBack initCallBack) {
        // Second step of init. The detail request gets an empty fields string, and
        // GuildInfoCallback finishes the chain.
        if (httpRequest == null) {
            if (initCallBack != null) {
                initCallBack.initError(9992, "initMyGuildInfo iHttpsRequest is null");
            }
            return;
        }
        httpRequest.fetchGuildDetail(guildId, "", new GuildInfoCallback(initCallBack, player));
    }

    /**
     * Completes init after the guild detail request. Both outcomes end in initSuccess, so callers
     * never see initError from this step.
     */
    private class GuildInfoCallback implements GuildCallBack {
        private InitCallBack initCallBack;
        private Guild.Player player;

        public GuildInfoCallback(InitCallBack initCallBack_, Guild.Player player_) {
            initCallBack = initCallBack_;
            player = player_;
        }

        @Override
        public void onError(int code, String msg) {
            // A failed fetch still yields a non-null default GuildInfo. hasGuild() therefore turns
            // true, and getGuildId() returns the default object's id until a later fetch replaces
            // it.
            Guild.GuildInfo emptyInfo = Guild.GuildInfo.newBuilder().build();
            guildInfo = emptyInfo;
            if (initCallBack != null) {
                initCallBack.initSuccess(player, emptyInfo);
            }
        }

        @Override
        public void onSuccess(Guild.GuildInfo discouseGuildInfo) {
            // The fetched guild becomes the cached one and is passed to initSuccess together with
            // the player saved earlier.
            guildInfo = discouseGuildInfo;
            if (initCallBack != null) {
                initCallBack.initSuccess(player, discouseGuildInfo);
            }
        }
    }

    /**
     * 更新当前用户的等级和扩展信息
     *
     * @param level          用户等级 大于0时才更新本地等级
     * @param guildTime      当前用户的入会时间
     * @param extentInfo     用户的扩展字段
     * @param commonCallBack 回调函数
     */
    public void updateCurrentUser(final int level,
                                  long guildTime, final String extentInfo,
                                  final CommonCallBack commonCallBack) {
        // Checks run in this order: login (104), non-empty extended info (204), level not negative
        // (204), client present (9992). The first one that fails is reported.
        if (TextUtils.isEmpty(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "currentUser is empty!");
            }
            return;
        }

        if (TextUtils.isEmpty(extentInfo)) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "extended_info is empty!");
            }
            return;
        }

        if (level < 0) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "level < 0!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "updateCurrentUser iHttpsRequest is null");
            }
            return;
        }

        // Only the user id, level, join time and extended info carry data here. The first id and
        // the trailing strings and count are sent empty or zero.
        httpRequest.submitMemberRecord("", userId, level, guildTime, extentInfo, "", "", 0,
                new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        // Local fields change only after the server accepts. Level 0 passes the
                        // checks and is sent, but the local level is kept: with level 0 and info
                        // "x", extendedInfo becomes "x" while level stays as before.
                        GuildManager.this.extendedInfo = extentInfo;
                        if (level > 0) {
                            GuildManager.this.level = level;
                        }
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (commonCallBack != null) {
                            commonCallBack.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 更新当前用户的等级和扩展信息 含有更多字段
     *
     * @param level          用户等级 必须大于0
     * @param guildTime      当前用户的入会时间
     * @param commonCallBack 回调函数
     */
    public void updateCurrentUserDetail(final int level,
                                        final String guild,
                                        long guildTime,
                                        final String extentInfo,
                                        final String extentInfo2,
                                        final int extentInfo3,
                                        final CommonCallBack commonCallBack) {

        // Unlike updateCurrentUser, level must be strictly positive and extended info may be
        // empty. Error codes 104, 204 and 9992 are checked in the same order.
        if (TextUtils.isEmpty(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "currentUser is empty!");
            }
            return;
        }
        if (level <= 0) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "level <= 0!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "updateCurrentUser iHttpsRequest is null");
            }
            return;
        }

        // Forwards the guild string and all three extra fields. On success only the local level is
        // updated; extendedInfo is left as it was.
        httpRequest.submitMemberRecord("", userId, level, guildTime,
                guild, extentInfo, extentInfo2, extentInfo3, new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        if (level > 0) {
                            GuildManager.this.level = level;
                        }
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (commonCallBack != null) {
                            commonCallBack.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 更新当前公会的最大人数
     */
    public void updateGuildMaxCount(int maxCount, CommonCallBack commonCallBack) {
        // Needs a cached guild, since the request targets guildInfo's id. The new limit itself is
        // not range-checked here.
        if (guildInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "guild is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "updateGuildMaxCount iHttpsRequest is null");
            }
            return;
        }

        httpRequest.updateGuildMaxCount(maxCount, guildInfo.getId(), commonCallBack);
    }

    /**
     * 同步玩家信息到 guild服务器
     */
    public void syncPlayerInfo(final int rank, String rankingId, final String activityIndex,
                               final String extend_info,
                               final CommonCallBack commonCallBack) {
        // Acts only for the signed-in user. Rank, ranking id, activity index and extended info are
        // forwarded unchecked, along with the stored userName.
        if (TextUtils.isEmpty(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "userId is null!");
            }
            return;
        }
        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "syncPlayerInfo iHttpsRequest is null");
            }
            return;
        }
        httpRequest.submitTeamInfo(userId, rank, userName, rankingId, activityIndex,
                extend_info, commonCallBack);
    }

    /**
     * 获取offline消息列表 并把子消息按类型挂到对应的主消息上
     *
     * @param tag          主消息的类型
     * @param type         子消息的类型列表
     * @param messageids   主消息的id列表 为空时返回所有主消息
     * @param moffCallBack 回调函数
     */
    public void getOfflineMsgListWithChildren(int tag, final int[] type, List<String> messageids,
                                              final MessagePlayerCallBack moffCallBack) {
        // Results are grouped: messages of type tag are parents, and the rest are children filed
        // under the parent id found in their JSON content, with one list per requested child type.
        if (httpRequest == null) {
            if (moffCallBack != null) {
                moffCallBack.onError(9992, "getOfflineMsgList iHttpsRequest is null");
            }
            return;
        }
        // A cached guild is required because the fetch is scoped to its id. Without one, the
        // method reports 304 in the else branch at the end.
        if (guildInfo != null) {
            // Local copies that the anonymous callbacks below read.
            final int tag_ = tag;
            final int[] type_ = type;
            final List<String> messageids_ = messageids;

            final MessagePlayerCallBack moffCallBack_ = moffCallBack;
            // The server returns parents and children together. buildMessagePlayers attaches the
            // sender players before the grouping runs.
            httpRequest.fetchOfflineMsgsByIds(guildInfo.getId(), tag_, type_, messageids_,
                    new OfflineMsgCallBack() {
                        @Override
                        public void onError(int code, String msg) {
                            if (moffCallBack_ != null) {
                                moffCallBack_.onError(code, msg);
                            }
                        }

                        @Override
                        public void onSuccess(List<OfflineMessage.Message> messages) {
                            buildMessagePlayers(messages, new MessagePlayerCallBack() {
                                @Override
                                public void onError(int code, String msg) {
                                    if (moffCallBack_ != null) {
                                        moffCallBack_.onError(code, msg);
                                    }
                                }

                                @Override
                                public void onSuccess(List<MessagePlayer> messagePlayers) {
                                    // 初始化消息和子消息的映射表
                                    Map<String, MessagePlayer> baseMessageMap = new HashMap<>();
                                    Map<String, Map<Integer, List<MessagePlayer>>> childMessageMap = new HashMap<>();

                                    // 预先构建子消息映射表结构
                                    for (String messageId : messageids_) {
                                        Map<Integer, List<MessagePlayer>> childMap = new HashMap<>();
                                        for (int childType : type_) {
                                            childMap.put(childType, new ArrayList<MessagePlayer>());
                                        }
                                        childMessageMap.put(messageId, childMap);
                                    }

                                    // 预处理消息映射
                                    for (MessagePlayer messagePlayer : messagePlayers) {
                                        // Anything not of type tag counts as a child, even types
                                        // not listed in type; those are dropped further down.
                                        if (messagePlayer.getType() == tag_) {
                                            baseMessageMap.put(messagePlayer.getMid(), messagePlayer);
                                        } else {
                                            String parentId = null;
                                            try {
                                                // A child whose content is not JSON or lacks
                                                // messageId throws here and is skipped by the catch
                                                // below.
                                                JSONObject jsonObject = new JSONObject(messagePlayer.getContent());
                                                parentId = jsonObject.getString("messageId");

                                                // 确保映射表中存在对应的父消息ID
                                                if (!childMessageMap.containsKey(parentId)) {
                                                    // 动态添加缺失的父消息映射
                                                    Map<Integer, List<MessagePlayer>> newChildMap =
                                                            new HashMap<>();
                                                    for (int childType : type_) {
                                                        newChildMap.put(childType,
                                                                new ArrayList<MessagePlayer>());
                                                    }
                                                    childMessageMap.put(parentId, newChildMap);
                                                }

                                                Map<Integer, List<MessagePlayer>> childMap =
                                                        childMessageMap.get(parentId);
                                                if (childMap != null) {
                                                    // A null list means the child's type was not
                                                    // requested, and the child is left out. With type
                                                    // {110}, a child of type 5 finds no list and is
                                                    // dropped.
                                                    List<MessagePlayer> childList =
                                                            childMap.get(messagePlayer.getType());
                                                    if (childList != null) {
                                                        childList.add(messagePlayer);
                                                    }
                                                }
                                            } catch (Exception ignored) {
                                                // 跳过无法解析的消息
                                            }
                                        }
                                    }

                                    // 根据messageids顺序构建返回列表
                                    List<MessagePlayer> resultList = new ArrayList<>();
                                    // With explicit ids, the output follows their order and omits
                                    // ids whose parent did not arrive: ids [a, b] with only b
                                    // returned give [b].
                                    if (!messageids_.isEmpty()) {
                                        for (String messageId : messageids_) {
                                            MessagePlayer basePlayer = baseMessageMap.get(messageId);
                                            if (basePlayer != null) {
                                                Map<Integer, List<MessagePlayer>> childMap =
                                                        childMessageMap.get(messageId);
                                                if (childMap == null) {
                                                    childMap = new HashMap<>();
                                                    for (int childType : type_) {
                                                        childMap.put(childType,
                                                                new ArrayList<MessagePlayer>());
                                                    }
                                                }
                                                basePlayer.setChildrenMap(childMap);
                                                resultList.add(basePlayer);
                                            }
                                        }
                                        if (moffCallBack_ != null) {
                                            moffCallBack_.onSuccess(resultList);
                                        }
                                    } else {
                                        // With no ids, every parent is returned in HashMap
                                        // iteration order, so the sorted order from
                                        // buildMessagePlayers is not kept.
                                        for (MessagePlayer basePlayer : baseMessageMap.values()) {
                                            Map<Integer, List<MessagePlayer>> childMap =
                                                    childMessageMap.get(basePlayer.getMid());
                                            // A parent with no children gets a fresh map with an
                                            // empty list per requested type, matching the shape of
                                            // the other branch.
                                            if (childMap == null) {
                                                childMap = new HashMap<>();
                                                for (int childType : type_) {
                                                    childMap.put(childType,
                                                            new ArrayList<MessagePlayer>());
                                                }
                                            }
                                            basePlayer.setChildrenMap(childMap);
                                            resultList.add(basePlayer);
                                        }
                                        if (moffCallBack_ != null) {
                                            moffCallBack_.onSuccess(resultList);
                                        }
                                    }
                                }
                            });
                        }
                    });
        } else {
            // Reached when no guild is cached; no request is sent.
            if (moffCallBack != null) {
                moffCallBack.onError(304,
                        "Guild SDK init failed, please try to init again!");
            }
        }
    }

    /**
     * 获取当前用户的系统消息列表
     *
     * @param tag 拉取的时间点
     * @param cb  回调函数
     */
    public void getSystemMsgList(long tag, final SystemMsgListCallBack cb) {
        // Requires a signed-in user, because the user id is the mailbox being read.
        if (TextUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(104, "Please login first!");
            }
            return;
        }
        // An empty type array is passed to the fetch; filtering down to system messages happens
        // below.
        int[] type_ = {};
        getOfflineMsgList(userId, type_, tag, new OfflineMsgCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(List<OfflineMessage.Message> list) {
                // Stays null when the server returns nothing, but becomes an empty list when
                // messages arrive and none are system ones. Callbacks must handle both cases.
                List<YFSystemMessage> result = null;
                if (list != null && list.size() > 0) {
                    result = new ArrayList<>(list.size());

                    for (OfflineMessage.Message msg : list) {
                        if (msg.getType() == MessageType.SYSTEM.getType()) {
                            YFSystemMessage message = new YFSystemMessage();
                            message.messageid = msg.getMid();
                            message.fid = msg.getFid();
                            message.tid = msg.getTid();
                            message.guildid = msg.getGuildId();

                            // Each kept message is stamped as SYSTEM with state 3, and its JSON
                            // content is parsed into the message object.
                            message.msgType = MessageType.SYSTEM;
                            message.msgState = 3;
                            message.ctime = msg.getCtime();

                            message.parseJSONContent(msg.getContent());
                            DebugLog.i("当前拉取的系统消息:" + message.content);

                            result.add(message);
                        }
                    }
                }

                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        });
    }

    /**
     * 获取推荐加入的公会
     *
     * @param start      页码
     * @param size       每页的大小
     * @param recommCall 回调函数
     */
    public void getRecommendedGuilds(int start, int size,
                                     final GuildListCallBack recommCall) {
        // Recommendations are requested with the cached level, which is 0 until init or a level
        // update has run.
        if (TextUtils.isEmpty(userId)) {
            if (recommCall != null) {
                recommCall.onError(104, "Please login first!");
            }
            return;
        }

        if (httpRequest == null) {
            if (recommCall != null) {
                recommCall.onError(9992, "getRecommondedGuilds iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchGuildList(userId, level, start, size, recommCall);
    }

    /**
     * 获取推荐的玩家
     *
     * @param start      页码
     * @param size       每页的大小
     * @param recommCall 回调函数
     */
    public void getRecommendedPlayers(int start, int size,
                                      final PlayerListCallBack recommCall) {
        // Works without a guild, in which case it sends an empty guild id and level 0. No login
        // check is made.
        String guildId = "";
        int guildLevel = 0;
        if (guildInfo != null) {
            guildId = guildInfo.getId();
            guildLevel = guildInfo.getLevel();
        }

        if (httpRequest == null) {
            if (recommCall != null) {
                recommCall.onError(9992, "getRecommondedPlayers iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchPlayerList(guildId, guildLevel, start, size, recommCall);
    }

    /**
     * 获取公会信息
     *
     * @param guildId 公会ID
     * @param cb      回调函数
     */
    public void fetchGuildInfo(String guildId, String fields, GuildCallBack cb) {
        // fields is passed through unchanged; callers inside this class pass an empty string. An
        // empty guild id is rejected with 104 before the client check.
        if (TextUtils.isEmpty(guildId)) {
            if (cb != null) {
                cb.onError(104, "guildId is empty!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "getGuildInfo iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchGuildDetail(guildId, fields, cb);
    }

    /**
     * 创建公会
     */
    public void createGuild(String name, String badge, String description, int type, int level,
                            String geo, final String extentInfo, final CommonCallBack callBack) {
        // Checks name (104), then login (204), then client (9992). Unlike
        // createGuildWithJoinModle, an existing cached guild does not block this call.
        if (TextUtils.isEmpty(name)) {
            if (callBack != null) {
                callBack.onError(104, "guildName is null!");
            }
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.onError(204, "Please login first!");
            }
            return;
        }

        if (httpRequest == null) {
            if (callBack != null) {
                callBack.onError(9992, "createGuild iHttpsRequest is null");
            }
            return;
        }

        httpRequest.createGuild(userId, name, badge, description, type, level, geo, extentInfo,
                new GuildCallBack() {
                    @Override
                    public void onSuccess(Guild.GuildInfo info) {
                        // Role 2 is president. updateMyPlayerInfo swallows its own failure, so
                        // when playerInfo is still null the assignments below still run and the
                        // cache shows the new guild.
                        updateMyPlayerInfo(2, info.getId(), info.getCtime());
                        // The guild returned by the server becomes the cache, and its creation
                        // time doubles as the join time.
                        guildInfo = info;
                        guildTime = info.getCtime();
                        memberRole = GuildRole.GUILD_PRESIDENT;
                        // The extended info passed in is stored as the user's own extendedInfo, as
                        // in createGuildForPlayer.
                        extendedInfo = extentInfo;
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 按加入模式创建公会 当前用户不能已有公会
     */
    public void createGuildWithJoinModle(String name, String badge, String description, int level,
                                         String geo, GuildJoinModle joinModle,
                                         final CommonCallBack callBack) {
        // Name and join mode are required (104), then login (204). A cached guild blocks creation
        // with 304.
        if (TextUtils.isEmpty(name) || joinModle == null) {
            if (callBack != null) {
                callBack.onError(104, "guildName or joinModle is null!");
            }
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.onError(204, "Please login first!");
            }
            return;
        }

        if (guildInfo != null) {
            if (callBack != null) {
                callBack.onError(304, "current user has join a guild!");
            }
            return;
        }

        if (httpRequest == null) {
            if (callBack != null) {
                callBack.onError(9992, "createGuild iHttpsRequest is null");
            }
            return;
        }

        // The join mode's type code is sent as the guild type, and extended info is sent empty.
        // The local extendedInfo is not touched on success.
        httpRequest.createGuild(userId, name, badge, description, joinModle.getType(), level, geo, "",
                new GuildCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Guild.GuildInfo info) {
                        updateMyPlayerInfo(2, info.getId(), info.getCtime());
                        guildInfo = info;
                        guildTime = info.getCtime();
                        memberRole = GuildRole.GUILD_PRESIDENT;
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
    }

    /**
     * 以当前玩家信息创建公会
     */
    public void createGuildForPlayer(String name, String badge, String description, int level,
                                     String geo, GuildJoinModle joinModle, final String extentInfo,
                                     final CommonCallBack callBack) {
        // Creates on behalf of the loaded player record, so init must have succeeded. playerInfo's
        // user id is sent, not the stored userId, and there is no login or existing-guild check.
        if (TextUtils.isEmpty(name) || joinModle == null) {
            if (callBack != null) {
                callBack.onError(104, "guildName or joinModle is null!");
            }
            return;
        }

        if (playerInfo == null) {
            if (callBack != null) {
                callBack.onError(204, "createGuild playerInfo is null");
            }
            return;
        }

        if (httpRequest == null) {
            if (callBack != null) {
                callBack.onError(9992, "createGuild iHttpsRequest is null");
            }
            return;
        }

        httpRequest.createGuild(playerInfo.getUserId(), name, badge, description, joinModle.getType(),
                level, geo, extentInfo, new GuildCallBack() {
                    @Override
                    public void onSuccess(Guild.GuildInfo info) {
                        updateMyPlayerInfo(2, info.getId(), info.getCtime());
                        guildInfo = info;
                        guildTime = info.getCtime();
                        memberRole = GuildRole.GUILD_PRESIDENT;
                        extendedInfo = extentInfo;
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 更新公会信息 仅会长和管理员
     */
    public void updateGuildInfo(String guildId, final String name, final String badge,
                                final String description, final int type, final int level,
                                final String geo, final String extentInfo, final int recommendIndex,
                                final CommonCallBack callBack) {
        // Rejects, in this order, an empty name (104), a missing login (204), a missing cached
        // guild (304) and a caller who is neither president nor manager (504).
        if (TextUtils.isEmpty(name)) {
            if (callBack != null) {
                callBack.onError(104, "guildName or joinModle is null!");
            }
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.onError(204, "Please login first!");
            }
            return;
        }

        if (guildInfo == null) {
            if (callBack != null) {
                callBack.onError(304, "Guild SDK init failed, please try to init again!");
            }
            return;
        }

        if (!hasManagePower()) {
            if (callBack != null) {
                callBack.onError(504, "Current user is not the manager!");
            }
            return;
        }

        if (httpRequest == null) {
            if (callBack != null) {
                callBack.onError(9992, "updateGuildInfo iHttpsRequest is null");
            }
            return;
        }

        // guildId is the guild the server updates; the local rebuild below always starts from the
        // cached guild's id.
        httpRequest.modifyGuild(userId, guildId, name, badge, description, level, geo, extentInfo,
                recommendIndex, type, new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        // The cached guild is immutable, so a new one is built. Server-owned
                        // fields such as owner, count, creation time, help and guild level are
                        // copied from the old object, and the submitted values replace the rest.
                        // Fields not listed are not carried over.
                        final Guild.GuildInfo newInfo = Guild.GuildInfo.newBuilder()
                                .setId(guildInfo.getId()).setName(name)
                                .setBadge(badge).setDescription(description).setType(type)
                                .setOwnerId(guildInfo.getOwnerId())
                                .setCount(guildInfo.getCount()).setCtime(guildInfo.getCtime())
                                .setLevel(level).setHelp(guildInfo.getHelp())
                                .setGuildLevel(guildInfo.getGuildLevel()).setGeo(geo)
                                .setActivityTime(guildInfo.getActivityTime())
                                .setRecommendIndex(recommendIndex)
                                .setExtendedInfo(extentInfo)
                                .setActivityType(guildInfo.getActivityType())
                                .build();
                        guildInfo = newInfo;

                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 更新当前公会的基本信息 仅会长和管理员
     */
    public void updateGuildBaseInfo(final String name, final String badge, final String description,
                                    final int level, final String geo,
                                    final GuildJoinModle joinModle,
                                    final CommonCallBack callBack) {
        // Same permission chain as updateGuildInfo, but it always targets the cached guild and
        // takes the type from the join mode.
        if (TextUtils.isEmpty(name) || joinModle == null) {
            if (callBack != null) {
                callBack.onError(104, "guildName or joinModle is null!");
            }
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.onError(204, "Please login first!");
            }
            return;
        }

        if (guildInfo == null) {
            if (callBack != null) {
                callBack.onError(304, "Guild SDK init failed, please try to init again!");
            }
            return;
        }

        if (!hasManagePower()) {
            if (callBack != null) {
                callBack.onError(504, "Current user is not the manager!");
            }
            return;
        }

        if (httpRequest == null) {
            if (callBack != null) {
                callBack.onError(9992, "updateGuildInfo iHttpsRequest is null");
            }
            return;
        }

        // Extended info is sent empty and the recommend index as 0, while the local rebuild keeps
        // the cached values of both.
        httpRequest.modifyGuild(userId, guildInfo.getId(), name, badge, description, level, geo, "", 0,
                joinModle.getType(), new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        final Guild.GuildInfo newInfo = Guild.GuildInfo.newBuilder()
                                .setId(guildInfo.getId()).setName(name)
                                .setBadge(badge).setDescription(description)
                                .setType(joinModle.getType())
                                .setOwnerId(guildInfo.getOwnerId())
                                .setCount(guildInfo.getCount()).setCtime(guildInfo.getCtime())
                                .setLevel(level).setHelp(guildInfo.getHelp())
                                .setGuildLevel(guildInfo.getGuildLevel()).setGeo(geo)
                                .setActivityTime(guildInfo.getActivityTime())
                                .setRecommendIndex(guildInfo.getRecommendIndex())
                                .setExtendedInfo(guildInfo.getExtendedInfo())
                                .setActivityType(guildInfo.getActivityType())
                                .build();
                        guildInfo = newInfo;

                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 更新当前公会的扩展字段和推荐index
     */
    public void updateGuildExtendedInfo(final String extentInfo, final int recommendIndex,
                                        final CommonCallBack callBack) {
        // Only login and a cached guild are checked; there is no role check or client check before
        // the request.
        if (TextUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.onError(204, "Please login first!");
            }
            return;
        }

        if (guildInfo == null) {
            if (callBack != null) {
                callBack.onError(304, "Guild SDK init failed, please try to init again!");
            }
            return;
        }

        httpRequest.modifyGuildInfo(userId, guildInfo.getId(), extentInfo, recommendIndex,
                new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        // Every field is copied from the cached guild except recommend index and
                        // extended info, which take the submitted values.
                        final Guild.GuildInfo newInfo = Guild.GuildInfo.newBuilder()
                                .setId(guildInfo.getId()).setName(guildInfo.getName())
                                .setBadge(guildInfo.getBadge())
                                .setDescription(guildInfo.getDescription())
                                .setType(guildInfo.getType()).setOwnerId(guildInfo.getOwnerId())
                                .setCount(guildInfo.getCount()).setCtime(guildInfo.getCtime())
                                .setLevel(guildInfo.getLevel()).setHelp(guildInfo.getHelp())
                                .setGeo(guildInfo.getGeo()).setGuildLevel(guildInfo.getGuildLevel())
                                .setActivityTime(guildInfo.getActivityTime())
                                .setRecommendIndex(recommendIndex).setExtendedInfo(extentInfo)
                                .setActivityType(guildInfo.getActivityType())
                                .build();
                        guildInfo = newInfo;

                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 修改指定公会的扩展字段和推荐index
     */
    public void modifyGuildInfo(String guildId, String extentInfo, int recommendIndex,
                                final CommonCallBack callBack) {
        // Targets any guild id and leaves the cached guild untouched, even when the id matches it.
        if (TextUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.onError(204, "Please login first!");
            }
            return;
        }

        if (httpRequest == null) {
            if (callBack != null) {
                callBack.onError(9992, "modifyGuildInfo iHttpsRequest is null");
            }
            return;
        }

        // The wrapper only relays the result; no state changes on either path.
        httpRequest.modifyGuildInfo(userId, guildId, extentInfo, recommendIndex, new CommonCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    callBack.onError(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /**
     * 获取公会的排行版信息
     */
    public void fetchGuildrankInfo(final String rankingId, final int page_no, final int page_num,
                                   final String platform,
                                   final FetchGuildrankInfoCallBack fetchCall) {
        // Ranking id (104) and platform (105, with an empty message) must be non-empty. There is
        // no client check before forwarding.
        if (StringUtils.isEmpty(rankingId)) {
            if (fetchCall != null) {
                fetchCall.onError(104, "ranking_id is null!");
            }
            return;
        }
        if (StringUtils.isEmpty(platform)) {
            if (fetchCall != null) {
                fetchCall.onError(105, "");
            }
            return;
        }

        httpRequest.fetchGuildRankInfo(rankingId, page_no, page_num, platform, fetchCall);
    }

    /**
     * 获取ranking的分数信息
     *
     * @param rankingid 获取的ranking_id
     * @param page_no   当前的页码
     * @param page_num  页码大小
     */
    public void getRankingSorce(final String rankingid, final int page_no, final int page_num,
                                String platform,
                                final RankingSorceCallBack fetchSorceCall) {
        // Only the ranking id is validated; platform is forwarded as given.
        if (StringUtils.isEmpty(rankingid)) {
            if (fetchSorceCall != null) {
                fetchSorceCall.onError(104, "ranking_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (fetchSorceCall != null) {
                fetchSorceCall.onError(9992, "getRankingSorce iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchRankingScore(rankingid, page_no, page_num, platform, fetchSorceCall);
    }

    /**
     * 获取公会的格子信息
     */
    public void fetchGuildGrid(final String id,
                               final int type,
                               final long season,
                               final FetchGridInfoCallBack fetchGridInfoCallBack) {
        // An empty grid owner id is rejected with 104 and an empty message. Type and season are
        // forwarded unchecked.
        if (StringUtils.isEmpty(id)) {
            if (fetchGridInfoCallBack != null) {
                fetchGridInfoCallBack.onError(104, "");
            }
            return;
        }

        if (httpRequest == null) {
            if (fetchGridInfoCallBack != null) {
                fetchGridInfoCallBack.onError(9992, "fetchGuildGrid iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchGridInfo(id, type, season, fetchGridInfoCallBack);
    }

    /**
     * Validates, in order, the activity id (104), the user id argument (107), a non-negative
     * ranking id (202) and the client (9992) before forwarding. The userId parameter hides the
     * field of the same name, so the stored user is not used.
     */
    public void fetchSeasonGuildInfo(final String activityId,
                                     int rankingId,
                                     String userId,
                                     final FetchSeasonGuildInfoCallBack cb) {
        if (StringUtils.isEmpty(activityId)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(107, "guildId is null!");
            }
            return;
        }

        if (rankingId < 0) {
            if (cb != null) {
                cb.onError(202, "flag error!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "SAFetchSeasonGuildInfo iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchSeasonGuildInfo(activityId, rankingId, userId, cb);
    }

    /**
     * Same checks as fetchSeasonGuildInfo, with type in place of the user id. Ranking id 0 is
     * accepted; -1 is rejected with 202.
     */
    public void fetchSeasonMember(final String activityId,
                                  int rankingId,
                                  String type,
                                  final FetchSeasonMemberCallBack cb) {
        if (StringUtils.isEmpty(activityId)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(type)) {
            if (cb != null) {
                cb.onError(107, "guildId is null!");
            }
            return;
        }

        if (rankingId < 0) {
            if (cb != null) {
                cb.onError(202, "flag error!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "SAFetchSeasonMember iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchSeasonMembers(activityId, rankingId, type, cb);
    }

    /**
     * Activity id (104), user id (105) and a season flag of 0 or more (202) are required before
     * the claim record is fetched.
     */
    public void SASeasonClaimRecord(String activity_id, String uid, int seasonFlag,
                                    final SeasonClaimRecordCallBack cb) {
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (seasonFlag < 0) {
            if (cb != null) {
                cb.onError(202, "season_flag error!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "SASeasonClaimRecord iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchSeasonClaimRecord(activity_id, uid, seasonFlag, cb);
    }

    /**
     * Adds a required reward id (108) to the checks of the claim-record call; the single reward is
     * claimed in one request.
     */
    public void SASeasonClaim(String activity_id, String uid, int seasonFlag, String rewardId,
                              final CommonCallBack cb) {
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(rewardId)) {
            if (cb != null) {
                cb.onError(108, "reward_id is null!");
            }
            return;
        }

        if (seasonFlag < 0) {
            if (cb != null) {
                cb.onError(202, "season_flag error!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "SASeasonClaim iHttpsRequest is null");
            }
            return;
        }

        httpRequest.seasonClaim(activity_id, uid, seasonFlag, rewardId, cb);
    }

    /**
     * A null or empty reward list is rejected with 108. The list is forwarded as one batch without
     * checking its items.
     */
    public void SASeasonClaimAll(String activity_id, String uid, int seasonFlag, List<String> rewardIds,
                                 final CommonCallBack cb) {
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (rewardIds == null || rewardIds.size() == 0) {
            if (cb != null) {
                cb.onError(108, "rewardid_list is null!");
            }
            return;
        }

        if (seasonFlag < 0) {
            if (cb != null) {
                cb.onError(202, "season_flag error!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "SASeasonClaim iHttpsRequest is null");
            }
            return;
        }

        httpRequest.seasonClaimList(activity_id, uid, seasonFlag, rewardIds, cb);
    }

    /**
     * Only the two ids are validated before the server is asked for the season flag.
     */
    public void getSeasonFlag(String activity_id, String uid, final GetSeasonFlagCallBack cb) {
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "SAGetSeasonFlag iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchSeasonFlag(activity_id, uid, cb);
    }

    /**
     * 解绑公会的格子
     */
    public void unbindGuildGrid(String id,
                                String uid,
                                int type,
                                int index,
                                long season,
                                final CommonCallBack commitCallBack) {
        // Grid owner id (104, empty message) and user id (105) are required; type, index and
        // season are forwarded unchecked. finishGuildGrid and bindGuildGrid use the same checks.
        if (StringUtils.isEmpty(id)) {
            if (commitCallBack != null) {
                commitCallBack.onError(104, "");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (commitCallBack != null) {
                commitCallBack.onError(105, "uid is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commitCallBack != null) {
                commitCallBack.onError(9992, "unbindGuildGrid iHttpsRequest is null");
            }
            return;
        }

        httpRequest.unbindGuildGrid(id, uid, type, index, season, commitCallBack);
    }

    /**
     * 完成公会的格子
     */
    public void finishGuildGrid(String id,
                                String uid,
                                int type,
                                int index,
                                long season,
                                final CommonCallBack commitCallBack) {
        // Same validation as unbindGuildGrid, forwarded to the finish request.
        if (StringUtils.isEmpty(id)) {
            if (commitCallBack != null) {
                commitCallBack.onError(104, "");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (commitCallBack != null) {
                commitCallBack.onError(105, "uid is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commitCallBack != null) {
                commitCallBack.onError(9992, "finishGuildGrid iHttpsRequest is null");
            }
            return;
        }

        httpRequest.finishGuildGrid(id, uid, type, index, season, commitCallBack);
    }

    /**
     * 绑定公会的格子
     */
    public void bindGuildGrid(String id,
                              String uid,
                              int type,
                              int index,
                              String content,
                              int count,
                              long season,
                              final CommonCallBack commitCallBack) {
        // Same validation as the other grid calls; content and count are forwarded unchecked.
        if (StringUtils.isEmpty(id)) {
            if (commitCallBack != null) {
                commitCallBack.onError(104, "");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (commitCallBack != null) {
                commitCallBack.onError(105, "uid is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commitCallBack != null) {
                commitCallBack.onError(9992, "bindGuildGrid iHttpsRequest is null");
            }
            return;
        }

        httpRequest.bindGuildGrid(id, uid, type, index, content, count, season, commitCallBack);
    }

    /**
     * 统一更新公会的格子信息
     *
     * @param id            当前公会的id
     * @param season        当前的赛季id
     * @param mapList       对应的格子信息列表
     * @param fetchCallBack 回调函数
     */
    public void updateGuildGrid(final String id,
                                final long season,
                                final int type,
                                final List<GuildGridUpdateInfo> mapList,
                                final CommonCallBack fetchCallBack) {
        // Only the grid owner id is validated; mapList is passed to the client as is, even when
        // null or empty.
        if (StringUtils.isEmpty(id)) {
            if (fetchCallBack != null) {
                fetchCallBack.onError(104, "");
            }
            return;
        }

        if (httpRequest == null) {
            if (fetchCallBack != null) {
                fetchCallBack.onError(9992, "updateGuildGrid iHttpsRequest is null");
            }
            return;
        }

        httpRequest.updateGridInfo(id, season, type, mapList, fetchCallBack);
    }

    /**
     * 上传公会的格子信息
     */
    public void uploadGuildGrid(String id, List<String> gridList, int type, long season,
                                final CommonCallBack cb) {
        // Only the grid owner id is checked; gridList is forwarded without validation.
        if (StringUtils.isEmpty(id)) {
            if (cb != null) {
                cb.onError(104, "");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "uploadGuildGrid iHttpsRequest is null");
            }
            return;
        }

        httpRequest.uploadGridInfo(id, gridList, type, season, cb);
    }

    /**
     * 获取公会排行的历史信息
     */
    public void fetchGuildrankHistoryInfo(String rankingId, String platform, long startTime, long endTime,
                                          FetchGuildrankHistoryCallBack cb) {
        // Ranking id (104) and platform (105) are required. The time range is forwarded without
        // checking its order, and there is no client check.
        if (StringUtils.isEmpty(rankingId)) {
            if (cb != null) {
                cb.onError(104, "ranking_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(platform)) {
            if (cb != null) {
                cb.onError(105, "");
            }
            return;
        }

        httpRequest.fetchGuildRankHistory(rankingId, platform, startTime, endTime, cb);
    }

    /**
     * 获取公会排行的历史信息 不限时间
     */
    public void fetchLatestGuildrankHistory(String rankingId, String platform,
                                            FetchGuildrankHistoryCallBack cb) {
        if (StringUtils.isEmpty(rankingId)) {
            if (cb != null) {
                cb.onError(104, "ranking_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(platform)) {
            if (cb != null) {
                cb.onError(105, "");
            }
            return;
        }

        // Both bounds are sent as 0L, which the javadoc above describes as a history request
        // without a time limit.
        httpRequest.fetchGuildRankHistory(rankingId, platform, 0L, 0L, cb);
    }

    /**
     * 提交排行的分数
     */
    public void commitRankingScore(String rankingId, String uid, long score, String platform,
                                   String extendInfo, CommonCallBack cb) {
        // Ranking id, platform and user id are required. Platform and user id both report 105 and
        // differ only in the message.
        if (StringUtils.isEmpty(rankingId)) {
            if (cb != null) {
                cb.onError(104, "ranking_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(platform)) {
            if (cb != null) {
                cb.onError(105, "");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        httpRequest.commitRankingScore(rankingId, uid, score, platform, extendInfo, cb);
    }

    /**
     * Ranking id, guild id and platform map to codes 104, 105 and 106; getGuildRanking below uses
     * the same scheme. There is no client check.
     */
    public void getGuildRankMember(String rankingId, String guildId, String platform,
                                   GetGuildRankMember cb) {
        if (StringUtils.isEmpty(rankingId)) {
            if (cb != null) {
                cb.onError(104, "ranking_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(guildId)) {
            if (cb != null) {
                cb.onError(105, "guildId is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(platform)) {
            if (cb != null) {
                cb.onError(106, "");
            }
            return;
        }

        httpRequest.fetchGuildRankMember(rankingId, guildId, platform, cb);
    }

    /**
     * Fetches the guild's ranking after the same three checks as getGuildRankMember.
     */
    public void getGuildRanking(String rankingId, String guildId, String platform,
                                GetGuildRankingCallBack cb) {
        if (StringUtils.isEmpty(rankingId)) {
            if (cb != null) {
                cb.onError(104, "ranking_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(guildId)) {
            if (cb != null) {
                cb.onError(105, "guildId is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(platform)) {
            if (cb != null) {
                cb.onError(106, "");
            }
            return;
        }

        httpRequest.fetchGuildRanking(rankingId, guildId, platform, cb);
    }

    /**
     * 公会贡献提交接口
     *
     * @param type 提交的类型
     * @param cb   回调函数
     */
    public void SACommitContribute(String activity_id, int type, long season,
                                   String uid, String guildId,
                                   String grid, String outdoor,
                                   final CommonCallBack cb) {
        // Checks activity id, user id, guild id and a non-negative type, then forwards the grid
        // and outdoor strings to bindGrid.
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(guildId)) {
            if (cb != null) {
                cb.onError(107, "guildId is null!");
            }
            return;
        }

        if (type < 0) {
            if (cb != null) {
                cb.onError(202, "flag error!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "SACommitContribute iHttpsRequest is null");
            }
            return;
        }

        httpRequest.bindGrid(activity_id, type, season, uid, guildId, grid, outdoor, cb);
    }

    /**
     * 对一组消息进行同一操作
     *
     * @param uids   消息对应的id列表
     * @param action 操作类型
     * @param cb     回调函数
     */
    public void sendGuildMessages(List<String> uids, int action, CommonCallBack cb) {
        // Applies one action to every id in uids. It needs a login but does no client check.
        if (TextUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(104, "Please login first!");
            }
            return;
        }
        httpRequest.sendToMembers(uids, userId, action, cb);
    }

    /**
     * 批量上报消息的操作
     *
     * @param offMsgActions 消息的操作列表
     * @param cb            回调函数
     */
    public void handleMidActions(List<MidActionInfo> offMsgActions,
                                 final CommonCallBack cb) {
        // Reports a batch of per-message actions for the signed-in user; the list is not validated
        // here.
        if (TextUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(104, "Please login first!");
            }
            return;
        }
        httpRequest.reportMidActions(offMsgActions, userId, cb);
    }

    /**
     * 根据数字id拉取玩家信息
     *
     * @param cb 回调函数
     */
    public void findPlayersByUid(List<Long> uidList,
                                 final GPlayerListCallBack cb) {
        // Both a missing login and an empty id list report 103. The numeric ids go through
        // findUserByUid with a null string list.
        if (StringUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(103, "userId is null!当前用户未登录");
            }
            return;
        }

        if (uidList == null || uidList.size() == 0) {
            if (cb != null) {
                cb.onError(103, "ids is null!");
            }
            return;
        }
        findUserByUid(uidList, null, cb);
    }

    /**
     * 根据字符串id拉取玩家信息
     *
     * @param uIDs 玩家的user_id列表
     * @param cb   回调函数
     */
    public void findPlayersByIds(List<String> uIDs, final GPlayerListCallBack cb) {
        // Mirror of findPlayersByUid for string ids. buildMessagePlayers relies on it, so without
        // a login its sender lookup fails with 103.
        if (StringUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(103, "userId is null!当前用户未登录");
            }
            return;
        }

        if (uIDs == null || uIDs.size() == 0) {
            if (cb != null) {
                cb.onError(103, "uids is null!");
            }
            return;
        }
        findUserByUid(null, uIDs, cb);
    }

    /**
     * 查找用户 数字id和字符串id二选一
     */
    public final void findUserByUid(List<Long> ids, List<String> uids, final GPlayerListCallBack cb) {
        // One of the two lists is expected to be null; both are forwarded unchanged to a single
        // lookup request.
        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "findUserByUid iHttpsRequest is null");
            }
            return;
        }
        httpRequest.fetchPlayersByIds(ids, uids, cb);
    }

    /**
     * 获取线上的公会赛事列表
     */
    public void fetchGuildActivity(final String id, FetchGuildActivityCallBack cb) {
        // An empty id reports 106 and a missing client reports 9992, both with empty messages.
        if (StringUtils.isEmpty(id)) {
            if (cb != null) {
                cb.onError(106, "");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "");
            }
            return;
        }

        httpRequest.fetchGuildActivity(id, cb);
    }

    /**
     * 获取当前的宝箱信息
     *
     * @param activity_id 当前的活动的ID
     * @param cb          回调函数
     */
    public void getCurrentTreasure(final String activity_id, long time, String ranking_id,
                                   final GetTreasureCallBack cb) {
        // Activity id (104) and ranking id (107, empty message) must be present; the time is
        // forwarded unchecked.
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(ranking_id)) {
            if (cb != null) {
                cb.onError(107, "");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "SAGetCurrentTreasure iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchTreasure(activity_id, time, ranking_id, cb);
    }

    /**
     * 加入公会赛事
     *
     * @param activity_id 当前的公会赛事的ID
     * @param cb          回调函数
     */
    public void JoinGuildActivity(final String activity_id,
                                  long time,
                                  String targetUId,
                                  final GuildActivityCallBack cb) {
        // Sends a lookup by activity, time and target user to the server. The target id must be
        // non-empty (105).
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(targetUId)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "JoinGuildActivity iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchGuildActivityByUser(activity_id, time, targetUId, cb);
    }

    /**
     * 检测公会赛事
     *
     * @param activity_id 公会赛事的活动ID
     * @param cb          回调函数
     */
    public void checkGuildActivity(String activity_id,
                                   long time,
                                   String uid,
                                   final GuildActivityCallBack cb) {
        // Same checks as JoinGuildActivity, forwarded to the time-based activity lookup.
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "CheckGuildActivity iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchGuildActivityByTime(activity_id, time, uid, cb);
    }

    /**
     * 提交公会赛事
     */
    public void commitGuildActivity(String activity_id, String uid, long time, String content,
                                    final CommonCallBack cb) {
        // Activity id and user id are required; time and content are forwarded as given.
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "CommitGuildActivity iHttpsRequest is null");
            }
            return;
        }

        httpRequest.commitGuildActivity(activity_id, uid, time, content, cb);
    }

    /**
     * 创建队伍并且加入活动
     *
     * @param activity_id 当前活动的ID
     * @param cb          回调函数
     */
    public void CreateTeam(final String activity_id,
                           long time,
                           String uid,
                           final CreateTeamCallBack cb) {
        // Creating a team needs an activity id (104) and a user id (105); the time is forwarded
        // unchecked.
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "CreateTeam iHttpsRequest is null");
            }
            return;
        }

        httpRequest.createTeam(activity_id, time, uid, cb);
    }

    /**
     * 加入队伍
     *
     * @param teamId 组队的队伍ID
     * @param cb     回调函数
     */
    public void joinTeamActivity(final String activity_id,
                                 String teamId,
                                 long time,
                                 String uid,
                                 final CommonCallBack cb) {
        // The team id is checked first (109), then the activity id and the user id. The wrapper
        // only relays success or error.
        if (StringUtils.isEmpty(teamId)) {
            if (cb != null) {
                cb.onError(109, "team_id is null!");
            }
            return;
        }
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }
        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "JoinTeamActivity iHttpsRequest is null");
            }
            return;
        }

        httpRequest.joinTeam(activity_id, time, teamId, uid, new CommonCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    /**
     * 提交比赛结果
     *
     * @param activity_id 当前的活动的ID
     * @param teamId      当前的队伍的ID
     * @param cb          回调函数
     */
    public void CommitTeamActivity(final String activity_id,
                                   String uid, long time, String teamId,
                                   final CommonCallBack cb) {
        // Requires activity, user and team ids (104, 105, 106) before committing the team result.
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }
        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(teamId)) {
            if (cb != null) {
                cb.onError(106, "team_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "CommitTeamActivity iHttpsRequest is null");
            }
            return;
        }

        httpRequest.commitTeamResult(activity_id, uid, time, teamId, cb);
    }

    /**
     * Team id (106) is checked before activity id (104).
     */
    public void fetchTeamPlayerList(String teamId, String activity_id, final FetchPlayerListCallBack cb) {
        if (StringUtils.isEmpty(teamId)) {
            if (cb != null) {
                cb.onError(106, "team_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "FetchTeamPlayerList iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchTeamPlayerList(teamId, activity_id, cb);
    }

    /**
     * Requires activity and room ids before listing teams.
     */
    public void fetchTeamListActivity(String activity_id, String roomId,
                                      final FetchTeamListActivityCallBack cb) {
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(roomId)) {
            if (cb != null) {
                cb.onError(105, "room_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "FetchTeamListActivity iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchTeamListActivity(activity_id, roomId, cb);
    }

    /**
     * Checks the activity id, then the guild id (107), then the room id (106); this order decides
     * which code is reported when several are missing.
     */
    public void fetchPlayerActivity(String activity_id, String roomId, String guildId,
                                    final FetchPlayerActivityCallBack cb) {
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(guildId)) {
            if (cb != null) {
                cb.onError(107, "guildId is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(roomId)) {
            if (cb != null) {
                cb.onError(106, "room_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "FetchPlayerActivity iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchPlayerActivity(activity_id, roomId, guildId, cb);
    }

    /**
     * 获取好友中不在队伍里的玩家
     */
    public void getNotInTeamList(String guildId, String activity_id, long endTime,
                                 List<String> friendIds, final NotInTeamListCallBack cb) {
        // An empty friend list is rejected first (107), then the guild id (107), the activity id
        // and a negative end time (202). An end time of 0 is accepted.
        if (friendIds == null || friendIds.isEmpty()) {
            if (cb != null) {
                cb.onError(107, "friendIds is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(guildId)) {
            if (cb != null) {
                cb.onError(107, "guild_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (endTime < 0L) {
            if (cb != null) {
                cb.onError(202, "end_time error!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "GetNotInTeam iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchNotInTeamList(guildId, activity_id, endTime, friendIds, cb);
    }

    /**
     * 把老的id中的公会信息迁移到新的id
     *
     * @param old_user_id 最初的old_user_id
     * @param new_user_id 新的user_id
     * @param callback    回调函数
     */
    public void userTransfer(final String old_user_id, final String new_user_id,
                             final CommonCallBack callback) {
        // Moves guild data between two ids on the server. Neither the stored userId nor any cached
        // guild state changes here.
        if (TextUtils.isEmpty(old_user_id)) {
            if (callback != null) {
                callback.onError(204, "old_user_id is null!");
            }
            return;
        }
        if (TextUtils.isEmpty(new_user_id)) {
            if (callback != null) {
                callback.onError(204, "new_user_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (callback != null) {
                callback.onError(9992, "userTransfer iHttpsRequest is null");
            }
            return;
        }

        httpRequest.userTransfer(old_user_id, new_user_id, callback);
    }

    /**
     * Null before init or without a guild; it may also be the empty object stored after a failed
     * init detail fetch.
     */
    public Guild.GuildInfo getGuildInfo() {
        return guildInfo;
    }

    /**
     * Null until init or getPlayerInfoById has stored a record.
     */
    public Guild.Player getPlayerInfo() {
        return playerInfo;
    }

    /**
     * Returns the live cache, not a copy; writes through it affect later buildMessagePlayers
     * lookups.
     */
    public ConcurrentHashMap<String, Guild.Player> getPlayers() {
        return players;
    }

    /**
     * Based on memberRole, not on guildInfo's owner id. quitGuild, dismissGuild and transferGuild
     * check the owner id instead.
     */
    public boolean isPresident() {
        return memberRole == GuildRole.GUILD_PRESIDENT;
    }

    /**
     * True for the president and manager roles. It gates guild edits, invitations, kicks and
     * access to join applications.
     */
    public boolean hasManagePower() {
        return memberRole == GuildRole.GUILD_PRESIDENT ||
                memberRole == GuildRole.GUILD_MANAGER;
    }

    /**
     * Only tests for a non-null cache, so the empty GuildInfo stored after a failed init detail
     * fetch also counts.
     */
    public boolean hasGuild() {
        return guildInfo != null;
    }


    /**
     * Plain local setting; nothing else in this class reads or sends it.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Empty string when no guild is cached.
     */
    public String getGuildId() {
        String guildId = "";
        if (guildInfo != null) {
            guildId = guildInfo.getId();
        }
        return guildId;
    }

    /**
     * Returns the id stored by setUserId2.
     */
    public String getUserId2() {
        return userId;
    }

    /**
     * 清空当前用户的公会状态
     */
    public void resetGuildState() {
        // Clears only role, guild and join time. playerInfo is left alone, so the quit callers
        // pair this with updateMyPlayerInfo(1, "0", 0).
        memberRole = GuildRole.NO_GUILD;
        guildInfo = null;
        guildTime = 0;
    }

    /**
     * 申请加入公会 使用guild的加入模式
     *
     * @param guild    公会信息
     * @param callBack 回调函数
     */
    public void apply2JoinGuild(final Guild.GuildInfo guild,
                                final CommonCallBack callBack) {
        // Checks login, a guild with an id, no cached guild (304), the level requirement and the
        // client. A guild at level 10 against a local level of 8 fails with 305.
        if (TextUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.onError(104, "Please login first!");
            }
            return;
        }

        if (guild == null || TextUtils.isEmpty(guild.getId())) {
            if (callBack != null) {
                callBack.onError(204, "guild is null!");
            }
            return;
        }

        if (guildInfo != null) {
            if (callBack != null) {
                callBack.onError(304, "current has joined a guild!");
            }
            return;
        }

        // A guild's level is its minimum member level; equal levels pass.
        if (guild.getLevel() > level) {
            if (callBack != null) {
                callBack.onError(305, "This guild's minLevel is " +
                        guild.getLevel() + ", your level is " + level);
            }
            return;
        }

        if (httpRequest == null) {
            if (callBack != null) {
                callBack.onError(9992, "apply2JoinGuild iHttpsRequest is null");
            }
            return;
        }
        //直接加入模式
        if (guild.getType() == GuildJoinModle.OPEN.getType() ||
                guild.getType() == GuildJoinModle.INVITE.getType()) {
            HelpRecordStore.getLastTime(userId, guild.getId());

            // Open and invite-only guilds are joined at once. Any other type sends an application
            // with the user name as content and leaves local state unchanged.
            final CommonCallBack callBack_ = callBack;
            final Guild.GuildInfo info = guild;
            httpRequest.queryByName(guild.getId(), userId, new CommonCallBack() {
                @Override
                public void onSuccess() {
                    // Role 4 is ordinary member. The passed GuildInfo object becomes the cached
                    // guild, so its fields are only as recent as the caller's copy.
                    updateMyPlayerInfo(4, guild.getId(), guildTime);
                    //把公会指定赋值为本公会
                    guildInfo = info;
                    memberRole = GuildRole.GUILD_MEMBER;
                    // The join time is the local clock at the moment of success, not a server
                    // value.
                    guildTime = System.currentTimeMillis();
                    if (callBack_ != null) {
                        callBack_.onSuccess();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    if (callBack_ != null) {
                        callBack_.onError(code, msg);
                    }
                }
            });
        } else {
            //申请模式进行申请
            httpRequest.queryGuildStatus(userId, guild.getId(),
                    guild.getId(), MsgTypes.MSG_APPLY_GUILD, userName, callBack);
        }
    }

    /**
     * 申请加入公会 指定公会的ID
     *
     * @param guildId 公会ID
     * @param type    加入公会的模式
     * @param cb      回调函数
     */
    public void applyToJoinGuild(final String guildId, int type,
                                 final CommonCallBack cb) {
        // Relies on playerInfo from init rather than on the login id. Unlike apply2JoinGuild, it
        // does not check the level requirement or an existing cached guild.
        if (playerInfo == null) {
            if (cb != null) {
                cb.onError(204, "apply2JoinGuild playerInfo is null");
            }
            return;
        }

        if (TextUtils.isEmpty(guildId)) {
            if (cb != null) {
                cb.onError(204, "guild is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "apply2JoinGuild iHttpsRequest is null");
            }
            return;
        }
        //直接加入模式
        if (type == GuildJoinModle.OPEN.getType() ||
                type == GuildJoinModle.INVITE.getType()) {
            // Direct joins for open and invite-only types: role and join time are set first, then
            // the guild details are fetched to fill the cache.
            final CommonCallBack cb_ = cb;
            final String guildId_ = guildId;
            httpRequest.queryByName(guildId, playerInfo.getUserId(),
                    new CommonCallBack() {
                        @Override
                        public void onSuccess() {
                            memberRole = GuildRole.GUILD_MEMBER;
                            guildTime = System.currentTimeMillis();
                            // Uses the join time just set, so the player record and guildTime
                            // agree.
                            updateMyPlayerInfo(4, guildId_, guildTime);

                            httpRequest.fetchGuildDetail(guildId_, "", new GuildCallBack() {
                                @Override
                                public void onError(int code, String msg) {
                                    // If the detail fetch fails, the join still counts: a
                                    // GuildInfo holding only the id is cached and success is
                                    // reported.
                                    Guild.GuildInfo info = Guild.GuildInfo.newBuilder().setId(guildId_).build();
                                    guildInfo = info;
                                    if (cb_ != null) {
                                        cb_.onSuccess();
                                    }
                                }

                                @Override
                                public void onSuccess(Guild.GuildInfo discouseGuildInfo) {
                                    guildInfo = discouseGuildInfo;
                                    if (cb_ != null) {
                                        cb_.onSuccess();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (cb_ != null) {
                                cb_.onError(code, msg);
                            }
                        }
                    });
        } else {
            //申请模式进行申请
            String content = null;
            try {
                // Application content is a JSON object with the applicant id under setUserId, a
                // display line, type 108, and extents holding the user name. A JSON failure
                // reports 201 and nothing is sent.
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("userName", userName);

                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("setUserId", playerInfo.getUserId());
                jsonObject.putOpt("showText", userName + "申请加入公会");
                jsonObject.putOpt("type", 108);
                jsonObject.putOpt("extents", jsonObject1);

                content = jsonObject.toString();

                DebugLog.i(content);
            } catch (Exception exception) {
                if (cb != null) {
                    cb.onError(201, "content josn to string error" + exception);
                }
                return;
            }

            // The guild id is sent both as target and as guild, with the JSON as message content.
            httpRequest.queryGuildStatus(playerInfo.getUserId(),
                    guildId, guildId, MsgTypes.MSG_APPLY_GUILD, content, cb);
        }
    }

    /**
     * Needs a client and a cached guild. Socket details are requested for that guild id; a missing
     * guild reports 304.
     */
    public void connectSocket(final SocketCallBack cb) {
        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "getOfflineMsgList iHttpsRequest is null");
            }
            return;
        }
        if (guildInfo != null) {
            httpRequest.fetchSocketInfo(guildInfo.getId(), cb);
        } else {
            if (cb != null) {
                cb.onError(304,
                        "Guild SDK init failed, please try to init again!");
            }
        }
    }

    /**
     * 邀请玩家入会
     *
     * @param targetPlayer   目标玩家
     * @param commonCallBack 回调函数
     */
    public void invitation2JoinGuild(final Guild.Player targetPlayer,
                                     final CommonCallBack commonCallBack) {
        // The caller must be signed in, the target must have a user id, and the caller must hold a
        // manager role in a cached guild.
        if (TextUtils.isEmpty(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "Please login first!");
            }
            return;
        }

        if (targetPlayer == null || TextUtils.isEmpty(targetPlayer.getUserId())) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "player is null ");
            }
            return;
        }

        if (guildInfo == null || !hasManagePower()) {
            if (commonCallBack != null) {
                commonCallBack.onError(304, "current user has not power to invitation!");
            }
            return;
        }

        // The target must meet the guild's minimum level: a guild at level 5 refuses a level 3
        // player with 305.
        if (guildInfo.getLevel() > targetPlayer.getLevel()) {
            if (commonCallBack != null) {
                commonCallBack.onError(305, "This guild's minLevel is " +
                        guildInfo.getLevel() + ", player's level is " + targetPlayer.getLevel());
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "invitation2JoinGuild iHttpsRequest is null");
            }
            return;
        }

        // The guild name is sent as the message content; getInvitation2JoinGuildList later reads
        // it back as guildName.
        httpRequest.queryGuildStatus(userId, targetPlayer.getUserId(), guildInfo.getId(),
                MsgTypes.MSG_INVITATION_GUILD, guildInfo.getName(), commonCallBack);
    }

    /**
     * 发送公会的离线系统消息
     */
    public void sendOfflineSystemMsg(String targetId, int type, String showText, String extents,
                                     final CommonCallBack cb) {
        if (TextUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(104, "Please login first!");
            }
            return;
        }

        // Without a cached guild an empty id is used, and it is then sent as both target and guild
        // id.
        String myGuildId = (guildInfo != null) ? guildInfo.getId() : "";
        String content = null;
        try {
            // Unlike sendOfflineSystemMsgTo, setUserId carries the target id, and extents is
            // stored as the given string rather than as a nested object. A JSON failure reports
            // 201.
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("setUserId", targetId);
            jsonObject.putOpt("showText", showText);
            jsonObject.putOpt("type", type);
            jsonObject.putOpt("extents", extents);

            content = jsonObject.toString();
        } catch (Exception exception) {
            if (cb != null) {
                cb.onError(201, "content josn to string error" + exception);
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "sendOfflineSystemMsg iHttpsRequest is null");
            }
            return;
        }

        // Sent from the user to the guild with type 100. buildMessagePlayers does not look up a
        // sender player for type 100 messages.
        httpRequest.sendGuildMessage(userId, myGuildId, myGuildId, 100, content, cb);
    }

    /**
     * 发送给目标用户系统消息
     *
     * @param targetId 目标用户ID
     * @param guildId  公会ID
     * @param type     通知的消息类型
     * @param showText 语言文案
     * @param cb       回调函数
     */
    public void sendOfflineSystemMsgTo(final String targetId,
                                       String guildId,
                                       int type, String showText,
                                       final CommonCallBack cb) {
        // No login check. The payload names the sender under setUserId and nests the stored
        // userName in extents. A JSON failure reports 201 before any request.
        String content = null;
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("userName", userName);

            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("setUserId", userId);
            jsonObject.putOpt("showText", showText);
            jsonObject.putOpt("type", type);
            jsonObject.putOpt("extents", jsonObject1);

            content = jsonObject.toString();
        } catch (Exception exception) {
            if (cb != null) {
                cb.onError(201, "content josn to string error" + exception);
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "sendOfflineSystemMsg iHttpsRequest is null");
            }
            return;
        }

        // The caller's type is sent both as the message type and inside the content.
        httpRequest.queryGuildStatus(userId, targetId, guildId, type, content, cb);
    }

    /**
     * 发送公会消息 帮助他人的消息发送成功后再给对方发一条离线消息
     */
    public void sendGuildMsg(String fromId, String targetId, final int type, String content,
                             final CommonCallBack cb) {
        // Target id, sender id, login, cached guild and client are checked in that order; both
        // empty ids report 104 with empty messages.
        DebugLog.i("" + type + "" + fromId + "" + targetId
                + " \nsendGuildMsg content:" + content);
        if (StringUtils.isEmpty(targetId)) {
            if (cb != null) {
                cb.onError(104, "");
            }
            return;
        }

        if (StringUtils.isEmpty(fromId)) {
            if (cb != null) {
                cb.onError(104, "");
            }
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(204, "Please login first!");
            }
            return;
        }

        if (guildInfo == null) {
            if (cb != null) {
                cb.onError(304, "Guild SDK init failed, please try to init again!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "sendOfflineSystemMsg iHttpsRequest is null");
            }
            return;
        }

        //请求帮助的消息 补全帮助数量和帮助用户列表
        if (type == 2) {
            // Type 2 is a help request. A missing or null helpsReceived or helpsUsers is added as
            // 0 or an empty array, because fetchHistoryMessages only rewrites those keys when they
            // already exist. If the content is not JSON, the error is logged and the original text
            // is sent.
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (!jsonObject.has("helpsReceived") || jsonObject.isNull("helpsReceived")) {
                    jsonObject.put("helpsReceived", 0);
                }
                if (!jsonObject.has("helpsUsers") || jsonObject.isNull("helpsUsers")) {
                    jsonObject.put("helpsUsers", new JSONArray());
                }
                content = jsonObject.toString();
            } catch (Exception exception) {
                DebugLog.e("sendGuildMsg error:" + exception.getLocalizedMessage());
            }
        }

        // Captured as final for the callback, which reads it again for type 110.
        final String msgContent = content;
        DebugLog.i("" + msgContent);
        httpRequest.sendGuildMessage(fromId, targetId, guildInfo.getId(), type, msgContent,
                new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        // Type 110 is help given. After it is stored, a MSG_SEND_GIFT message is
                        // sent through sendOfflineSystemMsgTo, which reports to cb itself; the
                        // return keeps cb from being called twice.
                        if (type == 110) {
                            try {
                                DebugLog.i("需要给帮助的人发一条111离线消息 110消息内容体:" + msgContent);
                                JSONObject jsonObject = new JSONObject(msgContent);
                                String targetUid = jsonObject.optString("");
                                DebugLog.i("当前是帮助他人的消息110 需要发送一条111离线消息给 trgeId:"
                                        + targetUid + " messageId:" + jsonObject.optString("messageId"));
                                sendOfflineSystemMsgTo(targetUid, guildInfo.getId(), MsgTypes.MSG_SEND_GIFT,
                                        new JSONObject().toString(), cb);
                                return;
                            } catch (Exception exception) {
                                DebugLog.e("sendOfflineSystemMsg error:" + exception.getLocalizedMessage());
                                return;
                            }
                        }
                        // All other types report success directly after the send.
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (cb != null) {
                            cb.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 退出公会
     *
     * @param commonCallBack 回调函数
     */
    public void quitGuild(final CommonCallBack commonCallBack) {
        // The owner cannot quit (304). The check compares the user id with guildInfo's owner id
        // rather than using memberRole.
        if (TextUtils.isEmpty(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "current user is null!");
            }
            return;
        }

        if (guildInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "Guild SDK init failed, please try to init again!");
            }
            return;
        }

        if (userId.equals(guildInfo.getOwnerId())) {
            //当前用户是会长
            if (commonCallBack != null) {
                commonCallBack.onError(304, "the user is president, can not quite!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "quitGuild iHttpsRequest is null");
            }
            return;
        }

        final CommonCallBack commonCallBack_ = commonCallBack;
        httpRequest.exitRequest(guildInfo.getId(), userId, new CommonCallBack() {
            @Override
            public void onSuccess() {
                // Role 1 and guild id "0" mark the player record as guildless; resetGuildState
                // then clears role, cache and join time.
                updateMyPlayerInfo(1, "0", 0);
                resetGuildState();
                if (commonCallBack_ != null) {
                    commonCallBack_.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (commonCallBack_ != null) {
                    commonCallBack_.onError(code, msg);
                }
            }
        });
    }

    /**
     * 解散公会
     *
     * @param commonCallBack 回调函数
     */
    public void dismissGuild(final CommonCallBack commonCallBack) {
        // The guildInfo check comes first, so getOwnerId below is only read from a cached guild.
        // Only the owner may dismiss (104).
        if (guildInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "Guild SDK init failed, please try to init again!");
            }
            return;
        }

        if (!guildInfo.getOwnerId().equals(userId)) {
            //当前用户不是会长
            if (commonCallBack != null) {
                commonCallBack.onError(104, "current user is not president of guild!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "dismissGuild iHttpsRequest is null");
            }
            return;
        }

        final CommonCallBack commonCallBack_ = commonCallBack;
        httpRequest.deleteRequest(userId, guildInfo.getId(), new CommonCallBack() {
            @Override
            public void onSuccess() {

                //解散之后自己清空公会
                updateMyPlayerInfo(1, "0", 0);
                // The same clearing as resetGuildState, written inline after the player record
                // update.
                memberRole = GuildRole.NO_GUILD;
                guildInfo = null;
                guildTime = 0;

                if (commonCallBack_ != null) {
                    commonCallBack_.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (commonCallBack_ != null) {
                    commonCallBack_.onError(code, msg);
                }
            }
        });
    }

    /**
     * 获取礼物消息列表
     *
     * @param listCallBack 回调函数
     */
    public void getGiftsMsgList(final GiftsMsgListCallBack listCallBack) {
        if (TextUtils.isEmpty(userId)) {
            if (listCallBack != null) {
                listCallBack.onError(104, "Please login first!");
            }
            return;
        }

        // Only MSG_SEND_GIFT messages from the user's mailbox are requested, with time point 0.
        getOfflineMsgList(userId, new int[]{MsgTypes.MSG_SEND_GIFT}, 0, new OfflineMsgCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (listCallBack != null) {
                    listCallBack.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(List<OfflineMessage.Message> list) {
                // Null when nothing arrives. Otherwise each message becomes a GiftsMsg, and any
                // non-zero status counts as collected.
                List<GiftsMsg> giftsList = null;
                if (list != null && list.size() > 0) {
                    giftsList = new ArrayList<>(list.size());
                    for (OfflineMessage.Message msg : list) {
                        GiftsMsg giftsMsg = new GiftsMsg();
                        giftsMsg.id = msg.getMid();
                        giftsMsg.fuid = msg.getFid();
                        giftsMsg.ctime = msg.getCtime();
                        giftsMsg.hasCollected = msg.getStatus() != 0;
                        giftsMsg.parseJSONContent(msg.getContent());

                        //相同的消息只保留最新的一条
                        int index = giftsList.indexOf(giftsMsg);
                        // indexOf uses GiftsMsg.equals, so duplicates are whatever that method
                        // treats as equal. The newer ctime wins and is appended at the end: gifts
                        // with ctime 100 then 200 leave only the 200 one. An equal or older
                        // duplicate is skipped.
                        if (index > -1) {
                            GiftsMsg old = giftsList.get(index);
                            if (giftsMsg.ctime > old.ctime) {
                                giftsList.remove(index);
                            } else {
                                continue;
                            }
                        }
                        giftsList.add(giftsMsg);
                    }
                }

                if (listCallBack != null) {
                    listCallBack.onSuccess(giftsList);
                }
            }
        });
    }

    /**
     * 获取邀请当前用户加入公会的消息列表
     *
     * @param listCallBack 回调函数
     */
    public void getInvitation2JoinGuildList(final InvitationMsgListCallBack listCallBack) {
        if (TextUtils.isEmpty(userId)) {
            if (listCallBack != null) {
                listCallBack.onError(104, "Please login first!");
            }
            return;
        }

        //已经有公会 直接返回空列表
        if (guildInfo != null && !TextUtils.isEmpty(guildInfo.getId())) {
            // With a cached guild id, the result is an empty list rather than null, and no request
            // is made.
            if (listCallBack != null) {
                listCallBack.onSuccess(new ArrayList<Invitation2JoinMsg>());
            }
            return;
        }

        if (httpRequest == null) {
            if (listCallBack != null) {
                listCallBack.onError(9992, "getInvitation2JoinGuildList iHttpsRequest is null");
            }
            return;
        }

        // Fetches MSG_INVITATION_GUILD messages addressed to the user, from time point 0.
        getOfflineMsgList(userId, new int[]{MsgTypes.MSG_INVITATION_GUILD}, 0, new OfflineMsgCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (listCallBack != null) {
                    listCallBack.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(List<OfflineMessage.Message> list) {
                List<Invitation2JoinMsg> resultList = null;
                if (list != null && list.size() > 0) {
                    resultList = new ArrayList<>(list.size());
                    for (OfflineMessage.Message message : list) {
                        Invitation2JoinMsg msg = new Invitation2JoinMsg();
                        // fid is stored as guildId, and the content is stored as the guild name,
                        // which is what invitation2JoinGuild places in content.
                        msg.messageId = message.getMid();
                        msg.guildId = message.getFid();
                        msg.guildName = message.getContent();
                        msg.ctime = message.getCtime();

                        //相同的邀请只保留最新的一条
                        int index = resultList.indexOf(msg);
                        // Same keep-newest rule as the gifts list, driven by
                        // Invitation2JoinMsg.equals.
                        if (index > -1) {
                            Invitation2JoinMsg old = resultList.get(index);
                            if (msg.ctime > old.ctime) {
                                resultList.remove(index);
                            } else {
                                continue;
                            }
                        }
                        resultList.add(msg);
                    }
                }

                if (listCallBack != null) {
                    listCallBack.onSuccess(resultList);
                }
            }
        });
    }

    /**
     * 获取申请加入公会的玩家列表信息
     *
     * @param listCallBack 回调函数
     */
    public void getApply2JoinUserList(final ApplyMsgListCallBack listCallBack) {
        // Only presidents and managers of a cached guild may read applications (204).
        if (guildInfo == null || !hasManagePower()) {
            if (listCallBack != null) {
                listCallBack.onError(204, "current user has not power!");
            }
            return;
        }

        if (httpRequest == null) {
            if (listCallBack != null) {
                listCallBack.onError(9992, "getApply2JoinUserList iHttpsRequest is null");
            }
            return;
        }

        // Applications sit in the guild's mailbox, so the guild id is passed to the fetch as the
        // owner.
        getOfflineMsgList(guildInfo.getId(), new int[]{MsgTypes.MSG_APPLY_GUILD}, 0,
                new OfflineMsgCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        if (listCallBack != null) {
                            listCallBack.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<OfflineMessage.Message> list) {
                        List<Apply2JoinMsg> resultList = null;
                        if (list != null && list.size() > 0) {
                            resultList = new ArrayList<>(list.size());
                            for (OfflineMessage.Message message : list) {
                                Apply2JoinMsg msg = new Apply2JoinMsg();
                                msg.messageId = message.getMid();
                                // fid is the applicant, and the content is taken unchanged as the
                                // name; apply2JoinGuild sends the plain userName there.
                                msg.userId = message.getFid();
                                msg.userName = message.getContent();
                                msg.ctime = message.getCtime();

                                //同一个申请人只保留最新的申请
                                int index = resultList.indexOf(msg);
                                // One entry per applicant, as defined by Apply2JoinMsg.equals; the
                                // most recent application wins.
                                if (index > -1) {
                                    Apply2JoinMsg old = resultList.get(index);
                                    if (msg.ctime > old.ctime) {
                                        resultList.remove(index);
                                    } else {
                                        continue;
                                    }
                                }
                                resultList.add(msg);
                            }
                        }

                        if (listCallBack != null) {
                            listCallBack.onSuccess(resultList);
                        }
                    }
                });
    }

    /**
     * 处理用户申请加入公会 仅用于会长和管理员
     *
     * @param mRequest       玩家的申请
     * @param accept         处理结果
     * @param commonCallBack 回调函数
     */
    public void handleApply2JoinMsg(final Apply2JoinMsg mRequest,
                                    int accept, final CommonCallBack commonCallBack) {
        // Login, a message, manager rights and the client are checked. accept is forwarded
        // unchanged, and no local state changes.
        if (TextUtils.isEmpty(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "Please login first!");
            }
            return;
        }

        if (mRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "this msg is null!");
            }
            return;
        }

        if (guildInfo == null || !hasManagePower()) {
            if (commonCallBack != null) {
                commonCallBack.onError(304, "current user has not power!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "handleApply2JoinMsg iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchByIdAndType(mRequest.messageId, userId, accept, commonCallBack);
    }

    /**
     * 处理用户申请加入公会 仅用于会长和管理员
     *
     * @param messageId      对应的消息的id
     * @param accept         处理结果
     * @param commonCallBack 回调函数
     */
    public void handleApply2JoinMsgById(final String messageId,
                                        int accept, final CommonCallBack commonCallBack) {
        // Same as handleApply2JoinMsg but addressed by message id, which must be non-empty.
        if (TextUtils.isEmpty(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "Please login first!");
            }
            return;
        }

        if (TextUtils.isEmpty(messageId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "this messageId is null!");
            }
            return;
        }

        if (guildInfo == null || !hasManagePower()) {
            if (commonCallBack != null) {
                commonCallBack.onError(304, "current user has not power!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "handleApply2JoinMsg iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchByIdAndType(messageId, userId, accept, commonCallBack);
    }

    /**
     * 移除公会成员
     *
     * @param targetPlayer   被移除的玩家
     * @param commonCallBack 回调函数
     */
    public void kickoutPlayer(final Guild.Player targetPlayer,
                              final CommonCallBack commonCallBack) {
        // Refusal order: no target (104), no cached guild (204), caller not president or manager
        // (304), target is owner or president (504), manager kicking manager (604). A president
        // may kick a manager; a manager may kick only ordinary members.
        if (targetPlayer == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "player is null!");
            }
            return;
        }

        if (guildInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "Guild SDK init failed, please try to init again!");
            }
            return;
        }

        if (!hasManagePower()) {
            if (commonCallBack != null) {
                commonCallBack.onError(304, "current user is not the manager!");
            }
            return;
        }

        // Both the guild's owner id and the target's role are checked, so either marker blocks the
        // kick.
        if (targetPlayer.getUserId().equals(guildInfo.getOwnerId()) ||
                targetPlayer.getRole() == GuildRole.GUILD_PRESIDENT.getRole()) {
            if (commonCallBack != null) {
                commonCallBack.onError(504, "the user is president, can not kickout!");
            }
            return;
        }

        if ((targetPlayer.getRole() == GuildRole.GUILD_MANAGER.getRole()) &&
                (memberRole == GuildRole.GUILD_MANAGER)) {
            if (commonCallBack != null) {
                commonCallBack.onError(604, "current user no power!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "kickoutFromGuild iHttpsRequest is null");
            }
            return;
        }

        final CommonCallBack commonCallBack_ = commonCallBack;
        // Neither the player cache nor the cached guild, including its member count, is updated
        // after a kick.
        httpRequest.kickoutMember(guildInfo.getId(), userId, targetPlayer.getUserId(),
                new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        if (commonCallBack_ != null) {
                            commonCallBack_.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (commonCallBack_ != null) {
                            commonCallBack_.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 设置指定的公会成员为管理员 仅会长
     *
     * @param targetPlayer   需要设置的玩家
     * @param commonCallBack 回调函数
     */
    public void addGuildManager(final Guild.Player targetPlayer,
                                final CommonCallBack commonCallBack) {
        // Only the president of the cached guild may promote (204), and only a member of the same
        // guild (304) who is not the caller (504) and not the president (604).
        if (targetPlayer == null || TextUtils.isEmpty(targetPlayer.getUserId())) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "player is empty!");
            }
            return;
        }

        if (guildInfo == null || !isPresident()) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "current user have no power, " +
                        "guild is null or is not the president!");
            }
            return;
        }

        if (!guildInfo.getId().equals(targetPlayer.getGuildId())) {
            if (commonCallBack != null) {
                commonCallBack.onError(304, "no power, you are not a same guile!");
            }
            return;
        }

        if (targetPlayer.getUserId().equals(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(504, "can not set for your self!");
            }
            return;
        }

        if (targetPlayer.getRole() == GuildRole.GUILD_PRESIDENT.getRole()) {
            if (commonCallBack != null) {
                commonCallBack.onError(604, "the play is the guild president!");
            }
            return;
        }
        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "addGuildManager iHttpsRequest is null");
            }
            return;
        }

        // Sends the target's new role as manager; no local state changes on success.
        httpRequest.submitParamsRequest(guildInfo.getId(),
                userId, targetPlayer.getUserId(),
                GuildRole.GUILD_MANAGER, commonCallBack);
    }

    /**
     * Authority comes from playerInfo: role 2 and a guild id equal to guildId, otherwise 804. The
     * target is not checked here.
     */
    public void addGuildManagerById(String guildId, final String targetId,
                                    final CommonCallBack commonCallBack) {
        if (playerInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "addGuildManager playerInfo is null");
            }
            return;
        }

        if ((playerInfo.getRole() != 2) ||
                (!guildId.equals(playerInfo.getGuildId()))) {
            if (commonCallBack != null) {
                commonCallBack.onError(804,
                        "公会操作错误：您不是该公会会长，无权修改成员身份");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "addGuildManager iHttpsRequest is null");
            }
            return;
        }

        httpRequest.submitParamsRequest(guildId, playerInfo.getUserId(), targetId,
                GuildRole.GUILD_MANAGER, commonCallBack);
    }

    /**
     * 取消公会管理员 仅会长
     *
     * @param targetPlayer   需要设置的玩家
     * @param commonCallBack 回调函数
     */
    public void delGuildManager(final Guild.Player targetPlayer,
                                final CommonCallBack commonCallBack) {
        // Same checks as addGuildManager; the demotion is sent as the ordinary member role.
        if (targetPlayer == null || TextUtils.isEmpty(targetPlayer.getUserId())) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "player is empty!");
            }
            return;
        }

        if (guildInfo == null || !isPresident()) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "current user have no power," +
                        " guild is null or is not the president!");
            }
            return;
        }

        if (!guildInfo.getId().equals(targetPlayer.getGuildId())) {
            if (commonCallBack != null) {
                commonCallBack.onError(304, "no power, you are not a same guile!");
            }
            return;
        }

        if (targetPlayer.getUserId().equals(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(504, "can not set for your self!");
            }
            return;
        }

        if (targetPlayer.getRole() == GuildRole.GUILD_PRESIDENT.getRole()) {
            if (commonCallBack != null) {
                commonCallBack.onError(604, "the player is the guild president!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "delGuildManager iHttpsRequest is null");
            }
            return;
        }

        httpRequest.submitParamsRequest(guildInfo.getId(),
                userId, targetPlayer.getUserId(),
                GuildRole.GUILD_MEMBER, commonCallBack);
    }

    /**
     * Mirror of addGuildManagerById with the member role; playerInfo must show role 2 in guildId.
     */
    public void delGuildManagerById(String guildId, final String targetId,
                                    final CommonCallBack commonCallBack) {
        if (playerInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "delGuildManager playerInfo is null");
            }
            return;
        }

        if ((playerInfo.getRole() != 2) ||
                (!guildId.equals(playerInfo.getGuildId()))) {
            if (commonCallBack != null) {
                commonCallBack.onError(804,
                        "公会操作错误：您不是该公会会长，无权修改成员身份");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "delGuildManager iHttpsRequest is null");
            }
            return;
        }

        //把目标成员设置为普通成员
        httpRequest.submitParamsRequest(guildId, playerInfo.getUserId(), targetId,
                GuildRole.GUILD_MEMBER, commonCallBack);
    }


    /**
     * 会长转让公会
     *
     * @param player         目标玩家
     * @param commonCallBack 回调函数
     */
    public void transferGuild(final Guild.Player player,
                              final CommonCallBack commonCallBack) {
        // Only the owner recorded in guildInfo may transfer (304), and the target must have a user
        // id (504).
        if (TextUtils.isEmpty(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "Please login first!");
            }
            return;
        }

        if (guildInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "Guild SDK init failed, please try to init again!");
            }
            return;
        }

        if (!userId.equals(guildInfo.getOwnerId())) {
            // 不是会长不能转让
            if (commonCallBack != null) {
                commonCallBack.onError(304, "current user is not the president of the guild!");
            }
            return;
        }

        if (player == null || TextUtils.isEmpty(player.getUserId())) {
            if (commonCallBack != null) {
                commonCallBack.onError(504, "player is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "transferGuild iHttpsRequest is null");
            }
            return;
        }

        final CommonCallBack commonCallBack_ = commonCallBack;
        httpRequest.transferGuildById(guildInfo.getId(), userId, player.getUserId(),
                new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        // After a transfer, the former owner becomes role 4 with the same join
                        // time. The cached guild is rebuilt with the target as owner, and every
                        // other field is copied.
                        updateMyPlayerInfo(4, guildInfo.getId(), playerInfo.getGuildTime());

                        memberRole = GuildRole.GUILD_MEMBER;
                        guildInfo = Guild.GuildInfo.newBuilder()
                                .setId(guildInfo.getId()).setName(guildInfo.getName())
                                .setBadge(guildInfo.getBadge())
                                .setDescription(guildInfo.getDescription())
                                .setType(guildInfo.getType())
                                .setOwnerId(player.getUserId())
                                .setCount(guildInfo.getCount()).setCtime(guildInfo.getCtime())
                                .setGuildLevel(guildInfo.getGuildLevel())
                                .setActivityTime(guildInfo.getActivityTime())
                                .setGeo(guildInfo.getGeo())
                                .setLevel(guildInfo.getLevel()).setHelp(guildInfo.getHelp())
                                .setRecommendIndex(guildInfo.getRecommendIndex())
                                .setExtendedInfo(guildInfo.getExtendedInfo())
                                .setActivityType(guildInfo.getActivityType())
                                .build();

                        if (commonCallBack_ != null) {
                            commonCallBack_.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (commonCallBack_ != null) {
                            commonCallBack_.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Authority comes from playerInfo (role 2 in guildId, otherwise 804); a cached guild is not
     * required before sending.
     */
    public void transferGuildById(String guildId,
                                  final String uid,
                                  final CommonCallBack commonCallBack) {
        if (playerInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "transferGuild playerInfo is null");
            }
            return;
        }

        if ((playerInfo.getRole() != 2) ||
                (!guildId.equals(playerInfo.getGuildId()))) {
            if (commonCallBack != null) {
                commonCallBack.onError(804,
                        "公会操作错误：您不是该公会会长，无权转让会长身份");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "transferGuild iHttpsRequest is null");
            }
            return;
        }

        final CommonCallBack commonCallBack_ = commonCallBack;
        final String guildId_ = guildId;
        httpRequest.transferGuildById(guildId, playerInfo.getUserId(), uid,
                new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        // The role is lowered before the record update, so later hasManagePower
                        // calls see the member role.
                        memberRole = GuildRole.GUILD_MEMBER;

                        updateMyPlayerInfo(4, guildId_, playerInfo.getGuildTime());

                        // The rebuild sits in a try, so if it fails, for example with no cached
                        // guild, the error is dropped and success is still reported.
                        try {
                            guildInfo = Guild.GuildInfo.newBuilder()
                                    .setId(guildInfo.getId()).setName(guildInfo.getName())
                                    .setBadge(guildInfo.getBadge())
                                    .setDescription(guildInfo.getDescription())
                                    .setType(guildInfo.getType())
                                    .setOwnerId(uid)
                                    .setCount(guildInfo.getCount()).setCtime(guildInfo.getCtime())
                                    .setGuildLevel(guildInfo.getGuildLevel())
                                    .setActivityTime(guildInfo.getActivityTime())
                                    .setGeo(guildInfo.getGeo())
                                    .setLevel(guildInfo.getLevel()).setHelp(guildInfo.getHelp())
                                    .setRecommendIndex(guildInfo.getRecommendIndex())
                                    .setExtendedInfo(guildInfo.getExtendedInfo())
                                    .setActivityType(guildInfo.getActivityType())
                                    .build();
                        } catch (Exception exception) {
                        }
                        if (commonCallBack_ != null) {
                            commonCallBack_.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (commonCallBack_ != null) {
                            commonCallBack_.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * Plain flag with the setter below; nothing else in this class reads it.
     */
    public boolean isInLand() {
        return inLand;
    }

    private boolean inLand = false;

    public void setInLand(boolean inLand) {
        this.inLand = inLand;
    }

    /**
     * Authority comes from playerInfo, as in the other guild-id methods. Success clears local
     * guild state the same way dismissGuild does.
     */
    public void dismissGuildById(String guildId, final CommonCallBack commonCallBack) {
        if (playerInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "dismissGuild playerInfo is null");
            }
            return;
        }

        if ((playerInfo.getRole() != 2) ||
                (!guildId.equals(playerInfo.getGuildId()))) {
            if (commonCallBack != null) {
                commonCallBack.onError(804,
                        "公会操作错误：您不是该公会会长，无权解散该公会");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "dismissGuild iHttpsRequest is null");
            }
            return;
        }

        final CommonCallBack commonCallBack_ = commonCallBack;
        httpRequest.deleteRequest(playerInfo.getUserId(), guildId, new CommonCallBack() {
            @Override
            public void onSuccess() {

                //解散之后自己清空公会
                updateMyPlayerInfo(1, "0", 0);
                memberRole = GuildRole.NO_GUILD;
                guildInfo = null;
                guildTime = 0;

                if (commonCallBack_ != null) {
                    commonCallBack_.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (commonCallBack_ != null) {
                    commonCallBack_.onError(code, msg);
                }
            }
        });
    }

    /**
     * Authority is taken from playerInfo. The guild match is only tested once the role itself
     * qualifies.
     */
    public void kickoutFromGuild(String guildId, String targetId,
                                 final CommonCallBack commonCallBack) {
        if (playerInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "kickoutFromGuild playerInfo is null");
            }
            return;
        }

        // Two reasons to refuse: the caller's role is not 2 or 3, or it is but playerInfo's guild
        // id differs from guildId. A role 3 player of guild g1 kicking in g2 fails with 804.
        boolean powerLimit = false;
        boolean guilLimit = false;
        int curRole = playerInfo.getRole();

        //只有会长和管理员可以踢人
        if ((curRole != 2) && (curRole != 3)) {
            powerLimit = true;
        }

        //只能操作自己所在的公会
        if (((curRole == 2) || (curRole == 3))
                && (!guildId.equals(playerInfo.getGuildId()))) {
            guilLimit = true;
        }

        if (powerLimit || guilLimit) {
            if (commonCallBack != null) {
                commonCallBack.onError(804,
                        "公会操作错误：您不是该公会会长或管理员，无权把成员踢出公会");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "kickoutFromGuild iHttpsRequest is null");
            }
            return;
        }

        final CommonCallBack commonCallBack_ = commonCallBack;
        //把guildId 中的targetId踢出去
        httpRequest.kickoutMember(guildId, playerInfo.getUserId(), targetId, new CommonCallBack() {
            @Override
            public void onSuccess() {
                if (commonCallBack_ != null) {
                    commonCallBack_.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (commonCallBack_ != null) {
                    commonCallBack_.onError(code, msg);
                }
            }
        });
    }

    /**
     * No ownership or membership check. On success, local guild state is cleared whichever guildId
     * was left.
     */
    public void quitGuildById(String guildId, final CommonCallBack commonCallBack) {
        if (playerInfo == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "quitGuild playerInfo is null");
            }
            return;
        }

        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "quitGuild iHttpsRequest is null");
            }
            return;
        }

        final CommonCallBack commonCallBack_ = commonCallBack;
        httpRequest.exitRequest(guildId, playerInfo.getUserId(), new CommonCallBack() {
            @Override
            public void onSuccess() {
                updateMyPlayerInfo(1, "0", 0);
                resetGuildState();

                if (commonCallBack_ != null) {
                    commonCallBack_.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (commonCallBack_ != null) {
                    commonCallBack_.onError(code, msg);
                }
            }
        });
    }

    /**
     * 转移到指定的公会 需满足公会等级且公会可直接加入
     */
    public void migrateGuild(final String guildId, final CommonCallBack cb) {
        // Requires login, a guild id and the client, then fetches the target guild's details so it
        // can be checked first.
        if (StringUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(104, "Please login first!");
            }
            return;
        }

        if (StringUtils.isEmpty(guildId)) {
            if (cb != null) {
                cb.onError(204, "guilId is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "migrateGuild iHttpsRequest is null");
            }
            return;
        }

        fetchGuildInfo(guildId, "", new GuildCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(final Guild.GuildInfo info) {
                // The level check uses the local level at the time the details arrive: a guild at
                // level 12 against a local level of 10 fails with 304.
                if (info.getLevel() > level) {
                    if (cb != null) {
                        cb.onError(304,
                                "This guild's minLevel is " + info.getLevel() + ", your level is " + level);
                    }
                    return;
                }
                // Only open or invite-only guilds migrate directly; any other type reports 306
                // without a request.
                if (info.getType() == GuildJoinModle.OPEN.getType()
                        || info.getType() == GuildJoinModle.INVITE.getType()) {
                    httpRequest.migrateGuild(guildId, userId, new CommonCallBack() {
                        @Override
                        public void onError(int code, String msg) {
                            if (cb != null) {
                                cb.onError(code, msg);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // Local role, join time and cache switch to the new guild;
                            // playerInfo's role and guild id are not rewritten here.
                            memberRole = GuildRole.GUILD_MEMBER;
                            guildTime = System.currentTimeMillis();
                            guildInfo = info;
                            DebugLog.i(" 公会不需要审核直接转移公会成功");
                            if (cb != null) {
                                cb.onSuccess();
                            }
                        }
                    });
                    return;
                }
                if (cb != null) {
                    cb.onError(306, "You can't apply to a closed team While you are in another team ");
                }
            }
        });
    }

    /**
     * 把指定用户转移到指定的公会 需满足公会等级且公会可直接加入
     */
    public void migrateGuildForUser(final String uid, final String guildId, final CommonCallBack cb) {
        // Same flow as migrateGuild for any uid. The level check still compares against the
        // signed-in user's cached level.
        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(104, "uid is null");
            }
            return;
        }

        if (StringUtils.isEmpty(guildId)) {
            if (cb != null) {
                cb.onError(204, "guilId is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "migrateGuild iHttpsRequest is null");
            }
            return;
        }

        fetchGuildInfo(guildId, "", new GuildCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(final Guild.GuildInfo info) {
                if (info.getLevel() > level) {
                    if (cb != null) {
                        cb.onError(304,
                                "This guild's minLevel is " + info.getLevel() + ", your level is " + level);
                    }
                    return;
                }
                if (info.getType() == GuildJoinModle.OPEN.getType()
                        || info.getType() == GuildJoinModle.INVITE.getType()) {
                    httpRequest.migrateGuild(guildId, uid, new CommonCallBack() {
                        @Override
                        public void onError(int code, String msg) {
                            if (cb != null) {
                                cb.onError(code, msg);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // Local state only changes when the migrated user is the signed-in
                            // one.
                            if (uid.equals(userId)) {
                                memberRole = GuildRole.GUILD_MEMBER;
                                guildTime = System.currentTimeMillis();
                                guildInfo = info;
                            }
                            DebugLog.i(" 公会不需要审核直接转移公会成功");
                            if (cb != null) {
                                cb.onSuccess();
                            }
                        }
                    });
                    return;
                }
                if (cb != null) {
                    cb.onError(306, "You can't apply to a closed team While you are in another team ");
                }
            }
        });
    }

    /**
     * Rejects a missing login, a null message and a message already marked collected (304) before
     * sending COLLECT for its id.
     */
    public void collectGifts(GiftsMsg msg, final CommonCallBack cb) {
        if (TextUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(104, "Please login first!");
            }
            return;
        }

        if (msg == null) {
            if (cb != null) {
                cb.onError(204, "this msg is null!");
            }
            return;
        }

        if (msg.hasCollected) {
            if (cb != null) {
                cb.onError(304, "has Collected!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "collectGifts iHttpsRequest is null");
            }
            return;
        }

        final CommonCallBack cb_ = cb;
        // On success the passed GiftsMsg is not marked collected here.
        httpRequest.fetchByIdAndType(msg.id, userId, ApplyResultType.COLLECT,
                new CommonCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        if (cb_ != null) {
                            cb_.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (cb_ != null) {
                            cb_.onSuccess();
                        }
                    }
                });
    }

    /**
     * Generic message action for the signed-in user; only the login is checked before forwarding.
     */
    public void handleGuildMsg(String messageId, int action, CommonCallBack cb) {
        if (TextUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(104, "Please login first!");
            }
            return;
        }

        httpRequest.fetchByIdAndType(messageId, userId, action, cb);
    }

    /**
     * Only ACCEPT changes local state; other actions just relay the result.
     */
    public void handleInvitation2JoinMsg(final Invitation2JoinMsg mInvitation2JoinMsg,
                                         int action, final CommonCallBack cb) {
        if (TextUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(104, "Please login first!");
            }
            return;
        }

        if (mInvitation2JoinMsg == null) {
            if (cb != null) {
                cb.onError(204, "this msg is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "handleInvitation2JoinMsg iHttpsRequest is null");
            }
            return;
        }
        final CommonCallBack cb_ = cb;
        final int action_ = action;
        httpRequest.fetchByIdAndType(mInvitation2JoinMsg.messageId, userId, action,
                new CommonCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        if (cb_ != null) {
                            cb_.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        //接受邀请后 更新本地公会并重新拉取自己的信息
                        if (action_ == ApplyResultType.ACCEPT) {
                            // On ACCEPT, a minimal guild with the invitation's name and id is
                            // cached and the role is set to member. initMyInfo then refetches
                            // player and guild with no callback, and cb reports success without
                            // waiting for that refresh.
                            memberRole = GuildRole.GUILD_MEMBER;
                            Guild.GuildInfo discouseGuildInfo =
                                    Guild.GuildInfo.newBuilder()
                                            .setName(mInvitation2JoinMsg.guildName)
                                            .setId(mInvitation2JoinMsg.guildId).build();
                            guildInfo = discouseGuildInfo;
                            initMyInfo(userId, null);
                        }
                        if (cb_ != null) {
                            cb_.onSuccess();
                        }
                    }
                });
    }

    /**
     * 删除消息
     *
     * @param messageID 需要删除的消息id
     * @param cb        回调函数
     */
    public void deleteMsg(String messageID, final CommonCallBack cb) {
        // Deletes one message with the DELETE action; messageID itself is not checked.
        if (TextUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(104, "Please login first!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "delMsg iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchByIdAndType(messageID, userId, ApplyResultType.DELETE, new CommonCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onSuccess() {
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    /**
     * 更新玩家自己的等级信息
     */
    public void updatePlayerLevel(final int newLevel,
                                  final CommonCallBack commonCallBack) {
        // Level must be positive (204). The other record fields are sent blank, with -1 as the
        // join time.
        if (TextUtils.isEmpty(userId)) {
            if (commonCallBack != null) {
                commonCallBack.onError(104, "currentUser is empty!");
            }
            return;
        }
        if (newLevel <= 0) {
            if (commonCallBack != null) {
                commonCallBack.onError(204, "level <= 0!");
            }
            return;
        }
        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "updatePlayerLevel iHttpsRequest is null");
            }
            return;
        }

        httpRequest.submitMemberRecord("", userId, newLevel, -1L, "", "", "", 0,
                new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        // Only the level is updated locally, after the server accepts it.
                        level = newLevel;
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (commonCallBack != null) {
                            commonCallBack.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 更新指定用户的等级和扩展信息
     */
    public void updateGuildMemberInfo(String uid, int level, long joinTime,
                                      String memberData,
                                      final CommonCallBack commonCallBack) {
        // Updates any member's record with no argument checks. Local state is untouched even when
        // uid is the signed-in user.
        if (httpRequest == null) {
            if (commonCallBack != null) {
                commonCallBack.onError(9992, "updateGuildMemberInfo iHttpsRequest is null");
            }
            return;
        }

        httpRequest.submitMemberRecord("", uid, level, joinTime,
                memberData, "", "", 0,
                new CommonCallBack() {
                    @Override
                    public void onSuccess() {
                        if (commonCallBack != null) {
                            commonCallBack.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (commonCallBack != null) {
                            commonCallBack.onError(code, msg);
                        }
                    }
                });
    }

    /**
     * 更新本地的玩家信息
     *
     * @param role     玩家的角色
     * @param guildId  公会id
     * @param joinTime 入会时间
     */
    public void updateMyPlayerInfo(int role, String guildId, long joinTime) {
        // Rebuilds playerInfo from its current fields, replacing only role, guild id and join
        // time. If playerInfo is null, the builder call throws and the catch leaves it null.
        // memberRole and guildInfo are not changed here.
        DebugLog.i("updateMyPlayerInfo role:" + role +
                " guildId:" + guildId + " guildTime:" + joinTime);
        try {
            playerInfo = Guild.Player.newBuilder().setUserId(playerInfo.getUserId())
                    .setUserName(playerInfo.getUserName())
                    .setUserIcon(playerInfo.getUserIcon())
                    .setCountryCode(playerInfo.getCountryCode())
                    .setRole(role)
                    .setGuildId(guildId)
                    .setGuildTime(joinTime)
                    .setLevel(playerInfo.getLevel())
                    .setHelp(playerInfo.getHelp())
                    .setLoginTime(playerInfo.getLoginTime())
                    .setExtendedInfo(playerInfo.getExtendedInfo())
                    .setScore(playerInfo.getScore())
                    .setHelpsMade(playerInfo.getHelpsMade())
                    .setHelpsReceived(playerInfo.getHelpsReceived())
                    .setId(playerInfo.getId())
                    .setGuildName(playerInfo.getGuildName())
                    .setGuildBadge(playerInfo.getGuildBadge())
                    .setActiveIndex(playerInfo.getActiveIndex())
                    .setLikes(playerInfo.getLikes())
                    .build();
            DebugLog.i("更新自己的玩家信息:" + playerInfo.toString());
        } catch (Exception exception) {
        }
    }

    /**
     * 拉取离线消息
     */
    public void getOfflineMsgList(String id, int[] types, long timePoint, OfflineMsgCallBack cb) {
        // Plain fetch of messages after timePoint for an id that is a user or a guild, depending
        // on the caller.
        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "getOfflineMsgList iHttpsRequest is null");
            }
            return;
        }
        httpRequest.fetchOfflineMsgsAfter(id, types, timePoint, cb);
    }

    /**
     * 拉取离线消息并补全发送者的玩家信息
     */
    public void getOfflineMessagePlayers(String id, int[] types, long timePoint,
                                         final MessagePlayerCallBack cb) {
        // Same fetch as getOfflineMsgList, with the results turned into MessagePlayer objects with
        // senders attached.
        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "getOfflineMsgList iHttpsRequest is null");
            }
            return;
        }
        httpRequest.fetchOfflineMsgsAfter(id, types, timePoint, new OfflineMsgCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(List<OfflineMessage.Message> messages) {
                buildMessagePlayers(messages, cb);
            }
        });
    }

    /**
     * 拉取有效的离线消息
     */
    public void getOfflineValidMsgs(String id, int[] types, int limit, OfflineMsgCallBack cb) {
        // Fetches up to limit valid messages of the given types for id, without conversion.
        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "getOfflineValidMsgs iHttpsRequest is null");
            }
            return;
        }
        httpRequest.fetchOfflineMsgs(id, types, limit, cb);
    }

    /**
     * 获取有效的离线消息
     *
     * @param types     拉取的消息类型 为null时使用默认类型
     * @param maxLimit  拉取的最大数量 小于等于0时为50
     * @param fetchCall 拉取的响应
     */
    public void getOfflineValidMsg(final int[] types,
                                   int maxLimit, final MessagePlayerCallBack fetchCall) {
        if (httpRequest == null) {
            if (fetchCall != null) {
                fetchCall.onError(9992, "getOfflineValidMsg iHttpsRequest is null");
            }
            return;
        }

        // A null types array falls back to a fixed default list of message types.
        final int[] types_;
        if (types == null) {
            types_ = new int[]{1, 2, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 150};
        } else {
            types_ = types;
        }

        final int maxLimit_;
        // A limit of zero or less becomes 50: maxLimit -3 fetches up to 50 messages.
        if (maxLimit <= 0) {
            maxLimit_ = 50;
        } else {
            maxLimit_ = maxLimit;
        }

        // The guild id comes from YFGuildClient.getMyGuildId rather than from guildInfo, and no
        // cached guild is required here.
        httpRequest.fetchOfflineMsgs(YFGuildClient.getMyGuildId(), types_, maxLimit_,
                new OfflineMsgCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        if (fetchCall != null) {
                            fetchCall.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<OfflineMessage.Message> messages) {
                        buildMessagePlayers(messages, fetchCall);
                    }
                });
    }


    /**
     * 拉取公会的历史消息 请求帮助消息会根据有效的帮助消息更新帮助数量和隐藏状态
     *
     * @param beforetime 拉取beforetime之前的消息 小于等于0时为当前时间
     * @param pullLimit  最大的拉取数量 小于等于0时为100
     * @param fetchCall  拉取到的消息列表
     */
    public void fetchHistoryMessages(final int[] types,
                                     long beforetime, int pullLimit,
                                     final MessagePlayerCallBack fetchCall) {
        // Needs a client and a cached guild; the paging defaults are applied next.
        if (httpRequest == null) {
            if (fetchCall != null) {
                fetchCall.onError(9992, "fetchHistoryMessages iHttpsRequest is null");
            }
            return;
        }
        if (guildInfo == null) {
            if (fetchCall != null) {
                fetchCall.onError(304,
                        "Guild SDK init failed, please try to init again!");
            }
            return;
        }

        //最大拉取数量
        if (pullLimit <= 0) {
            // A pullLimit of 0 or less becomes 100; a beforetime of 0 or less becomes the current
            // time.
            pullLimit = 100;
        }

        if (beforetime <= 0) {
            beforetime = System.currentTimeMillis();
        }

        final MessagePlayerCallBack cb_ = fetchCall;
        // History is fetched first; the help requests in it are then corrected from a separate
        // list of help messages that are still valid.
        httpRequest.fetchOfflineMsgsSince(guildInfo.getId(), types, beforetime, pullLimit,
                new OfflineMsgCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        if (cb_ != null) {
                            cb_.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(final List<OfflineMessage.Message> cs) {
                        // An empty page returns an empty list without asking for valid help
                        // messages.
                        if (cs.isEmpty()) {
                            if (cb_ != null) {
                                cb_.onSuccess(new ArrayList<MessagePlayer>());
                            }
                        } else {
                            logHistorySize(cs.size());

                            //请求帮助的消息和帮助他人的消息
                            final int[] helperTypes = {2, 110};
                            // Up to 200 valid messages of types 2 and 110 are fetched to rebuild
                            // each request's helper list. History messages outside this set are
                            // handled below.
                            getOfflineValidMsg(helperTypes, 200, new MessagePlayerCallBack() {
                                @Override
                                public void onSuccess(List<MessagePlayer> messages) {
                                    if (messages != null) {
                                        DebugLog.i("getOfflineValidMsg onSuccess size:"
                                                + messages.size());
                                    }
                                    // helpMap holds valid help requests by mid; helperMap holds
                                    // helper user ids per request mid.
                                    final Map<String, MessagePlayer> helpMap = new HashMap<>();
                                    final Map<String, List<String>> helperMap = new HashMap<>();
                                    for (MessagePlayer item : messages) {
                                        //请求帮助的消息 需要把信息提前缓存到helpMap
                                        if (item.getType() == 2) {
                                            // Each request gets an empty helper list even before
                                            // any 110 message names it.
                                            String st = item.getMid();
                                            if (!helperMap.containsKey(st)) {
                                                helperMap.put(st, new ArrayList<String>());
                                            }
                                            if (item.getContent() != null) {
                                                try {
                                                    JSONObject jsonObject =
                                                            new JSONObject(item.getContent());
                                                    if (jsonObject.has("helpsEndTime")
                                                            && !jsonObject.isNull("helpsEndTime")) {
                                                        long ttl = jsonObject.getLong("helpsEndTime");
                                                        DebugLog.i("计算是否过期 helpsEndTime:" + ttl);
                                                        // Expired requests are hidden: helpsEndTime 1000
                                                        // with a current time of 2000 hides the message.
                                                        if (ttl < System.currentTimeMillis()) {//如果已经过期 则标记隐藏
                                                            item.setHidden(true);
                                                        }
                                                    }
                                                } catch (Exception exception) {
                                                    DebugLog.e("如果帮助请求已过期，则标记为隐藏 " +
                                                            "error:" + exception.getLocalizedMessage());
                                                }
                                            }
                                            DebugLog.i("缓存为离线有效的帮助主消息 item:" + item.toString());
                                            helpMap.put(st, item);
                                        } else if (item.getType() == 110) {
                                            // A type 110 message adds its sender fid to the list
                                            // of the request named by its messageId. If the same
                                            // helper sent two such messages, that helper appears
                                            // twice.
                                            if (item.getContent() != null) {
                                                try {
                                                    JSONObject jsonObject =
                                                            new JSONObject(item.getContent());
                                                    if (jsonObject.has("messageId")
                                                            && !jsonObject.isNull("messageId")) {
                                                        String messageId =
                                                                jsonObject.getString("messageId");
                                                        if (!helperMap.containsKey(messageId)) {
                                                            DebugLog.i("初始化该帮助请求对应的帮助" +
                                                                    "用户列表 messageId:" + messageId);
                                                            helperMap.put(messageId, new
                                                                    ArrayList<String>());
                                                        }
                                                        List<String> helperItems =
                                                                helperMap.get(messageId);
                                                        if (helperItems != null) {
                                                            helperItems.add(item.getFid());
                                                        }
                                                    }
                                                } catch (Exception exception) {
                                                    DebugLog.e("记录帮助该请求的用户 fid error:"
                                                            + exception.getLocalizedMessage());
                                                }
                                            }
                                        }
                                    }
                                    //把帮助数量和帮助的用户写回请求帮助的消息
                                    for (Map.Entry<String, List<String>> item :
                                            helperMap.entrySet()) {
                                        // Lists for request ids missing from helpMap, such as
                                        // those from 110 messages whose request is not in the
                                        // valid set, are skipped.
                                        List<String> notHidden = item.getValue();
                                        String key = item.getKey();
                                        MessagePlayer helpMessage = helpMap.get(key);
                                        if (helpMessage == null) {
                                            continue;
                                        } else {
                                            if (helpMessage.getContent() != null) {
                                                try {
                                                    JSONObject subJsonObj = new JSONObject(
                                                            helpMessage.getContent());
                                                    // helpsReceived and helpsUsers are only rewritten
                                                    // when already present, which sendGuildMsg ensures
                                                    // for type 2.
                                                    if (subJsonObj.has("helpsReceived")) {
                                                        DebugLog.i("设置得到的帮助数量 helpsReceived:" +
                                                                notHidden.size());
                                                        subJsonObj.put("helpsReceived",
                                                                notHidden.size());
                                                    }
                                                    if (subJsonObj.has("helpsUsers")) {
                                                        DebugLog.i("设置帮助的用户id列表 helpsUsers:"
                                                                + notHidden);
                                                        subJsonObj.put("helpsUsers", notHidden);
                                                    }
                                                    //如果帮助数量已经达到目标 则标记隐藏
                                                    try {
                                                        // A request is hidden once received reaches or
                                                        // passes target: 3 helpers against a target of 3
                                                        // hides it. Missing or non-numeric values leave the
                                                        // flag as it was.
                                                        if (subJsonObj.has("helpsReceived")
                                                                && subJsonObj.has("helpsTarget")) {
                                                            int helps_received =
                                                                    subJsonObj.getInt("helpsReceived");
                                                            int targetHelpsTime =
                                                                    subJsonObj.getInt("helpsTarget");
                                                            DebugLog.i("计算当前帮助数量是否已满 得到的" +
                                                                    "帮助数:" + helps_received +
                                                                    " 请求的帮助数:" + targetHelpsTime);
                                                            if (helps_received >=
                                                                    targetHelpsTime) {
                                                                helpMessage.setHidden(true);
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                    // The corrected JSON replaces the content of the
                                                    // copy from the valid set, which the history copy
                                                    // reads below.
                                                    String content = subJsonObj.toString();
                                                    DebugLog.i("处理完之后的请求帮助消息的content"
                                                            + content);
                                                    //设置回去
                                                    helpMessage.setContent(content);
                                                    DebugLog.i("处理完之后的请求帮助消息:" +
                                                            helpMessage.toString());
                                                } catch (Exception exception) {
                                                    DebugLog.e("设置帮组数量和帮助的用户id列表 error:"
                                                            + exception.getLocalizedMessage());
                                                }
                                            }
                                        }
                                    }
                                    // History is converted separately, and each type 2 message
                                    // takes its content and hidden flag from the corrected copy.
                                    buildMessagePlayers(cs, new MessagePlayerCallBack() {
                                        @Override
                                        public void onSuccess(List<MessagePlayer> messages) {
                                            //用处理过的请求帮助消息更新历史消息
                                            for (MessagePlayer messagePlayer : messages) {
                                                if (messagePlayer.getType() == 2) {
                                                    DebugLog.i("" + messagePlayer.toString());
                                                    MessagePlayer helper =
                                                            helpMap.get(messagePlayer.getMid());
                                                    // A history request missing from the valid set stays
                                                    // hidden, since needHidden starts as true.
                                                    boolean needHidden = true;
                                                    if (helper != null) {
                                                        DebugLog.i("处理过的请求帮助消息【2】：" +
                                                                helper.toString());
                                                        messagePlayer.
                                                                setContent(helper.getContent());
                                                        needHidden = helper.isHidden();
                                                    }
                                                    messagePlayer.setHidden(needHidden);
                                                    DebugLog.i("" + messagePlayer.toString());
                                                }
                                            }
                                            // Only type 2 messages are changed; the others pass
                                            // through as built.
                                            if (cb_ != null) {
                                                cb_.onSuccess(messages);
                                            }
                                        }

                                        @Override
                                        public void onError(int code, String msg) {
                                            if (cb_ != null) {
                                                cb_.onError(code, msg);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    if (cb_ != null) {
                                        cb_.onError(code, msg);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Logs the size of the history page.
     */
    private static void logHistorySize(int size) {
        DebugLog.i("getOfflineSlideMsgs onSuccess size:" + size);
    }

    /**
     * 获取当前公会指定时间之后的离线消息
     */
    public void getOfflineMsgsByGuild(final int[] types, long timePoint,
                                      final MessagePlayerCallBack cb) {
        // Needs a cached guild (304) and a client (9992); messages after timePoint are converted
        // with senders attached.
        if (guildInfo == null) {
            if (cb != null) {
                cb.onError(304, "Guild SDK init failed, please try to init again!");
            }
            return;
        }
        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "getOfflineMsgList iHttpsRequest is null");
            }
            return;
        }

        final MessagePlayerCallBack cb_ = cb;
        httpRequest.fetchOfflineMsgsAfter(guildInfo.getId(), types, timePoint,
                new OfflineMsgCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        if (cb_ != null) {
                            cb_.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(final List<OfflineMessage.Message> messages) {
                        buildMessagePlayers(messages, cb_);
                    }
                });
    }

    /**
     * 把离线消息转换为MessagePlayer 并补全发送者的玩家信息 结果按顺序排列
     */
    public void buildMessagePlayers(List<OfflineMessage.Message> messages,
                                    final MessagePlayerCallBack cb) {
        // Null or empty input returns an empty list at once, so cb never receives null on success.
        final List<MessagePlayer> result = new ArrayList<>();
        if (messages == null || messages.isEmpty()) {
            DebugLog.i("需要处理的消息为空，直接返回空对象列表");
            if (cb != null) {
                cb.onSuccess(result);
            }
            return;
        } else {
            // disposeMessage holds messages waiting for a sender lookup; fids collects each
            // unknown sender once.
            final List<MessagePlayer> disposeMessage = new ArrayList<>();
            final Set<String> fids = new HashSet<>();

            //记录Fid
            for (OfflineMessage.Message message : messages) {
                final MessagePlayer messagePlayer =
                        new MessagePlayer(message.getBundleId(), message.getPlatform(),
                                message.getMid(), message.getFid(), message.getTid(),
                                message.getType(), message.getContent(), message.getCtime(),
                                message.getStatus(), message.getGuildId());
                // Type 100 messages and messages without a fid skip the lookup. Given three
                // messages, one from A (cached) and two from B, A's is resolved here and one
                // lookup for B follows.
                if (messagePlayer.getType() != 100 &&
                        messagePlayer.getFid() != null) {
                    Guild.Player player = players.get(messagePlayer.getFid());
                    if (player == null) {
                        DebugLog.i("内存中没用对应的玩家信息 存起来后续获取:" + messagePlayer.getFid());
                        disposeMessage.add(messagePlayer);
                        fids.add(messagePlayer.getFid());
                    } else {
                        messagePlayer.setPlayer(player);
                        result.add(messagePlayer);
                        DebugLog.i("OfflineMessage.Message messagePlayer:"
                                + messagePlayer.toString());
                    }
                } else {
                    result.add(messagePlayer);
                }
            }

            //拉取messagePlayer的对应的玩家信息
            if (!disposeMessage.isEmpty()) {
                // One batched lookup covers all unknown senders. It goes through findPlayersByIds,
                // so without a login the whole build fails with 103.
                final List<String> needFetchIds = new ArrayList<>(fids);
                DebugLog.i("" + needFetchIds.size());

                findPlayersByIds(needFetchIds, new GPlayerListCallBack() {
                    @Override
                    public void onError(int code, String msg) {
                        // A lookup failure fails the whole build, including the messages already
                        // resolved from the cache.
                        if (cb != null) {
                            cb.onError(code, msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<GuildGa.GPlayer> gPlayers) {
                        DebugLog.i("获取用户信息成功_数量:" + gPlayers.size());
                        for (GuildGa.GPlayer gPlayer : gPlayers) {
                            // Fetched players are converted and cached by user id, so later builds
                            // skip the lookup.
                            Guild.Player player = GuildConverter.convertGPlayer(gPlayer);
                            players.put(player.getUserId(), player);
                        }

                        DebugLog.i("开始对剩余消息进行用户信息补充 数量:" + disposeMessage.size());

                        for (MessagePlayer messagePlayer : disposeMessage) {
                            // A sender the server did not return gets a null player.
                            messagePlayer.setPlayer(players.get(messagePlayer.getFid()));
                            result.add(messagePlayer);

                            DebugLog.i("MessagePlayer items messagePlayer:"
                                    + messagePlayer.toString());
                        }

                        DebugLog.i("");
                        // Sorting uses MessagePlayer's natural ordering; both branches sort before
                        // reporting.
                        Collections.sort(result);
                        DebugLog.i("");

                        if (cb != null) {
                            cb.onSuccess(result);
                        }
                    }
                });
            } else {//不用拉取玩家信息的消息直接返回
                Collections.sort(result);
                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        }
    }


    /**
     * Reports only errors: 304 when both the network and the ChatManager connection are up, 204
     * otherwise.
     */
    public void checkPower(TeamActivityInfo activityInfo,
                           String opponent,
                           CommonCallBack cb) {
        if (NetworkUtils.isConnected(config.getContext())
                && ChatManager.getInstance().isConnected()) {
            if (cb == null) {
                return;
            }
            cb.onError(304, "");
            return;
        }

        if (cb != null) {
            cb.onError(204, "");
        }
    }

    /**
     * 向请求帮助的玩家发送物品
     *
     * @param messagePlayer 请求帮助的消息
     * @param type          发送的数量
     * @param cb            回调函数
     */
    public void sendHelpGift(final YFHelpMessage messagePlayer, final int type,
                             final CommonCallBack cb) {
        // Refusal order: login (104), network or chat connection down (204), no message or sender
        // (304), received equal to target (305), client missing (9992), all with empty messages.
        if (TextUtils.isEmpty(userId)) {
            if (cb != null) {
                cb.onError(104, "");
            }
            return;
        }

        if (!NetworkUtils.isConnected(config.getContext())
                || !ChatManager.getInstance().isConnected()) {
            if (cb == null) {
                return;
            }
            cb.onError(204, "");
            return;
        }

        if (messagePlayer == null
                || TextUtils.isEmpty(messagePlayer.fid)) {
            if (cb == null) {
                return;
            }
            cb.onError(304, "");
            return;
        }

        // Equality is the only fullness test: received 5 of target 5 refuses, received 4 of 5
        // passes.
        if (messagePlayer.received == messagePlayer.target) {
            if (cb == null) {
                return;
            }
            cb.onError(305, "");
            return;
        }

        if (httpRequest == null) {
            if (cb == null) {
                return;
            }
            cb.onError(9992, "");
            return;
        }

        try {
            // The payload carries the help type, the type argument as count, and the sender's
            // name.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", messagePlayer.helpType);
            jsonObject.put("count", type);
            jsonObject.put("fname", userName);

            final YFHelpMessage item = messagePlayer;
            // Sent as MSG_SEND_GIFT from the user to the requester within the cached guild. On
            // success, ChatManager is told through supportFriend and markHelped before cb.
            httpRequest.queryGuildStatus(userId, messagePlayer.fid,
                    guildInfo.getId(), MsgTypes.MSG_SEND_GIFT,
                    jsonObject.toString(), new CommonCallBack() {
                        @Override
                        public void onSuccess() {
                            ChatManager.getInstance().supportFriend(item, type);
                            ChatManager.getInstance().markHelped(item);

                            if (cb != null) {
                                cb.onSuccess();
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            if (cb != null) {
                                cb.onError(code, msg);
                            }
                        }
                    });
        } catch (Exception exception) {
            // Any exception thrown while building or sending, JSON or otherwise, is logged and
            // reported as 504.
            DebugLog.e(exception.getMessage());
            if (cb != null) {
                cb.onError(504, exception.getMessage());
            }
        }
    }

    /**
     * The userId parameter hides the field; this fetches any player by id.
     */
    public void getPlayerInfoById(final String userId, final PlayerInfoCallBack callBack) {
        if (TextUtils.isEmpty(userId)) {
            if (callBack != null) {
                callBack.onError(204, "userId is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (callBack != null) {
                callBack.onError(9992, "getPlayerInfo iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchPlayerInfo(userId, new PlayerInfoCallBack() {
            @Override
            public void onSuccess(Guild.Player player) {
                // When the fetched player is the signed-in one, playerInfo and memberRole are
                // refreshed; guildInfo, level and extendedInfo are not.
                if (playerInfo != null && userId.equals(playerInfo.getUserId())) {
                    DebugLog.i("getPlayerInfo 设置自己的用户信息" + player);
                    playerInfo = player;
                    memberRole = toRole(player.getRole());
                }
                if (callBack != null) {
                    callBack.onSuccess(player);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    callBack.onError(code, msg);
                }
            }
        });
    }

    /**
     * Login and a non-empty name are required before the guild search by name.
     */
    public void searchGuilds(String guildName, int start, int size, GuildListCallBack recommCall) {
        if (TextUtils.isEmpty(userId)) {
            if (recommCall != null) {
                recommCall.onError(104, "Please login first!");
            }
            return;
        }

        if (TextUtils.isEmpty(guildName)) {
            if (recommCall != null) {
                recommCall.onError(204, "keyword is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (recommCall != null) {
                recommCall.onError(9992, "searchGuilds iHttpsRequest is null");
            }
            return;
        }

        httpRequest.searchGuildList(userId, guildName, start, size, recommCall);
    }

    /**
     * Same checks as searchGuilds, but the search is by guild id.
     */
    public void searchGuildsOfGuildId(String guildId, int start, int size,
                                      GuildListCallBack recommCall) {
        if (TextUtils.isEmpty(userId)) {
            if (recommCall != null) {
                recommCall.onError(104, "Please login first!");
            }
            return;
        }

        if (TextUtils.isEmpty(guildId)) {
            if (recommCall != null) {
                recommCall.onError(204, "guildId is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (recommCall != null) {
                recommCall.onError(9992, "searchGuildsOfGuildId iHttpsRequest is null");
            }
            return;
        }

        httpRequest.searchGuildListById(userId, guildId, start, size, recommCall);
    }

    /**
     * 搜索玩家
     *
     * @param keyword      搜索内容
     * @param page_no      页码
     * @param page_num     页面大小
     * @param userCallBack 回调函数
     */
    public void searchPlayers(String keyword, int page_no, int page_num,
                              final PlayerListCallBack userCallBack) {
        // No login or keyword check. The keyword goes in first position and an empty string
        // second.
        if (httpRequest == null) {
            if (userCallBack != null) {
                userCallBack.onError(9992, "searchPlayers iHttpsRequest is null");
            }
            return;
        }
        httpRequest.searchPlayerList(keyword, "", page_no, page_num, userCallBack);
    }

    /**
     * 搜索当前公会相关的玩家
     *
     * @param keyword      搜索内容
     * @param page_no      页码
     * @param page_num     页面大小
     * @param userCallBack 回调函数
     */
    public void searchPlayersInGuild(String keyword, int page_no, int page_num,
                                     final PlayerListCallBack userCallBack) {
        // The keyword is required. The cached guild id, or an empty one without a guild, goes
        // first and the keyword second.
        if (TextUtils.isEmpty(keyword)) {
            if (userCallBack != null) {
                userCallBack.onError(204, "keyword is null!");
            }
            return;
        }

        String guildId = "";
        if (guildInfo != null) {
            guildId = guildInfo.getId();
        }

        if (httpRequest == null) {
            if (userCallBack != null) {
                userCallBack.onError(9992, "searchPlayers iHttpsRequest is null");
            }
            return;
        }

        httpRequest.searchPlayerList(guildId, keyword, page_no, page_num, userCallBack);
    }

    /**
     * Fetches a player list by the given mark; an empty mark (204) and a missing client (9992)
     * both have empty messages.
     */
    public void getPlayerList(String mark, PlayerListCallBack listCallBack) {
        if (TextUtils.isEmpty(mark)) {
            if (listCallBack != null) {
                listCallBack.onError(204, "");
            }
            return;
        }

        if (httpRequest == null) {
            if (listCallBack != null) {
                listCallBack.onError(9992, "");
            }
            return;
        }

        httpRequest.fetchPlayerListByToken(mark, listCallBack);
    }

    /**
     * Guild-mailbox variant of getSystemMsgList, with the same null-or-list result and no login
     * check.
     */
    public void getGuildSystemMsgList(String guildId, long tag,
                                      final SystemMsgListCallBack cb) {
        if (TextUtils.isEmpty(guildId)) {
            if (cb != null) {
                cb.onError(104, "guildId is null");
            }
            return;
        }

        int[] type_ = {};
        getOfflineMsgList(guildId, type_, tag, new OfflineMsgCallBack() {
            @Override
            public void onError(int code, String msg) {
                if (cb != null) {
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(List<OfflineMessage.Message> list) {
                List<YFSystemMessage> result = null;
                if (list != null && list.size() > 0) {
                    result = new ArrayList<>(list.size());
                    for (OfflineMessage.Message msg : list) {
                        if (msg.getType() == MessageType.SYSTEM.getType()) {
                            YFSystemMessage message = new YFSystemMessage();
                            message.messageid = msg.getMid();
                            message.fid = msg.getFid();
                            message.tid = msg.getTid();
                            message.guildid = msg.getGuildId();

                            message.msgType = MessageType.SYSTEM;
                            message.msgState = 3;
                            message.ctime = msg.getCtime();

                            message.parseJSONContent(msg.getContent());
                            DebugLog.i("当前拉取的系统消息:" + message.content);

                            result.add(message);
                        }
                    }
                }

                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        });

    }

    /**
     * Requires the activity id (104) and the ranking id (105) before joining.
     */
    public void tournamentGuildJoin(final String activity_id,
                                    long time,
                                    String ranking_id,
                                    final GuildActivityCallBack cb) {
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(ranking_id)) {
            if (cb != null) {
                cb.onError(105, "user_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "tournamentGuildJoin iHttpsRequest is null");
            }
            return;
        }

        httpRequest.joinTournamentGuild(activity_id, time, ranking_id, cb);
    }

    /**
     * Activity id (104) and room id (105) are required.
     */
    public void fetchTournamenGuildInfo(String activity_id, String roomId,
                                        final TournamentGuildInfoCallBack callBack) {
        if (StringUtils.isEmpty(activity_id)) {
            if (callBack != null) {
                callBack.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(roomId)) {
            if (callBack != null) {
                callBack.onError(105, "room_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (callBack != null) {
                callBack.onError(9992, "tournamentGuildFetch iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchTournamentGuild(activity_id, roomId, callBack);
    }

    /**
     * An empty room id reports 105 with an empty message; the time is forwarded unchecked.
     */
    public void fetchTournamenDetailInfo(String activity_id, String roomId, long time,
                                         final TournamenDetailInfoCallBack callBack) {
        if (StringUtils.isEmpty(activity_id)) {
            if (callBack != null) {
                callBack.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(roomId)) {
            if (callBack != null) {
                callBack.onError(105, "");
            }
            return;
        }

        if (httpRequest == null) {
            if (callBack != null) {
                callBack.onError(9992, "tournamentGuildDetail iHttpsRequest is null");
            }
            return;
        }

        httpRequest.fetchTournamentDetail(activity_id, roomId, time, callBack);
    }

    /**
     * Activity, room, attacker user and attacker guild ids map to codes 104 to 107; score and time
     * are forwarded unchecked.
     */
    public void tournamentGuildAttack(String activity_id, String roomId, String attackUid,
                                      int score, String attackGid, long time,
                                      final CommonCallBack cb) {
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(roomId)) {
            if (cb != null) {
                cb.onError(105, "room_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(attackUid)) {
            if (cb != null) {
                cb.onError(106, "attack_uid is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(attackGid)) {
            if (cb != null) {
                cb.onError(107, "attack_gid is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "tournamentGuildAttack iHttpsRequest is null");
            }
            return;
        }

        httpRequest.attackTournamentGuild(activity_id, roomId, attackUid, score, attackGid, time, cb);
    }

    /**
     * Requires activity, room and user ids; the gold value is forwarded as given.
     */
    public void tournamentGuildGoldUpdate(String activity_id, String roomId, String uid, long gold,
                                          final CommonCallBack cb) {
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "activity_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(roomId)) {
            if (cb != null) {
                cb.onError(105, "room_id is null!");
            }
            return;
        }

        if (StringUtils.isEmpty(uid)) {
            if (cb != null) {
                cb.onError(106, "user_id is null!");
            }
            return;
        }

        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "tournamentGuildGoldUpdate iHttpsRequest is null");
            }
            return;
        }

        httpRequest.updateTournamentGold(activity_id, roomId, uid, gold, cb);
    }

    /**
     * Only the activity id is checked; both errors carry empty messages.
     */
    public void getTreasureRule(final String activity_id,
                                final GetTreasureRuleCallBack cb) {
        if (StringUtils.isEmpty(activity_id)) {
            if (cb != null) {
                cb.onError(104, "");
            }
            return;
        }
        if (httpRequest == null) {
            if (cb != null) {
                cb.onError(9992, "");
            }
            return;
        }
        httpRequest.fetchTreasureRule(activity_id, cb);
    }
}
