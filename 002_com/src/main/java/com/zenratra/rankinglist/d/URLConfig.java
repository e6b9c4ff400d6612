package com.zenratra.rankinglist.d;

/**
 * Builds request URLs by joining a base, chosen by RankHandler.isInland, with an Action path.
 * Every base ends in '/', so Action paths must not start with one.
 */
public class URLConfig {

    private static final String ACTIVITY = "https://rank.ranking-api.example/";


    private static final String ACTIVITY_INLAND ="https://rank-cn.ranking-api.example/";

    private static final String RANKING = "https://rank.ranking-api.example/";

    private static final String RANKING_INLAND = "https://rank-cn.ranking-api.example/";


    //test
    private static final String TEST_ACTIVITY = "http://192.168.10.5:12977/";

    private static final String TEST_RANKING = "http://192.168.10.5:12955/";
    /** The ranking service (ends with "/"); null: the one above for the region. */
    public static String host;
    /** The game-ops service that takes the daily SDK version report; null: the one for the region. */
    public static String opsHost;

    /**
     * FETCH_TOP_HISTORY (v2/a) and FETCH_TOPHISTORY (v1/r) differ only by an underscore but map to
     * different paths.
     */
    public enum Action {
        ACTIVITY_LUCKY("v2/a/daily/lucky"),//领取每日奖励

        FETCH_ACTIVITY_ROOM("v2/a/fetchRoom"),//查询房间排行

        JOIN_ACTIVITY("v2/a/join"),//加入排行活动

        FETCH_ACTIVITY("v2/a/fetch"),//查询排行活动配置

        FETCH_RANKING("v1/r/fetch"), //查询排行数据

        FETCH_TOP_HISTORY("v2/a/fetchTopHistory"),//查询排行最高分记录

        REMOVE_RANKING_USER("v1/r/remove"), //移除排行数据

        FETCH_R_RANK("v1/r/rank"),//查询用户排行信息

        FETCH_TOPHISTORY("v1/r/fetchTopHistory"), //查询最高分记录

        COMMIT_RANKING_SCORE("v1/r/commit"),//提交排行分数

        ZONE_FETCH("v1/r/zone/fetch"), //查询分区排行

        ZONE_COMIIT("v1/r/zone/commit"), //提交分数到指定分区中

        FIRST_SCOTE_COMMIT("v1/r/zone/firstScore/commit"),//提交用户第一次出现的分数

        USET_ZONET_RANK("v1/r/zone/rank"),//查询用户分区排行

        REMOVE_RANKZONE_USER("v1/r/zone/remove"),//移除分区指定玩家


        P_CREATE("v2/a/p/create"),//请求服务器 分配roomid

        P_JOIN("v2/a/p/join"),//请求加入房间

        P_COMMIT("v2/a/p/commit"),//提交房间参与人数

        P_FETCH("v2/a/p/fetch"),//获取pull房间信息
        P_QUIT("v2/a/p/quit"),//退出房间

        GENERATOR("v2/a/generator"),//生成房间号/随机匹配
        FIRST_SCOTE_FETCH("v1/r/zone/firstScore/fetch"),//查询访问比当前玩家高的用户排行信息
        ;

        private final String name;

        private Action(String s) {
            name = s;
        }

        public String getName() {
            return name;
        }

    }


    protected static String getSignVersion() {
        return "2.0";
    }

    /**
     * ACTIVITY and RANKING currently hold the same bases, as do their inland pair, so both getters
     * return the same URL for a given action.
     */
    protected static String getActivityUrlAction(Action action) {
        if (host != null) {
            return host + action.getName();
        }
        if(RankHandler.isInland){
            return ACTIVITY_INLAND + action.getName();
        }
        return ACTIVITY + action.getName();
    }
    protected static String getRankingUrlAction(Action action) {
        if (host != null) {
            return host + action.getName();
        }
        if(RankHandler.isInland){
            return RANKING_INLAND + action.getName();
        }
        return RANKING + action.getName();
    }

}
