/*
 * Exposes guild, ranking, activity, grid, season and socket-chat operations as static methods that
 * forward to two singletons: guild and message work goes to GuildManager, the socket connection
 * goes to ChatManager. Many methods first log their arguments through DebugLog, then delegate
 * either unchanged or with the arguments reordered. Results of asynchronous requests reach the
 * caller only through the callback it passes in. The synchronous getters read state held in those
 * singletons. setConfig hands one config to both singletons, and startGuildInit, startConnect and
 * the listener setters then act on that shared state.
 */
package com.zenratra.guild;

import android.text.TextUtils;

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
import com.zenratra.guild.callback.InitCallBack;
import com.zenratra.guild.callback.NotInTeamListCallBack;
import com.zenratra.guild.callback.PlayerInfoCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.callback.RankingSorceCallBack;
import com.zenratra.guild.callback.SeasonClaimRecordCallBack;
import com.zenratra.guild.chat.ChatManager;
import com.zenratra.guild.chat.GuildManager;
import com.zenratra.guild.listener.ConnectStateListener;
import com.zenratra.guild.listener.SocketMessageListener;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.utils.DebugLog;
import com.zenratra.guildga.callback.MessagePlayerCallBack;

import java.util.Arrays;
import java.util.List;

/**
 * 公会服统一接口类
 */
public class YFGuildClient {

    // ******************** 异步请求接口 ********************
    public static void addGuildManager(String guildId, String toId, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 addGuildManager 接口] guildId:" + guildId + " toId:" + toId);
        // The call returns at once; success or failure reaches the caller only through callBack,
        // which is handed to GuildManager untouched, and the same holds for every callback-taking
        // method here.
        GuildManager.getInstance().addGuildManagerById(guildId, toId, callBack);
    }

    /**
     * applyJoinGuild and apply2JoinGuild run the same body: both log under the applyJoinGuild
     * label and call applyToJoinGuild with identical arguments, so a change to one should be
     * mirrored in the other.
     */
    public static void applyJoinGuild(String guildId, int type, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 applyJoinGuild 接口] guildId:" + guildId + " guildType:" + type);
        GuildManager.getInstance().applyToJoinGuild(guildId, type, callBack);
    }

    /**
     * Because its log line uses the applyJoinGuild label, calls through this name can't be told
     * apart from applyJoinGuild in the log.
     */
    public static void apply2JoinGuild(String guildId, int type, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 applyJoinGuild 接口] guildId:" + guildId + " guildType:" + type);
        GuildManager.getInstance().applyToJoinGuild(guildId, type, callBack);
    }

    public static void createGuild(String guildName, String guildBadge, String description, int type, int minLevel, String geo, String extendedInfo, CommonCallBack callBack) {
        // TextUtils.isEmpty treats null and "" alike, so a null description or badge becomes ""
        // before logging and forwarding; guildName, geo and extendedInfo are not normalized and
        // may reach GuildManager as null.
        String desc = TextUtils.isEmpty(description) ? "" : description;
        String guildB = TextUtils.isEmpty(guildBadge) ? "" : guildBadge;
        DebugLog.i("[YFGuildClient_当前使用2.0公会 createGuild 接口] guildName:" + guildName + " guildBadge:" + guildB + " description:" + desc + " type:" + type + " minLevel:" + minLevel + " geo:" + geo + " extendedInfo:" + extendedInfo);
        GuildManager.getInstance().createGuild(guildName, guildB, desc, type, minLevel, geo, extendedInfo, callBack);
    }

    public static void delGuildManager(String guildId, String toId, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 delGuildManager 接口] guildId:" + guildId + " toId:" + toId);
        GuildManager.getInstance().delGuildManagerById(guildId, toId, callBack);
    }

    public static void dismissGuild(String guildId, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 dismissGuild 接口] guildId:" + guildId);
        GuildManager.getInstance().dismissGuildById(guildId, callBack);
    }

    public static void getGuildInfo(String guildId, String userid, GuildCallBack callBack) {
        // The second parameter is logged under the label scoreRankId but forwarded as the user id
        // argument of fetchGuildInfo.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getGuildInfo 接口] guildId:" + guildId + " scoreRankId:" + userid);
        GuildManager.getInstance().fetchGuildInfo(guildId, userid, callBack);
    }

    public static void getGuildPageMembers(String guildId, int page, int pageSize, PlayerListCallBack listCallBack) {
        // page and pageSize are logged as index and number and forwarded unchecked, so zero or
        // negative values are not filtered here.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getGuildPageMembers 接口] guildId:" + guildId + " index:" + page + " number:" + pageSize);
        GuildManager.getInstance().searchPlayers(guildId, page, pageSize, listCallBack);
    }

    public static void getOfflineMsg(int[] types, long timestamp, MessagePlayerCallBack callBack) {
        // Arrays.toString returns "null" for a null array, so this log line never throws on a null
        // types array, which is then passed on to GuildManager as is.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getOfflineMsg 接口] type:" + Arrays.toString(types) + " ctime:" + timestamp);
        GuildManager.getInstance().getOfflineMsgsByGuild(types, timestamp, callBack);
    }

    public static void getOfflineSystemMsg(String guildId, int[] types, long timestamp, MessagePlayerCallBack playerCallBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getOfflineSystemMsg 接口] " + Arrays.toString(types));
        GuildManager.getInstance().getOfflineMessagePlayers(guildId, types, timestamp, playerCallBack);
    }

    /**
     * This convenience overload fills the first argument, which the four-argument overload uses
     * for guildId, with the current user id from getUserId(), and fixes the timestamp at 0.
     * Because getUserId logs too, each call writes two log lines.
     */
    public static void getOfflineSystemMsg(int[] types, MessagePlayerCallBack playerCallBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getOfflineSystemMsg 接口] " + Arrays.toString(types));
        GuildManager.getInstance().getOfflineMessagePlayers(getUserId(), types, 0, playerCallBack);
    }

    public static void getOfflineValidMsg(int[] types, int off_time, MessagePlayerCallBack callBacks) {
        // off_time is logged under the label count but forwarded as the second argument of
        // getOfflineValidMsg.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getOfflineValidMsg 接口] validType:" + Arrays.toString(types) + " count:" + off_time);
        GuildManager.getInstance().getOfflineValidMsg(types, off_time, callBacks);
    }

    public static void getPlayerInfo(String toId, PlayerInfoCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getUserInfo 接口] userId:" + toId);
        GuildManager.getInstance().getPlayerInfoById(toId, callBack);
    }

    /**
     * getPlayersInfo and getPlayersInfoForId share one log label but take different id types:
     * String ids go to findPlayersByIds, Long ids go to findPlayersByUid.
     */
    public static void getPlayersInfo(List<String> uids, GPlayerListCallBack listCallBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getPlayersInfo 接口]");
        GuildManager.getInstance().findPlayersByIds(uids, listCallBack);
    }

    public static void getPlayersInfoForId(List<Long> uids, GPlayerListCallBack listCallBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getPlayersInfo 接口]");
        GuildManager.getInstance().findPlayersByUid(uids, listCallBack);
    }

    public static void getRecommendedGuilds(int page, int pageSize, GuildListCallBack listCallBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getRecommendedGuilds 接口] index:" + page + " number:" + pageSize);
        GuildManager.getInstance().getRecommendedGuilds(page, pageSize, listCallBack);
    }

    public static void getRecommendedPlayers(int page, int pageSize, PlayerListCallBack listCallBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getRecommendedPlayers 接口] index:" + page + " number:" + pageSize);
        GuildManager.getInstance().getRecommendedPlayers(page, pageSize, listCallBack);
    }

    public static void getSubMessageList(int type, int[] types, List<String> ids, MessagePlayerCallBack callBack) {
        // ids.toString() is evaluated for the log before delegating, so a null ids list throws
        // NullPointerException here and the request is never sent; an empty list logs as [].
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getSubMessageList 接口] main_type:" + type + " sub_types:" + Arrays.toString(types) + " mainMessageIds:" + ids.toString());
        GuildManager.getInstance().getOfflineMsgListWithChildren(type, types, ids, callBack);
    }

    public static void handleApply2JoinMsg(String guildId, int action, CommonCallBack callBack) {
        // guildId is logged as messageId and forwarded as the id that handleApply2JoinMsgById acts
        // on.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 handleApply2JoinMsg 接口] messageId:" + guildId + " action:" + action);
        GuildManager.getInstance().handleApply2JoinMsgById(guildId, action, callBack);
    }

    /**
     * The three handleMsg overloads choose the manager call by argument shape: one id with an
     * action goes to handleGuildMsg, a list of ids sharing one action goes to sendGuildMessages,
     * and a list of MidActionInfo with no separate action goes to handleMidActions.
     */
    public static void handleMsg(String guildId, int action, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 handleMsg 接口] messageId:" + guildId + " action:" + action);
        GuildManager.getInstance().handleGuildMsg(guildId, action, callBack);
    }

    public static void handleMsg(List<String> guildId, int action, CommonCallBack callBack) {
        // As in getSubMessageList, a null list fails in the toString call before GuildManager is
        // reached.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 handleMsg 接口] messageId:" + guildId.toString() + " action:" + action);
        GuildManager.getInstance().sendGuildMessages(guildId, action, callBack);
    }

    public static void handleMsg(List<MidActionInfo> guildInfoList, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 handleMsg 接口] messageIds:" + guildInfoList.toString());
        GuildManager.getInstance().handleMidActions(guildInfoList, callBack);
    }

    public static void kickoutFromGuild(String guildId, String userid, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 kickoutFromGuild 接口] guildId:" + guildId + " toId:" + userid);
        GuildManager.getInstance().kickoutFromGuild(guildId, userid, callBack);
    }

    public static void migrateGuildPlayer(String fromId, String toId, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 migrateGuildPlayer 接口] uid:" + fromId + " targetGid:" + toId);
        GuildManager.getInstance().migrateGuildForUser(fromId, toId, callBack);
    }

    public static void modifyGuildInfo(String guildId, String description, int type, CommonCallBack callBack) {
        // Only the description is normalized to ""; type is logged under the label recommendIndex
        // and forwarded as the third argument of modifyGuildInfo.
        String desc = TextUtils.isEmpty(description) ? "" : description;
        DebugLog.i("[YFGuildClient_当前使用2.0公会 modifyGuildInfo 接口] guildId:" + guildId + " extendInfo:" + desc + " recommendIndex:" + type);
        GuildManager.getInstance().modifyGuildInfo(guildId, desc, type, callBack);
    }

    public static void quitGuild(String guildId, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 quitGuild 接口] guildId:" + guildId);
        GuildManager.getInstance().quitGuildById(guildId, callBack);
    }

    public static void searchGuilds(String keyword, int page, int pageSize, GuildListCallBack listCallBack) {
        // The keyword is logged and forwarded unchanged; an empty or null keyword is not rejected
        // here.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 searchGuilds 接口] keyword：" + keyword + " index:" + page + " number:" + pageSize);
        GuildManager.getInstance().searchGuilds(keyword, page, pageSize, listCallBack);
    }

    public static void searchPlayers(String keyword, int page, int pageSize, PlayerListCallBack listCallBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 searchPlayers 接口] keyword：" + keyword + " index:" + page + " number:" + pageSize);
        // Despite sharing a name with the player search, this forwards to searchPlayersInGuild,
        // while getGuildPageMembers uses searchPlayers.
        GuildManager.getInstance().searchPlayersInGuild(keyword, page, pageSize, listCallBack);
    }

    public static void sendGuildMsg(String guildId, String type, int targetType, String tid, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 sendGuildMsg 接口] tid:" + type + " type:" + targetType + " content:" + tid);
        GuildManager.getInstance().sendGuildMsg(guildId, type, targetType, tid, callBack);
    }

    public static void sendOfflineSystemMsg(String targetType, String guildId, int type, String targetId, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 sendOfflineSystemMsg 接口] tid:" + targetType + " guildId:" + guildId + " type:" + type + " content:" + targetId);
        GuildManager.getInstance().sendOfflineSystemMsgTo(targetType, guildId, type, targetId, callBack);
    }

    /**
     * setInLand and setPlatformCode are synchronous setters on the GuildManager singleton: they
     * take no callback and return nothing.
     */
    public static void setInLand(boolean isInland) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 setInLand 接口] " + isInland);
        GuildManager.getInstance().setInLand(isInland);
    }

    public static void setPlatformCode(int app_code) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 setPlatformCode 接口] " + app_code);
        GuildManager.getInstance().setMaxCount(app_code);
    }

    public static void setPlayerInfo(String nickname, String icon_url, int level, long weight, String extendInfo, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 setPlayerInfo 接口] userName:" + nickname + " userIcon:" + icon_url + " level:" + level + " score:" + weight + " extendedInfo:" + extendInfo);
        // setPlayerInfo reorders its arguments for updateCurrentUserDetail: level comes first,
        // then extendInfo, weight, nickname and icon_url, followed by a fixed 0. Keep this mapping
        // in step if either signature changes.
        GuildManager.getInstance().updateCurrentUserDetail(level, extendInfo, weight, nickname, icon_url, 0, callBack);
    }

    public static void setUserId(String uid) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 setUserId 接口] " + uid);
        // setUserId and setUserName write through setUserId2 and setUserName2. getUserId reads the
        // id back through getUserId2, and the two-argument getOfflineSystemMsg uses that value.
        GuildManager.getInstance().setUserId2(uid);
    }

    public static void setUserName(String nickName) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 setUserName 接口] " + nickName);
        GuildManager.getInstance().setUserName2(nickName);
    }

    public static void transferGuild(String guildId, String toUserId, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 transferGuild 接口] guildId:" + guildId + " toId:" + toUserId);
        GuildManager.getInstance().transferGuildById(guildId, toUserId, callBack);
    }

    public static void updateGuildInfo(String guildId, String guildName, String guildIcon, String description, int type, int minLevel, String geo, String extendInfo, int recommendIndex, CommonCallBack callBack) {
        // Unlike createGuild, only null is replaced here, but since "" maps to itself the effect
        // on name, icon and description is the same; geo and extendInfo pass through unchanged.
        String desc = description == null ? "" : description;
        String icon = guildIcon == null ? "" : guildIcon;
        String name = guildName == null ? "" : guildName;
        DebugLog.i("[YFGuildClient_当前使用2.0公会 updateGuildInfo 接口] guildId:" + guildId + " guildName:" + name + " guildBadge:" + icon + " description:" + desc + " type:" + type + " minLevel:" + minLevel + " geo:" + geo + " extendedInfo:" + extendInfo + " recommendIndex:" + recommendIndex);
        GuildManager.getInstance().updateGuildInfo(guildId, name, icon, desc, type, minLevel, geo, extendInfo, recommendIndex, callBack);
    }

    public static void updateGuildMaxCount(int maxCount, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 updateGuildMaxCount 接口] maxNumber:" + maxCount);
        GuildManager.getInstance().updateGuildMaxCount(maxCount, callBack);
    }

    public static void updateGuildMemberInfo(String uid, int rank, long weight, String extendInfo, CommonCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 updateGuildMemberInfo 接口] userid:" + uid + " level:" + rank + " score:" + weight + " extentInfo:" + extendInfo);
        // uid, rank, weight and extendInfo keep their order; rank and weight are logged under the
        // labels level and score.
        GuildManager.getInstance().updateGuildMemberInfo(uid, rank, weight, extendInfo, callBack);
    }

    public static void syncUser(int level, String userIcon, String geo, String extendedInfo, CommonCallBack callBack) {
        // syncUser takes no nickname or weight, unlike setPlayerInfo, and forwards its four values
        // in the same order to syncPlayerInfo.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 syncUser 接口] level:" + level + " userIcon:" + userIcon + " geo:" + geo + " extendedInfo:" + extendedInfo);
        GuildManager.getInstance().syncPlayerInfo(level, userIcon, geo, extendedInfo, callBack);
    }

    public static void fetchHistoryMessages(int[] msgTypes, long ctime, int limit, MessagePlayerCallBack callBack) {
        // ctime and limit are forwarded as given, with no clamping of limit or check on ctime.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 fetchHistoryMessages 接口] msgTypes:" + Arrays.toString(msgTypes) + " ctime:" + ctime + " limit:" + limit);
        GuildManager.getInstance().fetchHistoryMessages(msgTypes, ctime, limit, callBack);
    }

    public static void getAllMembersWithGuild(String guildId, PlayerListCallBack listCallBack) {
        // The method is logged under the label getGuildMembers. Unlike getGuildPageMembers, it
        // passes no page bounds to getPlayerList.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getGuildMembers 接口] guildId:" + guildId);
        GuildManager.getInstance().getPlayerList(guildId, listCallBack);
    }

    public static void getGuildRanking(String rankingId, String geo, int index, int number, RankingSorceCallBack callBack) {
        // getRankingSorce takes index and number before geo, so the arguments are reordered; index
        // and number do not appear in the log.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getGuildRanking 接口] rankingId:" + rankingId + " geo:" + geo);
        GuildManager.getInstance().getRankingSorce(rankingId, index, number, geo, callBack);
    }

    /**
     * From here through the season methods, nothing is logged before forwarding, so these calls
     * leave no DebugLog trace from this class. fetchGuildrankInfo uses the same index, number, geo
     * order as getRankingSorce.
     */
    public static void getGuildRankingList(String rankingId, String geo, int index, int number, FetchGuildrankInfoCallBack callBack) {
        GuildManager.getInstance().fetchGuildrankInfo(rankingId, index, number, geo, callBack);
    }

    /**
     * startTime and endTime are forwarded as given; this method does not check that startTime
     * precedes endTime.
     */
    public static void getGuildRankingHistoryTop(String rankingId, String geo, long startTime, long endTime, FetchGuildrankHistoryCallBack callBack) {
        GuildManager.getInstance().fetchGuildrankHistoryInfo(rankingId, geo, startTime, endTime, callBack);
    }

    public static void getGuildRankingPlayerInfoList(String rankingId, String guildId, String geo, GetGuildRankMember member) {
        GuildManager.getInstance().getGuildRankMember(rankingId, guildId, geo, member);
    }

    public static void getGuildRankingRank(String rankingId, String guildId, String geo, GetGuildRankingCallBack callBack) {
        GuildManager.getInstance().getGuildRanking(rankingId, guildId, geo, callBack);
    }

    public static void commitGuildRankingScore(String rankingId, String guildId, long score, String playerId, String extendInfo, CommonCallBack callBack) {
        GuildManager.getInstance().commitRankingScore(rankingId, guildId, score, playerId, extendInfo, callBack);
    }

    /**
     * fetchGuildActivity and getGuildActivityList both call fetchGuildActivity with the same
     * arguments.
     */
    public static void fetchGuildActivity(String guildId, FetchGuildActivityCallBack callBack) {
        GuildManager.getInstance().fetchGuildActivity(guildId, callBack);
    }

    public static void getGuildActivityList(String guildId, FetchGuildActivityCallBack callBack) {
        GuildManager.getInstance().fetchGuildActivity(guildId, callBack);
    }

    public static void checkGuildActivity(String guildId, long activityId, String playerId, GuildActivityCallBack callBack) {
        GuildManager.getInstance().checkGuildActivity(guildId, activityId, playerId, callBack);
    }

    /**
     * This forwards to JoinGuildActivity with the same argument order that checkGuildActivity uses
     * above.
     */
    public static void joinGuildActivity(String guildId, long activityId, String playerId, GuildActivityCallBack callBack) {
        GuildManager.getInstance().JoinGuildActivity(guildId, activityId, playerId, callBack);
    }

    public static void commitGuildActivityScore(String guildId, String extendInfo, long score, String playerId, CommonCallBack callBack) {
        // extendInfo and playerId swap places, so GuildManager receives guildId, playerId, score
        // and extendInfo in that order.
        GuildManager.getInstance().commitGuildActivity(guildId, playerId, score, extendInfo, callBack);
    }

    public static void fetchPlayerActivity(String guildId, String playerId, String activityId, FetchPlayerActivityCallBack callBack) {
        GuildManager.getInstance().fetchPlayerActivity(guildId, playerId, activityId, callBack);
    }

    /**
     * activityId is a long here and in check/join, while fetchPlayerActivity,
     * fetchActivityTeamList and fetchNotInActivityTeamPlayerList declare it as a String.
     */
    public static void createActivityTeam(String guildId, long activityId, String teamName, CreateTeamCallBack callBack) {
        GuildManager.getInstance().CreateTeam(guildId, activityId, teamName, callBack);
    }

    public static void joinActivityTeam(String guildId, String teamId, long activityId, String playerId, CommonCallBack callBack) {
        GuildManager.getInstance().joinTeamActivity(guildId, teamId, activityId, playerId, callBack);
    }

    public static void commitActivityTeamScore(String guildId, String teamId, long score, String playerId, CommonCallBack callBack) {
        // CommitTeamActivity receives playerId second and teamId last, which reverses their order
        // in this method's parameters.
        GuildManager.getInstance().CommitTeamActivity(guildId, playerId, score, teamId, callBack);
    }

    public static void fetchActivityTeamList(String guildId, String activityId, FetchTeamListActivityCallBack callBack) {
        GuildManager.getInstance().fetchTeamListActivity(guildId, activityId, callBack);
    }

    public static void fetchActivityTeamPlayerList(String guildId, String teamId, FetchPlayerListCallBack callBack) {
        // teamId is passed before guildId to fetchTeamPlayerList, the reverse of this method's
        // parameter order.
        GuildManager.getInstance().fetchTeamPlayerList(teamId, guildId, callBack);
    }

    public static void fetchNotInActivityTeamPlayerList(String guildId, String activityId, long time, List<String> playerIds, NotInTeamListCallBack callBack) {
        // time and the playerIds list are forwarded as given, without any check for null or empty
        // input.
        GuildManager.getInstance().getNotInTeamList(guildId, activityId, time, playerIds, callBack);
    }

    public static void getCurrentTreasure(String guildId, long activityId, String playerId, GetTreasureCallBack callBack) {
        GuildManager.getInstance().getCurrentTreasure(guildId, activityId, playerId, callBack);
    }

    public static void getTreasureRule(String guildId, GetTreasureRuleCallBack callBack) {
        GuildManager.getInstance().getTreasureRule(guildId, callBack);
    }

    public static void fetchGuildGrid(String guildId, int type, long time, FetchGridInfoCallBack callBack) {
        // fetchGuildGrid keeps the caller's argument order; the bind, unbind and finish calls
        // below do not.
        GuildManager.getInstance().fetchGuildGrid(guildId, type, time, callBack);
    }

    public static void bindGuildGrid(String guildId, String playerId, int row, int column, int gridIndex, long time, String extendInfo, CommonCallBack callBack) {
        // These grid methods take row before column but pass column before row to GuildManager.
        // For example, row 2, column 5 arrives as column 5 in the third position and row 2 in the
        // fourth. bindGuildGrid also moves extendInfo ahead of gridIndex and time.
        GuildManager.getInstance().bindGuildGrid(guildId, playerId, column, row, extendInfo, gridIndex, time, callBack);
    }

    public static void unbindGuildGrid(String guildId, String playerId, int row, int column, long time, CommonCallBack callBack) {
        // unbindGuildGrid and finishGuildGrid share one signature and the same column-then-row
        // mapping; only the manager method called differs.
        GuildManager.getInstance().unbindGuildGrid(guildId, playerId, column, row, time, callBack);
    }

    public static void finishGuildGrid(String guildId, String playerId, int row, int column, long time, CommonCallBack callBack) {
        GuildManager.getInstance().finishGuildGrid(guildId, playerId, column, row, time, callBack);
    }

    public static void updateGuildGrid(String guildId, int type, long time, List<GuildGridUpdateInfo> updateInfos, CommonCallBack callBack) {
        // time is passed before type to updateGuildGrid, the reverse of this method's parameters.
        GuildManager.getInstance().updateGuildGrid(guildId, time, type, updateInfos, callBack);
    }

    public static void uploadGuildGrid(String guildId, int type, long time, List<String> grids, CommonCallBack callBack) {
        // grids moves to the second position, followed by type and time.
        GuildManager.getInstance().uploadGuildGrid(guildId, grids, type, time, callBack);
    }

    public static void fetchSeasonFlag(String seasonId, String playerId, GetSeasonFlagCallBack callBack) {
        // getSeasonFlag receives seasonId and playerId in the caller's order.
        GuildManager.getInstance().getSeasonFlag(seasonId, playerId, callBack);
    }

    public static void fetchSeasonGuildInfo(String seasonId, int type, String guildId, FetchSeasonGuildInfoCallBack callBack) {
        GuildManager.getInstance().fetchSeasonGuildInfo(seasonId, type, guildId, callBack);
    }

    public static void fetchSeasonGuildMember(String seasonId, int type, String guildId, FetchSeasonMemberCallBack callBack) {
        GuildManager.getInstance().fetchSeasonMember(seasonId, type, guildId, callBack);
    }

    public static void fetchSeasonRewardRecord(String seasonId, int type, String playerId, SeasonClaimRecordCallBack callBack) {
        // SASeasonClaimRecord takes playerId before type, so those two parameters swap.
        GuildManager.getInstance().SASeasonClaimRecord(seasonId, playerId, type, callBack);
    }

    public static void commitSeasonContribute(String seasonId, int type, long contribute, String guildId, String playerId, String contributionId, String extendInfo, CommonCallBack callBack) {
        // SACommitContribute receives seasonId, type, contribute, contributionId and extendInfo,
        // then guildId and playerId, so the two ids move to the end.
        GuildManager.getInstance().SACommitContribute(seasonId, type, contribute, contributionId, extendInfo, guildId, playerId, callBack);
    }

    public static void claimSeasonReward(String seasonId, int type, String rewardId, String playerId, CommonCallBack callBack) {
        // The two claimSeasonReward overloads differ only in reward shape: one rewardId goes to
        // SASeasonClaim, a list goes to SASeasonClaimAll. Both put playerId before type.
        GuildManager.getInstance().SASeasonClaim(seasonId, playerId, type, rewardId, callBack);
    }

    public static void claimSeasonReward(String seasonId, int type, List<String> rewardIds, String playerId, CommonCallBack callBack) {
        GuildManager.getInstance().SASeasonClaimAll(seasonId, playerId, type, rewardIds, callBack);
    }

    public static void closeSocket() {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 closeConnection 接口]");
        // Only ChatManager.disconnect is called; GuildManager state such as the user id and cached
        // guild info is not touched here.
        ChatManager.getInstance().disconnect();
    }

    public static Guild.GuildInfo getMyGuild() {
        // Each getter below calls GuildManager or ChatManager twice, once for the log line and
        // once for the return value, so the logged value and the returned value come from separate
        // reads.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getMyGuild 接口]" + GuildManager.getInstance().getGuildInfo());
        return GuildManager.getInstance().getGuildInfo();
    }

    public static int getCurrentUserLevel() {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getCurrentUserLevel 接口]" + GuildManager.getInstance().getLevel());
        return GuildManager.getInstance().getLevel();
    }

    public static String getMyGuildId() {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getMyGuildId 接口]" + GuildManager.getInstance().getGuildId());
        return GuildManager.getInstance().getGuildId();
    }

    public static String getUserId() {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getUserId 接口] userid:" + GuildManager.getInstance().getUserId2());
        // getUserId logs on every call, including its internal use by the two-argument
        // getOfflineSystemMsg.
        return GuildManager.getInstance().getUserId2();
    }

    public static String getUserName() {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 getUserName 接口] userName:" + GuildManager.getInstance().getUserName());
        return GuildManager.getInstance().getUserName();
    }

    public static boolean isGuildMember() {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 isGuildMember 接口] " + GuildManager.getInstance().hasGuild());
        return GuildManager.getInstance().hasGuild();
    }

    public static boolean isPresident() {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 isPresident 接口] " + GuildManager.getInstance().isPresident());
        return GuildManager.getInstance().isPresident();
    }

    public static boolean isManager() {
        // isManager reports hasManagePower, while isPresident reports GuildManager.isPresident;
        // the code here doesn't relate the two.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 isManager 接口] " + GuildManager.getInstance().hasManagePower());
        return GuildManager.getInstance().hasManagePower();
    }

    public static boolean isConnected() {
        // isConnected and the socket methods below read ChatManager, not GuildManager.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 isConnected 接口]" + ChatManager.getInstance().isConnected());
        return ChatManager.getInstance().isConnected();
    }

    public static void setConfig(YFGuildConfig config) {
        // config.toString() runs before either init call, so a null config throws
        // NullPointerException and neither manager is configured. Otherwise
        // GuildManager.init(config) runs before ChatManager.initialize(config).
        DebugLog.i("[YFGuildClient_当前使用2.0公会 setConfig 接口] " + config.toString());
        GuildManager.getInstance().init(config);
        ChatManager.getInstance().initialize(config);
    }

    public static void setConnectListener(ConnectStateListener connectListener) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 setConnectListener 接口]");
        // Both listener methods forward to ChatManager add calls and return nothing.
        ChatManager.getInstance().addConnectStateListener(connectListener);
    }

    public static void setSocketMessageListener(SocketMessageListener messageListener) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 setSocketMessageListener 接口]");
        ChatManager.getInstance().addSocketMessageListener(messageListener);
    }

    public static void startConnect() {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 startConnect 接口]");
        // startConnect returns nothing, so whether a connection followed has to be read back
        // through isConnected or the registered connect listener.
        ChatManager.getInstance().requestSocketPort();
    }

    public static void startGuildInit(InitCallBack callBack) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 startGuildInit 接口]");
        // This init overload takes only a callback, separate from init(config) called by
        // setConfig; its outcome arrives only through callBack.
        GuildManager.getInstance().init(callBack);
    }

    public static boolean sendSocketMessage(String senderId, int topType, int msgType, String tid, String content) {
        DebugLog.i("[YFGuildClient_当前使用2.0公会 sendSocketMessage 接口] topType:" + topType + " msgType:" + msgType + " tid:" + tid + " content:" + content);
        // Unlike the callback-based requests, this returns the boolean from
        // ChatManager.sendRequest directly. The full content string is written to the log.
        return ChatManager.getInstance().sendRequest(senderId, topType, msgType, tid, content);
    }

    // Sends with top type 4 to the current user's guild
    public static boolean sendSocketMessage(String senderId, int msgType, String content) {
        // getMyGuildId is called twice, once for the log and once as the tid argument, and each
        // call writes its own getMyGuildId log line.
        DebugLog.i("[YFGuildClient_当前使用2.0公会 sendSocketMessage 接口] topType:4 msgType:" + msgType + " tid:" + getMyGuildId() + " content:" + content);
        return ChatManager.getInstance().sendRequest(senderId, 4, msgType, getMyGuildId(), content);
    }
}
