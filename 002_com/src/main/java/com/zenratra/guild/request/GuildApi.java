/*
 * Declares every guild service call as a void method whose result comes back later through the
 * callback passed as its last argument. Call initConfig first, because GuildApiClient reads that
 * config for the bid it stamps on each request and sends an empty bid until it is set. The
 * callback's type fixes the form of the answer: decoded guilds, players, messages, grid cells or
 * ranking entries; nothing for CommonCallBack; host and port for SocketCallBack; and raw JSON text
 * for every other callback type.
 */
package com.zenratra.guild.request;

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

import java.util.List;

/**
 * The guild service's calls as GuildManager makes them: players and guilds, creating and changing
 * guilds, membership, roles, messages, the chat socket's address, grids, guild rankings, activities
 * and teams, treasure, seasons and tournaments. Each answers through its callback.
 */
public interface GuildApi {
    void initConfig(YFGuildConfig config);

    void attackTournamentGuild(String activity_id, String roomId, String attackUid, int score, String attackGid, long time, CommonCallBack callBack);
    void bindGrid(String activity_id, int type, long season, String uid, String guildId, String grid, String outdoor, CommonCallBack callBack);
    void bindGuildGrid(String id, String uid, int type, int index, String content, int count, long season, CommonCallBack callBack);
    void commitGuildActivity(String activity_id, String uid, long time, String content, CommonCallBack callBack);
    /**
     * In GuildApiClient, a platform argument here and in the ranking fetches replaces the setting
     * code that every request otherwise carries under the same key.
     */
    void commitRankingScore(String rankingId, String uid, long score, String platform, String extendInfo, CommonCallBack callBack);
    void commitTeamResult(String activity_id, String uid, long time, String teamId, CommonCallBack callBack);
    /**
     * Unlike most changes, this one answers with a guild, which GuildApiClient decodes from the
     * answer's "guild" field.
     */
    void createGuild(String userId, String name, String badge, String description, int type, int level, String geo, String extentInfo, GuildCallBack callBack);
    /**
     * The answer arrives as the service's whole data object in JSON text, not as a parsed team.
     */
    void createTeam(String activity_id, long time, String uid, CreateTeamCallBack callBack);
    void deleteRequest(String userId, String guildId, CommonCallBack callBack);
    void exitRequest(String guildId, String userId, CommonCallBack callBack);
    /**
     * Takes a CommonCallBack despite the fetch name, so only success or failure comes back.
     */
    void fetchByIdAndType(String messageId, String userId, int accept, CommonCallBack callBack);
    void fetchGridInfo(String id, int type, long season, FetchGridInfoCallBack callBack);
    /**
     * Like every callback type that GuildApiClient has no decoder for, this one receives the data
     * object as JSON text.
     */
    void fetchGuildActivity(String id, FetchGuildActivityCallBack callBack);
    void fetchGuildActivityByTime(String activity_id, long time, String uid, GuildActivityCallBack callBack);
    void fetchGuildActivityByUser(String activity_id, long time, String targetUId, GuildActivityCallBack callBack);
    /**
     * fields is passed through exactly as given, and the guild comes back decoded from the
     * answer's "guild" field.
     */
    void fetchGuildDetail(String guildId, String fields, GuildCallBack callBack);
    /**
     * start and size page the list, and an answer without "guilds" gives an empty list instead of
     * an error.
     */
    void fetchGuildList(String userId, int level, int start, int size, GuildListCallBack callBack);
    void fetchGuildRankHistory(String rankingId, String platform, long startTime, long endTime, FetchGuildrankHistoryCallBack callBack);
    /**
     * page_no and page_num reach the service unchanged, and the entries come from the answer's
     * "guilds" list.
     */
    void fetchGuildRankInfo(String rankingId, int page_no, int page_num, String platform, FetchGuildrankInfoCallBack callBack);
    void fetchGuildRankMember(String rankingId, String guildId, String platform, GetGuildRankMember callBack);
    /**
     * Both parts are required: in GuildApiClient, an answer missing "rank" or "guild" fails with
     * code 401.
     */
    void fetchGuildRanking(String rankingId, String guildId, String platform, GetGuildRankingCallBack callBack);
    /**
     * friendIds goes out as a JSON array of strings, and a null list is sent as JSON null.
     */
    void fetchNotInTeamList(String guildId, String activity_id, long endTime, List<String> friendIds, NotInTeamListCallBack callBack);
    /**
     * All four offline fetches share OfflineMsgCallBack and read the answer's "messages" list;
     * types goes out as a JSON array of ints.
     */
    void fetchOfflineMsgs(String id, int[] types, int limit, OfflineMsgCallBack callBack);
    void fetchOfflineMsgsAfter(String id, int[] types, long timePoint, OfflineMsgCallBack callBack);
    /**
     * Here the int array travels under the key "type", and tag is sent as a plain number.
     */
    void fetchOfflineMsgsByIds(String id, int tag, int[] type, List<String> messageids, OfflineMsgCallBack callBack);
    void fetchOfflineMsgsSince(String id, int[] types, long beforetime, int pullLimit, OfflineMsgCallBack callBack);
    void fetchPlayerActivity(String activity_id, String roomId, String guildId, FetchPlayerActivityCallBack callBack);
    void fetchPlayerInfo(String userId, PlayerInfoCallBack callBack);
    void fetchPlayerList(String guildId, int guildLevel, int start, int size, PlayerListCallBack callBack);
    void fetchPlayerListByToken(String mark, PlayerListCallBack callBack);
    /**
     * ids and uids both go out as JSON arrays, with the Long ids as numbers, and the players come
     * back as GuildGa.GPlayer, not Guild.Player.
     */
    void fetchPlayersByIds(List<Long> ids, List<String> uids, GPlayerListCallBack callBack);
    /**
     * The key sent is "rankingid", with a lower-case i, and the scores come back as JSON text.
     */
    void fetchRankingScore(String rankingid, int page_no, int page_num, String platform, RankingSorceCallBack callBack);
    void fetchSeasonClaimRecord(String activity_id, String uid, int seasonFlag, SeasonClaimRecordCallBack callBack);
    void fetchSeasonFlag(String activity_id, String uid, GetSeasonFlagCallBack callBack);
    void fetchSeasonGuildInfo(String activityId, int rankingId, String userId, FetchSeasonGuildInfoCallBack callBack);
    void fetchSeasonMembers(String activityId, int rankingId, String type, FetchSeasonMemberCallBack callBack);
    /**
     * The callback receives host and port, which must both be present, and webPort, which is 0
     * when the answer omits it.
     */
    void fetchSocketInfo(String guildId, SocketCallBack callBack);
    void fetchTeamListActivity(String activity_id, String roomId, FetchTeamListActivityCallBack callBack);
    void fetchTeamPlayerList(String teamId, String activity_id, FetchPlayerListCallBack callBack);
    void fetchTournamentDetail(String activity_id, String roomId, long time, TournamenDetailInfoCallBack callBack);
    void fetchTournamentGuild(String activity_id, String roomId, TournamentGuildInfoCallBack callBack);
    void fetchTreasure(String activity_id, long time, String ranking_id, GetTreasureCallBack callBack);
    void fetchTreasureRule(String activity_id, GetTreasureRuleCallBack callBack);
    void finishGuildGrid(String id, String uid, int type, int index, long season, CommonCallBack callBack);
    void joinTeam(String activity_id, long time, String teamId, String uid, CommonCallBack callBack);
    void joinTournamentGuild(String activity_id, long time, String ranking_id, GuildActivityCallBack callBack);
    void kickoutMember(String guildId, String userId, String targetId, CommonCallBack callBack);
    void migrateGuild(String guildId, String userId, CommonCallBack callBack);
    void modifyGuild(String userId, String guildId, String name, String badge, String description, int level, String geo, String extentInfo, int recommendIndex, int type, CommonCallBack callBack);
    void modifyGuildInfo(String userId, String id, String extentInfo, int recommendIndex, CommonCallBack callBack);
    void queryByName(String guildId, String userId, CommonCallBack callBack);
    void queryGuildStatus(String fromId, String toId, String guildId, int type, String content, CommonCallBack callBack);
    /**
     * Each MidActionInfo is turned into a JSON object through fastjson before it is sent.
     */
    void reportMidActions(List<MidActionInfo> offMsgActions, String userId, CommonCallBack callBack);
    void searchGuildList(String userId, String guildName, int start, int size, GuildListCallBack callBack);
    void searchGuildListById(String userId, String guildId, int start, int size, GuildListCallBack callBack);
    void searchPlayerList(String keywordOrGuildId, String keyword, int page_no, int page_num, PlayerListCallBack callBack);
    void seasonClaim(String activity_id, String uid, int seasonFlag, String rewardId, CommonCallBack callBack);
    void seasonClaimList(String activity_id, String uid, int seasonFlag, List<String> rewardIds, CommonCallBack callBack);
    void sendGuildMessage(String fromId, String toId, String guildId, int type, String content, CommonCallBack callBack);
    void sendToMembers(List<String> uids, String userId, int action, CommonCallBack callBack);
    void submitMemberRecord(String guildId, String userId, int level, long guildTime, String extendedInfo, String extendedInfo2, String extendedInfo3, int extendedInfo4, CommonCallBack callBack);
    /**
     * role goes out as its number, so GUILD_MANAGER is sent as 3.
     */
    void submitParamsRequest(String guildId, String userId, String targetId, GuildRole role, CommonCallBack callBack);
    void submitTeamInfo(String userId, int level, String userName, String userIcon, String geo, String extendedInfo, CommonCallBack callBack);
    void transferGuildById(String guildId, String userId, String targetId, CommonCallBack callBack);
    void unbindGuildGrid(String id, String uid, int type, int index, long season, CommonCallBack callBack);
    /**
     * Each GuildGridUpdateInfo is sent as a JSON object built through fastjson.
     */
    void updateGridInfo(String id, long season, int type, List<GuildGridUpdateInfo> mapList, CommonCallBack callBack);
    void updateGuildMaxCount(int maxCount, String id, CommonCallBack callBack);
    void updateTournamentGold(String activity_id, String roomId, String uid, long gold, CommonCallBack callBack);
    /**
     * The gridList entries are strings, so they are sent into the array unchanged.
     */
    void uploadGridInfo(String id, List<String> gridList, int type, long season, CommonCallBack callBack);
    void userTransfer(String old_user_id, String new_user_id, CommonCallBack callBack);
}
