/*
 * Defines integer error codes and string keys as constants in nested interfaces, so every field is
 * implicitly public static final and is read as, for example,
 * CONST_ERROR.code_main.login_unknown_error. code_common and code_special hold codes starting 999
 * and 998, code_main holds codes starting 90 or 91 grouped by feature, code_sub holds finer detail
 * codes starting 8, and key holds string names. The int fields are compile-time constants, so
 * their values are inlined into code that uses them, and changing one takes effect there only
 * after that code is recompiled.
 */
package com.dc.angry.base.global.constants;

/**
 * Interfaces cannot be instantiated, so these constants are reached statically through the outer
 * name, with no object needed.
 */
public interface CONST_ERROR {

    /**
     * Its catch-all, common_unknown_error = 999999, ends in 999 like the unknown-error codes
     * elsewhere, e.g. login_unknown_error = 901999.
     */
    interface code_common {
        /**
         * 同步方法错误
         */
        int common_method_sync_error = 999001;
        /**
         * 第三方服务错误
         */
        int common_third_error = 999002;
        /**
         * 频繁操作
         */
        int common_trying_too_often_error = 999003;
        /**
         * 保存到相册错误
         */
        int common_ave_to_photo_error = 999004;
        /**
         * 未知异常
         */
        int common_unknown_error = 999999;
    }

    /**
     * Codes starting 998 for social failure, social cancel and one-key phone login; code_main
     * keeps its own social codes, e.g. login_social_error = 901001 and account_social_error =
     * 902007.
     */
    interface code_special {
        /**
         * 社交错误
         */
        int social_error = 998001;
        /**
         * 取消社交
         */
        int social_cancel = 998002;
        /**
         * 一键登录报错
         */
        int phone_onekey_login_error = 998003;

    }

    /**
     * Each feature owns a three-digit prefix: 901 login, 902 account, 903 ad, 904 gateway, 905
     * pkg, 906 pay, 907 share, 908 auth, 909 customer service, 910 net, 911 translate, 912 push,
     * 913 cloud storage. Unknown-error entries end in 999 under their prefix, e.g.
     * pay_unknown_error = 906999.
     */
    interface code_main {
        /**
         * 账号用户未登录
         */
        int account_user_not_login = 902001;
        /**
         * 用户中心对应的服务错误
         */
        int account_ucenter_error = 902002;
        /**
         * refresh token 为空
         */
        int account_refresh_token_empty = 902003;
        /**
         * session token 失效或者异常
         */
        int account_session_token_invalid = 902004;
        /**
         * 网关服务报错
         */
        int account_gateway_error = 902005;
        /**
         * 不存在对应平台
         */
        int account_platform_not_found = 902006;
        /**
         * 第三方账号服务错误
         */
        int account_social_error = 902007;
        /**
         * 取消第三方登陆操作
         */
        int account_social_canceled = 902008;
        /**
         * 用户中心校验邮箱验证码错误
         */
        int account_email_verity_code_error = 902009;
        /**
         * 用户中心绑定邮箱错误
         */
        int account_email_bind_error = 902010;
        /**
         * 用户中心校验老邮箱错误
         */
        int account_check_oldmail_error = 902011;
        /**
         * 用户中心修改邮箱错误
         */
        int account_change_email_error = 902012;
        /**
         * 用户中心重置密码错误
         */
        int account_reset_pw_error = 902013;
        /**
         * 用户中心获取绑定列表错误
         */
        int account_get_bind_list_error = 902014;
        /**
         * 检测邮箱是否已绑定错误
         */
        int account_check_email_isbind_error = 902015;
        /**
         * 用户信息获取错误
         */
        int account_get_userinfo_error = 902016;
        /**
         * 用户未注销
         */
        int account_user_not_unregister = 902017;
        /**
         * 游戏角色已注销
         */
        int account_user_unregister = 902018;
        /**
         * 注销时设备不匹配
         */
        public static final int account_unregister_device_mismatch = 902019;
        /**
         * 账号系统未知异常
         */
        int account_unknown_error = 902999;


        /**
         * 第三方登录错误
         */
        int login_social_error = 901001;
        /**
         * 第三方登录取消
         */
        int login_social_cancel = 901002;
        /**
         * 用户中心校验异常
         */
        int login_ucenter_error = 901003;
        /**
         * 网关服务错误
         */
        int login_gateway_error = 901004;
        /**
         * 账号授权失败
         */
        int login_authenticate_error = 901005;
        /**
         * 账号已注销
         */
        int login_account_unregister = 901006;
        /**
         * 重复调用登录
         */
        int login_redundant_call_login_error = 901007;
        /**
         * 登录未知异常
         */
        int login_unknown_error = 901999;

        /**
         * 请求数据出错
         */
        int net_request_failed = 910002;
        /**
         * 无效参数
         */
        int net_download_param_failed = 910003;
        /**
         * 下载失败
         */
        int net_download_failed = 910004;
        /**
         * http 请求参数错误
         */
        int net_jalvovia_param_error = 910001;

        /**
         * 翻译服务出错
         */
        int translate_error = 911001;

        /**
         * 推送服务出错
         */
        int device_push_error = 912001;
        /**
         * 推送服务gateway数据错误
         */
        int device_push_gateway_error = 912002;
        /**
         * 推送未知异常
         */
        int device_push_unknown_error = 912999;

        /**
         * 云存储返回数据不正确
         */
        int cloud_storage_data_error = 913001;
        /**
         * 参数不正确
         */
        int gateway_param_error = 904001;
        /**
         * 网关连接失败
         */
        int gateway_connect_failed = 904002;
        /**
         * 网关请求失败
         */
        int gateway_request_failed = 904003;
        /**
         * 错误返回值
         */
        int gateway_respond_error = 904004;
        /**
         * sdk异常
         */
        int gateway_sdk_error = 904005;
        /**
         * traffic异常
         */
        int gateway_trafik_error = 904006;
        /**
         * gateway未知异常
         */
        int gateway_unknown_error = 904999;

        /**
         * 拉起支付中心失败
         */
        int pay_connect_platform_failed = 906003;
        /**
         * Step1错误信息(1)
         */
        int pay_query_unconsumed_failed = 906004;
        /**
         * Step1 code following the unconsumed-query failure 906004, for a product still left
         * unconsumed.
         */
        int pay_product_unconsumed = 906005;
        /**
         * Step1错误信息(1)
         */
        int pay_create_order_user_limit = 906006;
        /**
         * Order creation failures are split by source (payment center, token and gateway) as
         * 906007 to 906009, the same split the check-order codes use at 906012 to 906014.
         */
        int pay_create_order_pcenter_error = 906007;
        int pay_create_order_token_error = 906008;
        int pay_create_order_gateway_error = 906009;
        /**
         * Step2错误信息(2)
         */
        int pay_platform_purchase_error = 906010;
        /**
         * A purchase cancelled on the platform gets 906011, apart from the purchase error 906010,
         * so a cancel can be handled differently from a failure.
         */
        int pay_platform_purchase_canceled = 906011;
        /**
         * Step3错误信息（4）
         */
        int pay_check_purchase_pending = 906017;
        /**
         * Declaration order does not follow the numbers here: 906017 is declared before 906016 and
         * both come before 906012, so look codes up by value, not position.
         */
        int pay_unconsumed_pcenter_error = 906016;
        /**
         * Step错误信息（3）
         */
        int pay_check_order_pcenter_error = 906012;
        int pay_check_order_token_error = 906013;
        int pay_check_order_gateway_error = 906014;
        /**
         * Closes the check-order group with a product found abnormal during the check.
         */
        int pay_check_product_abnormal = 906015;

        /**
         * pay_not_login and pay_param_error (906001) take the lowest numbers in the 906 range.
         */
        int pay_not_login = 906002;
        /**
         * 其他错误
         */
        int pay_param_error = 906001;
        /**
         * The pay catch-all, ending in 999 like the other unknown-error codes.
         */
        int pay_unknown_error = 906999;
        /**
         * 906998 sits just below the catch-all 906999 and marks a pay operation that is not
         * supported.
         */
        int pay_operate_not_support = 906998;

        /**
         * 打开订阅管理页面失败
         */
        int pay_open_subs_manager_page_failed = 906018;
        /**
         * 查询订阅状态错误
         */
        int pay_query_subs_status_failed = 906019;

        /**
         * 消耗折扣错误
         */
        int pay_consume_discount_status_error = 906020;
        /**
         * 流水单状态异常。回传purchaseID错误
         */
        int pay_purchaseId_error = 906021;

        /**
         * PKG模块初始化失败
         */
        int pkg_init_failed = 905001;

        /**
         * PKG模块初始化失败：初始化协议拒绝使用
         */
        int pkg_init_protocol_denied = 905002;

        /**
         * 分享服务出错
         */
        int share_param_error = 907001;
        /**
         * Share mirrors pay's split of social error 907002 from cancel 907003, with 907999 as
         * unknown.
         */
        int share_social_error = 907002;
        int share_social_canceled = 907003;
        int share_unknown_error = 907999;

        /**
         * 授权异常
         */
        int auth_social_error = 908001;           // 其他异常
        int auth_social_canceled = 908002;        // 客户端三方平台取消
        int auth_ucenter_error = 908003;          // 用户中心其他错误
        int auth_gateway_error = 908004;          // Gateway请求错误
        int auth_token_error = 908005;            // Token 错误
        int auth_unknown_error = 908999;          // 未知异常

        /**
         * 客服中心异常
         */
        int customer_service_not_init = 909001;
        /**
         * Customer service codes: 909002 for unread-message failures, between not-initialised
         * 909001 and unknown 909999.
         */
        int customer_unread_message_error = 909002;
        int customer_unknown_error = 909999;

        /**
         * 参数错误
         */
        int ad_param_error = 903001;
        /**
         * 广告未加载完成
         */
        int ad_not_ready = 903002;
        /**
         * 不允许发放奖励
         */
        int ad_not_permit_reward = 903003;
        /**
         * 广告播放失败
         */
        int ad_playback_failed = 903004;
        /**
         * 用户主动退出
         */
        int ad_user_cancel_watch = 903005;
        /**
         * 三方广告SDK异常
         */
        int ad_third_ad_sdk_error = 903006;
        /**
         * 广告展示超时
         */
        int ad_show_timeout = 903007;
        /**
         * 未知异常
         */
        int ad_unknown_error = 903999;
    }

    /**
     * Detail codes starting 8, one prefix per area: 801 encryption and compression, 802 to 807
     * gateway, 808 login, 809 pay, 810 init, 811 custom, 812 share, 813 ad, 814 translate, 815
     * push, 899 common.
     */
    interface code_sub {

        /**
         * 加解密、压缩解压错误
         */
        int sdk_encrypt_error = 801001;
        /**
         * Decrypt, compress and decompress follow sdk_encrypt_error in order, as 801002 to 801004.
         */
        int sdk_decrypt_error = 801002;
        int sdk_compress_error = 801003;
        int sdk_decompress_error = 801004;

        /**
         * 请求超时
         */
        int custom_request_timeout = 811001;

        /**
         * 未启用的功能
         */
        int custom_function_not_enable = 811002;

        /**
         * 请求频繁
         */
        int custom_frequent_error = 811003;

        /**
         * 同步方法错误
         */
        int common_sync_method_error = 899001;
        /**
         * 保存到相册: 文件已经存在。
         */
        int common_save_to_photo_file_exist = 899002;
        /**
         * 用户拒绝了授权
         */
        int common_save_to_photo_permission_denied = 899003;
        /**
         * 未知的存储到相册的异常
         */
        int common_save_to_photo_unknown_error = 899004;
        /**
         * API传参异常
         */
        int common_param_error = 899005;

        /**
         * HTTPS request codes at 807: a general failure, an IO error kept apart from it, and
         * 807999 for anything else.
         */
        int gateway_https_request_failed = 807001;
        int gateway_https_request_io_error = 807002;
        int gateway_https_request_unknown_error = 807999;

        /**
         * Ping codes at 806: timeout 806001 and unknown 806999.
         */
        int gateway_ping_timeout = 806001;
        int gateway_ping_unknown_error = 806999;

        /**
         * A gateway push request failure is numbered in the 802 block, away from the 804 socket
         * codes that also cover push.
         */
        int gateway_push_request_failed = 802012;

        /**
         * DNS codes at 805: host error 805001 and timeout 805002.
         */
        int gateway_dns_host_error = 805001;
        int gateway_dns_timeout = 805002;

        /**
         * 网关：请求被拒绝重试、重试已存在
         */
        int gateway_retry_reject = 803001;
        /**
         * Pairs with 803001: a retry that already exists gets 803002.
         */
        int gateway_retry_already_exist = 803002;

        /**
         * Catch-all for connecting to the gateway, at 802999 under the same 802 prefix as the
         * route and queue codes.
         */
        int gateway_connect_gateway_unknown_error = 802999;

        /**
         * 802002 covers a connection failure while inserting into the queue; 802001, the
         * unreachable-network code, is declared further down.
         */
        int gateway_connection_failed_when_insert_queue = 802002;

        /**
         * 网关协议降级超时
         */
        int gateway_gateway_degrade_protocol_timeout = 802009;

        /**
         * 用户所在区域未获取到可用网关规则
         */
        int gateway_route_region_not_found = 802003;
        /**
         * 网关路由数据错误
         */
        int gateway_route_server_data_error = 802004;
        /**
         * Route codes run 802003 to 802008 and resume at 802010 to 802011, while 802009 is the
         * degrade timeout declared above.
         */
        int gateway_route_server_data_connect_failed = 802005;
        int gateway_route_config_data_connect_failed = 802006;
        int gateway_route_data_config_error = 802007;
        int gateway_route_gateway_respond_failed = 802008;
        int gateway_route_match_regions_failed = 802010;
        /**
         * Region matching failures: 802010 in general and 802011 on the first match attempt.
         */
        int gateway_route_first_match_regions_failed = 802011;

        /**
         * 用户无网络连接网关
         */
        int gateway_user_network_unreachable = 802001;

        /**
         * socket 准备中
         */
        int gateway_sck_preparing = 804001;
        /**
         * socket 断开，故导致该次请求失败
         */
        int gateway_sck_disconnect = 804002;
        /**
         * socket 连接超时
         */
        int gateway_sck_connect_timeout = 804003;
        /**
         * socket 请求超时
         */
        int gateway_sck_request_timeout = 804004;
        /**
         * 网关返回数据交换错误
         */
        int gateway_sck_exchange_respond_data_error = 804005;
        /**
         * 发送交换数据失败
         */
        int gateway_sck_send_exchange_data_error = 804006;
        /**
         * Cancel and websocket connect failures take 804007 and 804008.
         */
        int gateway_sck_request_canceled = 804007;
        int gateway_ws_connect_failed = 804008;
        int gateway_sck_push_connect_error = 804009;
        int gateway_sck_status_error = 804009;
        /**
         * Disconnect causes get separate codes, 804010 to 804012, so going to background is told
         * apart from releasing the requester or the transmitter.
         */
        int gateway_sck_push_disconnect_from_background = 804010;
        int gateway_sck_disconnect_by_release_requester = 804011;
        int gateway_sck_disconnect_by_release_transmitter = 804012;

        /**
         * Init codes at 810: JSON IO 810001, JSON decrypt 810002, gateway connect 810003, unknown
         * 810999.
         */
        int init_json_io_error = 810001;
        int init_json_decrypt_error = 810002;
        int init_gateway_connect_failed = 810003;
        int init_unknown_error = 810999;

        /**
         * 登录服务结果解析失败
         */
        int login_result_error = 808008;

        /**
         * 三方登录初始化失败
         */
        int login_third_init_failed = 808007;

        /**
         * 第三方渠道操作未安装
         */
        int login_client_not_installed = 808006;

        /**
         * refresh token 为空
         */
        int login_refresh_token_empty = 808005;
        /**
         * Facebook 授权失败
         */
        int login_facebook_auth_failed = 808004;

        /**
         * 登录等待未结束
         */
        int login_await_not_exhaust = 808003;

        /**
         * Google 返回 Account 为空
         */
        int login_google_account_nil = 808001;

        /**
         * 华为 Intent login 时为空
         */
        int login_huawei_intent_nil = 808002;

        /**
         * 判断网络状态异常
         */
        int login_network_error = 808009;

        /**
         * 支付相关报错，华为查询未知异常
         */
        int pay_huawei_query_unknown_error = 809007;

        /**
         * 支付相关报错, 华为查询解析异常
         */
        int pay_huawei_query_parse_error = 809008;

        /**
         * 支付相关报错，连接超时。
         */
        int pay_connect_timeout_error = 809009;

        /**
         * 拉起第三方支付服务失败
         */
        int pay_connect_third_service_failed = 809013;

        /**
         * 支付相关报错，参数不合法。
         */
        int pay_args_illegal = 809004;
        /**
         * 支付等待未结束
         */
        int pay_await_not_exhaust = 809006;
        /**
         * 未安装第三方操作客户端
         */
        int pay_client_not_installed = 809005;

        /**
         * 没有查询到商品。
         */
        int pay_product_id_not_found = 809002;
        /**
         * 没有获取到商品ID
         */
        int pay_product_id_nil = 809003;
        /**
         * Huawei回调处未获取到 Intent 信息
         */
        int pay_huawei_intent_nil = 809001;

        /**
         * 推送参数、token 错误
         */
        int device_push_param_error = 815001;
        /**
         * Token failures take 815002, next to parameter failures at 815001.
         */
        int device_push_token_error = 815002;
        /**
         * 分享等待未结束
         */
        int share_await_not_exhaust = 812001;
        /**
         * 未安装第三方操作客户端
         */

        int share_client_not_installed = 812006;
        /**
         * 当前版本第三方操作客户端不支持分享文件，请升级版本
         */
        int share_client_not_supported = 812007;
        /**
         * 分享文件大小大于平台要求
         */
        int share_file_too_large = 812003;
        /**
         * socials分享文件为空
         */
        int share_file_social_is_empty = 812004;
        /**
         * 预期分享文件，却实际未获取到文件
         */
        int share_file_not_exist = 812002;
        /**
         * 第三方操作客户端未打开
         */
        int share_client_not_opened = 812008;
        /**
         * 客户端类型错误
         */
        int share_client_type_error = 812009;

        /**
         * 调用时，广告还未加载至内存
         */
        int ad_not_cache = 813001;
        /**
         * 广告类型不匹配
         */
        int ad_mismatch_error = 813002;

        /**
         * 翻译参数错误
         */
        int translate_param_error = 814001;
    }

    /**
     * String names for error fields. traceId, subCode and subMessage hold the snake_case values
     * trace_id, sub_code and sub_message, so any lookup by these keys uses the string value, not
     * the Java constant name.
     */
    interface key {
        String code = "code";
        String message = "message";
        String traceId = "trace_id";
        String payload = "payload";
        String subCode = "sub_code";
        String subMessage = "sub_message";
        String stack = "stack";
    }
}
