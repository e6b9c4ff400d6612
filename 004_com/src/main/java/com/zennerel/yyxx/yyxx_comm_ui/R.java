package com.zennerel.yyxx.yyxx_comm_ui;

public final class R {

    public static final class anim {
        public static final int yyxx_ui_rotate_anim = 2130771968;

        private anim() {
        }
    }

    public static final class color {
        public static final int yyxx_comm_black = 2130837507;
        public static final int yyxx_comm_blues = 2130837508;
        public static final int yyxx_comm_dialog_line = 2130837509;
        public static final int yyxx_comm_text_cyan = 2130837510;
        public static final int yyxx_comm_text_deep_green = 2130837511;
        public static final int yyxx_comm_text_light_blue = 2130837512;
        public static final int yyxx_comm_transparent = 2130837513;
        public static final int yyxx_comm_white = 2130837514;
        public static final int yyxx_comm_white_70 = 2130837515;
        public static final int yyxx_ui_account_edit_color = 2130837516;
        public static final int yyxx_ui_account_list_red = 2130837517;
        public static final int yyxx_ui_account_list_yellow = 2130837518;
        public static final int yyxx_ui_black = 2130837519;
        public static final int yyxx_ui_blues = 2130837520;
        public static final int yyxx_ui_deepgrey = 2130837521;
        public static final int yyxx_ui_dialog_line = 2130837522;
        public static final int yyxx_ui_edittext_bg_deep_gray = 2130837523;
        public static final int yyxx_ui_edittext_bg_gray = 2130837524;
        public static final int yyxx_ui_edittext_bg_light_gray = 2130837525;
        public static final int yyxx_ui_font_tip_color = 2130837526;
        public static final int yyxx_ui_gradual_left_color = 2130837527;
        public static final int yyxx_ui_gradual_right_color = 2130837528;
        public static final int yyxx_ui_gray = 2130837529;
        public static final int yyxx_ui_hide_view_orange = 2130837530;
        public static final int yyxx_ui_light_blue = 2130837531;
        public static final int yyxx_ui_login_list_solid_color = 2130837532;
        public static final int yyxx_ui_text_black = 2130837533;
        public static final int yyxx_ui_text_color = 2130837534;
        public static final int yyxx_ui_text_hint_color = 2130837535;
        public static final int yyxx_ui_transparent = 2130837536;
        public static final int yyxx_ui_transparent_background = 2130837537;
        public static final int yyxx_ui_white = 2130837538;
        public static final int yyxx_ui_white_40 = 2130837539;
        public static final int yyxx_ui_white_70 = 2130837540;
        public static final int yyxx_ui_white_83 = 2130837541;
        public static final int yyxx_ui_white_90 = 2130837542;

        private color() {
        }
    }

    public static final class drawable {
        public static final int notify_panel_notification_icon_bg = 2130903044;
        public static final int yyxx_comm_background = 2130903049;
        public static final int yyxx_comm_btn_exit_bg = 2130903050;
        public static final int yyxx_comm_confirm_button_style = 2130903051;
        public static final int yyxx_comm_dialog_ios_bg = 2130903052;
        public static final int yyxx_comm_progress_drawable_white = 2130903053;
        public static final int yyxx_ui_btn_exit_bg = 2130903054;
        public static final int yyxx_ui_checkbox_select = 2130903055;
        public static final int yyxx_ui_edittext_bg = 2130903056;
        public static final int yyxx_ui_exit_bg = 2130903057;
        public static final int yyxx_ui_game_float_menu_bg = 2130903058;
        public static final int yyxx_ui_hide_float_view_bg = 2130903059;
        public static final int yyxx_ui_login_bg = 2130903060;
        public static final int yyxx_ui_login_button_style = 2130903061;
        public static final int yyxx_ui_login_list_delete_bg = 2130903062;
        public static final int yyxx_ui_login_list_right_btn_bg = 2130903063;
        public static final int yyxx_ui_radius_white_10dp = 2130903064;
        public static final int yyxx_ui_radius_white_1dp = 2130903065;
        public static final int yyxx_ui_wv_bg = 2130903066;

        private drawable() {
        }
    }

    public static final class id {
        public static final int account_listview = 2130968576;
        public static final int all_item_1 = 2130968577;
        public static final int all_item_2 = 2130968578;
        public static final int all_item_3 = 2130968579;
        public static final int auto_login_account_text = 2130968582;
        public static final int auto_login_cancel_text = 2130968583;
        public static final int btn_account_login = 2130968584;
        public static final int btn_agree = 2130968585;
        public static final int btn_common_use = 2130968586;
        public static final int btn_delete = 2130968587;
        public static final int btn_disagree = 2130968588;
        public static final int btn_get_code = 2130968589;
        public static final int btn_guest_register = 2130968590;
        public static final int btn_kefu = 2130968591;
        public static final int btn_phone_register = 2130968592;
        public static final int btn_reg_compete = 2130968593;
        public static final int cb_register = 2130968596;
        public static final int close_btn = 2130968601;
        public static final int confirm = 2130968602;
        public static final int content = 2130968603;
        public static final int down_btn = 2130968606;
        public static final int et_user_code = 2130968608;
        public static final int et_user_phone = 2130968609;
        public static final int et_user_pwd = 2130968610;
        public static final int find_pwd_cancel_btn = 2130968611;
        public static final int find_pwd_confirm_btn = 2130968612;
        public static final int history_account = 2130968617;
        public static final int ib_edit_account = 2130968618;
        public static final int id_tv_loadingmsg = 2130968619;
        public static final int issure_exit = 2130968620;
        public static final int item_close = 2130968621;
        public static final int iv_account_icon = 2130968622;
        public static final int iv_clear_text = 2130968623;
        public static final int iv_reback_close = 2130968624;
        public static final int iv_show_pwd = 2130968625;
        public static final int list_text = 2130968626;
        public static final int ll1 = 2130968627;
        public static final int ll_exit_game = 2130968628;
        public static final int ll_hide = 2130968629;
        public static final int ll_p_wb = 2130968630;
        public static final int ll_private_policy = 2130968631;
        public static final int ll_webview_common = 2130968632;
        public static final int reg_account_edit = 2130968643;
        public static final int reg_compete_btn = 2130968644;
        public static final int reg_pwd_edit = 2130968645;
        public static final int reg_tip_ll = 2130968646;
        public static final int rl1 = 2130968648;
        public static final int rl2 = 2130968649;
        public static final int rl_item = 2130968650;
        public static final int title = 2130968657;
        public static final int toast_iv = 2130968658;
        public static final int toast_text = 2130968659;
        public static final int tv_account = 2130968660;
        public static final int tv_account_type = 2130968661;
        public static final int tv_agree_tip = 2130968662;
        public static final int tv_and_tip = 2130968663;
        public static final int tv_fofget_pwd = 2130968664;
        public static final int tv_other_login_type = 2130968665;
        public static final int tv_private_policy = 2130968667;
        public static final int tv_tip = 2130968673;
        public static final int wb_user_info = 2130968674;
        public static final int wb_with_xd = 2130968675;
        public static final int yyxx_ui_loading = 2130968677;
        public static final int yyxx_ui_login_container = 2130968678;

        private id() {
        }
    }

    public static final class layout {
        public static final int yyxx_comm_ios_style_dialog = 2131034117;
        public static final int yyxx_comm_loading_dialog = 2131034118;
        public static final int yyxx_comm_p_webview = 2131034119;
        public static final int yyxx_comm_privacy_dialog = 2131034120;
        public static final int yyxx_ui_account_login = 2131034121;
        public static final int yyxx_ui_email_dialog = 2131034122;
        public static final int yyxx_ui_exit_game_dialog = 2131034123;
        public static final int yyxx_ui_hide_float_view = 2131034124;
        public static final int yyxx_ui_ios_style_dialog = 2131034125;
        public static final int yyxx_ui_login = 2131034126;
        public static final int yyxx_ui_login_list = 2131034127;
        public static final int yyxx_ui_p_webview = 2131034128;
        public static final int yyxx_ui_phone_login = 2131034129;
        public static final int yyxx_ui_phone_register_setpwd_dialog = 2131034130;
        public static final int yyxx_ui_phone_register_with_pwd = 2131034131;
        public static final int yyxx_ui_quick_login_bar = 2131034132;
        public static final int yyxx_ui_register_dialog = 2131034133;
        public static final int yyxx_ui_retrieve_pwd = 2131034134;
        public static final int yyxx_ui_switch_account_login = 2131034135;
        public static final int yyxx_ui_toast_style = 2131034136;
        public static final int yyxx_ui_user_list_item = 2131034137;
        public static final int yyxx_ui_usercenter_dialog = 2131034138;
        public static final int yyxx_ui_usercenter_portait_dialog = 2131034139;
        public static final int yyxx_ui_webview_common_dialog = 2131034140;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int yyxx_comm_close = 2131099652;
        public static final int yyxx_comm_loading_bg = 2131099653;
        public static final int yyxx_comm_loading_white_01 = 2131099654;
        public static final int yyxx_comm_loading_white_02 = 2131099655;
        public static final int yyxx_comm_loading_white_03 = 2131099656;
        public static final int yyxx_comm_loading_white_04 = 2131099657;
        public static final int yyxx_comm_loading_white_05 = 2131099658;
        public static final int yyxx_comm_loading_white_06 = 2131099659;
        public static final int yyxx_comm_loading_white_07 = 2131099660;
        public static final int yyxx_comm_loading_white_08 = 2131099661;
        public static final int yyxx_comm_loading_white_09 = 2131099662;
        public static final int yyxx_comm_loading_white_10 = 2131099663;
        public static final int yyxx_comm_loading_white_11 = 2131099664;
        public static final int yyxx_comm_loading_white_12 = 2131099665;
        public static final int yyxx_ui_account_login = 2131099666;
        public static final int yyxx_ui_account_user = 2131099667;
        public static final int yyxx_ui_arrow_normal = 2131099668;
        public static final int yyxx_ui_arrow_select = 2131099669;
        public static final int yyxx_ui_checkbox_select = 2131099670;
        public static final int yyxx_ui_checkbox_unselect = 2131099671;
        public static final int yyxx_ui_close = 2131099672;
        public static final int yyxx_ui_close_eye = 2131099673;
        public static final int yyxx_ui_edit_account = 2131099674;
        public static final int yyxx_ui_float_icon = 2131099675;
        public static final int yyxx_ui_guest_login = 2131099676;
        public static final int yyxx_ui_hide_float_eye_view = 2131099677;
        public static final int yyxx_ui_kefu = 2131099678;
        public static final int yyxx_ui_loading = 2131099679;
        public static final int yyxx_ui_lock = 2131099680;
        public static final int yyxx_ui_logo = 2131099681;
        public static final int yyxx_ui_open_eye = 2131099682;
        public static final int yyxx_ui_phone = 2131099683;
        public static final int yyxx_ui_phone_user = 2131099684;
        public static final int yyxx_ui_reback = 2131099685;
        public static final int yyxx_ui_tips_error = 2131099686;
        public static final int yyxx_ui_tips_success = 2131099687;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int yyxx_comm_agreement = 2131165233;
        public static final int yyxx_comm_confirm = 2131165234;
        public static final int yyxx_comm_ctime_format_error = 2131165235;
        public static final int yyxx_comm_disagreement = 2131165236;
        public static final int yyxx_comm_init_fail = 2131165237;
        public static final int yyxx_comm_init_success = 2131165238;
        public static final int yyxx_comm_initing = 2131165239;
        public static final int yyxx_comm_network_error_tip = 2131165240;
        public static final int yyxx_comm_params_error_tip = 2131165241;
        public static final int yyxx_comm_request_permission_tip = 2131165242;
        public static final int yyxx_comm_title_tip = 2131165243;
        public static final int yyxx_ui_account_limit_6 = 2131165244;
        public static final int yyxx_ui_account_login = 2131165245;
        public static final int yyxx_ui_account_login_user = 2131165246;
        public static final int yyxx_ui_acount_not_only_number = 2131165247;
        public static final int yyxx_ui_agree_register_tip = 2131165248;
        public static final int yyxx_ui_agreement = 2131165249;
        public static final int yyxx_ui_agreement_tip = 2131165250;
        public static final int yyxx_ui_and = 2131165251;
        public static final int yyxx_ui_anti_timeout = 2131165252;
        public static final int yyxx_ui_band_need_account = 2131165253;
        public static final int yyxx_ui_band_need_pwd = 2131165254;
        public static final int yyxx_ui_cancel = 2131165255;
        public static final int yyxx_ui_close_float_view = 2131165256;
        public static final int yyxx_ui_close_float_view_tip = 2131165257;
        public static final int yyxx_ui_commit_edit = 2131165258;
        public static final int yyxx_ui_common_use = 2131165259;
        public static final int yyxx_ui_confirm = 2131165260;
        public static final int yyxx_ui_contact_tip = 2131165261;
        public static final int yyxx_ui_continue_game = 2131165262;
        public static final int yyxx_ui_ctime_format_error = 2131165263;
        public static final int yyxx_ui_delete_account_tip = 2131165264;
        public static final int yyxx_ui_delete_use = 2131165265;
        public static final int yyxx_ui_disagreement = 2131165266;
        public static final int yyxx_ui_enter_game = 2131165267;
        public static final int yyxx_ui_enter_game_tip = 2131165268;
        public static final int yyxx_ui_exit_game = 2131165269;
        public static final int yyxx_ui_exit_tip = 2131165270;
        public static final int yyxx_ui_find_pwd_phone = 2131165271;
        public static final int yyxx_ui_forget_pwd = 2131165272;
        public static final int yyxx_ui_forget_pwd_tip = 2131165273;
        public static final int yyxx_ui_get_back_tip = 2131165274;
        public static final int yyxx_ui_get_code = 2131165275;
        public static final int yyxx_ui_get_phone_code = 2131165276;
        public static final int yyxx_ui_guest_register = 2131165277;
        public static final int yyxx_ui_has_account = 2131165278;
        public static final int yyxx_ui_initing = 2131165279;
        public static final int yyxx_ui_input_code = 2131165280;
        public static final int yyxx_ui_input_new_pwd = 2131165281;
        public static final int yyxx_ui_input_phone_login_register = 2131165282;
        public static final int yyxx_ui_input_phone_number = 2131165283;
        public static final int yyxx_ui_input_your_account = 2131165284;
        public static final int yyxx_ui_input_your_pwd = 2131165285;
        public static final int yyxx_ui_issure_exit = 2131165286;
        public static final int yyxx_ui_logging = 2131165287;
        public static final int yyxx_ui_login = 2131165288;
        public static final int yyxx_ui_login2pay = 2131165289;
        public static final int yyxx_ui_network_error_tip = 2131165290;
        public static final int yyxx_ui_no_record = 2131165291;
        public static final int yyxx_ui_open_cp_exit_view = 2131165292;
        public static final int yyxx_ui_other_login_type = 2131165293;
        public static final int yyxx_ui_password_register = 2131165294;
        public static final int yyxx_ui_pay_init = 2131165295;
        public static final int yyxx_ui_phone_login_user = 2131165296;
        public static final int yyxx_ui_phone_register = 2131165297;
        public static final int yyxx_ui_pls_checked_reg_tip = 2131165298;
        public static final int yyxx_ui_pls_input_right_code = 2131165299;
        public static final int yyxx_ui_pls_input_right_phone = 2131165300;
        public static final int yyxx_ui_pls_upload_roleinfo_frist = 2131165301;
        public static final int yyxx_ui_private_policy = 2131165302;
        public static final int yyxx_ui_pwd_limit_6 = 2131165303;
        public static final int yyxx_ui_regist_account_error = 2131165304;
        public static final int yyxx_ui_regist_pwd_error = 2131165305;
        public static final int yyxx_ui_register = 2131165306;
        public static final int yyxx_ui_register_screen_tip = 2131165307;
        public static final int yyxx_ui_registering = 2131165308;
        public static final int yyxx_ui_resetpwd = 2131165309;
        public static final int yyxx_ui_select_account = 2131165310;
        public static final int yyxx_ui_send_code_success = 2131165311;
        public static final int yyxx_ui_set_pwd = 2131165312;
        public static final int yyxx_ui_sure = 2131165313;
        public static final int yyxx_ui_switch_account = 2131165314;
        public static final int yyxx_ui_title_tip = 2131165315;

        private string() {
        }
    }

    public static final class style {
        public static final int yyxx_comm_base_dialog = 2131230728;
        public static final int yyxx_comm_loading_dialog = 2131230729;
        public static final int yyxx_ui_auto_login_dialog = 2131230730;
        public static final int yyxx_ui_base_dialog = 2131230731;
        public static final int yyxx_ui_checkbox_style = 2131230732;
        public static final int yyxx_ui_half_black_dialog = 2131230733;
        public static final int yyxx_ui_transparent = 2131230734;
        public static final int yyxx_ui_welcome_dialog = 2131230735;

        private style() {
        }
    }

    private R() {
    }
}
