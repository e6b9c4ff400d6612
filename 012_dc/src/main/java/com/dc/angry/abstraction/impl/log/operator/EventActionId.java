/*
 * Holds the event ids written to logs as plain string constants, grouped by area in nested
 * interfaces. Interface fields are implicitly public static final, so callers read them as
 * compile-time constants such as EventActionId.pay.param_error. Some groups use readable words as
 * values and others use a prefix with a number. The string value, not the field name, is what gets
 * logged, so renaming a field keeps the logged id while editing a value changes it.
 */
package com.dc.angry.abstraction.impl.log.operator;

public interface EventActionId {

    /**
     * Every value here is spelled exactly like its field name. A new ad event only needs a unique
     * string.
     */
    interface ad {

        //展示反馈
        String ad_load = "ad_load";

        String ad_load_success = "ad_load_success";

        String ad_show_start = "ad_show_start";

        String ad_show_result = "ad_show_result";
        //播放反馈
        String ad_play_start = "ad_play_start";

        String ad_play_finish = "ad_play_finish";

        String ad_play_cancel = "ad_play_cancel";

        String ad_no_cached = "ad_no_cached";

        String ad_cache = "ad_cache";

        //显示的中间过程
        String ad_show_process = "ad_show_process";

        String ad_check_expired = "ad_check_expired";

        String ad_change_status = "ad_change_status";

        String ad_start_preload = "ad_start_preload";

        String admob_ad_load_success = "admob_ad_load_success";

        String admob_ad_open_success = "admob_ad_open_success";

        String admob_ad_open_fail = "admob_ad_open_fail";

        String ad_privacy_state = "ad_privacy_state";

        String ad_get_price = "ad_get_price";

        String ad_consent_select_result = "ad_consent_select_result";

        String ad_consent_select_error = "ad_consent_select_error";
    }


    /**
     * Most values repeat the field name. The two at the token and email logins use camel-case
     * values instead.
     */
    interface login {
        String dc_login_error = "dc_login_error";

        String login_start = "login_start";

        String login_helper_success = "login_helper_success";

        String login_third_success = "login_third_success";

        String login_third_start = "login_third_start";

        /**
         * The field is login_token but the logged value is "tokenLogin". A search of the logs must
         * use the value, not the field name.
         */
        String login_token = "tokenLogin";

        String email_login = "emailLogin";

        String login_success = "login_success";

        String login_helper_start = "login_helper_start";

        String login_anti_success = "login_anti_success";
        
        String login_anti_start = "login_anti_start";
        
        String login_anti_err = "login_anti_err";

        //用户进入登录状态
        String login_userState_login = "login_userState_login";

        //用户进入登出状态
        String login_userState_logout = "login_userState_logout";


        String login_third_error = "login_third_error";

        String login_err = "login_err";
    }

    /**
     * The ids run init_2000 to init_2012 in the same order as the declarations, so a new id would
     * take init_2013.
     */
    interface init {
        String init_start = "init_2000";

        String init_base_end = "init_2001";

        String init_gateway_success = "init_2002";

        String init_gateway_failed = "init_2003";

        String init_finish = "init_2004";

        String init_initializeSDK_start = "init_2005";

        String init_initializeSDK_success = "init_2006";

        String init_initializeSDK_failed = "init_2007";

        String init_initializeSDKWithMigrate_start = "init_2008";

        String init_initializeSDKWithMigrate_success = "init_2009";

        String init_initializeSDKWithMigrate_failed = "init_2010";

        String init_game_gateway_success = "init_2011";

        String init_game_gateway_failed = "init_2012";
    }

    /**
     * The codes continue the numbered style with a 3000 range. They differ from email_3000 only by
     * prefix, which keeps the strings distinct.
     */
    interface launch {
        String launch_start = "launch_3000";

        String launch_visible = "launch_3001";
    }

    interface service {
        String log_service = "log_service";
    }

    /**
     * The numbered ids pay_1000 to pay_1031 are not in declaration order. New codes should be
     * checked against every existing value so none repeats.
     */
    interface pay {
        //start pay
        String param_error = "pay_1000";

        String not_login = "pay_1001";

        String pay_process_start = "pay_1002";

        String client_not_install = "pay_1003";

        String start_connect_third = "pay_1004";

        String connect_third_failed = "pay_1005";

        String start_query_unconsumed_order = "pay_1006";

        String query_unconsumed_order_failed = "pay_1007";

        String exist_unconsumed_order = "pay_1008";

        String start_create_order = "pay_1009";

        String create_order_success = "pay_1010";

        String create_order_failed = "pay_1011";

        String start_third_pay = "pay_1012";

        String third_pay_success = "pay_1013";

        String third_pay_failed = "pay_1014";

        /**
         * pay_1029 is placed beside the third-party results, out of numeric order. pay_1015
         * follows it.
         */
        String third_pay_outapp_success = "pay_1029";

        String third_pay_canceled = "pay_1015";


        String start_check_order = "pay_1016";

        String check_order_success = "pay_1017";

        String check_order_failed = "pay_1018";

        String start_consume_third_order = "pay_1019";

        String consume_third_order_failed = "pay_1020";

        String consume_third_order_success = "pay_1021";

        String consumed_process_start = "pay_1022";

        String consumed_start_query_unconsumed_order = "pay_1023";

        String consumed_query_unconsumed_order_failed = "pay_1024";

        String consumed_not_exist_unconsumed_order = "pay_1025";

        /**
         * The 199x codes sit apart from the 10xx steps: 1996 and 1997 for the consumed process,
         * and 1998 and 1999 for the pay process.
         */
        String consumed_process_failed = "pay_1997";

        String start_check_unconsumed_order = "pay_1026";

        String check_unconsumed_order_success = "pay_1027";

        String check_unconsumed_order_fail = "pay_1028";

        String pay_process_success = "pay_1998";

        String pay_process_failed = "pay_1999";

        String consumed_process_success = "pay_1996";

        /**
         * The failure id is pay_1031 and the success id is pay_1030, the reverse of their
         * declaration order.
         */
        String get_local_price_fail = "pay_1031";

        String get_local_price_success = "pay_1030";

        /**
         * The auto-consume and discount events use words instead of numbers. Their values drop the
         * "process" part of the field name.
         */
        String pay_process_autoconsume_callback = "pay_autoconsume_callback";

        String pay_process_autoconsume_register = "pay_autoconsume_register";

        String pay_process_autoconsume_start = "pay_autoconsume_start";

        String pay_process_autoconsume_end = "pay_autoconsume_end";

        String pay_process_autoconsume_empty = "pay_autoconsume_empty";

        String pay_process_discount_callback = "pay_discount_callback";

        String pay_process_discount_register = "pay_discount_register";

        String pay_process_discount_start = "pay_discount_start";

        String pay_process_discount_success = "pay_discount_success";

        String pay_process_discount_failed = "pay_discount_failed";

        /**
         * This value carries an extra "status" word, so it does not follow the field-name pattern
         * of its neighbours.
         */
        String pay_process_discount_error = "pay_discount_status_error";

    }

    interface app {
        String app_destroy = "app_destroy";

        String app_anr = "app_anr";

        String app_enter_foreground = "app_enter_foreground";

        String app_enter_background = "app_enter_background";
    }

    interface playFab {
        String playfab_login_failed = "playfab_login_failed";

        String playfab_login_success = "playfab_login_success";

        String playfab_update_user_data_failed = "playfab_update_user_data_failed";

        String playfab_update_user_data_success = "playfab_update_user_data_success";

        String playfab_delete_user_data_failed = "playfab_delete_user_data_failed";

        String playfab_delete_user_data_success = "playfab_delete_user_data_success";

        String playfab_get_user_data_failed = "playfab_get_user_data_failed";

        String playfab_get_user_data_success = "playfab_get_user_data_success";
    }

    /**
     * These ids number the email errors from email_3000 to email_3007 in declaration order.
     */
    interface email {
        String email_verity_code_error = "email_3000";

        String email_bind_error = "email_3001";

        String email_check_old_email_error = "email_3002";

        String email_change_email_error = "email_3003";

        String email_reset_password_error = "email_3004";

        String email_get_email_bind_list_error = "email_3005";

        String email_get_check_email_bind_error = "email_3006";

        String email_get_user_info_error = "email_3007";
    }
}
