/*
 * Checks arguments for each ranking, zone and activity call, then forwards them to RequestHelper
 * together with the stored bundle id and, for ranking calls, a region; RequestHelper reports
 * results through the caller's callback. All state is static. onApplicationCreate must run first
 * to store the context and bundle id, setUser_geo supplies the default region, and setInLand picks
 * the base URL that URLConfig builds. A failed check calls onFailed on the calling thread and
 * returns without a request: 301 for a missing ranking id, id list or score list, 302 for a
 * missing bundle id or region, 303 for a missing user id, and 304 for a missing zone, room,
 * activity or ranking id in zone and activity calls.
 */
package com.zenratra.rankinglist.d;

import android.app.Application;
import android.content.Context;

import com.zenratra.rankinglist.YFRankListAgent;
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
import com.zenratra.rankinglist.m.RankingListApi;
import com.zenratra.utils.LogUtils;
import com.zenratra.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 排行榜处理器
 */
 public class RankHandler implements RankingListApi {

    /**
     * Holder idiom: the nested class is initialised on the first getInstance call, and JVM class
     * initialisation creates exactly one RankHandler, even when several threads race on that first
     * call.
     */
    private static class SingletonClassInstance {
        private static final RankHandler instance = new RankHandler();
    }

    /**
     * Set only by onApplicationCreate and handed to RequestHelper.init and UpLoadUtil; no request
     * method here reads it directly.
     */
    private static Context context = null;

    /**
     * Starts empty, so until onApplicationCreate stores a non-empty value, each method that
     * reaches its bundle-id check answers 302.
     */
    private static String yfBundleid= "";

    /**
     * 用户地区
     */
    private static String user_geo = "";




    /**
     * Private so that getInstance is the only way to obtain an instance; because every field is
     * static, the state would be shared across instances anyway.
     */
    private RankHandler() {
    }

    /**
     * URLConfig.getActivityUrlAction and getRankingUrlAction read this when URLConfig.host is
     * null: true selects the inland base, and the default false selects the other one.
     */
    public static boolean isInland;
    /**
     * 获取实例
     *
     * @return 实例化的对象
     */
    public static RankHandler getInstance() {
        // Returns the same object on every call; the first call triggers creation through the
        // holder class.
        return SingletonClassInstance.instance;
    }

    /**
     *设置渠道
     * @param isInland true 是国内渠道 false 国外渠道
     */
    public static void setInLand(boolean isInland){
        // URLConfig reads the flag each time it builds an action URL, so a change affects only
        // URLs built afterwards, not requests already in flight.
        RankHandler.isInland = isInland;
    }

    /**
     * 设置用户地区
     *
     * @param geo 用户地区信息
     */
    public static void setUser_geo(String geo) {
        // Stored without any check. The overloads without a geo argument require it to be
        // non-empty or they answer 302, and the overloads with a geo argument fall back to it when
        // their own geo is empty.
        user_geo = geo;
    }

    /**
     * 应用初始化  必须调用
     *
     * @param application application
     * @param yfBundleId bundleId
     */
    public void onApplicationCreate(Application application,String yfBundleId){
        // Throws before any field is assigned, so a failed call leaves any earlier context and
        // bundle id in place.
        if (application == null) {
            throw new RuntimeException("Application is null!");// if we can't get
            // reference to
            // application,
            // other methods
            // won't work
            // further either
        }

        // Assigned before RequestHelper.init because init receives this field, not the parameter.
        RankHandler.context =application;
        // Not validated here; an empty bundle id is accepted and only surfaces later as 302 from
        // the request methods.
        RankHandler.yfBundleid = yfBundleId;

        LogUtils.d("onApplicationCreate yfBundleid:"+yfBundleId);
        // Runs on every call to onApplicationCreate, so calling it twice initialises RequestHelper
        // twice with the latest context.
        RequestHelper.init(context);
        // Reports a single entry carrying module number 13 and the version returned by
        // YFRankListAgent.getVersion().
        SdkInfo sdkInfo=new SdkInfo(13,YFRankListAgent.getVersion());
        ArrayList<SdkInfo> sdkInfos=new ArrayList<>();
        sdkInfos.add(sdkInfo);
        // The upload uses the bundle id just stored, which is why it comes after the field
        // assignments.
        UpLoadUtil.uploadSdkVersion(RankHandler.context, RankHandler.yfBundleid, sdkInfos);
    }

    /**
     * 查询排行结果
     *
     * @param id      排行id
     * @param offset  offset
     * @param limit   limit
     * @param fetchRankCallBack 回调
     */
    @Override
    public void fetchRanking(String id, int offset, int limit,
                             FetchRankingCallBack fetchRankCallBack) {
        // The ranking id is checked before initialisation. With an empty id and no bundle id, the
        // caller sees 301, not 302.
        if (StringUtils.isEmpty(id)) {
            fetchRankCallBack.onFailed(301, "ranking_id is null ");
            return;
        }
        // user_geo comes only from setUser_geo, so onApplicationCreate alone is not enough for
        // this overload.
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(user_geo)) {
            fetchRankCallBack
                    .onFailed(302, "bundle_id or user_geo is null,please onApplicationCreate ");
            return;
        }
        // offset and limit are forwarded unchanged; no range or sign check happens here.
        RequestHelper.fetchRanking(yfBundleid, id, user_geo, offset, limit,
                                   fetchRankCallBack);
    }

    /**
     * 查询排行结果
     *
     * @param geo     国家地区信息
     * @param id      排行id
     * @param offset  offset
     * @param limit   limit
     * @param fetchRankCallBack 回调
     */
    @Override
    public void fetchRanking(String geo, String id, int offset, int limit,
                             FetchRankingCallBack fetchRankCallBack) {
        if (StringUtils.isEmpty(id)) {
            fetchRankCallBack.onFailed(301, "ranking_id is null ");
            return;
        }
        // Empty geo falls back to the stored region. For example, with setUser_geo("US") and geo
        // "", the request goes out with "US"; if both are empty, the next check answers 302.
        if (StringUtils.isEmpty(geo)) {
            geo = user_geo;
        }
        // Re-checks geo after the fallback so that the 302 covers both the argument and the stored
        // default being empty.
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(geo)) {
            fetchRankCallBack
                    .onFailed(302, "bundle_id or geo is null,please onApplicationCreate ");
            return;
        }
        RequestHelper.fetchRanking(yfBundleid, id, geo, offset, limit,
                                   fetchRankCallBack);

    }

    /**
     * 提交排行分数
     *
     * @param id            排行id
     * @param user_id       用户id
     * @param scoreLists    分数集合
     * @param extra         扩展字段
     * @param ascending     排序
     * @param commitCallBack 回调
     */
    @Override
    public void commitRankingScore(String id, String user_id, List<Integer> scoreLists,
                                   String extra, boolean ascending,
                                   CommitCallBack commitCallBack) {
        // A null or zero-length score list is rejected with the same 301 as a missing ranking id.
        // Individual list entries are not inspected.
        if (StringUtils.isEmpty(id) || scoreLists == null
                || scoreLists.size() == 0) {
            commitCallBack.onFailed(301, "ranking_id or scores is null ");
            return;
        }
        // The bundle id and region are checked before the user id, so a call that is missing all
        // three reports only 302.
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(user_geo)) {
            commitCallBack
                    .onFailed(302, "bundle_id or user_geo is null,please onApplicationCreate ");
            return;
        }
        // user_id is checked last. Fixing a 302 can therefore reveal a 303 on the next attempt.
        if (StringUtils.isEmpty(user_id)) {
            commitCallBack.onFailed(303, "user_id is null ");
            return;
        }
        // ascending and extra are forwarded without checks; ordering is left to RequestHelper and
        // the server.
        RequestHelper.commitRankingScore(yfBundleid, id, user_id, user_geo, scoreLists,
                                         extra, ascending, commitCallBack);

    }

    /**
     * 提交排行分数
     *
     * @param geo           国家地区信息
     * @param id            排行id
     * @param user_id       用户id
     * @param scoreLists    分数集合
     * @param extra         扩展字段
     * @param ascending     排序
     * @param commitCallBack 回调
     */
    @Override
    public void commitRankingScore(String geo, String id, String user_id,
                                   List<Integer> scoreLists, String extra,
                                   boolean ascending,
                                   CommitCallBack commitCallBack) {
        if (StringUtils.isEmpty(id) || scoreLists == null
                || scoreLists.size() == 0) {
            commitCallBack.onFailed(301, "ranking_id or scores is null ");
            return;
        }
        // Same fallback as the geo overload of fetchRanking: an empty geo becomes user_geo before
        // the initialisation check.
        if (StringUtils.isEmpty(geo)) {
            geo = user_geo;
        }
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(geo)) {
            commitCallBack
                    .onFailed(302, "bundle_id or geo is null,please onApplicationCreate ");
            return;
        }
        // Reached only after the ranking id, scores, bundle id and geo have passed.
        if (StringUtils.isEmpty(user_id)) {
            commitCallBack.onFailed(303, "user_id is null ");
            return;
        }
        // The effective geo here may be the stored user_geo rather than the argument, depending on
        // the fallback above.
        RequestHelper.commitRankingScore(yfBundleid, id, user_id,geo, scoreLists,
                                         extra, ascending, commitCallBack);

    }

    /**
     * 移除排行
     *
     * @param user_id      用户ID
     * @param id           排行id
     * @param removeCallBack 回调
     */
    @Override
    public void removeRankingUser(String user_id, String id,
                                  CommitCallBack removeCallBack) {
        // This method's parameters are (user_id, id), with the user first, unlike most calls here.
        // Check the order when calling.
        if (StringUtils.isEmpty(id)) {
            removeCallBack.onFailed(301, "ranking_id is null ");
            return;
        }
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(user_geo)) {
            removeCallBack.onFailed(302,
                    "bundle_id or user_geo is null,please onApplicationCreate ");
            return;
        }
        if (StringUtils.isEmpty(user_id)) {
            removeCallBack.onFailed(303, "user_id is null ");
            return;
        }
        // The argument order flips to ranking id then user id for RequestHelper, matching its
        // signature rather than this method's.
        RequestHelper.removeRankingUser(yfBundleid, id, user_id, user_geo,
                                        removeCallBack);
    }

    /**
     * 移除排行
     *
     * @param geo          国家/地区 信息 如果没有则系统上报
     * @param user_id      用户ID
     * @param id           排行id
     * @param removeCallBack 回调
     */
    @Override
    public void removeRankingUser(String geo, String user_id, String id,
                                  CommitCallBack removeCallBack) {
        // The geo overload takes (geo, user_id, id); the ranking id is still validated first,
        // giving 301.
        if (StringUtils.isEmpty(id)) {
            removeCallBack.onFailed(301, "ranking_id is null ");
            return;
        }
        // Empty geo is replaced with user_geo; if that is empty too, the following check fails
        // with 302.
        if (StringUtils.isEmpty(geo)) {
            geo = user_geo;
        }
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(geo)) {
            removeCallBack.onFailed(302,
                    "bundle_id or geo is null,please onApplicationCreate ");
            return;
        }
        if (StringUtils.isEmpty(user_id)) {
            removeCallBack.onFailed(303, "user_id is null ");
            return;
        }
        // Passes the possibly substituted geo, not necessarily the caller's argument.
        RequestHelper.removeRankingUser(yfBundleid, id, user_id, geo, removeCallBack);
    }

    /**
     * 查询单玩家排行
     *
     * @param ids          排行id集合
     * @param user_id      符合id
     * @param fetchUserRankInfoCallBack 回调
     */
    @Override
    public void fetchUserRank(List<String> ids, String user_id,
                              FetchUserRankInfoCallBack fetchUserRankInfoCallBack) {
        // A null or empty id list fails with 301. Individual ids in the list are not checked for
        // emptiness.
        if (ids == null || ids.size() == 0) {
            fetchUserRankInfoCallBack.onFailed(301, "ranking_ids is null ");
            return;
        }
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(user_geo)) {
            fetchUserRankInfoCallBack.onFailed(302,
                    "bundle_id or user_geo is null,please onApplicationCreate ");
            return;
        }
        // user_id is forwarded without an emptiness check, unlike the commit and remove calls,
        // which answer 303.
        RequestHelper.fetchUserRank(yfBundleid, ids,
                                    user_id, user_geo, fetchUserRankInfoCallBack);
    }

    /**
     * 查询单玩家排行
     *
     * @param geo          用户地区
     * @param ids          排行id集合
     * @param user_id      符合id
     * @param fetchUserRankInfoCallBack 回调
     */
    @Override
    public void fetchUserRank(String geo, List<String> ids, String user_id,
                              FetchUserRankInfoCallBack fetchUserRankInfoCallBack) {
        if (ids == null || ids.size() == 0) {
            fetchUserRankInfoCallBack.onFailed(301, "ranking_ids is null ");
            return;
        }
        // An empty geo falls back to the stored region before the 302 check.
        if (StringUtils.isEmpty(geo)) {
            geo = user_geo;
        }
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(geo)) {
            fetchUserRankInfoCallBack.onFailed(302,
                    "bundle_id or geo is null,please onApplicationCreate ");
            return;
        }
        // The same user_id handling as the overload above: it is passed through as given.
        RequestHelper.fetchUserRank(yfBundleid, ids,
                                    user_id, geo, fetchUserRankInfoCallBack);
    }

    /**
     * 查询排行最高分记录
     *
     * @param id          排行id
     * @param fetchTopHistoryCallBack    HISTORY回调
     */
    @Override
    public void fetchTopHistory(String id,
                                FetchTopHistoryCallBack fetchTopHistoryCallBack) {
        // Without a time range, this overload sends 0 for both start and end to RequestHelper.
        if (StringUtils.isEmpty(id)) {
            fetchTopHistoryCallBack.onFailed(301, "ranking_id is null ");
            return;
        }
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(user_geo)) {
            fetchTopHistoryCallBack
                    .onFailed(302, "bundle_id or user_geo is null,please onApplicationCreate ");
            return;
        }
        // The pair 0L, 0L is what this overload uses in place of explicit bounds; the timed
        // overloads pass the caller's values instead.
        RequestHelper.fetchTopHistory(yfBundleid, id, user_geo,0L,0L,
                                      fetchTopHistoryCallBack);
    }

    /**
     * 查询排行最高分记录 可筛选时间
     *
     * @param geo         国家/地区 信息
     * @param id          排行id
     * @param start 开始时间
     * @param end 结束时间
     * @param fetchTopHistoryCallBack    HISTORY回调
     */
    @Override
    public void fetchTopHistory(String geo, String id,long start,long end,
                                FetchTopHistoryCallBack fetchTopHistoryCallBack) {
        // The ranking id is checked before geo and initialisation, as in the other ranking calls.
        if (StringUtils.isEmpty(id)) {
            fetchTopHistoryCallBack.onFailed(301, "ranking_id is null ");
            return;
        }
        // Geo fallback: an empty argument becomes user_geo, so callers can pass "" to use the
        // stored region.
        if (StringUtils.isEmpty(geo)) {
            geo = user_geo;
        }
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(geo)) {
            fetchTopHistoryCallBack
                    .onFailed(302, "bundle_id or geo is null,please onApplicationCreate ");
            return;
        }
        // start and end are forwarded unchanged; no check that start is at most end is done here.
        RequestHelper.fetchTopHistory(yfBundleid, id, geo,start,end,
                                      fetchTopHistoryCallBack);
    }

    /**
     * 查询排行最高分记录 可筛选时间
     *
     * @param id          排行id
     * @param start 开始时间
     * @param end 结束时间
     * @param fetchTopHistoryCallBack    HISTORY回调
     */
    @Override
    public void fetchTopHistory(String id,long start,long end,
                                FetchTopHistoryCallBack fetchTopHistoryCallBack){
        // The timed overload without geo always uses the stored user_geo.
        if (StringUtils.isEmpty(id)) {
            fetchTopHistoryCallBack.onFailed(301, "ranking_id is null ");
            return;
        }
        if (StringUtils.isEmpty(yfBundleid) || StringUtils.isEmpty(user_geo)) {
            fetchTopHistoryCallBack
                    .onFailed(302, "bundle_id or user_geo is null,please onApplicationCreate ");
            return;
        }
        // Same request as the geo overload, with user_geo fixed as the region.
        RequestHelper.fetchTopHistory(yfBundleid, id, user_geo,start,end,
                fetchTopHistoryCallBack);
    }

    /**
     * 查询分区排行
     *
     * @param id        排行id
     * @param zone      分区名称
     * @param offset    offset
     * @param size      查询数量
     * @param type      类型
     * @param mFetchZoneRankCallback 回调
     */
    @Override
    public void fetchRankZone(String id, String zone, long offset,
                              int size, int type, FetchZoneRankCallback mFetchZoneRankCallback) {
        // Zone calls need no region; only the bundle id is required, and it is checked before the
        // arguments, so an uninitialised handler reports 302 even when zone or id is also missing.
        if (StringUtils.isEmpty(yfBundleid)) {
            mFetchZoneRankCallback
                    .onFailed(302, "bundle_id is null,please onApplicationCreate ");
            return;
        }
        // Fails with 304 when either the zone or the id is empty, not only when both are.
        if (StringUtils.isEmpty(zone) || StringUtils.isEmpty(id)) {
            mFetchZoneRankCallback.onFailed(304, "zone and ranking_id is null ");
            return;
        }
        // offset (a long), size and type are forwarded unchecked.
        RequestHelper.fetchRankZone(yfBundleid, id, zone, offset, size, type,
                                    mFetchZoneRankCallback);
    }

    /**
     * 查询访问比当前玩家高的用户排行信息
     *
     * @param id        排行id
     * @param zone      分区名称
     * @param score     分数
     * @param callback  回调
     */
    @Override
    public void fetchRankZoneFirstScore(String id, String zone, long score,
                                        FetchZoneRankCallback callback) {
        // Same check order as fetchRankZone: 302 for initialisation, then 304 for zone or id.
        if (StringUtils.isEmpty(yfBundleid)) {
            callback
                    .onFailed(302, "bundle_id is null,please onApplicationCreate ");
            return;
        }
        if (StringUtils.isEmpty(zone) || StringUtils.isEmpty(id)) {
            callback.onFailed(304, "zone and ranking_id is null ");
            return;
        }
        // score is sent as given; the comparison against other players happens beyond this class.
        RequestHelper.fetchRankZoneFirstScore(yfBundleid, id, zone, score,
                                              callback);

    }

    /**
     * 查询用户分区排行
     *
     * @param user_id        用户id
     * @param zoneParams     分区参数
     * @param zoneCB         自定义回调函数
     */
    @Override
    public void fetchUserRankZone(String user_id,
                                  List<RankZoneParam> zoneParams, FetchUserZoneRankInfoCallback zoneCB) {
        // Only the bundle id is checked here; user_id and zoneParams, including a null or empty
        // list, go straight to RequestHelper.
        if (StringUtils.isEmpty(yfBundleid)) {
            zoneCB.onFailed(302, "bundle_id is null,please onApplicationCreate ");
            return;
        }
        RequestHelper.fetchUserRankZone(yfBundleid, user_id,
                                        zoneParams,zoneCB);
    }

    /**
     * 移除排行分区数据
     *
     * @param user_id     用户id
     * @param zone        分区
     * @param id          排行id
     * @param score       分数
     * @param removeZoneCallback 回调函数
     */
    @Override
    public void removeRankZoneUser(String user_id, String zone, String id,
                                   long score, CommitCallBack removeZoneCallback) {
        // 302 precedes 304, as in the other zone calls; user_id is not validated here.
        if (StringUtils.isEmpty(yfBundleid)) {
            removeZoneCallback
                    .onFailed(302, "bundle_id is null,please onApplicationCreate ");
            return;
        }
        if (StringUtils.isEmpty(zone) || StringUtils.isEmpty(id)) {
            removeZoneCallback.onFailed(304, "zone and ranking_id is null ");
            return;
        }
        // Note the argument order: user, zone, ranking id, score.
        RequestHelper.removeRankZoneUser(yfBundleid, user_id, zone, id,
                                         score, removeZoneCallback);
    }

    /**
     * 提交分数到指定分区中
     *
     * @param user_id        用户id
     * @param zone           分区
     * @param id             排行id
     * @param value          分数
     * @param score          分数2
     * @param data           扩展字段
     * @param callBack       回调
     */
    @Override
    public void commitRankZoneScore(String user_id, String zone, String id,
                                    long value, long score, String data, CommitCallBack callBack) {
        // Check order is 302 for bundle id, then 303 for user id, then 304 for zone or ranking id;
        // only the first failure is reported.
        if (StringUtils.isEmpty(yfBundleid)) {
            callBack.onFailed(302, "bundle_id is null,please onApplicationCreate ");
            return;
        }
        if (StringUtils.isEmpty(user_id)) {
            callBack.onFailed(303, "userid is null");
            return;
        }
        if (StringUtils.isEmpty(zone) || StringUtils.isEmpty(id)) {
            callBack.onFailed(304, "zone and ranking_id is null ");
            return;
        }
        // value and score are two separate longs forwarded in that order, along with the data
        // string.
        RequestHelper.commitRankZoneScore(yfBundleid, user_id, zone, id, value,
                                          score, data, callBack);
    }

    /**
     * 指定分区中仅仅存储第一次出现的玩家的排名
     *
     * @param user_id           用户id
     * @param zone              分区
     * @param id                排行id
     * @param value             分数
     * @param score             排序因子
     * @param data              扩展字段
     * @param zonefirstCallBack 回调
     */
    @Override
    public void commitRankZoneFirstScore(String user_id, String zone, String id, long value,
                                         long score, String data, CommitCallBack zonefirstCallBack) {
        // Same three-step validation and codes as commitRankZoneScore.
        if (StringUtils.isEmpty(yfBundleid)) {
            zonefirstCallBack
                    .onFailed(302, "bundle_id is null,please onApplicationCreate ");
            return;
        }
        if (StringUtils.isEmpty(user_id)) {
            zonefirstCallBack.onFailed(303, "userid is null");
            return;
        }
        if (StringUtils.isEmpty(zone) || StringUtils.isEmpty(id)) {
            zonefirstCallBack.onFailed(304, "zone and ranking_id is null ");
            return;
        }
        // Uses the first-score path in RequestHelper; the arguments match commitRankZoneScore
        // exactly.
        RequestHelper.commitRankZoneFirstScore(yfBundleid, user_id, zone, id, value, score, data,
                                               zonefirstCallBack);
    }



	/*==============================activity==============================*/
	/**
	 *
	 * 请求服务器 分配roomid
	 * @param user_id    用户id
	 * @param ranking_id 排行id
	 * @param score      分数
	 * @param nickName   昵称
	 * @param type 	 房间类型 1.pve(人机房间)  2.pva(匹配房间
	 * @param extra   扩展字段
	 * @param callBack 回调函数
	 *
	 */
	@Override
	public void createPullRoom(String user_id, String ranking_id,
								   long score, String nickName, int type, String extra, JoinActivityCallBack callBack) {
		// Activity calls check the bundle id first (302), then report either an empty user id or
		// an empty ranking id with one shared 304.
		if (StringUtils.isEmpty(yfBundleid)) {
			callBack.onFailed(302,
					"bundle_id is null,please onApplicationCreate ");
			return;
		}
		if (StringUtils.isEmpty(user_id)
				|| StringUtils.isEmpty(ranking_id)) {
			callBack.onFailed(304, "userid and activity_id is null ");
			return;
		}
		// type, score, nickName and extra are forwarded without checks.
		RequestHelper.createPullRoom(yfBundleid, user_id, ranking_id, score, nickName, type, extra, callBack);
	}

	/**
	 *
	 * 请求加入房间
	 * @param user_id    用户id
	 * @param ranking_id 排行id
	 * @param score      分数
	 * @param nickName   昵称
	 * @param roomId     房间id
	 * @param extra      扩展字段
	 * @param mJoinActivityCallBack 回调函数
	 *
	 */
	@Override
	public void joinPullRoom(String user_id, String ranking_id,
								   long score, String nickName, String roomId, String extra,  PullJoinRoomCallBack mJoinActivityCallBack) {
		// Same validation as createPullRoom: 302, then 304 for user or ranking id.
		if (StringUtils.isEmpty(yfBundleid)) {
			mJoinActivityCallBack.onFailed(302,
					"bundle_id is null,please onApplicationCreate ");
			return;
		}
		if (StringUtils.isEmpty(user_id)
				|| StringUtils.isEmpty(ranking_id)) {
			mJoinActivityCallBack.onFailed(304, "userid and activity_id is null ");
			return;
		}
		// roomId, score, nickName and extra go to RequestHelper as given.
		RequestHelper.joinPullRoom(yfBundleid, user_id, ranking_id, score, nickName, roomId, extra, mJoinActivityCallBack);
	}

	/**
	 * 获取pull房间信息
	 * @param user_id    用户id
	 * @param ranking_id 排行id
	 * @param type 	 房间类型 1.pve(人机房间)  2.pva(匹配房间
	 * @param roomId     房间id
	 * @param callBack    回调
	 */
	@Override
	public void fetchPullRoomInfo(String user_id, String ranking_id,
								  long type, String roomId, FetchPullRoomCallback callBack) {
		// The bundle id is checked before the user and ranking ids.
		if (StringUtils.isEmpty(yfBundleid)) {
			callBack.onFailed(302,
					"bundle_id is null,please onApplicationCreate ");
			return;
		}

		if (StringUtils.isEmpty(user_id)
				|| StringUtils.isEmpty(ranking_id)) {
			callBack.onFailed(304, "userid and activity_id is null ");
			return;
		}

		// type is a long here but an int in createPullRoom; roomId is forwarded without a check.
		RequestHelper.fetchPullRoomInfo(yfBundleid, user_id, ranking_id,
				type, roomId, callBack);
	}
	/**
	 * 提交房间参与人数
	 * @param user_id  用户id
	 * @param rankingId  排行id
	 * @param type 	 房间类型 1.pve(人机房间)  2.pva(匹配房间
	 * @param rommId  房间id
	 * @param callBack 回调函数
     */
	@Override
	public void commitPullActivityScore(String user_id, String rankingId,
			 long type, String rommId, String nickName, String extra,
							   CommitCallBack callBack) {
		// Validation matches the other pull-room calls: 302, then 304.
		if (StringUtils.isEmpty(yfBundleid)) {
			callBack.onFailed(302,
					"bundle_id is null,please onApplicationCreate ");
			return;
		}

		if (StringUtils.isEmpty(user_id)
				|| StringUtils.isEmpty(rankingId)) {
			callBack.onFailed(304, "userid and activity_id is null ");
			return;
		}

		// nickName and extra travel with the room id and type; none of them is validated here.
		RequestHelper.commitPullActivityScore(yfBundleid, user_id, rankingId,
				type, rommId, nickName, extra,  callBack);
	}
	/**
	 * 退出房间
	 * @param user_id  用户id
	 * @param rankingId  排行id
	 * @param type 	 房间类型 1.pve(人机房间)  2.pva(匹配房间
	 * @param callBack 回调函数
     */
	@Override
	public void quitPullRoom(String user_id, String rankingId,
			 long type, String rommId, int number,
							   CommitCallBack callBack) {
		// Same 302, then 304 sequence as the other pull-room calls.
		if (StringUtils.isEmpty(yfBundleid)) {
			callBack.onFailed(302,
					"bundle_id is null,please onApplicationCreate ");
			return;
		}

		if (StringUtils.isEmpty(user_id)
				|| StringUtils.isEmpty(rankingId)) {
			callBack.onFailed(304, "userid and activity_id is null ");
			return;
		}

		// number is forwarded as given, with no range check.
		RequestHelper.quitPullRoom(yfBundleid, user_id, rankingId,
				type, rommId, number,  callBack);
	}
	/*==============================activity==============================*/

	/**
	 * 获取排行配置项
	 * @param activity_id    根据排行id获取实例对象
	 * @param activityCallBack    回调函数
	 */
	@Override
	public void fetchActivity(String activity_id, FetchActivityCallBack activityCallBack){
		// Checks the bundle id (302), then the activity id (304).
		if (StringUtils.isEmpty(yfBundleid)) {
			activityCallBack
					.onFailed(302, "bundle_id is null,please onApplicationCreate ");
			return;
		}
		if (StringUtils.isEmpty(activity_id)) {
			activityCallBack.onFailed(304, "activity_id is null ");
			return;
		}
		// Only the bundle id and activity id are sent.
		RequestHelper.fetchActivity(yfBundleid,
				activity_id,
				activityCallBack);
	}

	/**
	 * 查询历史最高分
	 * @param activity_id   排行id
	 * @param mFetchActivityHistoryTopCallBack 回调
	 */
	@Override
	public void fetchActivityHistoryTop(String activity_id,
										FetchActivityHistoryTopCallBack mFetchActivityHistoryTopCallBack){
		// Same two checks as fetchActivity.
		if (StringUtils.isEmpty(yfBundleid)) {
			mFetchActivityHistoryTopCallBack
					.onFailed(302, "bundle_id is null,please onApplicationCreate ");
			return;
		}
		if (StringUtils.isEmpty(activity_id)) {
			mFetchActivityHistoryTopCallBack.onFailed(304, "activity_id is null ");
			return;
		}
		// The request carries just the bundle id and activity id.
		RequestHelper.fetchActivityHistoryTop(yfBundleid, activity_id,
				mFetchActivityHistoryTopCallBack);
	}
	/**
	 * 查询房间排行数据
	 * @param activity_id     排行id
	 * @param room_id         房间id
	 * @param fetchActivityRoomCallBack  回调函数
	 */
	@Override
	public void fetchActivityRoom(String activity_id, String room_id,
								  FetchActivityRoomCallBack fetchActivityRoomCallBack){
		// Fails with 304 if either the room id or the activity id is empty.
		if (StringUtils.isEmpty(yfBundleid)) {
			fetchActivityRoomCallBack
					.onFailed(302, "bundle_id is null,please onApplicationCreate ");
			return;
		}
		if (StringUtils.isEmpty(room_id)
				|| StringUtils.isEmpty(activity_id)) {
			fetchActivityRoomCallBack.onFailed(304, "room_id and activity_id is null ");
			return;
		}
		// Activity id precedes room id in the forwarded arguments.
		RequestHelper.fetchActivityRoom(yfBundleid, activity_id,
				room_id, fetchActivityRoomCallBack);
	}

	/**
	 * 加入排行活动参与
	 * @param user_id   用户id
	 * @param ranking_id  排行id
	 * @param nickName  昵称
	 * @param callBack   回调
	 */
	@Override
	public void joinActivity(String user_id,
							 String ranking_id,
							 int type,
							 long doorTime,
							 int bucket_size,
				String nickName,
				String avatar,
				int gender,
				String geo,
				long award_time,
							 JoinActivityCallBack callBack){
		// Unlike the pull-room calls, a missing ranking id (304) is reported before a missing user
		// id (303), and the two get distinct codes.
		if (StringUtils.isEmpty(yfBundleid)) {
			callBack.onFailed(302, "bundle_id is null,please onApplicationCreate ");
			return;
		}
		if (StringUtils.isEmpty(ranking_id)) {
			callBack.onFailed(304, "activity_id is null ");
			return;
		}
		if (StringUtils.isEmpty(user_id)) {
			callBack.onFailed(303, "user_id is null ");
			return;
		}

		// All profile and timing fields (type, doorTime, bucket_size, nickName, avatar, gender,
		// geo, award_time) pass through unchecked. geo here has no user_geo fallback.
		RequestHelper.joinActivity(yfBundleid, user_id, ranking_id,
				type,doorTime,bucket_size,nickName,avatar,gender,
				geo,award_time,callBack);
	}

	/**
	 * 生成房间号/随机匹配
	 * @param user_id   用户id
	 * @param ranking_id  排行id
	 * @param type   类型
	 * @param callBack   回调
     */
	@Override
	public void generatorActivity(String user_id, String ranking_id,
									  int type, GeneratorCallback callBack){
		// 302 first, then a shared 304 when the user id or ranking id is empty.
		if (StringUtils.isEmpty(yfBundleid)) {
			callBack.onFailed(302, "bundle_id is null,please onApplicationCreate ");
			return;
		}
		if (StringUtils.isEmpty(user_id)
				|| StringUtils.isEmpty(ranking_id)) {
			callBack.onFailed(304, "userid and activity_id is null ");
			return;
		}
		// type is forwarded unchanged.
		RequestHelper.generatorActivity(yfBundleid, user_id, ranking_id, type, callBack);
	}

	/**
	 * 领取每日奖励
	 * @param user_id   用户id
	 * @param ranking_id  排行id
	 * @param nickName  昵称
	 * @param score   分数
	 * @param callBack   回调
	 */
	@Override
	public void dailyLucky(String user_id, String ranking_id,
							   String nickName,long score,int luckyindex,
							   FetchDailyLuckyCallBack callBack){
		// The bundle id is checked before the user and ranking ids.
		if (StringUtils.isEmpty(yfBundleid)) {
			callBack.onFailed(302, "bundle_id is null,please onApplicationCreate ");
			return;
		}
		// Either an empty ranking id or an empty user id yields the single code 304.
		if (StringUtils.isEmpty(ranking_id)
				|| StringUtils.isEmpty(user_id)) {
			callBack.onFailed(304, "user_id and activity_id is null ");
			return;
		}
		// nickName, score and luckyindex are forwarded as given.
		RequestHelper.dailyLucky(yfBundleid, user_id, ranking_id,
				nickName,score,luckyindex, callBack);
	}


}
