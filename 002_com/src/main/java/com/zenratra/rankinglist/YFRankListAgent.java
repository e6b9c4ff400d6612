/*
 * Static entry point for the ranking-list features. Apart from getVersion and setDebug, each
 * method passes its arguments on to the RankHandler singleton, which does the work and reports
 * through the callback given. onApplicationCreate hands the Application and app token to that
 * handler, and setInLand and setUser_geo pass environment settings to the same instance. The only
 * logic here is supplying fixed arguments in some wrappers, such as a null zone or zero scores.
 */
package com.zenratra.rankinglist;

import android.app.Application;

import com.zenratra.rankinglist.d.RankHandler;
import com.zenratra.rankinglist.d.RankZoneParam;
import com.zenratra.rankinglist.m.CommitCallBack;
import com.zenratra.rankinglist.m.FetchActivityCallBack;
import com.zenratra.rankinglist.m.FetchActivityHistoryTopCallBack;
import com.zenratra.rankinglist.m.FetchActivityRoomCallBack;
import com.zenratra.rankinglist.m.FetchDailyLuckyCallBack;
import com.zenratra.rankinglist.m.FetchPullRoomCallback;
import com.zenratra.rankinglist.m.FetchRankingCallBack;
import com.zenratra.rankinglist.m.FetchTopHistoryCallBack;
import com.zenratra.rankinglist.m.FetchUserRankInfoCallBack;
import com.zenratra.rankinglist.m.FetchUserZoneRankInfoCallback;
import com.zenratra.rankinglist.m.FetchZoneRankCallback;
import com.zenratra.rankinglist.m.GeneratorCallback;
import com.zenratra.rankinglist.m.JoinActivityCallBack;
import com.zenratra.rankinglist.m.PullJoinRoomCallBack;
import com.zenratra.utils.DLog;
import com.zenratra.utils.LogUtils;

import java.util.List;

public class YFRankListAgent {

    /**
     * 是否未激活成员
     */
    public static final int NOT_ACTIVE = 0;
    /**
     * 是否激活成员
     */
    public static final int IS_ACTIVE = 1;

    /**
     * 活动拉人入群信息接口
     */
    public static void commitPullActivityScore(String activityId, String userid, long score, String gameId, String nickname, String avatar, CommitCallBack back) {
        // Forwards all arguments in the same order; score is a long here, unlike the int score
        // taken by joinActivity.
        RankHandler.getInstance().commitPullActivityScore(activityId, userid, score, gameId, nickname, avatar, back);
    }

    /**
     * 初始化APP Token
     */
    public static void onApplicationCreate(Application app, String appToken) {
        // Passes the Application and token to the shared handler instance that every other
        // forwarding method here also obtains through getInstance.
        RankHandler.getInstance().onApplicationCreate(app, appToken);
    }

    /**
     * 加入活动
     *
     * @param activityId 活动ID
     * @param uid        用户ID
     * @param score      第一个整型值
     * @param subScore   第二个数值
     * @param nickname   用户昵称
     * @param avatar     用户头像
     * @param back       回调
     */
    public static void joinActivity(String activityId,
                                    String uid,
                                    int score,
                                    long subScore,
                                    int platform,
                                    String nickname,
                                    String avatar,
                                    int isActive,
                                    long ctime,
                                    JoinActivityCallBack back) {
        // Passes null as the zone argument, between isActive and ctime, so this join carries no
        // zone. isActive is passed through unchecked, so values other than NOT_ACTIVE and
        // IS_ACTIVE reach the handler as given.
        RankHandler.getInstance().joinActivity(activityId,
                uid,
                score,
                subScore,
                platform,
                nickname,
                avatar,
                isActive,
                null,
                ctime,
                back);
    }

    /**
     * Differs from joinActivity only by the extra zoneId, which is forwarded in the slot where
     * joinActivity supplies null.
     */
    public static void joinActivityAndComit(String activityId,
                                    String uid,
                                    int score,
                                    long subScore,
                                    int platform,
                                    String nickname,
                                    String avatar,
                                    int isActive,
                                    String zoneId,
                                    long ctime,
                                    JoinActivityCallBack back) {
        RankHandler.getInstance().joinActivity(activityId,
                uid,
                score,
                subScore,
                platform,
                nickname,
                avatar,
                isActive,
                zoneId,
                ctime,
                back);
    }

    /**
     * 以0分加入活动并提交到指定分区
     */
    public static void commitActivityScore(String activityId,
                                    String uid,
                                    String zoneId,
                                    String avatar,
                                    String nickname,
                                    int isActive,
                                    int platform,
                                    long ctime,
                                    JoinActivityCallBack back) {
        // Fixes score at 0 and subScore at 0L and reorders the caller's arguments. This method
        // takes zoneId, avatar, nickname, isActive, platform, while the handler receives platform,
        // nickname, avatar, isActive, zoneId. nickname and avatar are both Strings, so swapping
        // them in an edit would still compile.
        RankHandler.getInstance().joinActivity(activityId,
                uid,
                0,
                0L,
                platform,
                nickname,
                avatar,
                isActive,
                zoneId,
                ctime,
                back);
    }

    /**
     * 获取sdk版本号
     */
    public static String getVersion() {
        // Returns a literal fixed in this class, without asking the handler.
        return "1.0.8";
    }

    /**
     * 开启关闭调试
     */
    public static void setDebug(boolean debug) {
        // DLog and LogUtils are switched together, so debug output from both loggers follows the
        // one flag.
        DLog.setDebug(debug);
        LogUtils.setDebug(debug);
    }

    /**
     * 上报玩家在活动中的成绩（指定分区）
     */
    public static void commitRankingScore(String rankId, String uid, String zoneId, List<Integer> values, String extra, boolean isDailyLucy, CommitCallBack back) {
        // Overload with a zone; the version without zoneId below forwards the same values list,
        // extra text and isDailyLucy flag.
        RankHandler.getInstance().commitRankingScore(rankId, uid, zoneId, values, extra, isDailyLucy, back);
    }

    /**
     * 上报玩家在活动中的成绩
     */
    public static void commitRankingScore(String rankId, String uid, List<Integer> values, String extra, boolean isDailyLucy, CommitCallBack back) {
        RankHandler.getInstance().commitRankingScore(rankId, uid, values, extra, isDailyLucy, back);
    }

    /**
     * 批量拉取用户活动的排名信息
     */
    public static void fetchUserRank(List<String> userIds, String rankId, FetchUserRankInfoCallBack callback) {
        // Takes the user list before rankId, while the zone overload below takes rankId first. The
        // two also differ in argument count, so mixing up the order fails to compile rather than
        // calling the other overload.
        RankHandler.getInstance().fetchUserRank(userIds, rankId, callback);
    }

    /**
     * 批量拉取用户活动所在分区的排名信息
     */
    public static void fetchUserRank(String rankId, List<String> userIds, String zoneId, FetchUserRankInfoCallBack callback) {
        RankHandler.getInstance().fetchUserRank(rankId, userIds, zoneId, callback);
    }

    /**
     * 批量拉取活动分区用户排行榜
     */
    public static void fetchUserRankZone(String rankId, List<RankZoneParam> rankZoneParams, FetchUserZoneRankInfoCallback callback) {
        RankHandler.getInstance().fetchUserRankZone(rankId, rankZoneParams, callback);
    }

    /**
     * 拉取活动对应的全局排行榜
     */
    public static void fetchRanking(String rankId, int page, int limitCount, FetchRankingCallBack callback) {
        // page and limitCount pass straight through with no range check here, so a zero or
        // negative value reaches the handler unchanged.
        RankHandler.getInstance().fetchRanking(rankId, page, limitCount, callback);
    }

    /**
     * 拉取活动对应分区的排行榜
     */
    public static void fetchRanking(String rankId, String zoneId, int page, int limitCount, FetchRankingCallBack callback) {
        // Same paging as the overload above, narrowed to one zoneId placed before page.
        RankHandler.getInstance().fetchRanking(rankId, zoneId, page, limitCount, callback);
    }

    /**
     * 拉取活动的名人堂历史信息
     */
    public static void fetchTopHistory(String rankId, FetchTopHistoryCallBack callback) {
        RankHandler.getInstance().fetchTopHistory(rankId, callback);
    }

    /**
     * 拉取活动在指定时间段内的名人堂历史信息
     */
    public static void fetchTopHistory(String rankId, long startTime, long endTime, FetchTopHistoryCallBack callback) {
        // startTime and endTime are forwarded as given, with no check here that startTime is not
        // after endTime.
        RankHandler.getInstance().fetchTopHistory(rankId, startTime, endTime, callback);
    }

    /**
     * 删除活动玩家
     */
    public static void removeRankingUser(String rankId, String userId, CommitCallBack back) {
        RankHandler.getInstance().removeRankingUser(rankId, userId, back);
    }

    /**
     * 删除活动分区中的玩家
     */
    public static void removeRankingUser(String rankId, String zoneId, String userId, CommitCallBack back) {
        // rankId, zoneId and userId are all Strings in that order, so passing userId and zoneId
        // swapped would still compile and name a different entry.
        RankHandler.getInstance().removeRankingUser(rankId, zoneId, userId, back);
    }

    /**
     * 拉取活动拉人入群信息
     */
    public static void fetchPullRoomInfo(String rankId, String gameId, long start, String userId, FetchPullRoomCallback back) {
        RankHandler.getInstance().fetchPullRoomInfo(rankId, gameId, start, userId, back);
    }

    /**
     * 拉取活动信息
     */
    public static void fetchActivity(String rankId, FetchActivityCallBack back) {
        RankHandler.getInstance().fetchActivity(rankId, back);
    }

    /**
     * 拉取活动名人堂历史信息
     */
    public static void fetchActivityHistoryTop(String rankId, FetchActivityHistoryTopCallBack back) {
        RankHandler.getInstance().fetchActivityHistoryTop(rankId, back);
    }

    /**
     * 加入拉人入群房间
     */
    public static void joinPullRoom(String rankId, String userId, long joinCount, String gameId, String nickname, String avatar, PullJoinRoomCallBack back) {
        RankHandler.getInstance().joinPullRoom(rankId, userId, joinCount, gameId, nickname, avatar, back);
    }

    /**
     * 创建拉人入群房间
     */
    public static void createPullRoom(String rankId, String userId, long joinCount, String gameId, int roomNum, String nickname, JoinActivityCallBack back) {
        // Reports through JoinActivityCallBack, the same callback type the join methods use.
        // roomNum sits right after gameId, and the quit call below takes its int ruinNum in that
        // same position.
        RankHandler.getInstance().createPullRoom(rankId, userId, joinCount, gameId, roomNum, nickname, back);
    }

    /**
     * 退出拉人入群房间
     */
    public static void quitPullRoom(String rankId, String userId, long joinCount, String gameId, int ruinNum, CommitCallBack back) {
        RankHandler.getInstance().quitPullRoom(rankId, userId, joinCount, gameId, ruinNum, back);
    }

    /**
     * 拉取活动房间信息
     */
    public static void fetchActivityRoom(String rankId, String gameId, FetchActivityRoomCallBack back) {
        RankHandler.getInstance().fetchActivityRoom(rankId, gameId, back);
    }

    /**
     * 是否是国内环境
     */
    public static void setInLand(boolean isLand) {
        // Sets the flag on the singleton handler, the same instance used by every other forwarding
        // call here.
        RankHandler.getInstance().setInLand(isLand);
    }

    /**
     * 设置用户国家
     */
    public static void setUser_geo(String geo) {
        RankHandler.getInstance().setUser_geo(geo);
    }

    /**
     * 批量拉取排行榜用户信息
     */
    public static void fetchRankZone(String rankId, String zoneId, long dateTime, int page, int pagerSize, FetchZoneRankCallback callback) {
        // dateTime, page and pagerSize pass through unchecked. fetchRankZoneFirstScore below takes
        // the same rankId, zoneId and dateTime without paging and uses the same callback type.
        RankHandler.getInstance().fetchRankZone(rankId, zoneId, dateTime, page, pagerSize, callback);
    }

    /**
     * 批量拉取分组内排名第一的信息
     */
    public static void fetchRankZoneFirstScore(String rankId, String zoneId, long dateTime, FetchZoneRankCallback callback) {
        RankHandler.getInstance().fetchRankZoneFirstScore(rankId, zoneId, dateTime, callback);
    }

    /**
     * 提交排行榜用户信息
     */
    public static void commitRankZoneScore(String rankId, String zoneId, String gameId, long score, long dateTime, String extra, CommitCallBack back) {
        // commitRankZoneFirstScore below has exactly the same parameter list and forwards to a
        // separately named handler method, so only the method name decides which one is called.
        RankHandler.getInstance().commitRankZoneScore(rankId, zoneId, gameId, score, dateTime, extra, back);
    }

    /**
     * 提交分区排名第一的信息
     */
    public static void commitRankZoneFirstScore(String rankId, String zoneId, String gameId, long score, long dateTime, String extra, CommitCallBack back) {
        RankHandler.getInstance().commitRankZoneFirstScore(rankId, zoneId, gameId, score, dateTime, extra, back);
    }

    /**
     * 删除使用排行榜用户信息
     */
    public static void removeRankZoneUser(String rankId, String zoneId, String gameId, long dateTime, CommitCallBack back) {
        // Identifies the entry by rankId, zoneId, gameId and dateTime, the same keys the zone
        // commit calls take, without score.
        RankHandler.getInstance().removeRankZoneUser(rankId, zoneId, gameId, dateTime, back);
    }

    /**
     * 每日幸运接口
     */
    public static void dailyLucky(String rankId, String uid, String zoneId, long score, int type, FetchDailyLuckyCallBack callback) {
        // score is a long and type an int, and both are forwarded without checks.
        RankHandler.getInstance().dailyLucky(rankId, uid, zoneId, score, type, callback);
    }

    /**
     * 批量生成用户信息到活动指定的zone中
     * @param rankId 活动Id
     * @param uid    用户Id
     * @param callback 回调
     */
    public static void generatorActivity(String rankId, String uid, int gid, GeneratorCallback callback) {
        // The documented params omit gid, which is still forwarded as an int between uid and
        // callback.
        RankHandler.getInstance().generatorActivity(rankId, uid, gid, callback);
    }
}
