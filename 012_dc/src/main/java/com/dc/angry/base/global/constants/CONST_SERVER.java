/*
 * Groups constants into nested interfaces: payment result codes, request paths, HTTP header names,
 * and two tables that map platform names to numeric ID strings. There is no logic or state here.
 * Every field of an interface is implicitly public static final, and each nested interface is
 * implicitly public static, so callers read values directly, as in CONST_SERVER.gwHeader.GW_TOKEN,
 * with no instance.
 */
package com.dc.angry.base.global.constants;

/**
 * Each field has a literal initializer, which makes it a compile-time constant that javac copies
 * into every class using it. After a value changes, those classes must be recompiled or they keep
 * the old value.
 */
public interface CONST_SERVER {
    /**
     * Payment outcome codes compared as ints; the defined values are 2015, 2016 and 2025, and
     * nothing in between is declared here.
     */
    interface code {
        /*
         *	支付承接出现异常
         **/
        int PAY_ITEM_ABNORMAL = 2015;

        /*
         *	重新尝试发送同步通知
         **/
        int PAY_SYNC_RETRY = 2016;

        /*
         *	待处理的订单
         **/
        int PAY_ORDER_PENDING = 2025;
    }

    /**
     * Request path fragments. H_ values are mostly service/Method routes or sync targets, while S_
     * values are single service segments. Several S_ names have a _TRAEFIK twin that spells the
     * segment with underscores, e.g. device_push beside devicepush and user_center_v4 beside
     * usercenter-v4.
     */
    interface gwPath {
        /**
         * Leading slashes are not uniform: five H_ values, H_PATH_DEVICE_PUSH among them, start
         * with '/' and the rest do not, so code joining these to a base address receives both
         * forms.
         */
        String H_PATH_CREATE_ORDER = "order/CreateOrder";
        String H_PATH_DEVICE_PUSH = "/device_push";
        String H_PATH_DEVICE_PUSH_2 = "token/SaveToken";
        String H_PATH_GET_ROUTE_BOTH = "GetAppKeyInfo";
        String H_PATH_GET_ROUTE_BOTH_1 = "guide/GetGuideAndRegion";
        String H_PATH_GET_ROUTE_BOTH_2 = "approuter/GetRegionRouterByAppKey";
        String H_PATH_GET_ROUTE_TCP_ONLY = "GetRegionRoute";
        String H_PATH_LOGINV4_BIND = "usercenter/client/SocialBind";
        String H_PATH_LOGINV4_CHANNEL = "usercenter/client/ThirdLogin";
        String H_PATH_LOGINV4_DEVICE = "usercenter/client/LoginDevice";
        String H_PATH_LOGINV4_GET_BIND_LIST = "usercenter/client/SocialListThirdAccount";
        String H_PATH_LOGINV4_QUICK_LOGIN = "usercenter/client/FastLogin";
        String H_PATH_LOGINV4_SOCIAL = "usercenter/client/SocialLogin";
        String H_PATH_OLD_PCENTER_ORDER = "sync";
        String H_PATH_PROXYTRANS = "translation/ProxyTrans";
        String H_PATH_QUERY_ORDER = "order/QueryOrder";
        String H_PATH_QUERY_ORDER_SP = "order/QueryOrderStatusSpOrderId";
        String H_PATH_SEND_DETAIL_AUTH = "usercenter/client/SendRetailAuth";
        String H_PATH_SYNC_AMAZON = "/sdk/order/validate/amazon";
        String H_PATH_SYNC_BAZAAR = "sync/Bazaar";
        String H_PATH_SYNC_FLEXION = "sync/Flexion";
        String H_PATH_SYNC_GOOGLE = "sync/SyncGoogle";
        String H_PATH_SYNC_HONOR = "/sync/Honor";
        /**
         * Holds the same string as the constant above, so both names resolve to one path.
         */
        String H_PATH_SYNC_HONOR_CHINA = "/sync/Honor";
        String H_PATH_SYNC_HUAWEI = "sync/HuaWei";
        String H_PATH_SYNC_MYCARD = "sync/MyCard";
        String H_PATH_SYNC_NOWGG = "sync/nowgg";
        String H_PATH_SYNC_ONESTORE = "sync/OneStoreSdk";
        String H_PATH_SYNC_RUSTORE = "sdk/order/validate/rustore";
        String H_PATH_SYNC_SAMSUNG_ORIN = "sync/SamsungOrin";
        String H_PATH_SYNC_TENCENT = "sync/Tencent";
        String H_PATH_SYNC_TEST = "sync/SyncTest";
        String H_PATH_SYNC_VERSION = "sync/SyncVersionReview";
        String H_PATH_SYNC_XIAOMI_BILLING = "/sync/SyncXiaoMiOverseas";
        String H_PATH_UPDATE_ORDER = "sync/UpdateSp";
        String S_HTTP_PATH_HEALTH_CHECK = "ping";
        String S_PATH_3PART_CENTER = "thirdpartcenter";
        String S_PATH_3PART_CENTER_TRAEFIK = "third_part_service";
        String S_PATH_ADTRACE = "adtrace.v2";
        String S_PATH_ANTI_ADDICTION = "anti-addiction";
        String S_PATH_ANTI_ADDICTION_TRAEFIK = "anti_addiction";
        String S_PATH_APP_ROUTE = "approute";
        String S_PATH_APP_ROUTE_1 = "region_router";
        String S_PATH_DEVICE_PUSH = "devicepush";
        String S_PATH_DEVICE_PUSH_TRAEFIK = "device_push";
        String S_PATH_ERR_AGENT = "sdkerr";
        String S_PATH_HEALTH_CHECK = "healthcheck";
        String S_PATH_OLD_PCENTER = "transcenter";
        String S_PATH_THIRD_PART_TOKEN = "thirdpartcenterToken";
        String S_PATH_TRANSLATION = "translation";
        /**
         * Same string as S_PATH_TRANSLATION; either constant yields the identical segment.
         */
        String S_PATH_TRANSLATION_GATWAY = "translation";
        String S_PATH_UCENTER = "usercenter";
        String S_PATH_UCENTER_TRAEFIK_V4 = "user_center_v4";
        String S_PATH_UCENTER_V4 = "usercenter-v4";
    }

    /**
     * HTTP header names. The HTTP standard treats header names case-insensitively, so
     * all-lowercase values such as sdk-device-id match the same header under any casing; within
     * this interface no two values are equal, even ignoring case.
     */
    interface gwHeader {
        String API_USER_CENTER_VERSION = "Api-Gateway-Path";
        String AUTHORIZATION = "Authorization";
        String Client_Req_Time = "Client-Req-Time";
        String EVENT_PAYLOAD = "Event-Payload";
        String GW_ACCEPT_COMPRESS_TYPE = "Gw-Accept-Compress-Type";
        String GW_APP_ID = "App-Id";
        String GW_APP_KEY = "App-Key";
        String GW_CLIENT_IP = "Client-Ip";
        String GW_CODE = "Gw-Code";
        String GW_COMPRESS_TYPE = "Gw-Compress-Type";
        String GW_C_PUB = "Gw-Cpub";
        String GW_DATA_HANDLE_TYPE = "Gw-Datahandle-Type";
        String GW_GAME_ID = "Game-Id";
        String GW_HEARTBEAT = "Gw-Heartbeat";
        String GW_HTTP_PATH = "Http-Path";
        String GW_INFO = "Gw-Info";
        String GW_KEY = "Gw-Key";
        String GW_NONCE = "Gw-Nonce";
        String GW_ONE_WAY = "Gw-Oneway";
        String GW_PLUGIN = "Gw-Plugin";
        String GW_REGION_ID = "Logical-Region-Id";
        String GW_REQUEST_TS = "X-Request-Ts";
        String GW_RETAIL_ID = "Retail-Id";
        String GW_SDK_REGION_ID = "Gw-SDK-Logical-Region-Id";
        String GW_STORAGE = "Gw-Storage";
        String GW_S_PUB = "Gw-Spub";
        String GW_TOKEN = "Gw-Token";
        String GW_TRACE_ID = "Trace-Id";
        String SDK_BZS_VERSION = "SDK-Version";
        String SDK_DEVICE_ID = "sdk-device-id";
        String SDK_GATEWAY_ADDR = "sdk-gateway-addr";
        String SDK_OS_TYPE = "SDK-OS-TYPE";
    }

    /**
     * Social account type IDs kept as decimal strings, all between "101" and "176" and none
     * repeated. Fields are not in numeric order, so the whole list must be checked before a new ID
     * is added. Compare with equals, since a string built at run time is a different object from
     * these interned literals.
     */
    interface socialTypeId {
        String facebook = "101";
        String vkontakte = "103";
        String twitter = "102";
        String huawei = "106";
        String lenovo = "107";
        String samsung = "111";
        String baidu = "112";
        String meitu = "114";
        String meizu = "115";
        String tencent = "116";
        String kuaikan = "117";
        String downjoy = "108";

        String taptap = "159";

        String xiaomi = "110";
        String xiaomi_oversea = "118";
        String oppo = "109";

        String uc = "120";

        String aliyun = "128";
        String huawei_oversea = "136";
        String google = "105";
        String gamecenter = "104";
        String ap = "121";
        String cmge = "134";
        String bytedance = "130";
        String _360 = "119";
        String soha = "135";
        String d4399 = "162";
        String naver = "131";
        String razer = "133";
        String qq = "152";
        String wechat = "132";
        String tanwan = "143";

        String a3lgoogle = "176";
        String xinrong = "144";

        String cmge_union = "147";
        String migu = "145";
        String bilibili = "157";
        String google_pgs = "149";
        String honor_overseas = "155";
        String vkontakte_rustore =  "172";

        String ly233 = "164";
        String douyin = "175";
        String wechat_share = "161";
    }


    /**
     * Channel type IDs, also strings: "100" for dianchu and the rest between "501" and "559", none
     * repeated. No value here equals one in socialTypeId, and a name present in both tables
     * carries different codes, e.g. ly233 is "164" there and "544" here, so the two tables must
     * not be mixed up.
     */
    interface channeTypeId {
        String dianchu = "100";
        String xiaomi = "502";
        String soha = "503";
        String cmge = "504";
        String bytedance = "505";
        String lenovo = "506";
        String vivo = "507";
        String huawei = "508";
        String huawei_oversea = "518";
        String xiaomi_oversea = "509";
        String oppo = "510";
        String meizu = "511";
        String meitu = "512";
        String _360 = "513";
        String vkontakte = "514";
        String kuaikan = "515";
        String google = "516";
        String uc = "517";
        String twitter = "520";
        String tencent = "519";
        String facebook = "501";
        String baidu = "523";
        String samsung = "525";
        String xinrong = "530";//信融
        String migu = "531";
        String cmge_union = "532";
        String wechat = "535";
        String qq = "534";
        String nowgg = "537";
        String honor_overseas = "538";
        String bilibili = "539";
        String taptap = "540";
        String d4399 = "542";
        String ly233 = "544";
        String honor_china = "549";
        String hykb = "551";
        String douyin = "552";
        String amazongoogle = "553";
        String leidian = "558";
        String mumu = "559";
    }
}
