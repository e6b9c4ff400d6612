package com.zenratra.rankinglist.m;

import com.zenratra.rankinglist.d.RankZoneParam;

import java.util.List;

public interface RankingListApi {
    /**
     * 提交积分到某个排行榜ID上面
     * @param appId  在平台上注册的APPId
     * @param userId 当前上报游戏中的UserId
     * @param soureId  排行榜Id,
     * @param score 上报的积分,
     * @param extra 额外信息 可以上报任意字符串
     * @param isAdd 表示此次上报积分是否叠加上报
     * @param commitCallBack 结果回调
     */
    void commitRankingScore(String appId, String userId, String soureId, List<Integer> score, String extra, boolean isAdd, CommitCallBack commitCallBack);

    /**
     * 提交积分到某个排行榜ID上面
     * @param appId  在平台上注册的APPId
     * @param userId 当前上报游戏中的UserId
     * @param score 上报的积分,
     * @param extra 额外信息 可以上报任意字符串
     * @param isAdd 表示此次上报积分是否叠加上报
     * @param commitCallBack 结果回调
     */
    void commitRankingScore(String appId, String userId,List<Integer> score, String extra, boolean isAdd, CommitCallBack commitCallBack);


    /**
     * 获取排行榜数据
     * @param appId 在平台上注册的APPId
     * @param type 获取排行榜的类型
     * @param page 用户传入page的页数，决定从哪里开始
     * @param limit 每页获取到的数量
     * @param fetchRankingCallBack 结果回调
     */

    void fetchRanking(String appId, String type, int page, int limit, FetchRankingCallBack fetchRankingCallBack);


    /**
     * 获取排行榜数据
     * @param appId  在平台上注册的APPId
     * @param page 用户传入page的页数，决定从哪里开始
     * @param limit 每页获取到的数量
     * @param fetchRankingCallBack 结果回调
     */
    void fetchRanking(String appId,int page, int limit, FetchRankingCallBack fetchRankingCallBack);

    /**
     * 获取用户的具体排名
     * @param appId  在平台上注册的APPId
     * @param usersId 用户的usersId
     * @param sourceId 排行榜ID
     * @param getUserRankInfoCallback 结果回调
     */
    void fetchUserRank(String appId,List<String> usersId, String sourceId, FetchUserRankInfoCallBack getUserRankInfoCallback);

    /**
     * 获取用户的具体排名
     * @param usersId 用户的usersId
     * @param appId  在平台上注册的APPId
     * @param getUserRankInfoCallback 结果回调
     */
    void fetchUserRank(List<String> usersId, String appId, FetchUserRankInfoCallBack getUserRankInfoCallback);


    /**
     * 移除指定排行榜的用户
     * @param appId 在平台上注册的APPId
     * @param userIds 需要移除的用户UserId
     * @param sourceId 排行榜ID
     * @param commitCallBack 操作结果回调
     */
    void removeRankingUser(String appId,String userIds, String sourceId, CommitCallBack commitCallBack);

    /**
     * 移除指定排行榜的用户
     * @param appId 在平台上注册的APPId
     * @param userIds 需要移除的用户UserId
     * @param commitCallBack 操作结果回调
     */
    void removeRankingUser(String appId,String userIds, CommitCallBack commitCallBack);

    /**
     * 获取排行榜日志记录
     * @param appId 在平台上注册的APPId
     * @param minTime 日志查询开始时间
     * @param maxTime 日志查询结束时间
     * @param fetchTopHistoryCallBack  结果回调
     *
     */
    void fetchTopHistory(String appId, long minTime, long maxTime, FetchTopHistoryCallBack fetchTopHistoryCallBack);

    /**
     * 获取排行榜日志记录
     * @param appId 在平台上注册的APPId
     * @param minTime 日志查询开始时间
     * @param maxTime 日志查询结束时间
     * @param rankId 排行榜Id
     * @param fetchTopHistoryCallBack  结果回调
     */
    void fetchTopHistory(String appId, String rankId, long minTime, long maxTime, FetchTopHistoryCallBack fetchTopHistoryCallBack);

    /**
     * 获取排行榜日志
     * @param appId 在平台上注册的APPId
     * @param fetchTopHistoryCallBack 结果回调
     */
    void fetchTopHistory(String appId, FetchTopHistoryCallBack fetchTopHistoryCallBack);



    void commitRankZoneScore(String appId, String userId, String zoneId, long score, long time, String extra, CommitCallBack commitCallBack);

    void removeRankZoneUser(String appId, String userId, String zoneId, long time, CommitCallBack commitCallBack);

    void fetchRankZone(String appId, String zoneId, long time, int page, int limit, FetchZoneRankCallback getZoneRanksCallBack);

    void fetchUserRankZone(String appId, List<RankZoneParam> param, FetchUserZoneRankInfoCallback callback);

    void commitRankZoneFirstScore(String appId, String userId, String zoneId, long score, long time, String extra, CommitCallBack commitCallBack);

    void fetchRankZoneFirstScore(String appId, String zoneId, long time, FetchZoneRankCallback getZoneRanksCallBack);

    void commitPullActivityScore(final String appid, final String userId, final long score, final String roomId,final String nickName,final String headUrl,final CommitCallBack callback);

    void fetchActivity(final String appId,final FetchActivityCallBack callback);
    void fetchActivityRoom(final String activeId,final String roomid,final FetchActivityRoomCallBack callback);
    void fetchActivityHistoryTop(final String activeId,final FetchActivityHistoryTopCallBack callback);
    void generatorActivity(final String appId, final String positions, final int row, final GeneratorCallback callback);
    void joinActivity(final String appId, final String activityId, final int position, final long time, final int height, final String gameSaveDetail, final String userId, final int battleNumber, final String levelKey, final long amount,final JoinActivityCallBack callback);

    void dailyLucky(final String appId,final String gameKey,final String gameDetail,final long score,final int status,final FetchDailyLuckyCallBack callBack);

    void createPullRoom(final String appId,final String userId,long score,String extra,final int maxPlayers,final String roomName,JoinActivityCallBack callback);


    void joinPullRoom(final String appId, final String userId, long score, String extra, final String roomId, final String names,final PullJoinRoomCallBack callback);

    void quitPullRoom(final String appId,final String userId,long score,String extra,final int quitFlag,final CommitCallBack callBack);

    void fetchPullRoomInfo(final String appId, final String userId, long score, String extra, final FetchPullRoomCallback callback);
}
