/*
 * Builds request URLs for the game utilities service. A full URL is a base followed by an Action
 * path. The base is host when that field has been set; otherwise it is a release host chosen by
 * the region flags from UtilsHandle. The class also supplies fixed values for the platform code
 * and the sign version.
 */
package com.zenratra.gameutils.d.http;

import com.zenratra.gameutils.UtilsHandle;

public class URLConfigs {
    private static final String HOST_DEBUG = "http://192.168.10.5:57355";        // 测试
    private static final String HOST_RELEASE = "https://api.example";     // 正式
    private static final String HOST_RELEASE_INLAND = "https://api-cn.example";     // 国内
    private static final String HOST_RELEASE_RU = "https://api-ru.example";     // 俄罗斯
    private static final String HOST_RELEASE_SEA = "https://api-sea.example";
    /** The game utilities service (no "/" at the end); null: the one above for the region. */
    public static String host;
    /** The pay service that checks the Dordevo orders. */
    public static String payHost = "https://pay.example";

    /**
     * Always returns 1, whatever the region or host.
     */
    public static int getPlatformCode(){
        //TODO 暂时都是使用的渠道1数据
        return 1;
    }

    public static String getSignVersion(){
        return "2.0";
    }

    /**
     * isRu is checked before isInLanda, so the Ru host wins when both flags are true, and the
     * default release host is used when neither is. Example: with host unset and only isInLanda
     * true, NOTIFY_QUERY gives the inland host plus /utils/notify/query.
     */
    protected static String getUrlAction(Action action) {
        if (host != null) {
            return host + action.getName();
        }
        if(UtilsHandle.isRu()){
            return HOST_RELEASE_RU + action.getName();
        }else if(UtilsHandle.isInLanda()){
            return HOST_RELEASE_INLAND + action.getName();
        }
        return HOST_RELEASE + action.getName();
    }

    /**
     * Each path starts with "/" and is appended directly to the base host.
     */
    public enum Action {
        SENSITIVE_CHECK     ("/utils/sensitive/check"),
        NICK_NAME_CREATE     ("/utils/nickName/create"),
        GAME_CODE_QUERY     ("/utils/game/code/query"),
        GAME_CODE_USE       ("/utils/game/code/use"),
        REISSUE_REWARD_QUERY  ("/utils/reissue/reward/query"),
        REISSUE_REWARD_USE    ("/utils/reissue/reward/use"),
        NOTIFY_QUERY           ("/utils/notify/query"),
        NOTIFY_USE           ("/utils/notify/use");

        private final String name;

        private Action(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }
}
