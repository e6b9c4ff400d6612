/*
 * Holds the SDK's shared constants, grouped into nested static classes by use: integer result
 * codes, JSON and exception map keys, engine API descriptors and descriptions, log status values,
 * payment order flags, channel and platform keys, preference keys and handler class names. No
 * member has behavior; other code compares against these values or uses them as keys, so both
 * sides of any exchange must use the same constant. Java copies static final constant values into
 * the code that reads them, so a changed value reaches other modules only after they are rebuilt.
 * The one exception is a non-final int in the codes class, initialised to 0, which is mutable
 * state shared by the whole process.
 */
package com.dc.angry.base.global;

/**
 * DCAngry 常量
 */
public final class GlobalDefined {

    /**
     * Other
     */
    public static final String EMPTY = "";

    /**
     * Multi-character separator for joining several values into one string. A part that itself
     * contains this sequence will be cut in the wrong place when the string is taken apart again.
     * None of its three characters is special in a Java regular expression, so String.split can
     * take it unchanged.
     */
    public static final String SEP = "<#>";

    /**
     * 代码状态码
     */
    public static final class code {

        /* ############################# 账号 BS 返回码 ############################# */

        public static final int BS_LOGIN_THIRD_ERROR = 101001;
        /**
         * The six-digit values follow a visible layout: the first digit is 1 for BS codes and 2
         * for SG codes, the next two digits name the module group, and the last three number the
         * case, with 999 kept for each group's unknown case. For example 101002 reads as 1, 01,
         * 002, a login case, while 101999 is the login group's unknown case.
         */
        public static final int BS_LOGIN_THIRD_CANCEL = 101002;
        public static final int BS_LOGIN_UCENTER_ERROR = 101003;
        public static final int BS_LOGIN_GATEWAY_IP_BANNED = 101004;
        public static final int BS_LOGIN_GATEWAY_ERROR = 101005;
        public static final int BS_LOGIN_GATEWAY_DISCONNECT = 101006;
        /**
         * Ending in 999 keeps the unknown case at the top of the group's range however many
         * specific cases come before it.
         */
        public static final int BS_LOGIN_UNKNOWN = 101999;

        /**
         * Account group, module digits 02; its cases run from 102001 to 102012 without gaps, then
         * 102999.
         */
        public static final int BS_ACCOUNT_PARAM_ERROR = 102001;
        public static final int BS_ACCOUNT_UCENTER_ERROR = 102002;
        public static final int BS_ACCOUNT_GATEWAY_IP_BANNED = 102003;
        public static final int BS_ACCOUNT_GATEWAY_ERROR = 102004;
        public static final int BS_ACCOUNT_GATEWAY_DISCONNECT = 102005;
        /**
         * Several account cases mirror login ones (ucenter error, gateway IP ban, gateway error,
         * disconnect, third-party error and cancel) under different numbers, so a handler that
         * treats both flows alike has to list the codes from both groups.
         */
        public static final int BS_ACCOUNT_NOT_LOGIN = 102006;
        public static final int BS_ACCOUNT_PLATFORM_NOT_FOUND = 102007;
        public static final int BS_ACCOUNT_THIRD_ERROR = 102008;
        public static final int BS_ACCOUNT_THIRD_CANCEL = 102009;
        /**
         * Three separate token codes let a caller tell an invalid token, a nil one and other token
         * errors apart; each must be matched on its own.
         */
        public static final int BS_ACCOUNT_TOKEN_INVALID = 102010;
        public static final int BS_ACCOUNT_TOKEN_NIL = 102011;
        public static final int BS_ACCOUNT_TOKEN_ERROR = 102012;
        public static final int BS_ACCOUNT_UNKNOWN = 102999;

        /* ############################# 广告 BS 返回码 ############################# */

        public static final int BS_AD_NOT_READY = 103001;
        /**
         * Ad group, module digits 03: cases 103001 to 103005, then 103999.
         */
        public static final int BS_AD_NOT_REWARD = 103002;
        public static final int BS_AD_PLAYBACK_FAILED = 103003;
        public static final int BS_AD_PARAM_ERROR = 103004;
        public static final int BS_AD_NO_CACHED = 103005;
        public static final int BS_AD_UNKNOWN = 103999;

        /* ############################# 游戏网关 BS 返回码 ############################# */

        public static final int BS_GAME_GATEWAY_PARAM_ERROR = 104001;
        /**
         * Game gateway BS group, module digits 04, with cases 104001 to 104004 and 104999 for
         * unknown.
         */
        public static final int BS_GAME_GATEWAY_CONNECT_FAILED = 104002;
        public static final int BS_GAME_GATEWAY_IP_BANNED = 104003;
        public static final int BS_GAME_GATEWAY_ROUTE_ERROR = 104004;
        public static final int BS_GAME_GATEWAY_UNKNOWN = 104999;

        /* ############################# 游戏网关 SG 返回码 ############################# */

        public static final int SG_GAME_GATEWAY_REQUEST_ERROR = 204101;
        /**
         * SG game gateway codes share the 04 module digits but start with 2 and use a 1xx case
         * block, 204101 to 204106. Declaration order does not follow numeric order, since the
         * IP-ban entry below holds 204102, so go by values, not positions.
         */
        public static final int SG_GAME_GATEWAY_CODE_ERROR = 204103;
        public static final int SG_GAME_GATEWAY_TOKEN_ERROR = 204104;
        public static final int SG_GAME_GATEWAY_PARAM_ERROR = 204105;
        public static final int SG_GAME_GATEWAY_IP_BANNED = 204102;
        /**
         * Unlike the BS groups, this SG group's unknown case is 204106, not a value ending in 999.
         */
        public static final int SG_GAME_GATEWAY_UNKNOWN = 204106;

        /* ############################# 支付 BS 返回码 ############################# */

        public static final int BS_PAY_NOT_LOGIN = 107001;
        /**
         * Payment group, module digits 07. Creating and checking an order each have their own set
         * of failure codes in the same order (pcenter error, gateway IP ban, gateway error,
         * disconnect, token error): 107006 to 107010 for create and 107012 to 107016 for check.
         */
        public static final int BS_PAY_PARAM_ERROR = 107002;
        public static final int BS_PAY_CONNECT_THIRD_FAILED = 107003;
        public static final int BS_PAY_QUERY_UNCONSUMED_ERROR = 107004;
        public static final int BS_PAY_UNCONSUMED_ITEM = 107005;
        public static final int BS_PAY_CREATE_PCENTER_ERROR = 107006;
        public static final int BS_PAY_CREATE_GATEWAY_IP_BANNED = 107007;
        public static final int BS_PAY_CREATE_GATEWAY_ERROR = 107008;
        public static final int BS_PAY_CREATE_GATEWAY_DISCONNECT = 107009;
        public static final int BS_PAY_CREATE_TOKEN_ERROR = 107010;
        /**
         * The purchase step has three separately coded outcomes: error 107011, canceled 107017 and
         * limited 107018.
         */
        public static final int BS_PAY_PURCHASE_ERROR = 107011;
        public static final int BS_PAY_CHECK_PCENTER_ERROR = 107012;
        public static final int BS_PAY_CHECK_GATEWAY_IP_BANNED = 107013;
        public static final int BS_PAY_CHECK_GATEWAY_ERROR = 107014;
        public static final int BS_PAY_CHECK_GATEWAY_DISCONNECT = 107015;
        public static final int BS_PAY_CHECK_TOKEN_ERROR = 107016;
        public static final int BS_PAY_PURCHASE_CANCELED = 107017;
        public static final int BS_PAY_PURCHASE_LIMITED = 107018;
        public static final int BS_PAY_CHECK_PAY_ITEM_ABNORMAL = 107020;
        /**
         * Unconsumed items have three codes: the query error 107004, the unconsumed item itself
         * 107005 and this pcenter check error 107021.
         */
        public static final int BS_PAY_UNCONSUMED_CHECK_PCENTER_ERROR = 107021;
        public static final int BS_PAY_UNKNOWN = 107999;

        /* ############################# 分享 BS 返回码 ############################# */

        public static final int BS_SHARE_PARAM_ERROR = 108001;
        /**
         * Share group, module digits 08: cases 108001 to 108003, then 108999.
         */
        public static final int BS_SHARE_THIRD_ERROR = 108002;
        public static final int BS_SHARE_THIRD_CANCEL = 108003;
        public static final int BS_SHARE_UNKNOWN = 108999;

        /* ############################# 实名认证 BS 返回码 ############################# */

        public static final int BS_AUTHENTICATE_THIRD_ERROR = 109001;
        /**
         * Authenticate group, module digits 09; upload errors get their own code, apart from
         * third-party error and cancel.
         */
        public static final int BS_AUTHENTICATE_THIRD_CANCEL = 109002;
        public static final int BS_AUTHENTICATE_UPLOAD_ERROR = 109003;
        public static final int BS_AUTHENTICATE_UNKNOWN = 109999;

        /* ############################# 客服 BS 返回码 ############################# */

        public static final int BS_CUSTOMER_SERVICE_NOT_INIT = 110001;
        /**
         * Customer service group uses module digits 10, so its values start at 110001 and its
         * unknown case is 110999.
         */
        public static final int BS_CUSTOMER_SERVICE_UNREAD_MESSAGE_ERROR = 110002;
        public static final int BS_CUSTOMER_SERVICE_UNKNOWN = 110999;

        /* ############################# 公共 BS 返回码 ############################# */

        public static final int BS_COMMON_METHOD_SYNC_ERROR = 199001;
        /**
         * Common group, module digits 99; 199999 is its unknown case and is a separate value from
         * each module's own unknown code.
         */
        public static final int BS_COMMON_UNKNOWN = 199999;

        /* ############################# 游戏 SG 返回码 ############################# */

        public static final int SG_COMMON_TIP = 210001;
        /**
         * SG common codes use module digits 10 with the 2 prefix, 210001 to 210004, and share no
         * value with the BS common group.
         */
        public static final int SG_COMMON_RETRY = 210002;
        public static final int SG_COMMON_LOGIN = 210003;
        public static final int SG_COMMON_NOTHING = 210004;

        /**
         * Uses the login module digits 01 with the SG prefix, giving 201001 beside the BS login
         * block 101xxx.
         */
        public static final int SG_LOGIN_TOKEN_NIL = 201001;

        /**
         * Uses the 04 module digits with a 0xx case number, kept apart from the 2041xx SG gateway
         * block above.
         */
        public static final int SG_GAME_GATEWAY_DISCONNECT = 204001;

        /* ############################# SDK 通用错误返回码 ############################# */

        public static final int BS_SOCIAL_ERROR = 105001;
        /**
         * Social codes use module digits 05 and package init uses 06, between the game gateway
         * group (04) and payment (07).
         */
        public static final int BS_SOCIAL_CANCEL = 105002;
        public static final int BS_PACKAGE_INIT_FAILED = 106001;
        /**
         * This value has four digits, like the plugin codes 1001 to 1013 below, not the six-digit
         * layout above; a check by digit count or range groups it with them.
         */
        public static final int THE_REQUESTER_DOES_NOT_EXIST = 1015;

        /* ############ 以下为插件相关错误状态码 ############ */

        /* 请求错误 900 ~ 999 */

        public static final int PLUGIN_TCP_REQ_TIMEOUT = 905;
        /**
         * Plugin codes are three- and four-digit values kept apart from the six-digit SDK codes,
         * so a test on six digits separates the two kinds. The TCP and route codes in this block
         * run from 905 to 919.
         */
        public static final int PLUGIN_TCP_REQ_CANCEL = 906;
        public static final int PLUGIN_TCP_CONNECT_TIMEOUT = 907;
        public static final int PLUGIN_GATEWAY_NOT_PREPARED = 908;
        public static final int PLUGIN_ROUTE_SERVER_DATA_ERROR = 909;
        public static final int PLUGIN_ROUTE_REGION_NOT_FOUND = 910;
        /**
         * Separate from the timeout (905) and cancel (906) codes, so a handler that matches only
         * those two will not see this case.
         */
        public static final int PLUGIN_TCP_DISCONNECTED_CLEAR_ALL = 911;
        public static final int PLUGIN_PROTOCOL_WIRING_UNREACHABLE = 914;
        /**
         * The DNS timeout 915 is distinct from the DNS host error 1001 and the ping DNS error 1003
         * in the login block; a handler for DNS problems has to match all three.
         */
        public static final int PLUGIN_TCP_DNS_TIMEOUT = 915;
        public static final int PLUGIN_ROUTE_DATA_CONFIG_ERROR = 918;
        /**
         * Ping failures are split between this timeout 919 and the unknown ping code 1002.
         */
        public static final int PLUGIN_TCP_PING_TIMEOUT = 919;

        /**
         * Customer service plugin codes occupy 971 to 973.
         */
        public static final int PLUGIN_CUSTOMER_SERVICE_TIMEOUT = 971;
        public static final int PLUGIN_CUSTOMER_SERVICE_FUNCTION_NOT_ENABLE = 972;
        public static final int PLUGIN_CUSTOMER_SERVICE_REQUEST_FREQUENT = 973;

        /**
         * Declared in this block, though numerically 940 falls among the payment plugin codes 931
         * to 951 declared further down.
         */
        public static final int PLUGIN_DIANCHU_PAY_CANCELED = 940;

        /**
         * These two gateway codes, 1012 and 1013, continue the retry codes 1009 to 1011 declared
         * in the login block.
         */
        public static final int PLUGIN_GATEWAY_CONNECTION_FAILED_WHEN_INSERT_QUEUE = 1012;
        public static final int PLUGIN_GATEWAY_DEGRADE_PROTOCOL_TIMEOUT = 1013;

        /**
         * HTTPS request failures use 1006, next to the TCP exchange codes 1004 and 1005.
         */
        public static final int PLUGIN_HTTPS_REQUEST_ERROR = 1006;

        /* 登录相关 */

        public static final int PLUGIN_TCP_DNS_HOST_ERROR = 1001;
        public static final int PLUGIN_TCP_PING_UNKNOWN = 1002;
        public static final int PLUGIN_TCP_PING_DNS_ERROR = 1003;
        /**
         * Send and respond failures of the connect exchange have separate codes, 1004 and 1005.
         */
        public static final int PLUGIN_TCP_CONNECT_SEND_EXCHANGE_DATA_ERROR = 1004;
        public static final int PLUGIN_TCP_CONNECT_EXCHANGE_RESPOND_DATA_ERROR = 1005;

        /**
         * Retry failures come in three codes, 1009 to 1011; with 1012 and 1013 above they make up
         * the gateway codes from 1009 to 1013.
         */
        public static final int PLUGIN_GATEWAY_REQUEST_RETRY_FAILED = 1009;
        public static final int PLUGIN_GATEWAY_RETRY_EXIST_ERROR = 1010;
        public static final int PLUGIN_GATEWAY_RETRY_REJECT_ERROR = 1011;

        public static final int PLUGIN_USER_NETWORK_UNREADCHABLE = 1008;

        /* 支付相关 */
        public static final int PLUGIN_WECHAT_PAY_CLIENT_NOT_INSTALLED = 939;

        /**
         * Payment plugin codes start at 931; the client-not-installed code 939 and cancel code
         * 940, declared elsewhere, fall in the same span.
         */
        public static final int PLUGIN_PRODUCT_ID_NOT_FOUND = 931;
        public static final int PLUGIN_PURCHASE_ERROR = 932;

        /**
         * Codes 934 and 936 and the share code 961 all concern an await that has not finished; a
         * handler for that case must list each one.
         */
        public static final int PLUGIN_HUAWEI_PAY_PURCHASE_AWAIT_NOT_EXHAUST = 934;
        public static final int PLUGIN_HUAWEI_PAY_DATA_NULL = 935;

        public static final int PLUGIN_SOCIAL_PAY_AWAIT_NOT_EXHAUST = 936;
        /**
         * Query failures are split into the request itself (941) and parsing its result (942).
         */
        public static final int PLUGIN_PAY_QUERY_ERROR = 941;
        public static final int PLUGIN_PAY_QUERY_PARSE_ERROR = 942;
        /**
         * 951 and the BS common code 199001 both cover sync method errors but are separate values,
         * and nothing here maps one to the other.
         */
        public static final int PLUGIN_PAY_SYNC_METHOD_ERROR = 951;

        /* 数据迁移 */

        public static final int PLUGIN_MIGRATE_DATA_IO_ERROR = 952;
        /**
         * Data migration codes follow 951: 952 for I/O and 953 for decryption.
         */
        public static final int PLUGIN_MIGRATE_DATA_DECRYPT_ERROR = 953;

        /* 分享 */
        public static final int PLUGIN_SOCIAL_SHARE_AWAIT_NOT_EXHAUSTED = 961;

        /* 其他 */
        public static int INTOWEIXINPAYUIFLAG = 0;

    }

    /**
     * JSON 参数
     */
    public static final class service {
        /**
         * JSON keys are matched case-sensitively, so each of these strings must match the peer's
         * field name exactly.
         */
        public static final String DEVICE_ID = "DeviceId";
        public static final String DC_DEVICE_ID = "DCDeviceId";
        public static final String UID = "Uid";
        /**
         * OLD_ and NEW_ keys differ only in letter case, for example Code against code, so a
         * parser reading one set misses fields sent under the other; only the old set has a Stat
         * key.
         */
        public static final String OLD_CODE = "Code";
        public static final String OLD_DATA = "Data";
        public static final String OLD_INFO = "Info";
        public static final String OLD_STAT = "Stat";
        public static final String NEW_CODE = "code";
        public static final String NEW_DATA = "data";
        public static final String NEW_INFO = "info";

        /**
         * Token and identity keys use the capitalised style of the old set.
         */
        public static final String SESSION_TOKEN = "SessionToken";
        public static final String REFRESH_TOKEN = "RefreshToken";
        public static final String THIRD_UID = "ThirdUid";
        public static final String SOCIAL_TOKEN = "SocialToken";
        public static final String UID_TYPE = "UidType";
        public static final String ACTION_ID = "ActionId";

        /**
         * Order keys use lowercase, with an underscore in order_id, unlike the capitalised keys
         * above.
         */
        public static final String NEW_ORDER_ID = "order_id";
        /**
         * Same string as exception.EXP_EXTRA, so both name one key when written into the same map.
         */
        public static final String NEW_EXTRA = "extra";
    }

    /**
     * 引擎API相关常量
     */
    public static final class EngineApiCategory {
        /**
         * Category names for engine APIs, both lowercase.
         */
        public static final String CHANNEL = "channel";
        public static final String UTIL = "util";

    }

    /**
     * 引擎API相关常量
     */
    public static final class EngineApiConstant {

        /**
         * Each descriptor packs three parts joined by a bar: an escaped label, a number and an
         * ASCII key; splitting PAY_FUNCTION yields the label, "2" and "pay". String.split takes a
         * regular expression, so pass Pattern.quote("|") or an escaped bar, because a bare bar
         * splits the string into single characters.
         */
        public static final String DCSDK_FUNCTION = "\u70B9\u89E6\u6E20\u9053|0|dcsdk";

        /**
         * The middle numbers are distinct across all descriptors in this class, so the number
         * alone picks one; declaration order does not follow them, as this one is 10 and is
         * declared second.
         */
        public static final String BASIC_FUNCTION = "\u57FA\u7840\u529F\u80FD|10|basic";

        public static final String LOGIN_FUNCTION = "\u767B\u5F55|1|login";

        public static final String PAY_FUNCTION = "\u652F\u4ed8|2|pay";

        public static final String REVIEW_FUNCTION = "\u8BC4\u4EF7|3|review";

        /**
         * The field name says pay, but the key part of its string is authenticate; code reading
         * the string gets authenticate.
         */
        public static final String PAY_AUTHENTICATE = "\u5B9E\u540D\u8BA4\u8BC1|4|authenticate";

        public static final String DELETE_ACCOUNT = "\u6CE8\u9500\u8D26\u53F7|5|deleteaccount";

        public static final String UPDATE_GAME = "\u8df3\u8f6c\u66f4\u65b0|6|update";

        public static final String HUAWEI_MONITOR = "\u534e\u4e3a\u57cb\u70b9\u5206\u6790|7|huaweimonitor";

        public static final String CUSTOMER_FUNCTION = "\u5ba2\u670d|13|customer";

        /**
         * The key part here is camel case, thirdMonitor, unlike the lowercase keys of the others,
         * so a case-sensitive match must keep the capital M.
         */
        public static final String THIRD_EVENT_FUNCTION = "\u7b2c\u4e09\u65b9\u57cb\u70b9|11|thirdMonitor";

        public static final String CRASH_FUNCTION = "\u5d29\u6e83\u6536\u96c6|12|crash";

        public static final String PRIVATE_FUNCTION = "\u9690\u79c1\u653f\u7b56|14|private";

        public static final String DEVICEPUSH_FUNCTION = "\u8bbe\u5907\u63a8\u9001|16|devicepush";

        public static final String AD_FUNCTION = "\u5e7f\u544a\u53d8\u73b0|15|ad";
        public static final String SHARE_FUNCTION = "\u5206\u4eab|17|share";

        public static final String OTHER_FUNCTION = "\u5176\u4ed6|18|other";
        /**
         * The key part is outdated even though the field name says OUTTIME; matching uses the
         * string.
         */
        public static final String OUTTIME_FUNCTION = "\u8fc7\u65f6\u529f\u80fd|19|outdated";
    }

    /**
     * 异常参数
     */
    public static final class exception {
        /**
         * Keys for a map describing an exception. Code and message exist at several levels: the
         * generic code and msg, sdkCode, and pluginCode with pluginMessage, plus pluginPayload for
         * plugin data and stack and extra for details.
         */
        public static final String EXP_CODE = "code";
        public static final String EXP_MESSAGE = "msg";
        public static final String EXP_STACK = "stack";
        public static final String EXP_EXTRA = "extra";
        public static final String EXP_SDK_CODE = "sdkCode";
        public static final String EXP_PLUGIN_CODE = "pluginCode";
        public static final String EXP_PLUGIN_MESSAGE = "pluginMessage";
        public static final String EXP_PLUGIN_PAYLOAD = "pluginPayload";
    }

    /**
     * 默认Api的描述
     */
    public static final class EngineApiDescription {

        /**
         * Display descriptions, one per service. Most end with an interface name in brackets, such
         * as IAssetPackService, but some, such as DESC_REMOTECONFIG, DESC_TEST,
         * DESC_VERIFICATESERVICE and DESC_THIRD_PAY, have none.
         */
        public static final String DESC_ASSETPACK = "AssetPack\u8D44\u6E90\u8BBF\u95EE\u670D\u52A1\uFF08IAssetPackService\uFF09";
        public static final String DESC_UTILITY = "\u5DE5\u5177\u670D\u52A1\uFF08IUtilityService\uFF09";
        public static final String DESC_DEVICE = "\u8BBE\u5907\u4FE1\u606F\u670D\u52A1\uFF08IDeviceService\uFF09";
        public static final String DESC_CUSTOMER = "\u5BA2\u670D\u670D\u52A1\uFF08ICustomerService\uFF09";
        public static final String DESC_ACCOUNT = "\u70B9\u89E6\u8D26\u53F7\u670D\u52A1\uFF08IAccountService\uFF09";
        public static final String DESC_PACKAGE = "\u5305\u670D\u52A1\uFF08IPackageService\uFF09";
        public static final String DESC_NETWORK_DIAGNOSIS = "\u7F51\u7EDC\u8BCA\u65AD\uFF08INetworkDiagnosisService\uFF09";
        public static final String DESC_CAFE = "Cafe\u670D\u52A1\uFF08ICafe\uFF09";
        public static final String DESC_PLAYFAB = "PlayFab\u670D\u52A1\uFF08IPlayFab\uFF09";
        public static final String DESC_GME = "GME\u8BED\u97F3\uFF08IGme\uFF09";
        public static final String DESC_YOUME = "\u6E38\u5BC6\u8BED\u97F3\uFF08IYouMe\uFF09";
        public static final String DESC_OBB = "OBB\u529F\u80FD\uFF08IObbService\uFF09";
        /**
         * No interface name follows the text here, so code that extracts the bracketed name from a
         * description finds none.
         */
        public static final String DESC_LOG = "Angry\u65E5\u5FD7\u6A21\u5757";
        public static final String DESC_NETUTIL = "Http\u7F51\u7EDC\uFF08INetService\uFF09";
        public static final String DESC_BIGDATA = "DC\u5927\u6570\u636E\u57CB\u70B9\uFF08IBigDataMonitorService\uFF09";
        public static final String DESC_ENGINE_LOG = "\u70B9\u89E6\u5F15\u64CE\u65E5\u5FD7\u4E0A\u4F20\u6A21\u5757\uFF08IEngineLogService\uFF09";
        public static final String DESC_CHANNEL = "\u6E20\u9053\u670D\u52A1\uFF08IChannelService\uFF09";
        public static final String DESC_REMOTECONFIG = "\u8FDC\u7A0B\u914D\u7F6E";
        public static final String DESC_LOGIN = "\u767B\u5F55\uFF08ILoginService\uFF09";
        public static final String DESC_AD = "\u5E7F\u544A\u53D8\u73B0\uFF08IAdManagerService\uFF09";
        public static final String DESC_CRASHLOG = "\u5D29\u6E83\u65E5\u5FD7\u76F8\u5173\uFF08ICrashService\uFF09";
        public static final String DESC_SCORE = "\u5E94\u7528\u5185\u8BC4\u4EF7\uFF08IReviewService\uFF09";
        public static final String DESC_AUTHENTICATE = "\u5B9E\u540D\u8BA4\u8BC1\uFF08IAuthenticateService\uFF09";
        public static final String DESC_TAPTAP = "\u8DF3\u8F6C\u66F4\u65B0\u670D\u52A1\uFF08IUpdateService\uFF09";
        public static final String DESC_CLOUD_STORE = "\u4E91\u5B58\u50A8\u670D\u52A1\uFF08ICloudStorageService\uFF09";
        /**
         * Its escapes use lowercase hex digits where most neighbours use uppercase; Java reads
         * both forms the same, so the case of hex digits in an escape has no effect on the value.
         */
        public static final String DESC_GATEWAY = "SDK\u7f51\u5173\uff08IGatewayService\uff09";
        public static final String DESC_PAY = "\u652F\u4ed8\uff08IPayService\uFF09";
        public static final String DESC_SHARE = "\u793E\u4EA4\u5E73\u53F0\u5206\u4EAB\uFF08IShareService\uFF09";
        public static final String DESC_EVENT_RANGERS = "\u5934\u6761\u57CB\u70B9\uFF08IRangersMonitor\uFF09";
        public static final String DESC_SOCIAL_LOGIN = "\u793E\u4EA4\u5E73\u53F0\u767B\u5F55";
        public static final String DESC_SENSITIVE_WORD = "\u654F\u611F\u8BCD\u670D\u52A1\uFF08ISensitiveWordService\uFF09";
        public static final String DESC_OPPO = "Oppo\u989D\u5916\u670D\u52A1\uFF08IOppoExtraService\uFF09";
        public static final String DESC_DCMONITOR = "\u70B9\u89E6\u57CB\u70B9\uFF08IDcMonitor\uFF09";
        public static final String DESC_TEST = "\u5355\u5143\u6D4B\u8BD5\u670D\u52A1";
        public static final String DESC_EVENT_FIREBASE = "Firebase\u57CB\u70B9\uFF08IFirebase\uFF09";
        public static final String DESC_VK_DATA_MIGRATE = "\u7EF4\u4EAC\u6570\u636E\u8FC1\u79FB\u670D\u52A1\uFF08IWYDataMigrateService\uFF09";
        public static final String DESC_EVENT_APPSFLY = "AppsFlyer\u57CB\u70B9\uFF08IAppsFlyer\uFF09";
        public static final String DESC_EVENT_TRACKINGIO = "\u70ED\u4E91\u57CB\u70B9\uFF08ITrackingIO\uFF09";
        /**
         * Uses ASCII parentheses around the interface name where its neighbours use escaped ones,
         * so a parser keyed to one bracket form will not find the name here.
         */
        public static final String DESC_HUAWEI_MONITOR = "\u534E\u4E3A\u57CB\u70B9\u5206\u6790\u670D\u52A1(IHuaweiMonitor)";
        public static final String DESC_PROTOCAL = "\u534F\u8BAE\u5C55\u793A\u6A21\u5757\uFF08IProtocolService\uFF09";
        public static final String DESC_DELETE_ACCOUNT = "\u6CE8\u9500\u670D\u52A1\uFF08IDeleteAccountService\uFF09";
        public static final String DESC_GATEWAY_PUSH = "\u6E38\u620F\u63A8\u9001\uFF08IPushService\uFF09";
        public static final String DESC_SPLASH = "\u95EA\u5C4F\uFF08ISplashService\uFF09";
        public static final String DESC_EVENT_DATANEXUS = "DataNexus\u57CB\u70B9\uFF08ITencentMobileDataNexusService\uFF09";
        public static final String DESC_GDPR = "GDPR\uFF08IAdGDPRService\uFF09";
        public static final String DESC_INPUT = "InPut\u670D\u52A1\uFF08IInPut\uFF09";
        public static final String DESC_MSAMDID = "\u79FB\u52A8\u5B89\u5168\u8054\u76DF\u83B7\u53D6OAID\u76F8\u5173\uFF08IMsaMdidService\uFF09";
        public static final String DESC_DEEP_LINK = "\u6DF1\u5EA6\u94FE\u63A5\u670D\u52A1\uFF08IDeepLinkService\uFF09";
        public static final String DESC_WWISE = "Wwise\u670D\u52A1\uFF08IWwise\uFF09";
        public static final String DESC_DEVICE_PUSH = "\u8FDC\u7AEF\u8BBE\u5907\u63A8\u9001";
        public static final String DESC_LOCALP_USH = "\u672C\u5730\u8BBE\u5907\u63A8\u9001\uFF08ILocalPushService\uFF09";
        public static final String DESC_GAME_GATEWAY = "\u70B9\u89E6\u6E38\u620F\u7F51\u5173\uFF08IGameGatewayService\uFF09";
        public static final String DESC_NOTIFY = "\u901A\u77E5\u670D\u52A1\uFF08INotifyService\uFF09";
        public static final String DESC_VERIFICATESERVICE = "\u9A8C\u8BC1\u7801";
        public static final String DESC_AGGREGATE_SHARE = "\u70B9\u89E6\u805A\u5408\u5206\u4EAB\uFF08IDCShareService\uFF09";
        public static final String DESC_EVENT_KUAISHOU_MONITOR = "\u5FEB\u624B\u76D1\u6D4B\uFF08IKuaishouMonitor\uFF09";
        public static final String DESC_EVENT_DOUYIN_MONITOR = "\u6296\u97F3\u76D1\u6D4B\uFF08IDouYinMonitor\uFF09";
        public static final String DESC_AD_UNION = "\u5E7F\u544A\u7EDF\u4E00\uFF08IAdService\uFF09";
        public static final String DESC_WEB_VIEW = "WebView\u5C55\u793A\u670D\u52A1\uFF08IWebViewService\uFF09";
        public static final String DESC_PERMISSION_MANAGE = "\u6743\u9650\u7BA1\u7406\u670D\u52A1\uFF08IPermissionManageService\uFF09";
        public static final String DESC_TRANSLATE = "\u7FFB\u8BD1\u670D\u52A1\uFF08ITranslateService\uFF09";
        public static final String DESC_EVENT = "\u6E38\u620F\u89D2\u8272\u4E8B\u4EF6\u670D\u52A1\uFF08IEventService\uFF09";
        public static final String DESC_EVENT_APPMETRICA = "AppMetrica\u57CB\u70B9\uFF08IAppMetricaMonitor\uFF09";
        public static final String DESC_EVENT_FACEBOOK = "Facebook\u57CB\u70B9\uFF08IFacebookMonitor\uFF09";
        public static final String DESC_EVENT_ADJUST = "Adjust\u57CB\u70B9\uFF08IAdjustMonitor\uFF09";
        /**
         * Ends without an interface name, like the other short descriptions above.
         */
        public static final String DESC_THIRD_PAY = "\u7B2C\u4E09\u65B9\u652F\u4ed8";

    }

    /**
     * 日志相关常量
     */
    public static final class log {
        /**
         * Keys for one logged record: type name, status, returned data and error info.
         */
        public static final String V_TYPE_NAME = "typeName";
        public static final String V_STATUS = "status";
        public static final String V_DATA = "returnData";
        public static final String V_ERROR_INFO = "errorInfo";

        /**
         * Status values are digit strings from 0 to 4, not ints, so compare them with equals; an
         * int 2 does not match "2". In order they stand for wait, task, success, failed and
         * exception.
         */
        public static final String V_CODE_WAIT = "0";
        public static final String V_CODE_TASK = "1";
        public static final String V_CODE_SUCCESS = "2";
        /**
         * Failed (3) and exception (4) are distinct statuses; a check for any unsuccessful outcome
         * must accept both.
         */
        public static final String V_CODE_FAILED = "3";
        public static final String V_CODE_EXCEPTION = "4";

    }

    /**
     * 支付类型
     */
    public static final class pay {
        /**
         * Order flags are digit strings in three sizes: one digit for 1 to 9, three digits from
         * 110 to 570, and five digits from 10003 up. They compare as text, so sorting them as
         * strings puts "10003" before "110", because the second characters compare as '0' before
         * '1'.
         */
        public static final String ORDER_FLAG_ALIPAY = "1";
        public static final String ORDER_FLAG_WECHAT = "2";
        public static final String ORDER_FLAG_UNION = "3";
        public static final String ORDER_FLAG_MYCARD_OLD = "4";
        public static final String ORDER_FLAG_TEST = "5";
        public static final String ORDER_FLAG_RHB = "6";
        public static final String ORDER_FLAG_MYCARD_NEW = "7";
        public static final String ORDER_FLAG_PAYPAL = "8";
        public static final String ORDER_FLAG_CODASHOP = "9";
        /**
         * The five-digit flags are declared out of numeric order, so look each one up by name.
         */
        public static final String ORDER_FLAG_TANWAN = "10007";
        /**
         * This field lacks the ORDER_FLAG_ prefix but holds a five-digit flag like its neighbours;
         * extra.XINRONG is a different string, so the two are not interchangeable.
         */
        public static final String XINRONG = "10008";
        public static final String ORDER_FLAG_SAMSUNG_KR = "10003";
        public static final String ORDER_FLAG_DANGLE = "150";
        public static final String ORDER_FLAG_GOOGLE = "110";
        public static final String ORDER_FLAG_HUAWEI = "120";
        public static final String ORDER_FLAG_HUAWEI_HOME = "120";
        public static final String ORDER_FLAG_LENOVO = "130";
        public static final String ORDER_FLAG_XIAOMI = "170";
        public static final String ORDER_FLAG_QIDIAN = "340";
        public static final String ORDER_FLAG_VIVO = "250";
        public static final String ORDER_FLAG_WANDOUJIA = "370";
        public static final String ORDER_FLAG_XIAOMI_OVERSEA = "350";
        public static final String ORDER_FLAG_XIAOMI_OVERSEA_BILLING = "10245";
        public static final String ORDER_FLAG_PENGYOUWAN = "310";
        public static final String ORDER_FLAG_MOBILEMARKET = "330";
        public static final String ORDER_FLAG_KUAIKAN = "320";
        public static final String ORDER_FLAG_MEITU = "260";
        public static final String ORDER_FLAG_MEIZU = "270";
        public static final String ORDER_FLAG_BILIBILI = "280";
        public static final String ORDER_FLAG_TECENT = "290";
        public static final String ORDER_FLAG_XY = "300";
        public static final String ORDER_FLAG_IQIYI = "220";
        public static final String ORDER_FLAG_BAIDU = "210";
        public static final String ORDER_FLAG_GIONEE = "230";
        public static final String ORDER_FLAG_SAMSUNG = "200";
        public static final String ORDER_FLAG_FLEXION = "190";
        public static final String ORDER_FLAG_BAZAAR = "180";
        /**
         * Holds "360", the same string as extra.QH360, so a bare "360" does not say which of the
         * two sets it came from.
         */
        public static final String ORDER_FLAG_360 = "360";
        public static final String ORDER_FLAG_UC = "380";
        public static final String ORDER_FLAG_OPPO = "160";
        public static final String ORDER_FLAG_JIFENG = "140";
        public static final String ORDER_FLAG_CMGE = "570";
        public static final String ORDER_FLAG_CMGE_UNION = "10009";
        public static final String ORDER_FLAG_HONOR = "10014";
        public static final String ORDER_FLAG_DOUYIN = "10252";
        public static final String ORDER_FLAG_AMAZON = "10254";
        /**
         * Holds "10243", not "4399": digits in a pay field's name are not its value, unlike
         * extra.D4399.
         */
        public static final String ORDER_FLAG_4399 = "10243";
        /**
         * Likewise holds "10241", while extra.LY233 holds "233".
         */
        public static final String ORDER_FLAG_233 = "10241";
        public static final String ORDER_FLAG_NOWGG = "10234";
        public static final String ORDER_FLAG_LEIDIAN = "10268";
        public static final String ORDER_FLAG_VERSION = "10240";
        public static final String ORDER_FLAG_RUSTORE = "10248";
        public static final String ORDER_FLAG_HONOR_CHINA = "10249";
        public static final String ORDER_FLAG_THISSHOP = "10006";
        public static final String ORDER_FLAG_TOUTIAO = "560";
        public static final String ORDER_FLAG_MUMU = "10267";

        // 游戏内部消耗类型 start
        public static final String KEY_CONSUME_TYPE_RECEIPT = "receipt";
        /**
         * These keys are map keys, not order flags; the consume-type set is receipt, signature and
         * fromUnconsumed, the last in camel case.
         */
        public static final String KEY_CONSUME_TYPE_SIGNATURE = "signature";
        public static final String KEY_CONSUME_TYPE_FROM_UNCONSUMED = "fromUnconsumed";
        // 游戏内部消耗类型 end

        public static final String KEY_ERROR_CODE = "errCode";

        /**
         * Like errCode above, developerPayload is camel case; a map must use these exact
         * spellings.
         */
        public static final String KEY_PAYLOAD = "developerPayload";

    }

    /**
     * 扩展参数
     */
    public static final class extra {
        /**
         * Lowercase keys naming channels and platforms. Several are digit strings, such as 233,
         * 360 and 4399, which are text here, not numbers.
         */
        public static final String XIAOMI = "xiaomi";
        public static final String XIAOMI_OVERSEA = "xiaomi_oversea";
        public static final String OPPO = "oppo";
        public static final String VIVO = "vivo";
        public static final String MEIZU = "meizu";
        public static final String LENOVO = "lenovo";
        public static final String LINE = "line";
        public static final String KAKAOTALK = "kakaotalk";
        public static final String HUAWEI = "huawei";
        public static final String HUAWEI_HOME = "huawei_home";
        public static final String SAMSUNG = "samsung";
        public static final String SAMSUNG_KR = "samsung_kr";

        public static final String HONOR = "honor";

        public static final String HONOR_CHINA = "rongyao_guonei ";

        public static final String FLEXION = "flexion";
        /**
         * Holds "233" while pay.ORDER_FLAG_233 holds "10241"; the two classes use different values
         * for entries with similar names.
         */
        public static final String LY233 = "233";
        public static final String ALI_PHONE = "ali_phone";
        public static final String MOYU = "moyu";
        public static final String WEIXIN = "weixin";
        public static final String WEIXIN_FR = "weixin_friend";
        public static final String QQ = "qq";
        public static final String QQ_ZONE = "qq_zone";
        public static final String YYB_WEIXIN_FR = "yyb_weixin_friend";
        public static final String YYB_QQ_ZONE = "yyb_qq_zone";
        public static final String WHATSAPP = "whatsapp";
        public static final String TWITTER = "twitter";
        public static final String BUGLY = "bugly";
        public static final String VK = "vkontakte";
        public static final String WEIBO = "weibo";
        public static final String SYSTEM_SHARE = "system";
        public static final String DC = "dianchu";
        public static final String DC_TEST = "dianchu_test";
        public static final String QH360 = "360";
        /**
         * The field name ACCOUNT does not match its value radical; comparisons use the value.
         */
        public static final String ACCOUNT = "radical";
        public static final String XINRONG = "xinrong";

        public static final String ALIPAY = "alipay";
        public static final String UC = "uc";
        public static final String FACEBOOK = "facebook";
        public static final String GOOGLE_PGS = "pgs";
        public static final String TENCENT = "tencent";
        public static final String TENCENT_WEIXIN = "tencent_weixin";
        public static final String TENCENT_QQ = "tencent_qq";
        public static final String GOOGLE = "google";
        public static final String APPSFLYER = "appsflyer";
        public static final String TOUTIAO = "toutiao";
        public static final String ADJUST = "adjust";
        public static final String D4399 = "4399";
        public static final String MEITU = "meitu";
        public static final String EMAIL = "email";
        public static final String SOHA = "soha";
        public static final String BILIBILI = "bilibili";
        public static final String DEVICE = "device";
        public static final String DOUYIN = "douyinyouxi";
        public static final String KUAIKAN = "kuaikan";
        public static final String TAPTAP = "taptap";
        public static final String FIREBASE = "firebase";
        /**
         * Holds version and matches pay.ORDER_FLAG_VERSION only by name, since that field holds
         * "10240".
         */
        public static final String VERSION = "version";
        public static final String BAIDU = "baidu";

        public static final String AMAZON = "amazon";

        public static final String TRADPLUS = "tradplus";
        public static final String ONESTORE = "onestore";
        public static final String BAZAAR = "bazaar";

        public static final String NOWGG = "nowgg";
        public static final String MUMU = "mumu";
        public static final String LEIDIAN = "leidian";
        public static final String MYCARD = "mycard";
        public static final String HYKB = "hykb";
        public static final String CMGE_UNION = "cmge_union";

        public static final String RUSTORE = "rustore";

        public static final String KUAISHOU_MONITOR = "kuaishou_monitor";
        public static final String MIGU = "migu";

        public static final String CMGE = "cmge";

        public static final String THISSHOP = "thisshop";
        public static final String AIHELPER = "aihelper";

        public static final String TOPON = "topon";
        public static final String TANWAN = "tanwan";
        public static final String DINGTALK = "dingtalk";
        public static final String AMAZONA3L = "amazona3l";

    }

    /**
     * SharedPreferences 键
     */
    public static final class sp {
        /**
         * Values read back later need the same key string that wrote them; renaming a key loses
         * access to what is already stored on a device.
         */
        public static final String DC_SYSTEM_COUNTRY = "dc_system_country";
        public static final String DC_SYSTEM_LAN = "dc_system_lan";
        public static final String DC_SYSTEM_LOCAL = "dc_system_local";

    }

    /**
     * AOP 处理器
     */
    public static final class aop {

        /**
         * Fully qualified handler class names held as strings. The compiler does not check them,
         * so moving or renaming a handler class leaves the string naming a class that does not
         * exist, which only shows when the name is resolved at run time.
         */
        public static final String LOG_ASYNC = "com.dc.angry.inner.aop.handler.LogAsyncHandler";
        public static final String LOG_AFTER = "com.dc.angry.inner.aop.handler.LogAfterHandler";
        public static final String LOG_VIEW = "com.dc.angry.inner.aop.handler.LogViewHandler";
        public static final String SYNC_METHOD = "com.dc.angry.inner.aop.handler.SyncMethodHandler";
        public static final String TIMING = "com.dc.angry.inner.aop.handler.TimingHandler";

        /**
         * These two controllers are in a different package from the handlers above, so each string
         * must track its own class's package.
         */
        public static final String DEBUG_NET = "com.dc.angry.log.view.aop.DebugNetController";
        public static final String DEBUG_USER = "com.dc.angry.log.view.aop.DebugUserController";

    }

}
