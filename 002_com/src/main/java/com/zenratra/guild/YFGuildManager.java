/*
 * Exposes guild and chat features to the game as static calls, each of which forwards its
 * arguments to one of two singletons. GuildManager handles player, guild, membership, help-gift,
 * team, activity, ranking, tournament and season requests, and ChatManager handles the socket
 * connection, live messages, cooldowns and chat history. Operations that take a callback or
 * listener report their outcome through it, while the boolean, level, id, state and local-history
 * getters return at once. setConfig hands the same config to both singletons, and startGuildInit
 * passes an InitCallBack to a separate GuildManager.init overload. Many calls first write a
 * DebugLog line tagged with the method name, but some, mostly the team, activity, tournament and
 * season ones, forward without logging.
 */
package com.zenratra.guild;

import com.zenratra.guild.model.ApplyResultType;
import com.zenratra.guild.model.TeamActivityInfo;
import com.zenratra.guild.bean.Apply2JoinMsg;
import com.zenratra.guild.bean.GiftsMsg;
import com.zenratra.guild.bean.GuildJoinModle;
import com.zenratra.guild.bean.Invitation2JoinMsg;
import com.zenratra.guild.bean.MessageType;
import com.zenratra.guild.bean.YFEmoteMessage;
import com.zenratra.guild.bean.YFHelpMessage;
import com.zenratra.guild.bean.YFMessage;
import com.zenratra.guild.bean.YFSystemMessage;
import com.zenratra.guild.callback.ApplyMsgListCallBack;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.CreateTeamCallBack;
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
import com.zenratra.guild.callback.PlayerInfoCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.callback.RankingSorceCallBack;
import com.zenratra.guild.callback.SeasonClaimRecordCallBack;
import com.zenratra.guild.callback.SystemMsgListCallBack;
import com.zenratra.guild.callback.TournamenDetailInfoCallBack;
import com.zenratra.guild.callback.TournamentGuildInfoCallBack;
import com.zenratra.guild.data.socket.SocketState;
import com.zenratra.guild.chat.GuildManager;
import com.zenratra.guild.chat.ChatManager;
import com.zenratra.guild.listener.ConnectStateListener;
import com.zenratra.guild.listener.HistoryIMMsgListener;
import com.zenratra.guild.listener.MessageListener;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.utils.DebugLog;

import java.util.List;

/**
 * Has no fields of its own. The methods look up GuildManager or ChatManager through getInstance()
 * on each call instead of holding a reference, so any state lives in those singletons.
 */
public class YFGuildManager {

    /**
     * Gives the one config object to both singletons, calling GuildManager.init first and
     * ChatManager.initialize second, so the guild side and the chat side start from the same
     * settings.
     */
    public static void setConfig(YFGuildConfig config) {
        //公会配置信息
        DebugLog.i("[当前使用2.0公会 setConfig 接口]");
        GuildManager.getInstance().init(config);
        ChatManager.getInstance().initialize(config);

    }

    /**
     * The value arrives as maxcount and is stored through GuildManager.setMaxCount. Nothing else
     * in this method reads or checks it, so zero or negative values pass through unchanged.
     */
    public static void setPlatformCode(int maxcount) {

        GuildManager.getInstance().setMaxCount(maxcount);

    }

    /**
     * 是否是联盟成员
     */
    public static void setInLand(boolean is_in_land) {
        DebugLog.i("[当前使用2.0公会 setInLand 接口]");
        GuildManager.getInstance().setInLand(is_in_land);
    }

    /**
     * Uses the init overload that takes an InitCallBack, which is distinct from the config
     * overload called in setConfig. The outcome is reported through cb.
     */
    public static void startGuildInit(InitCallBack cb) {
        //初始化公会信息
        DebugLog.i("[当前使用2.0公会 startGuildInit 接口]");
        GuildManager.getInstance().init(cb);
    }

    /**
     * Reads through getUserId2, the accessor paired with setUserId2, which setUserId below writes
     * through.
     */
    public static String getUserId() {
        return GuildManager.getInstance().getUserId2();
    }

    public static void setUserId(String userId) {
        DebugLog.i("[当前使用2.0公会 setUserId 接口]");
        GuildManager.getInstance().setUserId2(userId);
    }

    /**
     * Reads through getUserName, while setUserName writes through setUserName2, so the getter and
     * setter use differently named GuildManager members.
     */
    public static String getUserName() {

        return GuildManager.getInstance().getUserName();
    }

    public static void setUserName(String userName) {
        DebugLog.i("[当前使用2.0公会 setUserName 接口]");
        GuildManager.getInstance().setUserName2(userName);
    }

    public static int getCurrentUserLevel() {
        // getLevel is called twice, once for this log line and once for the return value, so the
        // logged level and the returned level come from separate reads.
        DebugLog.i("[当前使用2.0公会 getCurrentUserLevel 接口]" + GuildManager.getInstance().getLevel());
        return GuildManager.getInstance().getLevel();
    }


    public static void updateCurrentUserLevel(int playerLevel, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 updateCurrentUserLevel 接口]" + playerLevel);
        // The new level goes to GuildManager.updatePlayerLevel. Success or failure is reported
        // only through cb, and getCurrentUserLevel is not refreshed by anything in this method.
        GuildManager.getInstance().updatePlayerLevel(playerLevel, cb);
    }

    public static String getCurrentUserExtentInfo() {
        DebugLog.i("[当前使用2.0公会 getCurrentUserExtentInfo 接口]");
        // Returns the string GuildManager.getExtendedInfo gives, without parsing it here.
        return GuildManager.getInstance().getExtendedInfo();
    }


    public static Guild.GuildInfo getMyGuild() {
        DebugLog.i("[当前使用2.0公会 getMyGuild 接口]");
        // Returns the Guild.GuildInfo object that GuildManager.getGuildInfo hands back,
        // synchronously and without a callback, unlike getGuildInfo(guildId, cb) below.
        return GuildManager.getInstance().getGuildInfo();
    }

    /**
     * 操作接口 - 玩家信息
     */
    public static void getUserInfo(String userId, PlayerInfoCallBack cb) {
        DebugLog.i("[当前使用2.0公会 getUserInfo 接口]");
        GuildManager.getInstance().getPlayerInfoById(userId, cb);
    }

    public static void searchFriendForUid(List<String> userIds, GPlayerListCallBack cb) {
        DebugLog.i("[当前使用2.0公会 searchFriendForUid 接口]");
        // The list of string user ids goes to findPlayersByIds. The Long-based overload below uses
        // findPlayersByUid instead, and both report through a GPlayerListCallBack.
        GuildManager.getInstance().findPlayersByIds(userIds, cb);
    }

    public static void searchFriendForId(List<Long> playerIds, GPlayerListCallBack cb) {
        DebugLog.i("[当前使用2.0公会 searchFriendForId 接口]");
        // Long player ids are forwarded unchanged to findPlayersByUid.
        GuildManager.getInstance().findPlayersByUid(playerIds, cb);
    }

    public static void syncUser(int type, String guildId, String uid, String gameUid, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 syncUser 接口]");
        // Passes type, guildId, uid and gameUid unchanged and in this order to syncPlayerInfo.
        GuildManager.getInstance().syncPlayerInfo(type, guildId, uid, gameUid, cb);
    }

    public static void searchUsers(String guildId, int pageNumber, int pageSize, PlayerListCallBack cb) {
        DebugLog.i("[当前使用2.0公会 searchUsers 接口]");
        // pageNumber and pageSize are not checked here and go to searchPlayersInGuild as given,
        // together with the guild id.
        GuildManager.getInstance().searchPlayersInGuild(guildId, pageNumber, pageSize, cb);
    }

    public static void getRecommondedUsers(int pageNumber, int pageSize, PlayerListCallBack cb) {
        DebugLog.i("[当前使用2.0公会 getRecommondedUsers 接口]");
        // Same paging arguments as searchUsers, but no guild id, and the request goes to
        // getRecommendedPlayers.
        GuildManager.getInstance().getRecommendedPlayers(pageNumber, pageSize, cb);
    }

    /**
     * 公会信息获取接口
     */
    public static void getGuildInfo(String guildId, GuildCallBack cb) {
        DebugLog.i("[当前使用2.0公会 getGuildInfo 接口]");
        // Passes an empty string as the second argument of fetchGuildInfo, so callers of this
        // method can supply only the guild id.
        GuildManager.getInstance().fetchGuildInfo(guildId, "", cb);
    }

    public static void getGuildMembers(String guildId, PlayerListCallBack cb) {
        DebugLog.i("[当前使用2.0公会 getGuildMembers 接口]");
        // Members arrive through a PlayerListCallBack, the same callback type the player searches
        // use.
        GuildManager.getInstance().getPlayerList(guildId, cb);
    }

    public static void searchGuildsOfGuildId(String guildId, int pageNumber, int pageSize, GuildListCallBack cb) {
        DebugLog.i("[当前使用2.0公会 searchGuildsOfGuildId 接口]");
        // The id-based search here and the name-based search below share a signature shape, but
        // they call different GuildManager methods: searchGuildsOfGuildId and searchGuilds.
        GuildManager.getInstance().searchGuildsOfGuildId(guildId, pageNumber, pageSize, cb);
    }

    public static void searchGuilds(String guildName, int pageNumber, int pageSize, GuildListCallBack cb) {
        DebugLog.i("[当前使用2.0公会 searchGuilds 接口]");
        GuildManager.getInstance().searchGuilds(guildName, pageNumber, pageSize, cb);
    }

    public static void getRecommondedGuilds(int pageNumber, int pageSize, GuildListCallBack cb) {
        DebugLog.i("[当前使用2.0公会 getRecommondedGuilds 接口]");
        GuildManager.getInstance().getRecommendedGuilds(pageNumber, pageSize, cb);
    }

    /**
     * 操作接口 - 是否是公会成员
     */
    public static boolean isGuildMember() {
        DebugLog.i("[当前使用2.0公会 isGuildMember 接口]");
        // Answers synchronously from GuildManager.hasGuild, with no request or callback.
        return GuildManager.getInstance().hasGuild();
    }

    /**
     * 操作接口 -- 是否有管理权限.
     */
    public static boolean isManager() {
        DebugLog.i("[当前使用2.0公会 isManager 接口]");
        // Answers synchronously from GuildManager.hasManagePower.
        return GuildManager.getInstance().hasManagePower();


    }

    /**
     * 操作接口 -- 是否是会长.
     */
    public static boolean isPresident() {
        DebugLog.i("[当前使用2.0公会 isPresident 接口]");
        return GuildManager.getInstance().isPresident();
    }

    /**
     * 操作接口 -- 会长转让公会.
     *
     * @param album 被转让的玩家.
     */
    public static void transferGuild(Guild.Player album, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 transferGuild 接口]");
        // Takes the target as a Guild.Player. transferUser below instead takes the guild id and
        // new user id as strings and calls userTransfer.
        GuildManager.getInstance().transferGuild(album, cb);
    }

    /**
     * 操作接口 -- 用户转让公会.
     *
     * @param newId 被转让的用户Id.
     */
    public static void transferUser(String guildId, String newId, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 transferUser 接口]");
        GuildManager.getInstance().userTransfer(guildId, newId, cb);
    }

    /**
     * 操作接口 -- 设置管理员.
     *
     * @param album 被设置的玩家.
     */
    public static void setManager(Guild.Player album, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 setManager 接口]");
        // Promotion goes through addGuildManager, and unsetManager below reverses it through
        // delGuildManager. Both take the Guild.Player itself.
        GuildManager.getInstance().addGuildManager(album, cb);
    }

    /**
     * 操作接口 -- 取消管理员.
     *
     * @param album 被移除的玩家.
     */
    public static void unsetManager(Guild.Player album, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 unsetManager 接口]");
        GuildManager.getInstance().delGuildManager(album, cb);
    }

    /**
     * 操作接口 -- 申请加入公会.
     *
     * @param aGuild 被申请的公会.
     */
    public static void applyJoinGuild(Guild.GuildInfo aGuild, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 applyJoinGuild 接口]");
        // The whole Guild.GuildInfo object is passed to apply2JoinGuild, not just an id.
        GuildManager.getInstance().apply2JoinGuild(aGuild, cb);
    }

    /**
     * 操作接口 -- 获取接收到的入会申请列表.
     *
     * @param callback 回调
     */
    public static void getIncommingApplications(ApplyMsgListCallBack callback) {
        DebugLog.i("[当前使用2.0公会 getIncommingApplications 接口]");
        // The pending applications come back through the callback, and each one can then be passed
        // to handleApplication.
        GuildManager.getInstance().getApply2JoinUserList(callback);

    }

    /**
     * 操作接口 -- 处理入会申请.
     *
     * @param handleType       处理类型：同意/拒绝.
     * @param needHandleAlbums 需要处理的请求.
     * @param cb               回调
     */
    public static void handleApplication(Apply2JoinMsg needHandleAlbums, boolean handleType, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 handleApplication 接口]");
        // Maps the boolean to a result code: true gives ApplyResultType.ACCEPT and false gives
        // ApplyResultType.REJECT. For example, handleApplication(msg, false, cb) sends REJECT to
        // handleApply2JoinMsg.
        int result_type = handleType ? ApplyResultType.ACCEPT : ApplyResultType.REJECT;
        GuildManager.getInstance().handleApply2JoinMsg(needHandleAlbums, result_type, cb);
    }


    /**
     * 操作接口 -- 邀请申请加入公会.
     *
     * @param album 被邀请的玩家.
     * @param cb    回调.
     */
    public static void inviteUser(Guild.Player album, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 inviteUser 接口]");
        // The invitation is sent through invitation2JoinGuild with the Guild.Player object.
        GuildManager.getInstance().invitation2JoinGuild(album, cb);
    }

    /**
     * 操作接口 -- 获取接收到的入会邀请列表.
     *
     * @param cb 回调
     */
    public static void getInvitation2JoinGuildList(InvitationMsgListCallBack cb) {
        DebugLog.i("[当前使用2.0公会 getInvitation2JoinGuildList 接口]");
        GuildManager.getInstance().getInvitation2JoinGuildList(cb);

    }

    /**
     * 操作接口 -- 处理入会邀请.
     *
     * @param handleType       处理类型：同意/拒绝.
     * @param needHandleAlbums 需要处理的请求.
     * @param cb               回调
     */
    public static void handleInvitation(Invitation2JoinMsg needHandleAlbums, boolean handleType, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 handleInvitation 接口]");
        // Uses the same boolean-to-code mapping as handleApplication, applied to an
        // Invitation2JoinMsg and sent through handleInvitation2JoinMsg.
        int result_type = handleType ? ApplyResultType.ACCEPT : ApplyResultType.REJECT;
        GuildManager.getInstance().handleInvitation2JoinMsg(needHandleAlbums, result_type, cb);
    }

    /**
     * 操作接口 -- 更新公会信息.
     *
     * @param guildAdminStrategy 公会管理策略.
     * @param guildDescription   公会描述.
     * @param guildName          公会名称.
     * @param platformId         平台标识.
     */
    public static void modifyGuildInfo(String guildAdminStrategy, String guildDescription, String guildName,
                                       int joinLevel, String platformId, GuildJoinModle guildJoinModle, final CommonCallBack cb) {
        // A null name, description or admin strategy becomes an empty string before the call.
        // platformId and guildJoinModle are passed as given, including null.
        guildName = guildName == null ? "" : guildName;
        guildDescription = guildDescription == null ? "" : guildDescription;
        guildAdminStrategy = guildAdminStrategy == null ? "" : guildAdminStrategy;
        DebugLog.i("[当前使用2.0公会 modifyGuildInfo 接口]");
        // This overload passes the whole GuildJoinModle object to updateGuildBaseInfo, unlike the
        // longer overload, which passes only its type.
        GuildManager.getInstance().updateGuildBaseInfo(guildAdminStrategy, guildDescription, guildName, joinLevel,
                platformId, guildJoinModle, cb);
    }

    /**
     * 操作接口 -- 更新公会信息.
     *
     * @param guildAdminStrategy 公会管理策略.
     * @param recommondStrategy  是否推荐.
     * @param guildDescription   公会描述.
     * @param guildName          公会名称.
     * @param platformId         平台标识.
     * @param guildLogo          公会的头像.
     */
    public static void modifyGuildInfo(String guildAdminStrategy, String recommondStrategy, String guildDescription,
                                       String guildName, int joinLevel, String platformId, String guildLogo, int maxNum, GuildJoinModle guildJoinModle, final CommonCallBack cb) {
        // Here description, name and recommondStrategy are turned from null into "", while
        // guildAdminStrategy, platformId and guildLogo pass through unchanged.
        guildDescription = guildDescription == null ? "" : guildDescription;
        guildName = guildName == null ? "" : guildName;
        recommondStrategy = recommondStrategy == null ? "" : recommondStrategy;
        DebugLog.i("[当前使用2.0公会 modifyGuildInfo 接口]");
        // guildJoinModle.getType() is read while building the arguments, so guildJoinModle must be
        // non-null here. Otherwise a NullPointerException is thrown before anything reaches
        // GuildManager.
        GuildManager.getInstance().updateGuildInfo(guildAdminStrategy, recommondStrategy, guildDescription, guildName,
                guildJoinModle.getType(), joinLevel, platformId, guildLogo, maxNum, cb);
    }


    /**
     * 操作接口 -- 更新公会信息.
     */
    public static void ordinaryUpdateGuildInfo(String recommondStrategy, int member_num_join_type, final CommonCallBack cb) {
        // Only recommondStrategy is normalised from null to "". member_num_join_type goes to
        // updateGuildExtendedInfo as given.
        recommondStrategy = recommondStrategy == null ? "" : recommondStrategy;
        DebugLog.i("[当前使用2.0公会 ordinaryUpdateGuildInfo 接口]");
        GuildManager.getInstance().updateGuildExtendedInfo(recommondStrategy, member_num_join_type, cb);
    }

    /**
     * 操作接口 -- 创建公会.
     *
     * @param guildAdminStrategy 公会管理策略.
     * @param guildDescription   公会描述.
     * @param guildName          公会名称.
     * @param platformId         平台标识.
     */
    public static void createGuild(String guildAdminStrategy, String guildDescription, String guildName,
                                   int joinLevel, String platformId, GuildJoinModle guildJoinModle, final CommonCallBack cb) {
        // Only description and name are swapped from null to "". guildAdminStrategy is passed as
        // given, unlike in the first modifyGuildInfo overload.
        guildDescription = guildDescription == null ? "" : guildDescription;
        guildName = guildName == null ? "" : guildName;
        DebugLog.i("[当前使用2.0公会 createGuild 接口]");
        // Without an extension string the request goes to createGuildWithJoinModle, with the
        // GuildJoinModle object passed whole.
        GuildManager.getInstance().createGuildWithJoinModle(guildAdminStrategy, guildDescription,
                guildName, joinLevel, platformId, guildJoinModle, cb);
    }

    /**
     * 操作接口 -- 创建公会.
     *
     * @param guildAdminStrategy 公会管理策略.
     * @param guildDescription   公会描述.
     * @param guildName          公会名称.
     * @param platformId         平台标识.
     */
    public static void createGuild(String guildAdminStrategy, String guildDescription, String guildName,
                                   int joinLevel, String platformId, GuildJoinModle guildJoinModle, String extent_str, final CommonCallBack cb) {

        // Same null handling as the shorter createGuild, but the extra extent_str routes the
        // request to createGuildForPlayer instead.
        guildDescription = guildDescription == null ? "" : guildDescription;
        guildName = guildName == null ? "" : guildName;
        DebugLog.i("[当前使用2.0公会 createGuild 接口]");
        GuildManager.getInstance().createGuildForPlayer(guildAdminStrategy, guildDescription,
                guildName, joinLevel, platformId, guildJoinModle, extent_str, cb);
    }

    /**
     * 操作接口 -- 解散公会.
     */
    public static void dismissGuild(final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 dismissGuild 接口]");
        // Only the callback is passed to dismissGuild, and quitGuild below has the same shape.
        // Neither names a guild.
        GuildManager.getInstance().dismissGuild(cb);
    }

    /**
     * 操作接口 -- 退出公会.
     */
    public static void quitGuild(final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 quitGuild 接口]");
        GuildManager.getInstance().quitGuild(cb);

    }

    public static void migrateGuild(String guildId, final CommonCallBack cb) {

        // Forwards guildId to migrateGuild without writing a DebugLog line.
        GuildManager.getInstance().migrateGuild(guildId, cb);
    }

    /**
     * 操作接口 -- 踢人.
     *
     * @param aAlbum 玩家.
     * @param cb     回调.
     */
    public static void kickoffUser(Guild.Player aAlbum, final CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 kickoffUser 接口]");
        // The Guild.Player object itself is handed to kickoutPlayer.
        GuildManager.getInstance().kickoutPlayer(aAlbum, cb);
    }

    /**
     * 账号信息更新
     */
    public static void updateCurrentUser(int type, String levelNum, long cupNum, String userId, String stood_img, int nick_bg, CommonCallBack cb) {
        // All six detail values go straight to updateCurrentUserDetail without a log line. Note
        // that levelNum is a String here while cupNum is a long.
        GuildManager.getInstance().updateCurrentUserDetail(type, levelNum, cupNum, userId, stood_img, nick_bg, cb);
    }

    public static void updateCurrentUser(int type, long guildId, String userId, CommonCallBack cb) {
        DebugLog.i("[当前使用2.0公会 updateCurrentUser 接口]" + type);
        // This overload takes a numeric guildId instead of detail fields, calls
        // GuildManager.updateCurrentUser and logs the type first.
        GuildManager.getInstance().updateCurrentUser(type, guildId, userId, cb);
    }

    // 链接通道
    public static void startConnect() {
        DebugLog.i("[当前使用2.0公会 startConnect 接口]");
        // Connecting goes through ChatManager.requestSocketPort rather than a direct connect call.
        // No callback is taken here.
        ChatManager.getInstance().requestSocketPort();

    }

    // 断开通道
    public static void closeConnection() {
        DebugLog.i("[当前使用2.0公会 closeConnection 接口]");
        ChatManager.getInstance().disconnect();
    }

    // 状态
    public static SocketState getConnectionState() {
        // getSocketState is read twice, once for the log and once for the return, so the two
        // values can differ if the state changes between the reads.
        DebugLog.i("[当前使用2.0公会 getConnectionState 接口]" + ChatManager.getInstance().getSocketState());
        return ChatManager.getInstance().getSocketState();
    }

    public static boolean isConnected() {
        DebugLog.i("[当前使用2.0公会 isConnected 接口]" + ChatManager.getInstance().isConnected());
        return ChatManager.getInstance().isConnected();
    }

    public static boolean isConnecting() {
        DebugLog.i("[当前使用2.0公会 isConnecting 接口]" + ChatManager.getInstance().getSocketState());
        // True only when the current state equals SocketState.Connecting. Any other state gives
        // false.
        return ChatManager.getInstance().getSocketState() == SocketState.Connecting;
    }

    public static boolean isDisconnected() {
        DebugLog.i("[当前使用2.0公会 isDisconnected 接口]" + ChatManager.getInstance().isReady());
        // Returns whatever ChatManager.isReady() reports, read a second time after the log line.
        return ChatManager.getInstance().isReady();
    }

    public static int getTextMessageMaxLength() {
        DebugLog.i("[当前使用2.0公会 getTextMessageMaxLength 接口]");
        // The limit comes from ChatManager.getMaxMessageLength. This method does not check any
        // text against it.
        return ChatManager.getInstance().getMaxMessageLength();
    }

    public static void setConnectListener(ConnectStateListener listener) {
        DebugLog.i("[当前使用2.0公会 setConnectListener 接口]");
        // Registers through addConnectStateListener, so ChatManager decides how several
        // registrations are kept.
        ChatManager.getInstance().addConnectStateListener(listener);
    }

    public static void setMessageListener(MessageListener mMessageListener) {
        DebugLog.i("[当前使用2.0公会 setMessageListener 接口]");
        // Registers through addMessageListener on ChatManager.
        ChatManager.getInstance().addMessageListener(mMessageListener);
    }

    /**
     * help 类接口.
     */
    // 发消息
    public static void sendMessage(YFMessage message) {
        DebugLog.i("[当前使用2.0公会 sendMessage 接口]");
        // Generic messages are sent with their msgType untouched.
        ChatManager.getInstance().sendMessage(message);

    }

    // 发系统消息
    public static void sendSystemMessage(YFSystemMessage message) {
        DebugLog.i("[当前使用2.0公会 sendSystemMessage 接口]");
        // The caller's message object is changed here: its msgType is set to MessageType.SYSTEM
        // before sending, so passing a null message throws at this line.
        message.msgType = MessageType.SYSTEM;
        ChatManager.getInstance().sendMessage(message);
    }

    // 发表情
    public static void sendEmoteMessage(YFEmoteMessage message) {
        DebugLog.i("[当前使用2.0公会 sendEmoteMessage 接口]");
        // Emote messages go down the same ChatManager.sendMessage path as plain ones, with no type
        // change here.
        ChatManager.getInstance().sendMessage(message);
    }

    // 发请求帮助
    public static void requestHelper(YFHelpMessage message) {
        DebugLog.i("[当前使用2.0公会 requestHelper 接口]");
        // A help request is also sent as a chat message, whereas answering one goes through
        // GuildManager in responseHelper.
        ChatManager.getInstance().sendMessage(message);
    }

    // 回应帮助
    public static void responseHelper(YFHelpMessage message, int status, CommonCallBack callback) {
        DebugLog.i("[当前使用2.0公会 responseHelper 接口]");
        // The reply does not use ChatManager.sendMessage. It calls GuildManager.sendHelpGift with
        // the message and the status code, and the callback reports the result.
        GuildManager.getInstance().sendHelpGift(message, status, callback);
    }

    // 是否响应了帮助
    public static boolean isRspHelpMessage(YFMessage message) {
        DebugLog.i("[当前使用2.0公会 isRspHelpMessage 接口]");
        // Answers synchronously from ChatManager.hasHelped for the given message.
        return ChatManager.getInstance().hasHelped(message);
    }

    // 收礼物
    public static void collectHelp(GiftsMsg callBackHelp, CommonCallBack callback) {
        DebugLog.i("[当前使用2.0公会 collectHelp 接口]");
        // The GiftsMsg is handed to collectGifts, which reports through the callback.
        GuildManager.getInstance().collectGifts(callBackHelp, callback);
    }

    public static void delMsg(String msgId, CommonCallBack callBack) {
        DebugLog.i("[当前使用2.0公会 delMsg 接口]");
        // Deletion is by message id only, through GuildManager.deleteMsg.
        GuildManager.getInstance().deleteMsg(msgId, callBack);
    }

    // 什么时候可以请求帮助
    public static long getHelpMessageSendTime(long type) {
        DebugLog.i("[当前使用2.0公会 getHelpMessageSendTime 接口] time：" + type);
        // The long argument, logged as a time, goes to ChatManager.checkCooldown, and the result
        // is returned as is.
        return ChatManager.getInstance().checkCooldown(type);
    }

    // 获取收到的帮助请求
    public static void getIncommingHelp(final GiftsMsgListCallBack cb) {
        DebugLog.i("[当前使用2.0公会 getIncommingHelp 接口]");
        // Incoming help requests are fetched from GuildManager as a GiftsMsg list, not read from
        // the chat history.
        GuildManager.getInstance().getGiftsMsgList(cb);
    }

    // 获取系统消息
    public static void getSystemOfflineMsgList(long time, final SystemMsgListCallBack
            cb) {
        // Without a user id this uses getSystemMsgList. The overload below, which takes a user id,
        // uses getGuildSystemMsgList. Neither writes a log line.
        GuildManager.getInstance().getSystemMsgList(time, cb);
    }

    // 获取个人系统消息
    public static void getSystemOfflineMsgList(String userId, long time, final SystemMsgListCallBack
            cb) {
        GuildManager.getInstance().getGuildSystemMsgList(userId, time, cb);
    }

    /**
     * 获取聊天记录
     */
    // 本地聊天记录
    public static List<YFMessage> getLocalHistoryMessages(long time) {
        DebugLog.i("[当前使用2.0公会 getLocalHistoryMessages 接口] time:" + time);
        // Runs synchronously and returns the list ChatManager.loadMessages gives for the time,
        // unlike getAllHistoryMessage, which answers through a listener.
        return ChatManager.getInstance().loadMessages(time);
    }

    // 从服务器拉取聊天记录
    public static void getAllHistoryMessage(long time, final HistoryIMMsgListener listener) {
        DebugLog.i("[当前使用2.0公会 getAllHistoryMessage 接口] time:" + time);
        // Passes time as the first argument and 0L as the second argument of requestHistoryRange.
        ChatManager.getInstance().requestHistoryRange(time, 0L, listener);
    }

    public static void getAllHistoryMessage(final HistoryIMMsgListener listener) {
        DebugLog.i("[当前使用2.0公会 getAllHistoryMessage 接口]");
        // With no time given, this overload uses requestHistory instead of requestHistoryRange.
        ChatManager.getInstance().requestHistory(listener);
    }

    public static void fetchTeamListActivity(String guildId, String actType,
                                             final FetchTeamListActivityCallBack
                                                     cb) {
        // Forwards guildId and actType to fetchTeamListActivity without logging.
        GuildManager.getInstance().fetchTeamListActivity(guildId, actType, cb);

    }

    /**
     * 创建组队
     */
    public static void createTeam(String guildId, long id, String notices, final CreateTeamCallBack cb) {
        // Calls the capitalised GuildManager.CreateTeam with the guild id, the long id and the
        // notice text. The result arrives through a CreateTeamCallBack.
        GuildManager.getInstance().CreateTeam(guildId, id, notices, cb);

    }

    //入团
    public static void joinTeamActivity(TeamActivityInfo msg, String tGuildId, final CommonCallBack cb) {
        // Joining a team goes through GuildManager.checkPower with the activity info and target
        // guild id. No separate join call is made here.
        GuildManager.getInstance().checkPower(msg, tGuildId, cb);
    }


    public static void fetchTeamPlayerList(String guildId, String activityId,
                                           final FetchPlayerListCallBack cb) {
        // The activity id is a String here, and the request goes to fetchTeamPlayerList.
        GuildManager.getInstance().fetchTeamPlayerList(guildId, activityId, cb);
    }

    //获取没有组队的人
    public static void getNotInTeam(String uId, String actType, long actId,
                                    List<String> uIds, final NotInTeamListCallBack cb) {
        // The uIds list is passed together with uId, actType and actId to getNotInTeamList,
        // unchanged.
        GuildManager.getInstance().getNotInTeamList(uId, actType, actId,
                uIds, cb);

    }

    public static void invitingTeamToOne(String guildId, int teamType, final String foreignID, final long activityId, String msg, final String
            gameExtend) {

    }

    public static void invitingTeamToAll(final int teamType, String alliance_id, final long activityId, String msg, final String gameExtend) {

    }

    public static void setShowTeamMsg(boolean show_team_mgr_msg) {

    }

    /**
     * 公会活动
     */
    //  查询个人参加的公会活动情况
    public static void checkGuildActivity(String uId, long type, String
            activityId, final GuildActivityCallBack cb) {
        // checkGuildActivity and joinGuildActivity below take the same arguments and the same
        // GuildActivityCallBack. They differ only in the GuildManager method called; the join uses
        // the capitalised JoinGuildActivity.
        GuildManager.getInstance().checkGuildActivity(uId, type, activityId, cb);
    }

    public static void joinGuildActivity(String uId, long type, String
            activityId, final GuildActivityCallBack cb) {
        GuildManager.getInstance().JoinGuildActivity(uId, type, activityId, cb);
    }

    public static void fetchGuildActivity(String guildId, final FetchGuildActivityCallBack cb) {
        // Only the guild id is needed for fetchGuildActivity.
        GuildManager.getInstance().fetchGuildActivity(guildId, cb);
    }

    public static void commitGuildRanking(String uId, String activityId, long type, String info, String desc,
                                          final CommonCallBack callBack) {
        // Arguments go to commitRankingScore in the order they arrive: uId, activityId, type, info
        // and then desc.
        GuildManager.getInstance().commitRankingScore(uId, activityId, type, info, desc, callBack);

    }

    public static void commitTeamActivity(String guildId, String uId,
                                          long activityId, String info, final CommonCallBack cb) {

        // activityId is a long here, unlike the String activity ids of commitGuildRanking and
        // commitGuildActivity.
        GuildManager.getInstance().CommitTeamActivity(guildId, uId, activityId, info, cb);
    }

    public static void commitGuildActivity(String guildId, String foreignId, long type, String
            activityId, final CommonCallBack cb) {

        // Passes guildId, foreignId, type and activityId unchanged to commitGuildActivity.
        GuildManager.getInstance().commitGuildActivity(guildId, foreignId, type, activityId, cb);

    }

    public static void getGuildRankInfo(String guildId, String foreignId, String
            activityId, final GetGuildRankingCallBack cb) {
        // Calls getGuildRanking with the guild id, foreign id and activity id.
        GuildManager.getInstance().getGuildRanking(guildId, foreignId, activityId, cb);

    }

    public static void getRankingSorce(String guildId, int pageType,int perPage,String
            foreignId, RankingSorceCallBack callBack) {
        DebugLog.i("[当前使用2.0公会 getRankingSorce 接口]");
        // pageType and perPage go to getRankingSorce unchanged, together with the guild id and
        // foreignId.
        GuildManager.getInstance().getRankingSorce(guildId, pageType,perPage,foreignId, callBack);
    }



    public static void getGuildRankMember(String guild_id, String acttype, String
            stype, final GetGuildRankMember cb) {
        // Forwards guild_id, acttype and stype to getGuildRankMember.
        GuildManager.getInstance().getGuildRankMember(guild_id, acttype, stype, cb);

    }
    // 获取公会排位历史
    public  static void fetchGuildRankHistory( String activity_id, String acttype, final FetchGuildrankHistoryCallBack cb){
        // Without rootId and ver, fetchLatestGuildrankHistory is called.
        GuildManager.getInstance().fetchLatestGuildrankHistory(activity_id, acttype,cb);

    }
    public  static void fetchGuildRankHistory( String activity_id, String acttype, long rootId,long ver,final FetchGuildrankHistoryCallBack cb){
        // Supplying rootId and ver selects fetchGuildrankHistoryInfo instead of the latest-history
        // call.
        GuildManager.getInstance().fetchGuildrankHistoryInfo(activity_id, acttype,rootId,ver,cb);

    }
    // 获取个人战绩
    public static void fetchPlayerActivity(String activity_id, String acttype, String
            foreignIds, final FetchPlayerActivityCallBack cb) {
        // foreignIds is a single String and is passed as is.
        GuildManager.getInstance().fetchPlayerActivity(activity_id, acttype, foreignIds, cb);
    }

    public static void fetchGuildRanking(String guildId, int pageType, int perPage, String
            activityType, final FetchGuildrankInfoCallBack cb) {
        // Calls fetchGuildrankInfo with the paging values and activityType unchanged.
        GuildManager.getInstance().fetchGuildrankInfo(guildId, pageType, perPage, activityType, cb);

    }

    public static void sACommitContribute(String uid, int type, long guildId,
                                          String activityId, String activityTime, String token, String productId, final CommonCallBack
                                                  cb) {

        // All seven values, including token and productId, go to SACommitContribute unchanged and
        // without logging.
        GuildManager.getInstance().SACommitContribute(uid, type, guildId, activityId, activityTime, token, productId, cb);

    }

    public static void tournamentGuildGoldUpdate(String guild_str, final String activity_id, final String foreignId, long diamond_cup_num, final CommonCallBack cb) {

        // The guild is given as a string and diamond_cup_num as a long to
        // tournamentGuildGoldUpdate.
        GuildManager.getInstance().tournamentGuildGoldUpdate(guild_str, activity_id, foreignId, diamond_cup_num, cb);
    }

    public static void sAGetCurrentTreasure(String guild_str, long boss_id, final String foreignId, final GetTreasureCallBack cb) {

        // Calls getCurrentTreasure. The rule lookup below needs only the activity id and goes to
        // getTreasureRule.
        GuildManager.getInstance().getCurrentTreasure(guild_str, boss_id, foreignId, cb);
    }

    public static void sAGetCurrentTreasureRule(String activity_id, final GetTreasureRuleCallBack cb) {
        GuildManager.getInstance().getTreasureRule(activity_id, cb);
    }

    public static void tournamentGuildJoin(String guild_id, long activity_id, final String foreignId, final GuildActivityCallBack cb) {

        // activity_id is a long here, unlike the String activity ids of the other tournament
        // calls.
        GuildManager.getInstance().tournamentGuildJoin(guild_id, activity_id, foreignId, cb);
    }

    public static void tournamentGuildFetch(String uid, String guild_id, final TournamentGuildInfoCallBack cb) {
        // Only uid and guild_id are sent to fetchTournamenGuildInfo.
        GuildManager.getInstance().fetchTournamenGuildInfo(uid, guild_id, cb);

    }

    public static void tournamentGuildAttack(final String foreignId, String guild_id, String content, int win, final String activity_id, long boss_id,
                                             final CommonCallBack cb) {
        // The outcome is passed as the int win together with content and boss_id to
        // tournamentGuildAttack.
        GuildManager.getInstance().tournamentGuildAttack(foreignId, guild_id, content, win, activity_id, boss_id, cb);

    }

    /**
     * 排位赛队伍详细信息
     */
    public static void tournamentGuildDetail(String guild_id, String activity_id, final
    long boss_id, final TournamenDetailInfoCallBack cb) {
        // Forwards guild_id, activity_id and boss_id to fetchTournamenDetailInfo.
        GuildManager.getInstance().fetchTournamenDetailInfo(guild_id, activity_id, boss_id, cb);

    }

    /**
     * 赛季数据拉取
     */
    public static void sAFetchSeasonGuildInfo(String guild_id, int pageType, String activity_id, final FetchSeasonGuildInfoCallBack cb) {
        // pageType is passed unchanged to fetchSeasonGuildInfo. sAFetchSeasonMember below takes
        // the same arguments and calls fetchSeasonMember.
        GuildManager.getInstance().fetchSeasonGuildInfo(guild_id, pageType, activity_id, cb);

    }

    /**
     * 赛季成员数据拉取
     */
    public static void sAFetchSeasonMember(String guild_id, int pageType, String activity_id, final FetchSeasonMemberCallBack cb) {
        GuildManager.getInstance().fetchSeasonMember(guild_id, pageType, activity_id, cb);
    }

    public static void sAGetSeasonFlag(String guild_id, String useractid, final
    GetSeasonFlagCallBack cb) {
        // Calls getSeasonFlag with guild_id and useractid.
        GuildManager.getInstance().getSeasonFlag(guild_id, useractid, cb);


    }

    // 赛季领取记录
    public static void sASeasonClaimRecord(String guild_id, String act, int
            type, final SeasonClaimRecordCallBack cb) {

        // Calls SASeasonClaimRecord with guild_id, act and type.
        GuildManager.getInstance().SASeasonClaimRecord(guild_id, act, type, cb);

    }

    public static void sASeasonClaim(String guild_id, String act, int type, String nick, final CommonCallBack cb) {
        // A single nick string goes to SASeasonClaim.
        GuildManager.getInstance().SASeasonClaim(guild_id, act, type, nick, cb);
    }


    public static void sASeasonClaim(String guild_id, String act, int type, List<String> nick, final CommonCallBack cb) {
        // The list overload goes to SASeasonClaimAll instead, so a list of nicks is handled in one
        // call.
        GuildManager.getInstance().SASeasonClaimAll(guild_id, act, type, nick, cb);
    }

    // 发送离线系统消息
    public static void sendOfflineSystemMsg(String guild_id, int atype, String pids, String
            msg, final CommonCallBack cb) {
        // The log tag spells the name as SendOfflineSystemMsg. pids is a single String and is
        // passed with guild_id, atype and msg unchanged.
        DebugLog.i("[当前使用2.0公会 SendOfflineSystemMsg 接口]");
        GuildManager.getInstance().sendOfflineSystemMsg(guild_id, atype, pids, msg, cb);
    }


}
