/*
 * Static facade for the guild, chat, season and team-activity features. Each public method checks
 * the shared flag isSwitchV2 and, when it is true, forwards its arguments to one YFGuildManager
 * static method, passing any callback or listener through untouched. When the flag is false,
 * nothing is forwarded: void calls never reach their callback, and queries return a fixed default
 * (null, 0, false, -1L or the empty string). The class keeps no state of its own besides that
 * flag, so results and ordering depend only on YFGuildManager.
 */
package com.zenratra.guild;

import com.zenratra.guild.model.TeamActivityInfo;
import com.zenratra.guild.bean.Apply2JoinMsg;
import com.zenratra.guild.bean.GiftsMsg;
import com.zenratra.guild.bean.GuildJoinModle;
import com.zenratra.guild.bean.Invitation2JoinMsg;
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
import com.zenratra.guild.data.socket.SocketState;
import com.zenratra.guild.listener.ConnectStateListener;
import com.zenratra.guild.listener.HistoryIMMsgListener;
import com.zenratra.guild.listener.MessageListener;
import com.zenratra.guild.p.Guild;

import java.util.List;

public class YFGuildAgent {
    /**
     * Process-wide switch read by every method on each call. Because it is public, static and
     * non-final, any code can flip it at runtime, and once it is false all later calls become
     * no-ops or return defaults until it is set back to true.
     */
    public static boolean isSwitchV2 = true;

    /**
     * 获取公会赛季内历史成员
     * <P>
     *
     * @param seasonId
     * @param guildId
     */
    public static void FetchGuildRankHistory(String seasonId,  String guildId, FetchGuildrankHistoryCallBack callBack) {
        // The result arrives only through callBack; with the switch off nothing is forwarded, so
        // callBack is never invoked and no error is reported either.
        if (isSwitchV2) {
            YFGuildManager.fetchGuildRankHistory(seasonId, guildId, callBack);
        }
    }

    /**
     * Overload that adds a time window, lastStartTime and lastEndTime, and takes otherGuildId
     * where the shorter overload takes guildId; all five arguments go through in the same order.
     */
    public static void FetchGuildRankHistory(String seasonId, String otherGuildId, long lastStartTime, long lastEndTime, FetchGuildrankHistoryCallBack callBack) {
        if (isSwitchV2) {
            YFGuildManager.fetchGuildRankHistory(seasonId, otherGuildId, lastStartTime, lastEndTime, callBack);
        }
    }

    /**
     * page and num are forwarded unchanged, so any range or paging checks happen inside
     * YFGuildManager, not here.
     */
    public static void FetchGuildRanking(String seasonId, int page, int num, String otherGuildId, FetchGuildrankInfoCallBack callBack) {
        if (isSwitchV2) {
            YFGuildManager.fetchGuildRanking(seasonId, page, num, otherGuildId, callBack);
        }
    }

    /**
     * score is carried as a String and forwarded as is; this class does no parsing or formatting
     * of it.
     */
    public static void GetGuildRankInfo(String seasonId, String otherGuildId, String score, GetGuildRankingCallBack callBack) {
        if (isSwitchV2) {
            YFGuildManager.getGuildRankInfo(seasonId, otherGuildId, score, callBack);
        }
    }

    /**
     * The callback type here is GetGuildRankMember, the same name as this method, and it is passed
     * straight to getGuildRankMember.
     */
    public static void GetGuildRankMember(String seasonId, String otherGuildId, String score, GetGuildRankMember callBack) {
        if (isSwitchV2) {
            YFGuildManager.getGuildRankMember(seasonId, otherGuildId, score, callBack);
        }
    }

    /**
     * 与服务器的连接状态
     * @return
     */
    public static SocketState getConnectionState() {
        if (isSwitchV2) {
            return YFGuildManager.getConnectionState();
        }
        // null here means the switch is off rather than any SocketState, so callers must
        // null-check before branching on the result.
        return null;
    }

    /**
     * <P> 玩家信息 </P>
     *
     * 获取当前用户的公会信息
     * @return
     */
    public static String getCurrentUserExtentInfo() {
        if (isSwitchV2) {
            return YFGuildManager.getCurrentUserExtentInfo();
        }
        // null when switched off, where getUserName and getUserId return the empty string instead.
        return null;
    }

    /**
     * 获取当前Level
     * @return
     */
    public static int getCurrentUserLevel() {
        if (isSwitchV2) {
            return YFGuildManager.getCurrentUserLevel();
        }
        // 0 when switched off, which a caller could mistake for a real level.
        return 0;
    }

    /**
     * 获取指定组织id的组织信息
     * @param guildId
     * @param callBack
     */
    public static void getGuildInfo(final String guildId, GuildCallBack callBack) {
        if (isSwitchV2) {
            // guildId is declared final but only forwarded; the guild's data comes back through
            // callBack.
            YFGuildManager.getGuildInfo(guildId, callBack);
        }
    }

    public static void getInvitation2JoinGuildList(InvitationMsgListCallBack callBack) {
        if (isSwitchV2) {
            // Takes no arguments besides the callback; the pending invitations are delivered only
            // through callBack.
            YFGuildManager.getInvitation2JoinGuildList(callBack);
        }
    }

    /**
     * 获取指定用户id的用户信息
     * @param userId
     * @param callBack
     */
    public static void getPlayerInfo(String userId, PlayerInfoCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to getUserInfo: the public side says player where the manager says user,
            // and the same renaming recurs in getRecommondedPlayers, searchPlayers and
            // syncPlayerInfo.
            YFGuildManager.getUserInfo(userId, callBack);
        }
    }

    /**
     * 获取推荐的组织信息
     * @param page
     * @param num
     * @param callBack
     */
    public static void getRecommondedGuilds(int page, int num, GuildListCallBack callBack) {
        if (isSwitchV2) {
            // page and num pass through unchanged; the list of guilds comes back through callBack.
            YFGuildManager.getRecommondedGuilds(page, num, callBack);
        }
    }

    /**
     * 获取推荐的用户信息
     * @param page
     * @param num
     * @param callBack
     */
    public static void getRecommondedPlayers(int page, int num, PlayerListCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to getRecommondedUsers with the same paging arguments.
            YFGuildManager.getRecommondedUsers(page, num, callBack);
        }
    }

    /**
     * 获取当前用户与服务器连接的状态
     * @return
     */
    public static boolean isConnected() {
        if(isSwitchV2){
            return YFGuildManager.isConnected();
        }
        // With the switch off, isConnected, isConnecting and isDisconnected all return false at
        // once, so none of the three states is reported.
        return false;
    }

    public static boolean isConnecting() {
        if(isSwitchV2){
            return YFGuildManager.isConnecting();
        }
        return false;
    }

    public static boolean isDisconnected() {
        if(isSwitchV2){
            return YFGuildManager.isDisconnected();
        }
        // Because this is false when switched off, a false result does not prove that a connection
        // is live.
        return false;
    }

    public static void sACommitContribute(String seasonId, int branchVersion, long subVersion, String Message, String Pid, String Extra,
                                          String Extra2, CommonCallBack Code) {
        if (isSwitchV2) {
            // All eight arguments are passed through in the same order; the CommonCallBack
            // parameter is named Code.
            YFGuildManager.sACommitContribute(seasonId, branchVersion, subVersion, Message, Pid, Extra, Extra2, Code);
        }
    }

    public static void sAFetchSeasonGuildInfo(String games, int installType, String socketVer, FetchSeasonGuildInfoCallBack cb) {
        if (isSwitchV2) {
            // Argument order is kept exactly: games, installType, socketVer, then the callback cb.
            YFGuildManager.sAFetchSeasonGuildInfo(games, installType, socketVer, cb);
        }
    }

    public static void sAFetchSeasonMember(String cb, int gm, String from, FetchSeasonMemberCallBack to) {
        if (isSwitchV2) {
            // The parameter names do not follow their types: cb is a String and to is the
            // callback. They are forwarded in the same positions, so callers must go by type, not
            // name.
            YFGuildManager.sAFetchSeasonMember(cb, gm, from, to);
        }
    }

    public static void sAGetCurrentTreasure(String from, long jd, String extra, GetTreasureCallBack error) {
        if (isSwitchV2) {
            // The callback parameter is named error but is the GetTreasureCallBack that receives
            // the result; jd is a long forwarded as is.
            YFGuildManager.sAGetCurrentTreasure(from, jd, extra, error);
        }
    }

    public static void sAGetCurrentTreasureRule(String from, GetTreasureRuleCallBack error) {
        if (isSwitchV2) {
            // Only from and the callback are forwarded; the rule comes back through error, which
            // is a GetTreasureRuleCallBack.
            YFGuildManager.sAGetCurrentTreasureRule(from, error);
        }
    }

    public static void sAGetSeasonFlag(String from, String time, GetSeasonFlagCallBack error) {
        if (isSwitchV2) {
            // time is a String here, not a long timestamp, and is forwarded unchanged.
            YFGuildManager.sAGetSeasonFlag(from, time, error);
        }
    }

    public static void sASeasonClaim(String gColor, String from, int type, List<String> fromColor, CommonCallBack error) {
        if (isSwitchV2) {
            // List overload. The String overload below forwards a single fromColor instead, and
            // Java picks between them by the static type of the fourth argument.
            YFGuildManager.sASeasonClaim(gColor, from, type, fromColor, error);
        }
    }

    public static void sASeasonClaim(String gColor, String from, int type, String fromColor, CommonCallBack error) {
        if (isSwitchV2) {
            // Passing a bare null as fromColor does not compile, because it matches both this
            // overload and the List one; cast it to choose one.
            YFGuildManager.sASeasonClaim(gColor, from, type, fromColor, error);
        }
    }

    public static void sASeasonClaimRecord(String extra, String uid, int fileTs, SeasonClaimRecordCallBack error) {
        if (isSwitchV2) {
            // fileTs is an int, unlike the long timestamps used by the message methods in this
            // class.
            YFGuildManager.sASeasonClaimRecord(extra, uid, fileTs, error);
        }
    }

    /**
     *  根据关键字搜索公会
     * @param key key关键字
     * @param page 页码
     * @param num 每页的数量
     * @param callBack
     */
    public static void searchGuilds(String key, int page, int num, GuildListCallBack callBack) {
        if (isSwitchV2) {
            // Keyword search. searchGuildsOfGuildId below takes the same paging arguments but a
            // guild id in place of the keyword.
            YFGuildManager.searchGuilds(key, page, num, callBack);
        }
    }

    public static void searchGuildsOfGuildId(String guildId, int page, int num, GuildListCallBack callBack) {
        if (isSwitchV2) {
            YFGuildManager.searchGuildsOfGuildId(guildId, page, num, callBack);
        }
    }

    /**
     *  根据关键字搜索用户
     * @param key
     * @param page
     * @param num
     * @param callBack
     */
    public static void searchPlayers(String key, int page, int num, PlayerListCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to searchUsers with key, page and num unchanged.
            YFGuildManager.searchUsers(key, page, num, callBack);
        }
    }

    /**
     * 同步玩家的userid,username,以及extrainfo
     * @param level
     * @param userId
     * @param userName
     * @param extraInfo
     */
    public static void syncPlayerInfo(int level, String userId, String userName, String extraInfo, CommonCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to syncUser with level first, matching this method's own parameter order.
            YFGuildManager.syncUser(level, userId, userName, extraInfo, callBack);
        }
    }

    /**
     * 更新当前登录用户的状态信息，
     * 这是和公会相关的信息，不是用户的基本信息，比如战力、段位等
     * @param level
     * @param fightPower
     * @param extentInfo
     */
    public static void updateCurrentUser(int level, long fightPower, String extentInfo, CommonCallBack callBack) {
        if (isSwitchV2) {
            // fightPower is a long and extentInfo a free-form String; both are forwarded unchanged
            // together with level.
            YFGuildManager.updateCurrentUser(level, fightPower, extentInfo, callBack);
        }
    }

    /**
     * <P> 创建和管理 </P>
     *
     * 创建公会
     * @param guildName
     * @param notice
     * @param icon
     * @param joinModle
     * @param updateExtraInfo
     * @param callBack
     */
    public static void createGuild(String guildName, String notice, String icon, int minLevel, GuildJoinModle joinModle,
                                   String updateExtraInfo, CommonCallBack callBack) {
        if (isSwitchV2) {
            // The arguments are reordered here: updateExtraInfo is passed before joinModle, while
            // this method takes joinModle first. The swap compiles only because the two have
            // different types (String and GuildJoinModle), so keep it if either signature changes.
            YFGuildManager.createGuild(guildName, notice, icon, minLevel, updateExtraInfo, joinModle, callBack);
        }
    }

    /**
     * 更新组织的信息
     * @param guildName
     * @param noticexia
     * @param guildId
     * @param level
     * @param joinModle
     * @param otherExtraInfo
     * @param callBack
     */
    public static void updateGuildInfo(String guildName, String noticexia, String guildId, int level,
                                       GuildJoinModle joinModle, String otherExtraInfo, CommonCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to modifyGuildInfo with the same swap as createGuild: otherExtraInfo goes
            // before joinModle.
            YFGuildManager.modifyGuildInfo(guildName, noticexia, guildId, level, otherExtraInfo, joinModle, callBack);
        }
    }


    /**
     * 公会转让
     * @param targetPlayer
     * @param cb
     */
    public static void transferGuild(Guild.Player targetPlayer, CommonCallBack cb) {
        if (isSwitchV2) {
            // The target is a Guild.Player object rather than an id, so the caller needs a player
            // record to hand over.
            YFGuildManager.transferGuild(targetPlayer, cb);
        }
    }

    /**
     * 解散公会
     * @param callBack
     */
    public static void dismissGuild(CommonCallBack callBack) {
        if (isSwitchV2) {
            // No guild is named in the arguments; only the callback is passed, so which guild is
            // dismissed is not decided here.
            YFGuildManager.dismissGuild(callBack);
        }
    }

    /**
     * 邀请成员
     * @param invitedPlayer
     * @param callBack
     */
    public static void invitation2JoinGuild(Guild.Player invitedPlayer, CommonCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to inviteUser with the Guild.Player object.
            YFGuildManager.inviteUser(invitedPlayer, callBack);
        }
    }

    /**
     * 同意,拒绝被邀请人加入公会
     * @param invitation2Join
     * @param addtion
     * @param callBack
     */
    public static void handleInvitation2JoinMsg(Invitation2JoinMsg invitation2Join, boolean addtion, CommonCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to handleInvitation; the boolean addtion is passed as is, with no default
            // applied here.
            YFGuildManager.handleInvitation(invitation2Join, addtion, callBack);
        }
    }

    /**
     * 获取申请加入公会的人的列表
     */
    public static void getApply2JoinUserList(ApplyMsgListCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to getIncommingApplications; the applications arrive only through callBack.
            YFGuildManager.getIncommingApplications(callBack);
        }
    }

    /**
     * 同意,拒绝申请加入公会的人
     * @param apply2JoinMsg
     * @param addition
     * @param callBack
     */
    public static void handleApply2JoinMsg(Apply2JoinMsg apply2JoinMsg, boolean addition, CommonCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to handleApplication, the application-side counterpart of
            // handleInvitation2JoinMsg, with the same boolean pattern.
            YFGuildManager.handleApplication(apply2JoinMsg, addition, callBack);
        }
    }

    /**
     * 申请加入某个公会，这个公会不是当前登陆用户所在的公会
     * @param toBeInvited
     * @param callBack
     */
    public static void apply2JoinGuild(Guild.GuildInfo toBeInvited, CommonCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to applyJoinGuild with a full Guild.GuildInfo rather than a guild id.
            YFGuildManager.applyJoinGuild(toBeInvited, callBack);
        }
    }

    /**
     * 把指定的玩家踢出组织
     * @param beingKickedOutPlayer
     * @param cb
     */
    public static void kickoutFromGuild(Guild.Player beingKickedOutPlayer, CommonCallBack cb) {
        if (isSwitchV2) {
            // Forwards to kickoffUser with the Guild.Player object.
            YFGuildManager.kickoffUser(beingKickedOutPlayer, cb);
        }
    }


    /**
     * <P> 公会捐赠帮助 </P>
     *
     * 贡献信息
     * @param message
     */
    public static void requestHelper(YFHelpMessage message) {
        if (isSwitchV2) {
            // There is no callback parameter, so this method reports nothing back to its caller
            // whether the switch is on or off.
            YFGuildManager.requestHelper(message);
        }
    }

    /**
     * 回复贡献信息
     * @param responseMsgId
     * @param status
     * @param callBack
     */
    public static void responseHelper(YFHelpMessage responseMsgId, int status, CommonCallBack callBack) {
        if (isSwitchV2) {
            // status is an int forwarded as is; this class defines no constants or checks for its
            // values.
            YFGuildManager.responseHelper(responseMsgId, status, callBack);
        }
    }

    /**
     * 获取接收到的贡献信息列表
     */
    public static void getGiftsMsgList(GiftsMsgListCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to getIncommingHelp; the received help or gift messages arrive through
            // callBack.
            YFGuildManager.getIncommingHelp(callBack);
        }
    }

    /**
     * 领取礼物
     * @param msg
     */
    public static void collectGifts(GiftsMsg msg, CommonCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to collectHelp with the GiftsMsg unchanged.
            YFGuildManager.collectHelp(msg, callBack);
        }
    }

    /**
     * <P> 发送消息 </P>
     *
     * 发送自定义的消息
     * @param message
     */
    public static void sendMessage(YFMessage message) {
        if (isSwitchV2) {
            // Like requestHelper, this has no callback and no return value.
            YFGuildManager.sendMessage(message);
        }
    }

    /**
     * 检查赠送是不是礼物信息
     * @param message
     * @return
     */
    public static boolean isRspHelpMessage(YFMessage message) {
        if (isSwitchV2) {
            return YFGuildManager.isRspHelpMessage(message);
        }
        // false when switched off, so every message then reads as not being a help response.
        return false;
    }

    /**
     * 发送表情消息
     * @param message
     */
    public static void sendEmoteMessage(YFEmoteMessage message) {
        if (isSwitchV2) {
            // Same pattern as sendMessage: no callback and no return value.
            YFGuildManager.sendEmoteMessage(message);
        }
    }

    /**
     * 获取离线系统消息列表
     */
    public static void getSystemOfflineMsgList(long startTime, SystemMsgListCallBack callBack) {
        if (isSwitchV2) {
            // Overload without a type filter. The next one adds a type String and forwards both it
            // and startTime.
            YFGuildManager.getSystemOfflineMsgList(startTime, callBack);
        }
    }

    /**
     * 伴有类型的离线系统消息列表
     * @param type
     */
    public static void getSystemOfflineMsgList(String type, long startTime, SystemMsgListCallBack callBack) {
        if (isSwitchV2) {
            YFGuildManager.getSystemOfflineMsgList(type, startTime, callBack);
        }
    }

    /**
     * 主动删除离线数据
     * @param messageId
     */
    public static void delMsg(String messageId, CommonCallBack callBack) {
        if (isSwitchV2) {
            // Removes one message by id; the outcome comes back through callBack.
            YFGuildManager.delMsg(messageId, callBack);
        }
    }

    /**
     * <P> 获取历史消息 </P>
     *
     * 获取历史聊天记录
     */
    public static void getAllHistoryMessage(long startTimestamp, HistoryIMMsgListener callBack) {
        if (isSwitchV2) {
            // Overload with a start time. The one below omits it and forwards only the listener.
            YFGuildManager.getAllHistoryMessage(startTimestamp, callBack);
        }
    }

    public static void getAllHistoryMessage(HistoryIMMsgListener callBack) {
        if (isSwitchV2) {
            YFGuildManager.getAllHistoryMessage(callBack);
        }
    }

    /**
     * 获取本地存储的历史消息
     * @param startTimestamp
     * @return
     */
    public static List<YFMessage> getLocalHistoryMessages(long startTimestamp) {
        if (isSwitchV2) {
            return YFGuildManager.getLocalHistoryMessages(startTimestamp);
        }
        // null, not an empty list, when switched off, so callers must null-check before iterating.
        return null;
    }

    /**
     * 发送系统消息
     */
    public static void sendSystemMessage(YFSystemMessage systemMessage) {
        if (isSwitchV2) {
            // Fire-and-forget, like sendMessage.
            YFGuildManager.sendSystemMessage(systemMessage);
        }
    }


    public static long getHelpMessageSendTime(long timestamp) {
        if (isSwitchV2) {
            return YFGuildManager.getHelpMessageSendTime(timestamp);
        }
        // -1L marks the switched-off case, so check for it before using the result as a time. For
        // example, subtracting it from a current time T yields T + 1, not an elapsed time.
        return -1L;
    }

    public static void setInLand(boolean isCn) {
        if (isSwitchV2) {
            // isCn is forwarded to setInLand unchanged.
            YFGuildManager.setInLand(isCn);
        }
    }

    /**
     * 恢复socket链接
     */
    public static void startConnect() {
        if (isSwitchV2) {
            // Takes no arguments, so the connection target comes from whatever was set earlier,
            // for example through setConfig.
            YFGuildManager.startConnect();
        }
    }

    /**
     * 设置配置
     * @param config
     */
    public static void setConfig(YFGuildConfig config) {
        if (isSwitchV2) {
            // The YFGuildConfig object itself is passed, carrying its Context, bundle id and
            // socket address.
            YFGuildManager.setConfig(config);
        }
    }

    /**
     * 获取文本消息的最大长度
     * @return
     */
    public static int getTextMessageMaxLength() {
        if (isSwitchV2) {
            return YFGuildManager.getTextMessageMaxLength();
        }
        // 0 when switched off; a caller that limits input to this length would then allow no
        // characters at all.
        return 0;
    }


    public static void startGuildInit(InitCallBack cb) {
        if (isSwitchV2) {
            // The initialization outcome comes back only through cb; with the switch off cb is
            // never called.
            YFGuildManager.startGuildInit(cb);
        }
    }


    /**
     * 清除IM链接
     */
    public static void closeConnection() {
        if (isSwitchV2) {
            // Counterpart of startConnect; it takes no arguments.
            YFGuildManager.closeConnection();
        }
    }

    /**
     * 获取用户ID，并设置给用户
     */
    public static void setUserId(String userId_) {
        if (isSwitchV2) {
            // userId_ is forwarded unchanged to setUserId.
            YFGuildManager.setUserId(userId_);
        }
    }

    public static String getUserId() {
        if (isSwitchV2) {
            return YFGuildManager.getUserId();
        }else {
        // Returns the empty string, not null, when switched off, unlike getCurrentUserExtentInfo
        // and getMyGuild.
        return "";
        }
    }

    /**
     * 更新用户level
     * @param level
     * @param callBack
     */
    public static void updateCurrentUserLevel(int level, final CommonCallBack callBack) {
        if (isSwitchV2) {
            // Unlike updateCurrentUser, this sends only the level.
            YFGuildManager.updateCurrentUserLevel(level, callBack);
        }
    }

    /**
     * 设置用户名字
     * @param userName_
     */
    public static void setUserName(String userName_) {
        if (isSwitchV2) {
            YFGuildManager.setUserName(userName_);
        }
    }

    /**
     * 获取当前用户名
     * @return
     */
    public static String getUserName() {
        if (isSwitchV2) {
            return YFGuildManager.getUserName();
        }else {
        // The empty string when switched off, matching getUserId.
        return "";
    }
    }

    /**
     * 设置平台ID
     * @param platformCode
     */
    public static void setPlatformCode(int platformCode) {
        if (isSwitchV2) {
            // platformCode is an int forwarded unchanged.
            YFGuildManager.setPlatformCode(platformCode);
        }
    }

    /**
     * 获取我的公会信息
     * @return
     */
    public static Guild.GuildInfo getMyGuild() {
        if (isSwitchV2) {
            return YFGuildManager.getMyGuild();
        }
        // null when switched off. A caller cannot tell this from having no guild unless it also
        // checks isSwitchV2.
        return null;
    }


    /**
     * <P> 公会成员管理 </P>
     *
     */

    public static void getAllMembersWithGuild(String guildId_, PlayerListCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to getGuildMembers; guildId_ selects the guild whose members come back
            // through callBack.
            YFGuildManager.getGuildMembers(guildId_, callBack);
        }
    }

    public static void getRankingSorce(String gameId, int pageNum, int pageCount, String guildId, RankingSorceCallBack goneListener) {
        if (isSwitchV2) {
            // Forwards to getRankingSorce with pageNum and pageCount unchanged; the callback
            // parameter is named goneListener.
            YFGuildManager.getRankingSorce(gameId, pageNum, pageCount, guildId, goneListener);
        }
    }

    public static void setConnectListener(ConnectStateListener Code) {
        if (isSwitchV2) {
            // The listener named Code is registered only while the switch is on; with it off, no
            // connection events are hooked up.
            YFGuildManager.setConnectListener(Code);
        }
    }

    public static void userTransfer(String userId, String id, CommonCallBack callBack) {
        if (isSwitchV2) {
            // Forwards to transferUser. It differs from transferGuild: it takes two String ids
            // instead of a Guild.Player.
            YFGuildManager.transferUser(userId, id, callBack);
        }
    }

    public static void migrateGuild(String id, CommonCallBack Code) {
        if (isSwitchV2) {
            // Only the id and the callback are forwarded.
            YFGuildManager.migrateGuild(id, Code);
        }
    }

    public static void setMessageListener(MessageListener messageListener) {
        if (isSwitchV2) {
            // With the switch off the listener is never registered, so incoming messages have no
            // handler from this call.
            YFGuildManager.setMessageListener(messageListener);
        }
    }

    public static void quitGuild(CommonCallBack cb) {
        if (isSwitchV2) {
            // Like dismissGuild, it names no guild and passes only the callback.
            YFGuildManager.quitGuild(cb);
        }
    }

    public static boolean isGuildMember() {
        if (isSwitchV2) {
            return YFGuildManager.isGuildMember();
        }
        // isGuildMember, isManager and isPresident all answer false when switched off, so the
        // caller sees no membership and no rights.
        return false;
    }

    public static boolean isManager() {
        if (isSwitchV2) {
            return YFGuildManager.isManager();
        }
        return false;
    }

    public static boolean isPresident() {
        if (isSwitchV2) {
            return YFGuildManager.isPresident();
        }
        return false;
    }

    public static void addGuildManager(Guild.Player targetPlayer, CommonCallBack cb) {
        if (isSwitchV2) {
            // Forwards to setManager; delGuildManager below forwards to unsetManager with the same
            // arguments.
            YFGuildManager.setManager(targetPlayer, cb);
        }
    }

    public static void delGuildManager(Guild.Player targetPlayer, CommonCallBack cb) {
        if (isSwitchV2) {
            YFGuildManager.unsetManager(targetPlayer, cb);
        }
    }

    public static void joinTeamActivity(TeamActivityInfo team, String group, CommonCallBack callBack) {
        if (isSwitchV2) {
            // Takes a TeamActivityInfo object plus a group String, both forwarded unchanged.
            YFGuildManager.joinTeamActivity(team, group, callBack);
        }
    }

    public static void createTeam(String guildId, long activityId, String teamName, CreateTeamCallBack callBack) {
        if (isSwitchV2) {
            // activityId is a long here; the team result arrives through CreateTeamCallBack.
            YFGuildManager.createTeam(guildId, activityId, teamName, callBack);
        }
    }

    public static void fetchTeamPlayerList(String guildId, String teamId, FetchPlayerListCallBack callBack) {
        if (isSwitchV2) {
            YFGuildManager.fetchTeamPlayerList(guildId, teamId, callBack);
        }
    }

    public static void getNotInTeam(String guildId, String teamId, long startTime, List<String> endTime, NotInTeamListCallBack callBack) {
        if (isSwitchV2) {
            // endTime is a List<String>, not a timestamp, and is forwarded as is next to the long
            // startTime.
            YFGuildManager.getNotInTeam(guildId, teamId, startTime, endTime, callBack);
        }
    }

    public static void fetchTeamListActivity(String guildId, String teamId, FetchTeamListActivityCallBack callBack) {
        if (isSwitchV2) {
            YFGuildManager.fetchTeamListActivity(guildId, teamId, callBack);
        }
    }

    public static void fetchGuildActivity(String guildId, FetchGuildActivityCallBack callBack) {
        if (isSwitchV2) {
            YFGuildManager.fetchGuildActivity(guildId, callBack);
        }
    }

    public static void fetchPlayerActivity(String guildId, String activityId, String userId, FetchPlayerActivityCallBack callBack) {
        if (isSwitchV2) {
            // activityId is a String here, while createTeam and the guild-activity methods take it
            // as a long; callers must convert to match each signature.
            YFGuildManager.fetchPlayerActivity(guildId, activityId, userId, callBack);
        }
    }

    public static void commitTeamActivity(String guildId, String activityId, long contributionTime, String selfIncrementConfig, CommonCallBack cb) {
        if (isSwitchV2) {
            // contributionTime is a long and selfIncrementConfig a String; all five arguments keep
            // their order.
            YFGuildManager.commitTeamActivity(guildId, activityId, contributionTime, selfIncrementConfig, cb);
        }
    }

    public static void commitGuildActivity(String guildId, String seasonId, long activityId, String userId, CommonCallBack cb) {
        if (isSwitchV2) {
            // Note the argument order: guildId, seasonId, activityId, userId. checkGuildActivity
            // below puts activityId before seasonId.
            YFGuildManager.commitGuildActivity(guildId, seasonId, activityId, userId, cb);
        }
    }

    public static void checkGuildActivity(String guildId, long activityId, String seasonId, GuildActivityCallBack callBack) {
        if (isSwitchV2) {
            // checkGuildActivity and joinGuildActivity share one signature and callback type and
            // differ only in the manager method they reach.
            YFGuildManager.checkGuildActivity(guildId, activityId, seasonId, callBack);
        }
    }

    public static void joinGuildActivity(String guildId, long activityId, String seasonId, GuildActivityCallBack callBack) {
        if (isSwitchV2) {
            YFGuildManager.joinGuildActivity(guildId, activityId, seasonId, callBack);
        }
    }

    public static void commitGuildRanking(String guildId, String userId, long activityId, String otherGuildId, String score, CommonCallBack callBack) {
        if (isSwitchV2) {
            // score is a String, as in GetGuildRankInfo, and is forwarded unchanged.
            YFGuildManager.commitGuildRanking(guildId, userId, activityId, otherGuildId, score, callBack);
        }
    }

    public static void sendOfflineSystemMsg(String userId, int type, String message, String extra, CommonCallBack callBack) {
        if (isSwitchV2) {
            // type is an int forwarded without checks; message and extra are free-form Strings.
            YFGuildManager.sendOfflineSystemMsg(userId, type, message, extra, callBack);
        }
    }
}
