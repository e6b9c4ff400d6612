package com.dc.angry.api;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int anim_pop_enter = 2130771980;
        public static int anim_pop_in_right = 2130771981;
        public static int anim_window_in_right = 2130771982;
        public static int anim_window_out_right = 2130771983;

        private anim() {
        }
    }

    public static final class color {
        public static int dc_background_color = 2131034305;
        public static int dc_banner_tips_color = 2131034306;
        public static int dc_captcha_color = 2131034307;
        public static int dc_color_FFFFFF = 2131034308;
        public static int dc_color_f1f1f1 = 2131034309;
        public static int dc_input_hint_color = 2131034310;
        public static int dc_input_text_color = 2131034311;
        public static int dc_main_button_text_color = 2131034312;
        public static int dc_main_color = 2131034313;
        public static int dc_normal_text_color = 2131034314;
        public static int dc_protocol_highlight_color = 2131034315;
        public static int dc_sub_button_text_color = 2131034316;
        public static int dc_text_pre = 2131034317;
        public static int dc_tips_background_color = 2131034318;
        public static int dc_tips_text_color = 2131034319;
        public static int dc_title_color = 2131034320;
        public static int dc_transparent = 2131034321;
        public static int dc_user_center_main_color = 2131034322;
        public static int dc_user_center_sub_color = 2131034323;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_select_trans = 2131165277;
        public static int bg_select_white = 2131165278;
        public static int dc_bg_account_info = 2131165288;
        public static int dc_bg_btn_main = 2131165289;
        public static int dc_bg_btn_main_enable = 2131165290;
        public static int dc_bg_select_check_icon = 2131165291;
        public static int dc_bg_select_main_long_btn = 2131165292;
        public static int dc_bg_select_main_long_btn1 = 2131165293;
        public static int dc_bg_select_main_short_btn = 2131165294;
        public static int dc_bg_select_sub_btn = 2131165295;
        public static int dc_bg_select_text_click = 2131165296;
        public static int dc_bg_stroke_main = 2131165297;
        public static int dc_bg_tost = 2131165298;

        private drawable() {
        }
    }

    public static final class layout {
        public static int dc_dialog_transparent = 2131427370;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int dc_bg_account_info = 2131492864;
        public static int dc_bg_account_infos = 2131492865;
        public static int dc_bg_input = 2131492866;
        public static int dc_bg_login_big_interior = 2131492867;
        public static int dc_bg_login_big_outside = 2131492868;
        public static int dc_bg_login_mid_interior = 2131492869;
        public static int dc_bg_login_mid_outside = 2131492870;
        public static int dc_bg_login_s_interior = 2131492871;
        public static int dc_bg_login_s_outside = 2131492872;
        public static int dc_bg_main_long_button = 2131492873;
        public static int dc_bg_main_long_button_pre = 2131492874;
        public static int dc_bg_main_short_button = 2131492875;
        public static int dc_bg_main_short_pre_button = 2131492876;
        public static int dc_bg_sub_button = 2131492877;
        public static int dc_bg_sub_button_pre = 2131492878;
        public static int dc_box_nomol = 2131492879;
        public static int dc_box_select = 2131492880;
        public static int dc_consumption_order_empty = 2131492881;
        public static int dc_float_ball = 2131492882;
        public static int dc_icon_add = 2131492883;
        public static int dc_icon_back = 2131492884;
        public static int dc_icon_captcha = 2131492885;
        public static int dc_icon_close = 2131492886;
        public static int dc_icon_delete = 2131492887;
        public static int dc_icon_down = 2131492888;
        public static int dc_icon_email = 2131492889;
        public static int dc_icon_email_tips = 2131492890;
        public static int dc_icon_help = 2131492891;
        public static int dc_icon_id_name = 2131492892;
        public static int dc_icon_id_num = 2131492893;
        public static int dc_icon_invisible = 2131492894;
        public static int dc_icon_password = 2131492895;
        public static int dc_icon_paswd = 2131492896;
        public static int dc_icon_phone = 2131492897;
        public static int dc_icon_tag = 2131492898;
        public static int dc_icon_time = 2131492899;
        public static int dc_icon_ui_close = 2131492900;
        public static int dc_icon_up = 2131492901;
        public static int dc_icon_username = 2131492902;
        public static int dc_icon_visible = 2131492903;
        public static int dc_login_account = 2131492904;
        public static int dc_login_email = 2131492905;
        public static int dc_login_facebook = 2131492906;
        public static int dc_login_google = 2131492907;
        public static int dc_login_mobie = 2131492908;
        public static int dc_login_pgs = 2131492909;
        public static int dc_login_qq = 2131492910;
        public static int dc_login_quick = 2131492911;
        public static int dc_login_tap = 2131492912;
        public static int dc_login_twitter = 2131492913;
        public static int dc_login_vk = 2131492914;
        public static int dc_login_wechat = 2131492915;
        public static int dc_login_weibo = 2131492916;
        public static int dc_logo = 2131492917;
        public static int dc_loign_huawei = 2131492918;
        public static int dc_pay_alipay = 2131492919;
        public static int dc_user_account = 2131492920;
        public static int dc_user_agreement = 2131492921;
        public static int dc_user_bind = 2131492922;
        public static int dc_user_consumption_order = 2131492923;
        public static int dc_user_delete = 2131492924;
        public static int dc_user_email = 2131492925;
        public static int dc_user_exit_login = 2131492926;
        public static int dc_user_help = 2131492927;
        public static int dc_user_idcard = 2131492928;
        public static int dc_user_more = 2131492929;
        public static int dc_user_password = 2131492930;
        public static int dc_user_phone = 2131492931;
        public static int dc_user_secrecy = 2131492932;
        public static int dc_user_social = 2131492933;

        private mipmap() {
        }
    }

    public static final class string {
        public static int a_sdk_age_confirm_content = 2131689473;
        public static int a_sdk_age_confirm_content_age = 2131689474;
        public static int a_sdk_age_confirm_content_reward = 2131689475;
        public static int a_sdk_age_confirm_select_over = 2131689476;
        public static int a_sdk_age_confirm_select_under = 2131689477;
        public static int a_sdk_agreement_and_privacy_content = 2131689478;
        public static int a_sdk_agreement_and_privacy_content1 = 2131689479;
        public static int a_sdk_agreement_and_privacy_content_mainland = 2131689480;
        public static int a_sdk_agreement_and_privacy_update_content = 2131689481;
        public static int a_sdk_agreement_and_privacy_update_content1 = 2131689482;
        public static int a_sdk_agreement_and_privacy_update_content_mainland = 2131689483;
        public static int a_sdk_cancel = 2131689484;
        public static int a_sdk_cancel_mainland = 2131689485;
        public static int a_sdk_common_agree = 2131689486;
        public static int a_sdk_common_agree_mainland = 2131689487;
        public static int a_sdk_common_confirm = 2131689488;
        public static int a_sdk_common_confirm_mainland = 2131689489;
        public static int a_sdk_common_reject = 2131689490;
        public static int a_sdk_common_reject_again = 2131689491;
        public static int a_sdk_common_reject_mainland = 2131689492;
        public static int a_sdk_oversea_common_reject_again = 2131689493;
        public static int a_sdk_payer_party_list = 2131689494;
        public static int a_sdk_personalized_advertising_content = 2131689495;
        public static int a_sdk_personalized_advertising_content1 = 2131689496;
        public static int a_sdk_personalized_advertising_content2 = 2131689497;
        public static int a_sdk_personalized_advertising_content3 = 2131689498;
        public static int a_sdk_personalized_advertising_title = 2131689499;
        public static int a_sdk_privacy_policy = 2131689500;
        public static int a_sdk_privacy_policy_match = 2131689501;
        public static int a_sdk_privacy_policy_match_mainland = 2131689502;
        public static int a_sdk_reminder_tip_title = 2131689503;
        public static int a_sdk_third_party_list = 2131689504;
        public static int a_sdk_third_party_list_match = 2131689505;
        public static int a_sdk_user_agreement = 2131689506;
        public static int a_sdk_user_agreement_match = 2131689507;
        public static int a_sdk_user_agreement_match_mainland = 2131689508;
        public static int dc_ad_close = 2131689538;
        public static int dc_ad_show_timeout_tips = 2131689539;
        public static int dc_agreement_and_privacy_tips = 2131689540;
        public static int dc_bind_social_title = 2131689541;
        public static int dc_common_question = 2131689542;
        public static int dc_dialog_cancel_tips_mainland = 2131689543;
        public static int dc_dialog_protocol_title = 2131689544;
        public static int dc_protocol_third_server_error = 2131689545;
        public static int dc_system_browser_content = 2131689546;
        public static int dc_system_browser_open = 2131689547;
        public static int dc_system_browser_title = 2131689548;
        public static int dc_user_center_social_tips1 = 2131689549;

        private string() {
        }
    }

    public static final class style {
        public static int DcDialogHalfTransparent = 2131755170;
        public static int DcDialogTransparent = 2131755171;
        public static int dc_bg_inner_big = 2131755364;
        public static int dc_bg_inner_mid = 2131755365;
        public static int dc_bg_inner_small = 2131755366;
        public static int dc_bg_out_big = 2131755367;
        public static int dc_bg_out_mid = 2131755368;
        public static int dc_bg_out_small = 2131755369;
        public static int dc_comm_btn = 2131755370;
        public static int dc_edit_text = 2131755371;
        public static int dc_edit_text_w_h = 2131755372;
        public static int dc_text_tips = 2131755373;
        public static int dc_text_title = 2131755374;
        public static int dialog_anim_style = 2131755375;
        public static int popwin_anim_style = 2131755376;

        private style() {
        }
    }
}
