/*
 * Holds string key constants, grouped by topic into nested interfaces, so callers write names such
 * as PreferKey.People.TOKEN. Only constants are declared here; nothing is read or stored.
 */
package com.dc.angry.utils.sp;

public class PreferKey {
    /**
     * Fields in these interfaces are implicitly public static final compile-time constants, so
     * their values are inlined into callers and a changed value takes effect only after the
     * callers are recompiled.
     */
    public interface Customer{
        String LANGUAGE = "customerLanguage";
    }


    public interface Token{
        String FIREBASE_PUSH_TOKEN = "firebase_push_token";
    }


    public interface Pay{
        String PRICE_DIRTY_DATUM = "price_dirty_datum";
    }


    public interface People {

        String LOGIN_TYPE = "login_type";
        /**
         * The string leaves out the "lasted" part of the constant name, so code that matches
         * stored key text must use the value, not the name.
         */
        String LASTED_LONGE_LOGIN_USER_INFO = "longe_login_user_info";
        String LASTED_LOGIN_USER_INFO = "login_user_info";//最近一次登录的用户
        String USER_ROLE_INFO = "user_role_info";
        String USER_FAQ_INFO = "user_faq_info";
        /**
         * 最后一次进入的用户的游戏大区id
         */
        String GAME_REGION_ID = "game_region_id";

        String MIGRATE_USER_FROM_V3 = "migrate_user_from_v3_flag";

        String TOKEN = "local_token";
        /*
       用户定义的traefik token
         */
        String UserDefinedTraefikToken = "userDefinedTraefikToken";

    }

    public interface Log {
        String LOG_ENV = "log_env";
        String NETWORK_CONTEXT_DATA = "network_context_data";
    }

    public interface Network {
        String CACHE_GATEWAY_INFO = "cacheGatewayInfo";

        String MUST_PROTECT_NETWORK = "mustGatewayNetworkBeProtected";
        String REGION_NAME = "dcRegionName";//用户选择的大区名字
        /**
         * This has the same Java name as People.GAME_REGION_ID but a different string, so the two
         * name separate entries; always qualify the interface.
         */
        String GAME_REGION_ID = "dcGameRegionId";//用户选择的大区gameId
        String GAME_REGION_NAME = "dcGameRegionName";//用户选择的大区名字
        String GETWAY_UUID = "getWayUUID";
        String REGION_INFO_BY_IP = "dcRegionInfoByIp";//ip归属地
    }

    public interface Device {
        String DEVICE_ID = "DCDeviceId";
        String DEVICE_IMEI = "DCIMEI";
        String DEVICE_MAC_ADDRESS = "DCMacAddress";
        String DEVICE_ID_TYPE = "DCDeviceIdType";
        String DEVICE_ID_FROM_CACHE = "DCDeviceIdFromCache";
        String DEVICE_ANDROID_ID = "DCAndroidId";
        String DEVICE_ENGINE_LANG = "engineLanguage";//语言
        String DEVICE_IS_EMULATOR = "DCIsEmulator";
    }

    public interface Monitor {
        String IS_ACTIVITY = "isactivity";//前后台状态
        String IS_ACTIVITY_TIMESTAMP = "timeStamp";//app状态刷新时间
        String UNSEND_EVENTS = "unsend_events";
        String UNSENT_EVENTS_FLAG = "unsent_events_flag";
        /**
         * The string differs from Token.FIREBASE_PUSH_TOKEN, so a value stored under one key is
         * not found under the other.
         */
        String DEVICE_PUSH_TOKEN = "devicePushToken";
    }

    public interface SensitiveWord {
        String MD5 = "sensitive_word_md5";
    }

    public interface OtherConstant {
        String OPEN_SYSTEM_BROWSER_APP = "open_system_browser_app";
    }
}
