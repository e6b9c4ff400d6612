package cn.alletia.nga;

public final class R {
	public static final class anim {
		/** slide_right_in标识 */
		public static final int slide_right_in = 2131427328;
		/** slide_up标识 */
		public static final int slide_up = 2131427329;
		public static final int tt_dislike_animation_dismiss = 2131427330;
		public static final int tt_dislike_animation_show = 2131427331;
	}

	public static final class attr {
		/** ksad_clipBackground标识 */
		public static final int ksad_clipBackground = 2130771997;
		/** ksad_radius标识 */
		public static final int ksad_radius = 2130771998;
		public static final int alpha = 2130771968;
		public static final int arcWidth = 2130771980;
		public static final int circleColor = 2130771981;
		public static final int dotAngle = 2130771982;
		public static final int dotSize = 2130771983;
		public static final int durationTime = 2130771984;
		public static final int font = 2130771969;
		public static final int fontProviderAuthority = 2130771970;
		public static final int fontProviderCerts = 2130771971;
		public static final int fontProviderFetchStrategy = 2130771972;
		public static final int fontProviderFetchTimeout = 2130771973;
		public static final int fontProviderPackage = 2130771974;
		public static final int fontProviderQuery = 2130771975;
		public static final int fontStyle = 2130771976;
		public static final int fontVariationSettings = 2130771977;
		public static final int fontWeight = 2130771978;
		public static final int inRangeColor = 2130771985;
		public static final int loadingColor = 2130771986;
		public static final int normalColor = 2130771987;
		public static final int progressBgColor = 2130771988;
		public static final int progressColor = 2130771989;
		public static final int progressText = 2130771990;
		public static final int progressTextColor = 2130771991;
		public static final int progressTextSize = 2130771992;
		public static final int progressWidth = 2130771993;
		public static final int radius = 2130771994;
		public static final int shapeType = 2130771995;
		public static final int ttcIndex = 2130771979;
		public static final int zoomSize = 2130771996;
	}

	public static final class color {
		/** black标识 */
		public static final int black = 2130837508;
		/** colorAccent标识 */
		public static final int colorAccent = 2130837509;
		/** colorPrimary标识 */
		public static final int colorPrimary = 2130837510;
		/** colorPrimaryDark标识 */
		public static final int colorPrimaryDark = 2130837511;
		/** dialog_title标识 */
		public static final int dialog_title = 2130837617;
		public static final int ksad_black_alpha20 = 2130837518;
		public static final int ksad_black_alpha50 = 2130837519;
		public static final int ksad_feed_covert_finish = 2130837520;
		public static final int ksad_hale_page_loading_error_title_dark_color = 2130837521;
		public static final int ksad_hale_page_loading_error_title_light_color = 2130837522;
		public static final int ksad_page_loading_error_container_dark_color = 2130837523;
		public static final int ksad_page_loading_error_container_light_color = 2130837524;
		public static final int ksad_page_loading_error_retry_dark_color = 2130837525;
		public static final int ksad_page_loading_error_retry_light_color = 2130837526;
		public static final int ksad_page_loading_error_sub_title_dark_color = 2130837527;
		public static final int ksad_page_loading_error_sub_title_light_color = 2130837528;
		public static final int ksad_page_loading_error_title_dark_color = 2130837529;
		public static final int ksad_page_loading_error_title_light_color = 2130837530;
		public static final int ksad_photo_hot_enter_bg = 2130837531;
		public static final int ksad_photo_hot_enter_text = 2130837532;
		public static final int ksad_photo_hot_list_item_count_text = 2130837533;
		public static final int ksad_photo_hot_list_item_name_text = 2130837534;
		public static final int ksad_profile_home_bg = 2130837535;
		public static final int ksad_translucent = 2130837536;
		public static final int ksad_tube_activity_bg = 2130837537;
		public static final int ksad_tube_detail_description_text = 2130837538;
		public static final int ksad_tube_detail_name_text = 2130837539;
		public static final int ksad_tube_detail_no_more_text = 2130837540;
		public static final int ksad_tube_enter_bg = 2130837541;
		public static final int ksad_tube_enter_text = 2130837542;
		public static final int ksad_tube_episode_photo_bg = 2130837543;
		public static final int ksad_tube_episode_title = 2130837544;
		public static final int ksad_tube_net_error_text = 2130837545;
		public static final int ksad_tube_profile_no_more_text = 2130837546;
		public static final int ksad_tube_trend_item_divider = 2130837547;
		public static final int notification_action_color_filter = 2130837504;
		public static final int notification_icon_bg_color = 2130837505;
		/** purple_200标识 */
		public static final int purple_200 = 2130837512;
		/** purple_500标识 */
		public static final int purple_500 = 2130837513;
		/** purple_700标识 */
		public static final int purple_700 = 2130837514;
		public static final int ripple_material_light = 2130837506;
		public static final int secondary_text_default_material_light = 2130837507;
		/** teal_200标识 */
		public static final int teal_200 = 2130837515;
		/** teal_700标识 */
		public static final int teal_700 = 2130837516;
		public static final int transparent = 2130837618;
		public static final int tt_app_detail_bg = 2130837548;
		public static final int tt_app_detail_line_bg = 2130837549;
		public static final int tt_app_detail_privacy_text_bg = 2130837550;
		public static final int tt_app_detail_stroke_bg = 2130837551;
		public static final int tt_appdownloader_notification_material_background_color = 2130837552;
		public static final int tt_appdownloader_notification_title_color = 2130837553;
		public static final int tt_appdownloader_s1 = 2130837554;
		public static final int tt_appdownloader_s13 = 2130837555;
		public static final int tt_appdownloader_s18 = 2130837556;
		public static final int tt_appdownloader_s4 = 2130837557;
		public static final int tt_appdownloader_s8 = 2130837558;
		public static final int tt_cancle_bg = 2130837559;
		public static final int tt_common_download_bg = 2130837560;
		public static final int tt_common_download_btn_bg = 2130837561;
		public static final int tt_dislike_dialog_background = 2130837562;
		public static final int tt_dislike_transparent = 2130837563;
		public static final int tt_divider = 2130837564;
		public static final int tt_download_app_name = 2130837565;
		public static final int tt_download_bar_background = 2130837566;
		public static final int tt_download_bar_background_new = 2130837567;
		public static final int tt_download_text_background = 2130837568;
		public static final int tt_draw_btn_back = 2130837569;
		public static final int tt_full_background = 2130837570;
		public static final int tt_full_interaction_bar_background = 2130837571;
		public static final int tt_full_interaction_dialog_background = 2130837572;
		public static final int tt_full_screen_skip_bg = 2130837573;
		public static final int tt_full_status_bar_color = 2130837574;
		public static final int tt_header_font = 2130837575;
		public static final int tt_heise3 = 2130837576;
		public static final int tt_listview = 2130837577;
		public static final int tt_listview_press = 2130837578;
		public static final int tt_rating_comment = 2130837579;
		public static final int tt_rating_comment_vertical = 2130837580;
		public static final int tt_rating_star = 2130837581;
		public static final int tt_skip_red = 2130837582;
		public static final int tt_ssxinbaise4 = 2130837583;
		public static final int tt_ssxinbaise4_press = 2130837584;
		public static final int tt_ssxinheihui3 = 2130837585;
		public static final int tt_ssxinhongse1 = 2130837586;
		public static final int tt_ssxinmian1 = 2130837587;
		public static final int tt_ssxinmian11 = 2130837588;
		public static final int tt_ssxinmian15 = 2130837589;
		public static final int tt_ssxinmian6 = 2130837590;
		public static final int tt_ssxinmian7 = 2130837591;
		public static final int tt_ssxinmian8 = 2130837592;
		public static final int tt_ssxinxian11 = 2130837593;
		public static final int tt_ssxinxian11_selected = 2130837594;
		public static final int tt_ssxinxian3 = 2130837595;
		public static final int tt_ssxinxian3_press = 2130837596;
		public static final int tt_ssxinzi12 = 2130837597;
		public static final int tt_ssxinzi15 = 2130837598;
		public static final int tt_ssxinzi4 = 2130837599;
		public static final int tt_ssxinzi9 = 2130837600;
		public static final int tt_text_font = 2130837601;
		public static final int tt_titlebar_background_dark = 2130837602;
		public static final int tt_titlebar_background_ffffff = 2130837603;
		public static final int tt_titlebar_background_light = 2130837604;
		public static final int tt_trans_black = 2130837605;
		public static final int tt_trans_half_black = 2130837606;
		public static final int tt_transparent = 2130837607;
		public static final int tt_video_player_text = 2130837608;
		public static final int tt_video_player_text_withoutnight = 2130837609;
		public static final int tt_video_shadow_color = 2130837610;
		public static final int tt_video_shaoow_color_fullscreen = 2130837611;
		public static final int tt_video_time_color = 2130837612;
		public static final int tt_video_traffic_tip_background_color = 2130837613;
		public static final int tt_video_transparent = 2130837614;
		public static final int tt_white = 2130837615;
		public static final int ttdownloader_transparent = 2130837616;
		/** white标识 */
		public static final int white = 2130837517;
	}

	public static final class dimen {
		/** compat_button_inset_horizontal_material标识 */
		public static final int compat_button_inset_horizontal_material = 2130903040;
		/** compat_button_inset_vertical_material标识 */
		public static final int compat_button_inset_vertical_material = 2130903041;
		/** compat_button_padding_horizontal_material标识 */
		public static final int compat_button_padding_horizontal_material = 2130903042;
		/** compat_button_padding_vertical_material标识 */
		public static final int compat_button_padding_vertical_material = 2130903043;
		/** compat_control_corner_material标识 */
		public static final int compat_control_corner_material = 2130903044;
		/** compat_notification_large_icon_max_height标识 */
		public static final int compat_notification_large_icon_max_height = 2130903045;
		/** compat_notification_large_icon_max_width标识 */
		public static final int compat_notification_large_icon_max_width = 2130903046;
		public static final int ksad_fastscroll_default_thickness = 2130903062;
		public static final int ksad_fastscroll_margin = 2130903063;
		public static final int ksad_fastscroll_minimum_range = 2130903064;
		public static final int ksad_item_touch_helper_max_drag_scroll_per_frame = 2130903065;
		public static final int ksad_item_touch_helper_swipe_escape_max_velocity = 2130903066;
		public static final int ksad_item_touch_helper_swipe_escape_velocity = 2130903067;
		public static final int ksad_photo_hot_list_item_count_text = 2130903068;
		public static final int ksad_photo_hot_list_item_name_text = 2130903069;
		public static final int ksad_reward_middle_end_card_logo_view_height = 2130903070;
		public static final int ksad_reward_middle_end_card_logo_view_margin_bottom = 2130903071;
		public static final int ksad_slide_play_center_like_view_size = 2130903072;
		public static final int ksad_title_bar_height = 2130903073;
		public static final int ksad_tube_enter_text_size = 2130903074;
		public static final int ksad_tube_title_bar_change_range = 2130903075;
		/** notification_action_icon_size标识 */
		public static final int notification_action_icon_size = 2130903047;
		/** notification_action_text_size标识 */
		public static final int notification_action_text_size = 2130903048;
		/** notification_big_circle_margin标识 */
		public static final int notification_big_circle_margin = 2130903049;
		/** notification_content_margin_start标识 */
		public static final int notification_content_margin_start = 2130903050;
		/** notification_large_icon_height标识 */
		public static final int notification_large_icon_height = 2130903051;
		/** notification_large_icon_width标识 */
		public static final int notification_large_icon_width = 2130903052;
		/** notification_main_column_padding_top标识 */
		public static final int notification_main_column_padding_top = 2130903053;
		/** notification_media_narrow_margin标识 */
		public static final int notification_media_narrow_margin = 2130903054;
		/** notification_right_icon_size标识 */
		public static final int notification_right_icon_size = 2130903055;
		/** notification_right_side_padding_top标识 */
		public static final int notification_right_side_padding_top = 2130903056;
		/** notification_small_icon_background_padding标识 */
		public static final int notification_small_icon_background_padding = 2130903057;
		/** notification_small_icon_size_as_large标识 */
		public static final int notification_small_icon_size_as_large = 2130903058;
		/** notification_subtext_size标识 */
		public static final int notification_subtext_size = 2130903059;
		/** notification_top_pad标识 */
		public static final int notification_top_pad = 2130903060;
		/** notification_top_pad_large_text标识 */
		public static final int notification_top_pad_large_text = 2130903061;
		public static final int tt_video_container_maxheight = 2130903076;
		public static final int tt_video_container_minheight = 2130903077;
		public static final int tt_video_cover_padding_horizon = 2130903078;
		public static final int tt_video_cover_padding_vertical = 2130903079;
	}

	public static final class drawable {
		/** age_appropriate_tips标识 */
		public static final int age_appropriate_tips = 2130968879;
		/** age_appropriate_tips_12标识 */
		public static final int age_appropriate_tips_12 = 2130968602;
		/** age_appropriate_tips_16标识 */
		public static final int age_appropriate_tips_16 = 2130968603;
		/** age_appropriate_tips_8标识 */
		public static final int age_appropriate_tips_8 = 2130968604;
		/** app_banner标识 */
		public static final int app_banner = 2130968576;
		public static final int apptutti_log = 2130968577;
		public static final int apptutti_oval = 2130968578;
		public static final int apptutti_pay = 2130968579;
		public static final int apptutti_wallet = 2130968580;
		public static final int apptutti_weixin = 2130968581;
		public static final int apptutti_zhifubao = 2130968582;

		/** customer_service标识 */
		public static final int customer_service = 2130968605;
		/** daily_bonus_small标识 */
		public static final int daily_bonus_small = 2130968583;
		/** dali_bonus_big标识 */
		public static final int dali_bonus_big = 2130968584;

		/** lollipop标识 */
		public static final int lollipop = 2130968587;
		/** lollipop_small标识 */
		public static final int lollipop_small = 2130968588;
		/** notification_action_background标识 */
		public static final int notification_action_background = 2130968589;
		/** notification_bg标识 */
		public static final int notification_bg = 2130968590;
		/** notification_bg_low标识 */
		public static final int notification_bg_low = 2130968591;
		/** notification_bg_low_normal标识 */
		public static final int notification_bg_low_normal = 2130968592;
		/** notification_bg_low_pressed标识 */
		public static final int notification_bg_low_pressed = 2130968593;
		/** notification_bg_normal标识 */
		public static final int notification_bg_normal = 2130968594;
		/** notification_bg_normal_pressed标识 */
		public static final int notification_bg_normal_pressed = 2130968595;
		/** notification_icon_background标识 */
		public static final int notification_icon_background = 2130968596;
		/** notification_template_icon_bg标识 */
		public static final int notification_template_icon_bg = 2130968597;
		/** notification_template_icon_low_bg标识 */
		public static final int notification_template_icon_low_bg = 2130968598;
		/** notification_tile_bg标识 */
		public static final int notification_tile_bg = 2130968599;
		/** notify_panel_notification_icon_bg标识 */
		public static final int notify_panel_notification_icon_bg = 2130968600;
		/** personal_information_icon标识 */
		public static final int personal_information_icon = 2130968609;

		/** shape_solid_translucent_corners_30dp标识 */
		public static final int shape_solid_translucent_corners_30dp = 2130968612;
        public static final int sdk_init_loading = 2130968878;
        public static final int bg_loading_view = 2130968877;
		/** style_button标识 */
		public static final int style_button = 2130968601;

		public static final int tutticlub_icon = 2130968613;
		/** tutticlub_icon_buttom标识 */
		public static final int tutticlub_icon_buttom = 2130968614;
		/** tutticlub_icon_left标识 */
		public static final int tutticlub_icon_left = 2130968615;
		/** tutticlub_icon_right标识 */
		public static final int tutticlub_icon_right = 2130968616;
		/** tutticlub_icon_top标识 */
		public static final int tutticlub_icon_top = 2130968617;
        public static final int ic_back_black = 2130968881;
        public static final int at_splash = 2130968880;
        public static final int privacy_policy = 2130968610;
        public static final int popup_full_bright_emui = 2130968882;
        public static final int icon_delete_normal = 2130968607;
        public static final int energy_full = 2130968586;
        public static final int more_wonderful = 2130968608;
        public static final int day_reminder = 2130968585;
        public static final int icon = 2130968606;
        public static final int shape_solid_white_corners_6dp = 2130968883;
        public static final int return_icon = 2130968611;
        /** gdt_ic_back标识 */
		public static final int gdt_ic_back = 2130968749;
		/** gdt_ic_browse标识 */
		public static final int gdt_ic_browse = 2130968750;
		/** gdt_ic_download标识 */
		public static final int gdt_ic_download = 2130968751;
		/** gdt_ic_enter_fullscreen标识 */
		public static final int gdt_ic_enter_fullscreen = 2130968752;
		/** gdt_ic_exit_fullscreen标识 */
		public static final int gdt_ic_exit_fullscreen = 2130968753;
		/** gdt_ic_express_back_to_port标识 */
		public static final int gdt_ic_express_back_to_port = 2130968754;
		/** gdt_ic_express_close标识 */
		public static final int gdt_ic_express_close = 2130968755;
		/** gdt_ic_express_enter_fullscreen标识 */
		public static final int gdt_ic_express_enter_fullscreen = 2130968756;
		/** gdt_ic_express_pause标识 */
		public static final int gdt_ic_express_pause = 2130968757;
		/** gdt_ic_express_play标识 */
		public static final int gdt_ic_express_play = 2130968758;
		/** gdt_ic_express_volume_off标识 */
		public static final int gdt_ic_express_volume_off = 2130968759;
		/** gdt_ic_express_volume_on标识 */
		public static final int gdt_ic_express_volume_on = 2130968760;
		/** gdt_ic_native_back标识 */
		public static final int gdt_ic_native_back = 2130968742;
		/** gdt_ic_native_download标识 */
		public static final int gdt_ic_native_download = 2130968743;
		/** gdt_ic_native_volume_off标识 */
		public static final int gdt_ic_native_volume_off = 2130968744;
		/** gdt_ic_native_volume_on标识 */
		public static final int gdt_ic_native_volume_on = 2130968745;
		/** gdt_ic_pause标识 */
		public static final int gdt_ic_pause = 2130968761;
		/** gdt_ic_play标识 */
		public static final int gdt_ic_play = 2130968762;
		/** gdt_ic_progress_thumb_normal标识 */
		public static final int gdt_ic_progress_thumb_normal = 2130968763;
		/** gdt_ic_replay标识 */
		public static final int gdt_ic_replay = 2130968764;
		/** gdt_ic_seekbar_background标识 */
		public static final int gdt_ic_seekbar_background = 2130968765;
		/** gdt_ic_seekbar_progress标识 */
		public static final int gdt_ic_seekbar_progress = 2130968766;
		/** gdt_ic_video_detail_close标识 */
		public static final int gdt_ic_video_detail_close = 2130968767;
		/** gdt_ic_volume_off标识 */
		public static final int gdt_ic_volume_off = 2130968768;
		/** gdt_ic_volume_on标识 */
		public static final int gdt_ic_volume_on = 2130968769;
		/** gdt_ic_gesture_arrow_down标识 */
		public static final int gdt_ic_gesture_arrow_down = 2130968826;
		/** gdt_ic_gesture_arrow_right标识 */
		public static final int gdt_ic_gesture_arrow_right = 2130968827;
		/** gdt_ic_gesture_hand标识 */
		public static final int gdt_ic_gesture_hand = 2130968828;
		/** ksad_ad_dislike_bottom标识 */
		public static final int ksad_ad_dislike_bottom = 2130968829;
		/** ksad_ad_dislike_gray标识 */
		public static final int ksad_ad_dislike_gray = 2130968830;
		/** ksad_ad_dislike_white标识 */
		public static final int ksad_ad_dislike_white = 2130968831;
		/** ksad_app_score_gray标识 */
		public static final int ksad_app_score_gray = 2130968832;
		/** ksad_app_score_half标识 */
		public static final int ksad_app_score_half = 2130968833;
		/** ksad_app_score_yellow标识 */
		public static final int ksad_app_score_yellow = 2130968834;
		/** ksad_arrow_left标识 */
		public static final int ksad_arrow_left = 2130968835;
		/** ksad_author_live_tip标识 */
		public static final int ksad_author_live_tip = 2130968836;
		/** ksad_default_app_icon标识 */
		public static final int ksad_default_app_icon = 2130968837;
		/** ksad_draw_card_close标识 */
		public static final int ksad_draw_card_close = 2130968838;
		/** ksad_emotion_loading标识 */
		public static final int ksad_emotion_loading = 2130968839;
		/** ksad_loading_entry标识 */
		public static final int ksad_loading_entry = 2130968840;
		/** ksad_logo_gray标识 */
		public static final int ksad_logo_gray = 2130968841;
		/** ksad_logo_white标识 */
		public static final int ksad_logo_white = 2130968842;
		/** ksad_navigation_back标识 */
		public static final int ksad_navigation_back = 2130968843;
		/** ksad_navigation_back_pressed标识 */
		public static final int ksad_navigation_back_pressed = 2130968844;
		/** ksad_navigation_close标识 */
		public static final int ksad_navigation_close = 2130968845;
		/** ksad_navigation_close_pressed标识 */
		public static final int ksad_navigation_close_pressed = 2130968846;
		/** ksad_no_data_img标识 */
		public static final int ksad_no_data_img = 2130968847;
		/** ksad_no_video_img标识 */
		public static final int ksad_no_video_img = 2130968848;
		/** ksad_notification_default_icon标识 */
		public static final int ksad_notification_default_icon = 2130968849;
		/** ksad_notification_small_icon标识 */
		public static final int ksad_notification_small_icon = 2130968850;
		/** ksad_page_close标识 */
		public static final int ksad_page_close = 2130968851;
		/** ksad_page_loading_data_error标识 */
		public static final int ksad_page_loading_data_error = 2130968852;
		/** ksad_page_loading_data_limit_error标识 */
		public static final int ksad_page_loading_data_limit_error = 2130968853;
		/** ksad_page_loading_network_error标识 */
		public static final int ksad_page_loading_network_error = 2130968854;
		/** ksad_photo_default_author_icon标识 */
		public static final int ksad_photo_default_author_icon = 2130968855;
		/** ksad_reward_icon_detail标识 */
		public static final int ksad_reward_icon_detail = 2130968856;
		/** ksad_reward_icon_end标识 */
		public static final int ksad_reward_icon_end = 2130968857;
		/** ksad_sdk_logo标识 */
		public static final int ksad_sdk_logo = 2130968858;
		/** ksad_splash_logo标识 */
		public static final int ksad_splash_logo = 2130968859;
		/** ksad_splash_mute标识 */
		public static final int ksad_splash_mute = 2130968860;
		/** ksad_splash_mute_pressed标识 */
		public static final int ksad_splash_mute_pressed = 2130968861;
		/** ksad_splash_unmute标识 */
		public static final int ksad_splash_unmute = 2130968862;
		/** ksad_splash_unmute_pressed标识 */
		public static final int ksad_splash_unmute_pressed = 2130968863;
		/** ksad_video_play标识 */
		public static final int ksad_video_play = 2130968864;
		/** ksad_video_player_back_btn标识 */
		public static final int ksad_video_player_back_btn = 2130968865;
		/** ksad_video_player_exit_fullscreen_btn标识 */
		public static final int ksad_video_player_exit_fullscreen_btn = 2130968866;
		/** ksad_video_player_fullscreen_btn标识 */
		public static final int ksad_video_player_fullscreen_btn = 2130968867;
		/** ksad_video_player_pause_btn标识 */
		public static final int ksad_video_player_pause_btn = 2130968868;
		/** ksad_video_player_pause_center标识 */
		public static final int ksad_video_player_pause_center = 2130968869;
		/** ksad_video_player_play_btn标识 */
		public static final int ksad_video_player_play_btn = 2130968870;
		/** ksad_video_player_play_center标识 */
		public static final int ksad_video_player_play_center = 2130968871;
		/** ksad_video_reward_icon标识 */
		public static final int ksad_video_reward_icon = 2130968872;
		/** ksad_video_skip_icon标识 */
		public static final int ksad_video_skip_icon = 2130968873;
		/** ksad_video_sound_close标识 */
		public static final int ksad_video_sound_close = 2130968874;
		/** ksad_video_sound_open标识 */
		public static final int ksad_video_sound_open = 2130968875;
		public static final int ksad_web_tip_bar_close_button = 2130968876;
		public static final int ksad_splash_logo_bg = 2130968639;

		public static final int ksad_content_logo_bg = 2130968618;

		public static final int ksad_trend_panel_item_cover_bg = 2130968643;

		public static final int ksad_tube_episode_cover_bg = 2130968644;

		public static final int ksad_draw_bottom_bg = 2130968620;

		public static final int ksad_draw_convert_light_unpress = 2130968624;
		public static final int ksad_draw_convert_normal_bg = 2130968625;

		public static final int ksad_draw_concert_light_bg = 2130968622;

		public static final int ksad_video_sound_selector = 2130968658;

		public static final int ksad_realted_video_cover_bg = 2130968637;
		public static final int ksad_toast_text = 2130968642;
		public static final int ksad_feed_download_progress = 2130968628;

		public static final int ksad_feed_immerse_image_bg = 2130968629;

		public static final int ksad_feed_app_download_before_bg = 2130968627;
		public static final int ksad_download_progress_mask_bg = 2130968619;
		public static final int ksad_draw_card_white_bg = 2130968621;
		public static final int ksad_draw_convert_light_press = 2130968623;
		public static final int ksad_draw_download_progress = 2130968626;
		public static final int ksad_message_toast_2_bg = 2130968630;
		public static final int ksad_native_video_duration_bg = 2130968632;
		public static final int ksad_navi_back_selector = 2130968633;
		public static final int ksad_navi_close_selector = 2130968634;
		public static final int ksad_notification_install_bg = 2130968635;
		public static final int ksad_notification_progress = 2130968636;
		public static final int ksad_reward_call_bg = 2130968638;
		public static final int ksad_splash_preload = 2130968640;
		public static final int ksad_splash_sound_selector = 2130968641;
		public static final int ksad_video_actionbar_app_progress = 2130968645;
		public static final int ksad_video_actionbar_cover_bg = 2130968646;
		public static final int ksad_video_actionbar_cover_normal = 2130968647;
		public static final int ksad_video_actionbar_cover_pressed = 2130968648;
		public static final int ksad_video_actionbar_h5_bg = 2130968649;
		public static final int ksad_video_app_12_bg = 2130968650;
		public static final int ksad_video_app_16_bg = 2130968651;
		public static final int ksad_video_app_20_bg = 2130968652;
		public static final int ksad_video_btn_bg = 2130968653;
		public static final int ksad_video_closedialog_bg = 2130968654;
		public static final int ksad_video_install_bg = 2130968655;
		public static final int ksad_video_progress = 2130968656;
		public static final int ksad_video_progress_normal = 2130968657;
		public static final int ksad_web_exit_intercept_dialog_bg = 2130968659;
		public static final int ksad_web_exit_intercept_negative_btn_bg = 2130968660;
		public static final int ksad_web_exit_intercept_positive_btn_bg = 2130968661;
		public static final int tt_ad_backup_bk = 2130968662;
		public static final int tt_ad_backup_bk2 = 2130968663;
		public static final int tt_ad_cover_btn_begin_bg = 2130968664;
		public static final int tt_ad_cover_btn_draw_begin_bg = 2130968665;
		public static final int tt_ad_download_progress_bar_horizontal = 2130968666;
		public static final int tt_ad_logo = 2130968770;
		public static final int tt_ad_logo_background = 2130968667;
		public static final int tt_ad_logo_reward_full = 2130968771;
		public static final int tt_ad_logo_small = 2130968772;
		public static final int tt_ad_logo_small_rectangle = 2130968773;
		public static final int tt_ad_skip_btn_bg = 2130968668;
		public static final int tt_adinfo_dialog_corner_bg = 2130968669;
		public static final int tt_app_detail_back_btn = 2130968774;
		public static final int tt_app_detail_bg = 2130968670;
		public static final int tt_app_detail_black = 2130968775;
		public static final int tt_app_detail_info = 2130968776;
		public static final int tt_appdownloader_action_bg = 2130968671;
		public static final int tt_appdownloader_action_new_bg = 2130968672;
		public static final int tt_appdownloader_ad_detail_download_progress = 2130968673;
		public static final int tt_appdownloader_detail_download_success_bg = 2130968674;
		public static final int tt_appdownloader_download_progress_bar_horizontal = 2130968675;
		public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2130968676;
		public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2130968677;
		public static final int tt_back_video = 2130968777;
		public static final int tt_backup_btn_1 = 2130968678;
		public static final int tt_backup_btn_2 = 2130968679;
		public static final int tt_browser_download_selector = 2130968680;
		public static final int tt_browser_progress_style = 2130968681;
		public static final int tt_circle_solid_mian = 2130968682;
		public static final int tt_close_move_detail = 2130968683;
		public static final int tt_close_move_details_normal = 2130968778;
		public static final int tt_close_move_details_pressed = 2130968779;
		public static final int tt_comment_tv = 2130968684;
		public static final int tt_common_download_bg = 2130968685;
		public static final int tt_common_download_btn_bg = 2130968686;
		public static final int tt_custom_dialog_bg = 2130968687;
		public static final int tt_detail_video_btn_bg = 2130968688;
		public static final int tt_dislike_bottom_seletor = 2130968689;
		public static final int tt_dislike_cancle_bg_selector = 2130968690;
		public static final int tt_dislike_dialog_bg = 2130968691;
		public static final int tt_dislike_flowlayout_tv_bg = 2130968692;
		public static final int tt_dislike_icon = 2130968780;
		public static final int tt_dislike_icon2 = 2130968781;
		public static final int tt_dislike_icon_inter_night = 2130968782;
		public static final int tt_dislike_icon_night = 2130968783;
		public static final int tt_dislike_middle_seletor = 2130968693;
		public static final int tt_dislike_son_tag = 2130968694;
		public static final int tt_dislike_top_bg = 2130968695;
		public static final int tt_dislike_top_seletor = 2130968696;
		public static final int tt_download_btn_bg = 2130968784;
		public static final int tt_download_corner_bg = 2130968697;
		public static final int tt_download_dialog_btn_bg = 2130968785;
		public static final int tt_draw_back_bg = 2130968698;
		public static final int tt_enlarge_video = 2130968786;
		public static final int tt_forward_video = 2130968787;
		public static final int tt_install_bk = 2130968699;
		public static final int tt_install_btn_bk = 2130968700;
		public static final int tt_leftbackbutton_titlebar_photo_preview = 2130968701;
		public static final int tt_leftbackicon_selector = 2130968702;
		public static final int tt_leftbackicon_selector_for_dark = 2130968703;
		public static final int tt_lefterbackicon_titlebar = 2130968788;
		public static final int tt_lefterbackicon_titlebar_for_dark = 2130968789;
		public static final int tt_lefterbackicon_titlebar_press = 2130968790;
		public static final int tt_lefterbackicon_titlebar_press_for_dark = 2130968791;
		public static final int tt_mute = 2130968792;
		public static final int tt_mute_btn_bg = 2130968704;
		public static final int tt_new_pause_video = 2130968793;
		public static final int tt_new_pause_video_press = 2130968794;
		public static final int tt_new_play_video = 2130968795;
		public static final int tt_normalscreen_loading = 2130968796;
		public static final int tt_open_app_detail_download_btn_bg = 2130968797;
		public static final int tt_open_app_detail_list_item = 2130968798;
		public static final int tt_play_movebar_textpage = 2130968705;
		public static final int tt_playable_btn_bk = 2130968706;
		public static final int tt_playable_l_logo = 2130968799;
		public static final int tt_playable_progress_style = 2130968707;
		public static final int tt_refreshing_video_textpage = 2130968708;
		public static final int tt_refreshing_video_textpage_normal = 2130968800;
		public static final int tt_refreshing_video_textpage_pressed = 2130968801;
		public static final int tt_reward_countdown_bg = 2130968709;
		public static final int tt_reward_dislike_icon = 2130968802;
		public static final int tt_reward_full_new_bar_bg = 2130968710;
		public static final int tt_reward_full_new_bar_btn_bg = 2130968711;
		public static final int tt_reward_full_video_backup_btn_bg = 2130968712;
		public static final int tt_reward_video_download_btn_bg = 2130968713;
		public static final int tt_right_arrow = 2130968803;
		public static final int tt_seek_progress = 2130968714;
		public static final int tt_seek_thumb = 2130968715;
		public static final int tt_seek_thumb_fullscreen = 2130968716;
		public static final int tt_seek_thumb_fullscreen_press = 2130968717;
		public static final int tt_seek_thumb_fullscreen_selector = 2130968718;
		public static final int tt_seek_thumb_normal = 2130968719;
		public static final int tt_seek_thumb_press = 2130968720;
		public static final int tt_shadow_btn_back = 2130968721;
		public static final int tt_shadow_btn_back_withoutnight = 2130968722;
		public static final int tt_shadow_fullscreen_top = 2130968804;
		public static final int tt_shadow_lefterback_titlebar = 2130968805;
		public static final int tt_shadow_lefterback_titlebar_press = 2130968806;
		public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2130968807;
		public static final int tt_shadow_lefterback_titlebar_withoutnight = 2130968808;
		public static final int tt_shrink_fullscreen = 2130968809;
		public static final int tt_shrink_video = 2130968810;
		public static final int tt_skip_text_bg = 2130968723;
		public static final int tt_splash_ad_backup_bg = 2130968724;
		public static final int tt_splash_ad_backup_btn_bg = 2130968725;
		public static final int tt_splash_ad_logo = 2130968811;
		public static final int tt_splash_click_bar_go = 2130968812;
		public static final int tt_splash_click_bar_style = 2130968726;
		public static final int tt_splash_mute = 2130968813;
		public static final int tt_splash_unmute = 2130968814;
		public static final int tt_star_empty_bg = 2130968815;
		public static final int tt_star_full_bg = 2130968816;
		public static final int tt_stop_movebar_textpage = 2130968727;
		public static final int tt_suggestion_logo = 2130968817;
		public static final int tt_titlebar_close_drawable = 2130968818;
		public static final int tt_titlebar_close_for_dark = 2130968819;
		public static final int tt_titlebar_close_press = 2130968820;
		public static final int tt_titlebar_close_press_for_dark = 2130968821;
		public static final int tt_titlebar_close_seletor = 2130968728;
		public static final int tt_titlebar_close_seletor_for_dark = 2130968729;
		public static final int tt_unmute = 2130968822;
		public static final int tt_video_black_desc_gradient = 2130968730;
		public static final int tt_video_close_drawable = 2130968823;
		public static final int tt_video_loading_progress_bar = 2130968731;
		public static final int tt_video_progress_drawable = 2130968732;
		public static final int tt_video_traffic_continue_play_bg = 2130968733;
		public static final int tt_white_lefterbackicon_titlebar = 2130968824;
		public static final int tt_white_lefterbackicon_titlebar_press = 2130968825;
		public static final int ttdownloader_bg_appinfo_btn = 2130968734;
		public static final int ttdownloader_bg_appinfo_dialog = 2130968735;
		public static final int ttdownloader_bg_button_blue_corner = 2130968736;
		public static final int ttdownloader_bg_kllk_btn1 = 2130968737;
		public static final int ttdownloader_bg_kllk_btn2 = 2130968738;
		public static final int ttdownloader_bg_transparent = 2130968739;
		public static final int ttdownloader_bg_white_corner = 2130968740;
		/** ttdownloader_dash_line标识 */
		public static final int ttdownloader_dash_line = 2130968741;
		/** ttdownloader_icon_back_arrow标识 */
		public static final int ttdownloader_icon_back_arrow = 2130968746;
		/** ttdownloader_icon_download标识 */
		public static final int ttdownloader_icon_download = 2130968747;
		/** ttdownloader_icon_yes标识 */
		public static final int ttdownloader_icon_yes = 2130968748;

		/** ksad_message_toast_bg标识 */
		public static final int ksad_message_toast_bg = 2130968631;
	}

	public static final class id {
		/** IV_return标识 */
		public static final int IV_return = 2131034195;
		/** TV_IDCard标识 */
		public static final int TV_IDCard = 2131034196;
		/** TV_IDCard_state标识 */
		public static final int TV_IDCard_state = 2131034197;
		/** TV_mail标识 */
		public static final int TV_mail = 2131034198;
		/** TV_realName标识 */
		public static final int TV_realName = 2131034199;
		/** TV_realName_state标识 */
		public static final int TV_realName_state = 2131034200;
		/** TV_text标识 */
		public static final int TV_text = 2131034201;
		/** TV_title标识 */
		public static final int TV_title = 2131034202;
		/** accessibility_action_clickable_span标识 */
		public static final int accessibility_action_clickable_span = 2131034112;
		/** accessibility_custom_action_0标识 */
		public static final int accessibility_custom_action_0 = 2131034113;
		/** accessibility_custom_action_1标识 */
		public static final int accessibility_custom_action_1 = 2131034114;
		/** accessibility_custom_action_10标识 */
		public static final int accessibility_custom_action_10 = 2131034115;
		/** accessibility_custom_action_11标识 */
		public static final int accessibility_custom_action_11 = 2131034116;
		/** accessibility_custom_action_12标识 */
		public static final int accessibility_custom_action_12 = 2131034117;
		/** accessibility_custom_action_13标识 */
		public static final int accessibility_custom_action_13 = 2131034118;
		/** accessibility_custom_action_14标识 */
		public static final int accessibility_custom_action_14 = 2131034119;
		/** accessibility_custom_action_15标识 */
		public static final int accessibility_custom_action_15 = 2131034120;
		/** accessibility_custom_action_16标识 */
		public static final int accessibility_custom_action_16 = 2131034121;
		/** accessibility_custom_action_17标识 */
		public static final int accessibility_custom_action_17 = 2131034122;
		/** accessibility_custom_action_18标识 */
		public static final int accessibility_custom_action_18 = 2131034123;
		/** accessibility_custom_action_19标识 */
		public static final int accessibility_custom_action_19 = 2131034124;
		/** accessibility_custom_action_2标识 */
		public static final int accessibility_custom_action_2 = 2131034125;
		/** accessibility_custom_action_20标识 */
		public static final int accessibility_custom_action_20 = 2131034126;
		/** accessibility_custom_action_21标识 */
		public static final int accessibility_custom_action_21 = 2131034127;
		/** accessibility_custom_action_22标识 */
		public static final int accessibility_custom_action_22 = 2131034128;
		/** accessibility_custom_action_23标识 */
		public static final int accessibility_custom_action_23 = 2131034129;
		/** accessibility_custom_action_24标识 */
		public static final int accessibility_custom_action_24 = 2131034130;
		/** accessibility_custom_action_25标识 */
		public static final int accessibility_custom_action_25 = 2131034131;
		/** accessibility_custom_action_26标识 */
		public static final int accessibility_custom_action_26 = 2131034132;
		/** accessibility_custom_action_27标识 */
		public static final int accessibility_custom_action_27 = 2131034133;
		/** accessibility_custom_action_28标识 */
		public static final int accessibility_custom_action_28 = 2131034134;
		/** accessibility_custom_action_29标识 */
		public static final int accessibility_custom_action_29 = 2131034135;
		/** accessibility_custom_action_3标识 */
		public static final int accessibility_custom_action_3 = 2131034136;
		/** accessibility_custom_action_30标识 */
		public static final int accessibility_custom_action_30 = 2131034137;
		/** accessibility_custom_action_31标识 */
		public static final int accessibility_custom_action_31 = 2131034138;
		/** accessibility_custom_action_4标识 */
		public static final int accessibility_custom_action_4 = 2131034139;
		/** accessibility_custom_action_5标识 */
		public static final int accessibility_custom_action_5 = 2131034140;
		/** accessibility_custom_action_6标识 */
		public static final int accessibility_custom_action_6 = 2131034141;
		/** accessibility_custom_action_7标识 */
		public static final int accessibility_custom_action_7 = 2131034142;
		/** accessibility_custom_action_8标识 */
		public static final int accessibility_custom_action_8 = 2131034143;
		/** accessibility_custom_action_9标识 */
		public static final int accessibility_custom_action_9 = 2131034144;
		/** action_container标识 */
		public static final int action_container = 2131034145;
		/** action_divider标识 */
		public static final int action_divider = 2131034146;
		/** action_image标识 */
		public static final int action_image = 2131034147;
		/** action_text标识 */
		public static final int action_text = 2131034148;
		/** actions标识 */
		public static final int actions = 2131034149;
		/** alipay标识 */
		public static final int alipay = 2131034150;
		/** async标识 */
		public static final int async = 2131034151;
		/** bannerAd标识 */
		public static final int bannerAd = 2131034152;
		/** blocking标识 */
		public static final int blocking = 2131034153;
		/** chronometer标识 */
		public static final int chronometer = 2131034154;
		/** consumePurchase标识 */
		public static final int consumePurchase = 2131034155;
		public static final int dataView = 2131034156;
		public static final int dialog_button = 2131034157;
		public static final int exit = 2131034158;
		public static final int icon = 2131034160;
		/** icon_group标识 */
		public static final int icon_group = 2131034161;
		/** imageView标识 */
		public static final int imageView = 2131034162;
		/** info标识 */
		public static final int info = 2131034163;
		/** italic标识 */
		public static final int italic = 2131034164;
		/** line1标识 */
		public static final int line1 = 2131034165;
		/** line3标识 */
		public static final int line3 = 2131034166;
		/** negativeButtonText标识 */
		public static final int negativeButtonText = 2131034693;
		/** normal标识 */
		public static final int normal = 2131034167;
		/** notification_background标识 */
		public static final int notification_background = 2131034168;
		/** notification_main_column标识 */
		public static final int notification_main_column = 2131034169;
		/** notification_main_column_container标识 */
		public static final int notification_main_column_container = 2131034170;
		/** pay标识 */
		public static final int pay = 2131034171;
		/** positiveTextView标识 */
		public static final int positiveTextView = 2131034694;
		/** price标识 */
		public static final int price = 2131034172;
		/** productDesc标识 */
		public static final int productDesc = 2131034173;
		/** productName标识 */
		public static final int productName = 2131034174;
		/** queryInventory标识 */
		public static final int queryInventory = 2131034175;
		/** right_icon标识 */
		public static final int right_icon = 2131034176;
		/** right_side标识 */
		public static final int right_side = 2131034177;
		/** showInterstitialAd标识 */
		public static final int showInterstitialAd = 2131034178;
		/** showRewardedVideoAd标识 */
		public static final int showRewardedVideoAd = 2131034179;
		/** tag_accessibility_actions标识 */
		public static final int tag_accessibility_actions = 2131034180;
		/** tag_accessibility_clickable_spans标识 */
		public static final int tag_accessibility_clickable_spans = 2131034181;
		/** tag_accessibility_heading标识 */
		public static final int tag_accessibility_heading = 2131034182;
		/** tag_accessibility_pane_title标识 */
		public static final int tag_accessibility_pane_title = 2131034183;
		/** tag_screen_reader_focusable标识 */
		public static final int tag_screen_reader_focusable = 2131034184;
		/** tag_transition_group标识 */
		public static final int tag_transition_group = 2131034185;
		/** tag_unhandled_key_event_manager标识 */
		public static final int tag_unhandled_key_event_manager = 2131034186;
		/** tag_unhandled_key_listeners标识 */
		public static final int tag_unhandled_key_listeners = 2131034187;
		/** text标识 */
		public static final int text = 2131034188;
		/** text2标识 */
		public static final int text2 = 2131034189;
		/** time标识 */
		public static final int time = 2131034190;
		/** title标识 */
		public static final int title = 2131034191;
		/** unitySurfaceView标识 */
		public static final int unitySurfaceView = 2131034192;
		/** wallet标识 */
		public static final int wallet = 2131034193;
		/** wechatpay标识 */
		public static final int wechatpay = 2131034194;
		/** iv_icon标识 */
		public static final int iv_icon = 2131034684;
		/** ll_content标识 */
		public static final int ll_content = 2131034685;
        public static final int message = 2131034692;
		public static final int tv_text = 2131034686;
		public static final int agree_tip = 2131034687;
		public static final int agree_tv = 2131034688;
		public static final int back_iv = 2131034689;
		public static final int center_layout = 2131034690;
		public static final int content_tv = 2131034691;
		public static final int relativeLayoutId = 2131034695;
		public static final int title_tips_tv = 2131034696;
		public static final int title_tv = 2131034697;
		/** forever标识 */
		public static final int forever = 2131034159;
		public static final int button = 2131034203;
		public static final int circle = 2131034204;
		public static final int oval = 2131034222;
		public static final int rect = 2131034223;
		public static final int tutticlub_icon = 2131034224;
		public static final int iv_delete = 2131034221;
		public static final int tv_delete = 2131034225;
		public static final int cancel_tv = 2131034226;
		/** ksad_item_touch_helper_previous_elevation标识 */
		public static final int ksad_item_touch_helper_previous_elevation = 2131034325;

		public static final int confirm_tv = 2131034227;
		public static final int dash_line = 2131034228;
		public static final int iv_app_icon = 2131034229;
		public static final int iv_detail_back = 2131034230;
		public static final int iv_privacy_back = 2131034231;
		public static final int ksad_actionbar_black_style_h5 = 2131034232;
		public static final int ksad_actionbar_landscape_vertical = 2131034233;
		public static final int ksad_actionbar_logo = 2131034234;
		public static final int ksad_actionbar_portrait_horizontal = 2131034235;
		public static final int ksad_ad_desc = 2131034236;
		public static final int ksad_ad_dislike = 2131034237;
		public static final int ksad_ad_dislike_logo = 2131034238;
		public static final int ksad_ad_download_container = 2131034239;
		public static final int ksad_ad_h5_container = 2131034240;
		public static final int ksad_ad_image = 2131034241;
		public static final int ksad_ad_image_left = 2131034242;
		public static final int ksad_ad_image_mid = 2131034243;
		public static final int ksad_ad_image_right = 2131034244;
		public static final int ksad_ad_label_play_bar = 2131034245;
		public static final int ksad_ad_light_convert_btn = 2131034246;
		public static final int ksad_ad_normal_container = 2131034247;
		public static final int ksad_ad_normal_convert_btn = 2131034248;
		public static final int ksad_ad_normal_des = 2131034249;
		public static final int ksad_ad_normal_logo = 2131034250;
		public static final int ksad_ad_normal_title = 2131034251;
		public static final int ksad_app_ad_desc = 2131034252;
		public static final int ksad_app_container = 2131034253;
		public static final int ksad_app_desc = 2131034254;
		public static final int ksad_app_download = 2131034255;
		public static final int ksad_app_download_btn = 2131034256;
		public static final int ksad_app_download_btn_cover = 2131034257;
		public static final int ksad_app_download_count = 2131034258;
		public static final int ksad_app_icon = 2131034259;
		public static final int ksad_app_introduce = 2131034260;
		public static final int ksad_app_name = 2131034261;
		public static final int ksad_app_score = 2131034262;
		public static final int ksad_app_title = 2131034263;
		public static final int ksad_blur_video_cover = 2131034264;
		public static final int ksad_bottom_container = 2131034265;
		public static final int ksad_card_ad_desc = 2131034266;
		public static final int ksad_card_app_close = 2131034267;
		public static final int ksad_card_app_container = 2131034268;
		public static final int ksad_card_app_desc = 2131034269;
		public static final int ksad_card_app_download_btn = 2131034270;
		public static final int ksad_card_app_download_count = 2131034271;
		public static final int ksad_card_app_icon = 2131034272;
		public static final int ksad_card_app_name = 2131034273;
		public static final int ksad_card_app_score = 2131034274;
		public static final int ksad_card_app_score_container = 2131034275;
		public static final int ksad_card_close = 2131034276;
		public static final int ksad_card_h5_container = 2131034277;
		public static final int ksad_card_h5_open_btn = 2131034278;
		public static final int ksad_card_logo = 2131034279;
		public static final int ksad_click_mask = 2131034280;
		public static final int ksad_close_btn = 2131034281;
		public static final int ksad_container = 2131034282;
		public static final int ksad_continue_btn = 2131034283;
		public static final int ksad_data_flow_container = 2131034284;
		public static final int ksad_data_flow_play_btn = 2131034285;
		public static final int ksad_data_flow_play_tip = 2131034286;
		public static final int ksad_detail_call_btn = 2131034287;
		public static final int ksad_detail_close_btn = 2131034288;
		public static final int ksad_detail_reward_icon = 2131034289;
		public static final int ksad_detail_reward_icon_new = 2131034290;
		public static final int ksad_detail_reward_tip_new = 2131034291;
		public static final int ksad_download_bar = 2131034292;
		public static final int ksad_download_bar_cover = 2131034293;
		public static final int ksad_download_container = 2131034294;
		public static final int ksad_download_icon = 2131034295;
		public static final int ksad_download_install = 2131034296;
		public static final int ksad_download_name = 2131034297;
		public static final int ksad_download_percent_num = 2131034298;
		public static final int ksad_download_progress = 2131034299;
		public static final int ksad_download_progress_cover = 2131034300;
		public static final int ksad_download_size = 2131034301;
		public static final int ksad_download_status = 2131034302;
		public static final int ksad_download_tips_web_card_webView = 2131034303;
		public static final int ksad_draw_h5_logo = 2131034304;
		public static final int ksad_draw_tailframe_logo = 2131034305;
		public static final int ksad_end_close_btn = 2131034306;
		public static final int ksad_end_left_call_btn = 2131034307;
		public static final int ksad_end_reward_icon = 2131034308;
		public static final int ksad_end_reward_icon_layout = 2131034309;
		public static final int ksad_end_reward_icon_new_left = 2131034310;
		public static final int ksad_end_reward_icon_new_right = 2131034311;
		public static final int ksad_end_right_call_btn = 2131034312;
		public static final int ksad_exit_intercept_content_layout = 2131034313;
		public static final int ksad_exit_intercept_dialog_layout = 2131034314;
		public static final int ksad_feed_logo = 2131034315;
		public static final int ksad_feed_video_container = 2131034316;
		public static final int ksad_foreground_cover = 2131034317;
        public static final int layout_splash_container = 2131034433;
        public static final int ksad_h5_ad_desc = 2131034318;
		public static final int ksad_h5_container = 2131034319;
		public static final int ksad_h5_desc = 2131034320;
		public static final int ksad_h5_open = 2131034321;
		public static final int ksad_h5_open_btn = 2131034322;
		public static final int ksad_h5_open_cover = 2131034323;
		public static final int ksad_image_container = 2131034324;
		public static final int ksad_kwad_titlebar_title = 2131034326;
		public static final int ksad_kwad_web_navi_back = 2131034327;
		public static final int ksad_kwad_web_navi_close = 2131034328;
		public static final int ksad_kwad_web_title_bar = 2131034329;
		public static final int ksad_kwad_web_titlebar = 2131034330;
		public static final int ksad_landing_page_container = 2131034331;
		public static final int ksad_landing_page_root = 2131034332;
		public static final int ksad_logo_container = 2131034333;
		public static final int ksad_logo_icon = 2131034334;
		public static final int ksad_logo_text = 2131034335;
		public static final int ksad_message_toast_txt = 2131034336;
		public static final int ksad_middle_end_card = 2131034337;
		public static final int ksad_middle_end_card_native = 2131034338;
		public static final int ksad_middle_end_card_webview_container = 2131034339;
		public static final int ksad_mini_web_card_container = 2131034340;
		public static final int ksad_mini_web_card_webView = 2131034341;
		public static final int ksad_normal_text = 2131034342;
		public static final int ksad_play_detail_top_toolbar = 2131034343;
		public static final int ksad_play_end_top_toolbar = 2131034344;
		public static final int ksad_play_end_web_card_container = 2131034345;
		public static final int ksad_play_web_card_webView = 2131034346;
		public static final int ksad_playable_webview = 2131034347;
		public static final int ksad_preload_container = 2131034348;
		public static final int ksad_product_name = 2131034349;
		public static final int ksad_progress_bar = 2131034350;
		public static final int ksad_progress_bg = 2131034351;
		public static final int ksad_recycler_container = 2131034352;
		public static final int ksad_recycler_view = 2131034353;
		public static final int ksad_reward_container_new = 2131034354;
		public static final int ksad_reward_mini_card_close = 2131034355;
		public static final int ksad_root_container = 2131034356;
		public static final int ksad_score_fifth = 2131034357;
		public static final int ksad_score_fourth = 2131034358;
		public static final int ksad_skip_icon = 2131034359;
		public static final int ksad_splash_background = 2131034360;
		public static final int ksad_splash_foreground = 2131034361;
		public static final int ksad_splash_logo_container = 2131034362;
		public static final int ksad_splash_preload_tips = 2131034363;
		public static final int ksad_splash_root_container = 2131034364;
		public static final int ksad_splash_skip_time = 2131034365;
		public static final int ksad_splash_sound = 2131034366;
		public static final int ksad_splash_video_player = 2131034367;
		public static final int ksad_splash_web_card_webView = 2131034368;
		public static final int ksad_status_tv = 2131034369;
		public static final int ksad_tf_h5_ad_desc = 2131034370;
		public static final int ksad_tf_h5_open_btn = 2131034371;
		public static final int ksad_title = 2131034372;
		public static final int ksad_top_container = 2131034373;
		public static final int ksad_top_container_product = 2131034374;
		public static final int ksad_top_outer = 2131034375;
		public static final int ksad_top_toolbar_close_tip = 2131034376;
		public static final int ksad_video_app_tail_frame = 2131034377;
		public static final int ksad_video_complete_app_container = 2131034378;
		public static final int ksad_video_complete_h5_container = 2131034379;
		public static final int ksad_video_container = 2131034380;
		public static final int ksad_video_control_container = 2131034381;
		public static final int ksad_video_control_fullscreen = 2131034382;
		public static final int ksad_video_control_fullscreen_container = 2131034383;
		public static final int ksad_video_control_fullscreen_title = 2131034384;
		public static final int ksad_video_control_play_button = 2131034385;
		public static final int ksad_video_control_play_duration = 2131034386;
		public static final int ksad_video_control_play_status = 2131034387;
		public static final int ksad_video_control_play_total = 2131034388;
		public static final int ksad_video_count_down = 2131034389;
		public static final int ksad_video_count_down_new = 2131034390;
		public static final int ksad_video_cover = 2131034391;
		public static final int ksad_video_cover_image = 2131034392;
		public static final int ksad_video_error_container = 2131034393;
		public static final int ksad_video_fail_tip = 2131034394;
		public static final int ksad_video_first_frame = 2131034395;
		public static final int ksad_video_first_frame_container = 2131034396;
		public static final int ksad_video_h5_tail_frame = 2131034397;
		public static final int ksad_video_landscape_horizontal = 2131034398;
		public static final int ksad_video_landscape_vertical = 2131034399;
		public static final int ksad_video_network_unavailable = 2131034400;
		public static final int ksad_video_place_holder = 2131034401;
		public static final int ksad_video_play_bar_app_landscape = 2131034402;
		public static final int ksad_video_play_bar_app_portrait = 2131034403;
		public static final int ksad_video_play_bar_h5 = 2131034404;
		public static final int ksad_video_player = 2131034405;
		public static final int ksad_video_portrait_horizontal = 2131034406;
		public static final int ksad_video_portrait_vertical = 2131034407;
		public static final int ksad_video_progress = 2131034408;
		public static final int ksad_video_sound_switch = 2131034409;
		public static final int ksad_video_tail_frame = 2131034410;
		public static final int ksad_video_tail_frame_container = 2131034411;
		public static final int ksad_video_text_below = 2131034412;
		public static final int ksad_video_tf_logo = 2131034413;
		public static final int ksad_video_thumb_container = 2131034414;
		public static final int ksad_video_thumb_image = 2131034415;
		public static final int ksad_video_thumb_img = 2131034416;
		public static final int ksad_video_thumb_left = 2131034417;
		public static final int ksad_video_thumb_mid = 2131034418;
		public static final int ksad_video_thumb_right = 2131034419;
		public static final int ksad_video_webView = 2131034420;
		public static final int ksad_video_webview = 2131034421;
		public static final int ksad_web_card_container = 2131034422;
		public static final int ksad_web_card_frame = 2131034423;
		public static final int ksad_web_card_webView = 2131034424;
		public static final int ksad_web_download_container = 2131034425;
		public static final int ksad_web_download_progress = 2131034426;
		public static final int ksad_web_exit_intercept_negative_btn = 2131034427;
		public static final int ksad_web_exit_intercept_positive_btn = 2131034428;
		public static final int ksad_web_tip_bar = 2131034429;
		public static final int ksad_web_tip_bar_textview = 2131034430;
		public static final int ksad_web_tip_close_btn = 2131034431;
		public static final int ksad_web_video_seek_bar = 2131034432;
		public static final int line = 2131034434;
		public static final int ll_download = 2131034435;
		public static final int message_tv = 2131034436;
		public static final int permission_list = 2131034437;
		public static final int privacy_webview = 2131034438;
		public static final int root = 2131034439;
		public static final int title_bar = 2131034440;
		public static final int tt_ad_container = 2131034441;
		public static final int tt_ad_content_layout = 2131034442;
		public static final int tt_ad_logo = 2131034443;
		public static final int tt_app_detail_back_tv = 2131034444;
		public static final int tt_app_developer_tv = 2131034445;
		public static final int tt_app_name_tv = 2131034446;
		public static final int tt_app_privacy_back_tv = 2131034447;
		public static final int tt_app_privacy_title = 2131034448;
		public static final int tt_app_privacy_tv = 2131034449;
		public static final int tt_app_privacy_url_tv = 2131034450;
		public static final int tt_app_version_tv = 2131034451;
		public static final int tt_appdownloader_action = 2131034452;
		public static final int tt_appdownloader_desc = 2131034453;
		public static final int tt_appdownloader_download_progress = 2131034454;
		public static final int tt_appdownloader_download_progress_new = 2131034455;
		public static final int tt_appdownloader_download_size = 2131034456;
		public static final int tt_appdownloader_download_status = 2131034457;
		public static final int tt_appdownloader_download_success = 2131034458;
		public static final int tt_appdownloader_download_success_size = 2131034459;
		public static final int tt_appdownloader_download_success_status = 2131034460;
		public static final int tt_appdownloader_download_text = 2131034461;
		public static final int tt_appdownloader_icon = 2131034462;
		public static final int tt_appdownloader_root = 2131034463;
		public static final int tt_backup_draw_bg = 2131034464;
		public static final int tt_backup_logoLayout = 2131034465;
		public static final int tt_battery_time_layout = 2131034466;
		public static final int tt_browser_download_btn = 2131034467;
		public static final int tt_browser_download_btn_stub = 2131034468;
		public static final int tt_browser_progress = 2131034469;
		public static final int tt_browser_titlebar_dark_view_stub = 2131034470;
		public static final int tt_browser_titlebar_view_stub = 2131034471;
		public static final int tt_browser_webview = 2131034472;
		public static final int tt_browser_webview_loading = 2131034473;
		public static final int tt_bu_close = 2131034474;
		public static final int tt_bu_desc = 2131034475;
		public static final int tt_bu_dislike = 2131034476;
		public static final int tt_bu_download = 2131034477;
		public static final int tt_bu_icon = 2131034478;
		public static final int tt_bu_img = 2131034479;
		public static final int tt_bu_img_1 = 2131034480;
		public static final int tt_bu_img_2 = 2131034481;
		public static final int tt_bu_img_3 = 2131034482;
		public static final int tt_bu_img_container = 2131034483;
		public static final int tt_bu_img_content = 2131034484;
		public static final int tt_bu_name = 2131034485;
		public static final int tt_bu_score = 2131034486;
		public static final int tt_bu_score_bar = 2131034487;
		public static final int tt_bu_title = 2131034488;
		public static final int tt_bu_total_title = 2131034489;
		public static final int tt_bu_video_container = 2131034490;
		public static final int tt_bu_video_container_inner = 2131034491;
		public static final int tt_bu_video_icon = 2131034492;
		public static final int tt_bu_video_name1 = 2131034493;
		public static final int tt_bu_video_name2 = 2131034494;
		public static final int tt_bu_video_score = 2131034495;
		public static final int tt_bu_video_score_bar = 2131034496;
		public static final int tt_button_ok = 2131034497;
		public static final int tt_click_lower_non_content_layout = 2131034498;
		public static final int tt_click_upper_non_content_layout = 2131034499;
		public static final int tt_column_line = 2131034500;
		public static final int tt_comment_backup = 2131034501;
		public static final int tt_comment_close = 2131034502;
		public static final int tt_comment_commit = 2131034503;
		public static final int tt_comment_content = 2131034504;
		public static final int tt_comment_number = 2131034505;
		public static final int tt_comment_vertical = 2131034506;
		public static final int tt_dialog_content = 2131034507;
		public static final int tt_dislike_comment_layout = 2131034508;
		public static final int tt_dislike_layout = 2131034509;
		public static final int tt_dislike_line1 = 2131034510;
		public static final int tt_download_app_btn = 2131034511;
		public static final int tt_download_app_detail = 2131034512;
		public static final int tt_download_app_developer = 2131034513;
		public static final int tt_download_app_privacy = 2131034514;
		public static final int tt_download_app_version = 2131034515;
		public static final int tt_download_btn = 2131034516;
		public static final int tt_download_cancel = 2131034517;
		public static final int tt_download_icon = 2131034518;
		public static final int tt_download_layout = 2131034519;
		public static final int tt_download_title = 2131034520;
		public static final int tt_edit_suggestion = 2131034521;
		public static final int tt_filer_words_lv = 2131034522;
		public static final int tt_full_ad_app_name = 2131034523;
		public static final int tt_full_ad_appname = 2131034524;
		public static final int tt_full_ad_desc = 2131034525;
		public static final int tt_full_ad_download = 2131034526;
		public static final int tt_full_ad_icon = 2131034527;
		public static final int tt_full_comment = 2131034528;
		public static final int tt_full_desc = 2131034529;
		public static final int tt_full_image_full_bar = 2131034530;
		public static final int tt_full_image_layout = 2131034531;
		public static final int tt_full_image_reward_bar = 2131034532;
		public static final int tt_full_img = 2131034533;
		public static final int tt_full_rb_score = 2131034534;
		public static final int tt_full_root = 2131034535;
		public static final int tt_full_splash_bar_layout = 2131034536;
		public static final int tt_image = 2131034537;
		public static final int tt_image_full_bar = 2131034538;
		public static final int tt_image_group_layout = 2131034539;
		public static final int tt_insert_ad_img = 2131034540;
		public static final int tt_insert_ad_logo = 2131034541;
		public static final int tt_insert_ad_text = 2131034542;
		public static final int tt_insert_dislike_icon_img = 2131034543;
		public static final int tt_insert_express_ad_fl = 2131034544;
		public static final int tt_install_btn_no = 2131034545;
		public static final int tt_install_btn_yes = 2131034546;
		public static final int tt_install_content = 2131034547;
		public static final int tt_install_title = 2131034548;
		public static final int tt_item_desc_tv = 2131034549;
		public static final int tt_item_select_img = 2131034550;
		public static final int tt_item_title_tv = 2131034551;
		public static final int tt_item_tv = 2131034552;
		public static final int tt_item_tv_son = 2131034553;
		public static final int tt_lite_web_back = 2131034554;
		public static final int tt_lite_web_title = 2131034555;
		public static final int tt_lite_web_view = 2131034556;
		public static final int tt_message = 2131034557;
		public static final int tt_middle_page_layout = 2131034558;
		public static final int tt_native_video_container = 2131034559;
		public static final int tt_native_video_frame = 2131034560;
		public static final int tt_native_video_img_cover = 2131034561;
		public static final int tt_native_video_img_cover_viewStub = 2131034562;
		public static final int tt_native_video_img_id = 2131034563;
		public static final int tt_native_video_layout = 2131034564;
		public static final int tt_native_video_play = 2131034565;
		public static final int tt_native_video_titlebar = 2131034566;
		public static final int tt_negtive = 2131034567;
		public static final int tt_open_app_detail_layout = 2131034568;
		public static final int tt_personalization_layout = 2131034569;
		public static final int tt_personalization_name = 2131034570;
		public static final int tt_playable_ad_close = 2131034571;
		public static final int tt_playable_ad_close_layout = 2131034572;
		public static final int tt_playable_ad_dislike = 2131034573;
		public static final int tt_playable_ad_mute = 2131034574;
		public static final int tt_playable_loading = 2131034575;
		public static final int tt_playable_pb_view = 2131034576;
		public static final int tt_playable_play = 2131034577;
		public static final int tt_playable_progress_tip = 2131034578;
		public static final int tt_positive = 2131034579;
		public static final int tt_privacy_layout = 2131034580;
		public static final int tt_privacy_list = 2131034581;
		public static final int tt_privacy_webview = 2131034582;
		public static final int tt_ratio_image_view = 2131034583;
		public static final int tt_rb_score = 2131034584;
		public static final int tt_rb_score_backup = 2131034585;
		public static final int tt_reward_ad_appname = 2131034586;
		public static final int tt_reward_ad_appname_backup = 2131034587;
		public static final int tt_reward_ad_download = 2131034588;
		public static final int tt_reward_ad_download_backup = 2131034589;
		public static final int tt_reward_ad_download_layout = 2131034590;
		public static final int tt_reward_ad_icon = 2131034591;
		public static final int tt_reward_ad_icon_backup = 2131034592;
		public static final int tt_reward_browser_webview = 2131034593;
		public static final int tt_reward_browser_webview_playable = 2131034594;
		public static final int tv_give_up = 2131034680;
        public static final int tt_reward_full_endcard_backup = 2131034595;
        public static final int tt_reward_playable_loading = 2131034596;
		public static final int tt_reward_root = 2131034597;
		public static final int tt_rl_download = 2131034598;
		public static final int tt_root_view = 2131034599;
		public static final int tt_scroll_view = 2131034600;
		public static final int tt_splash_ad_gif = 2131034601;
		public static final int tt_splash_backup_desc = 2131034602;
		public static final int tt_splash_backup_img = 2131034603;
		public static final int tt_splash_backup_text = 2131034604;
		public static final int tt_splash_backup_video_container = 2131034605;
		public static final int tt_splash_bar_text = 2131034606;
		public static final int tt_splash_close_btn = 2131034607;
		public static final int tt_splash_express_container = 2131034608;
		public static final int tt_splash_icon_close = 2131034609;
		public static final int tt_splash_icon_image = 2131034610;
		public static final int tt_splash_icon_video_container = 2131034611;
		public static final int tt_splash_skip_btn = 2131034612;
		public static final int tt_splash_video_ad_mute = 2131034613;
		public static final int tt_splash_video_container = 2131034614;
		public static final int tt_title = 2131034615;
		public static final int tt_titlebar_app_detail = 2131034616;
		public static final int tt_titlebar_app_name = 2131034617;
		public static final int tt_titlebar_app_privacy = 2131034618;
		public static final int tt_titlebar_back = 2131034619;
		public static final int tt_titlebar_close = 2131034620;
		public static final int tt_titlebar_detail_layout = 2131034621;
		public static final int tt_titlebar_developer = 2131034622;
		public static final int tt_titlebar_dislike = 2131034623;
		public static final int tt_titlebar_title = 2131034624;
		public static final int tt_top_dislike = 2131034625;
		public static final int tt_top_layout_proxy = 2131034626;
		public static final int tt_top_mute = 2131034627;
		public static final int tt_top_skip = 2131034628;
		public static final int tt_video_ad_bottom_layout = 2131034629;
		public static final int tt_video_ad_button = 2131034630;
		public static final int tt_video_ad_button_draw = 2131034631;
		public static final int tt_video_ad_close_layout = 2131034632;
		public static final int tt_video_ad_cover = 2131034633;
		public static final int tt_video_ad_cover_center_layout = 2131034634;
		public static final int tt_video_ad_cover_center_layout_draw = 2131034635;
		public static final int tt_video_ad_covers = 2131034636;
		public static final int tt_video_ad_finish_cover_image = 2131034637;
		public static final int tt_video_ad_full_screen = 2131034638;
		public static final int tt_video_ad_logo_image = 2131034639;
		public static final int tt_video_ad_name = 2131034640;
		public static final int tt_video_ad_replay = 2131034641;
		public static final int tt_video_app_detail = 2131034642;
		public static final int tt_video_app_detail_layout = 2131034643;
		public static final int tt_video_app_name = 2131034644;
		public static final int tt_video_app_privacy = 2131034645;
		public static final int tt_video_back = 2131034646;
		public static final int tt_video_btn_ad_image_tv = 2131034647;
		public static final int tt_video_close = 2131034648;
		public static final int tt_video_current_time = 2131034649;
		public static final int tt_video_developer = 2131034650;
		public static final int tt_video_draw_layout_viewStub = 2131034651;
		public static final int tt_video_fullscreen_back = 2131034652;
		public static final int tt_video_loading_cover_image = 2131034653;
		public static final int tt_video_loading_progress = 2131034654;
		public static final int tt_video_loading_retry = 2131034655;
		public static final int tt_video_loading_retry_layout = 2131034656;
		public static final int tt_video_play = 2131034657;
		public static final int tt_video_progress = 2131034658;
		public static final int tt_video_retry = 2131034659;
		public static final int tt_video_retry_des = 2131034660;
		public static final int tt_video_reward_bar = 2131034661;
		public static final int tt_video_reward_container = 2131034662;
		public static final int tt_video_seekbar = 2131034663;
		public static final int tt_video_time_left_time = 2131034664;
		public static final int tt_video_time_play = 2131034665;
		public static final int tt_video_title = 2131034666;
		public static final int tt_video_top_layout = 2131034667;
		public static final int tt_video_top_title = 2131034668;
		public static final int tt_video_traffic_continue_play_btn = 2131034669;
		public static final int tt_video_traffic_continue_play_tv = 2131034670;
		public static final int tt_video_traffic_tip_layout = 2131034671;
		public static final int tt_video_traffic_tip_layout_viewStub = 2131034672;
		public static final int tt_video_traffic_tip_tv = 2131034673;
		public static final int tv_app_detail = 2131034674;
		public static final int tv_app_developer = 2131034675;
		public static final int tv_app_name = 2131034676;
		public static final int tv_app_privacy = 2131034677;
		public static final int tv_app_version = 2131034678;
		public static final int tv_empty = 2131034679;
		public static final int tv_permission_description = 2131034681;
		public static final int tv_permission_title = 2131034682;
		public static final int un_agree_tv = 2131034698;
		public static final int web_frame = 2131034683;
		public static final int web_view = 2131034699;
		public static final int wv_protocol = 2131034700;

		public static final int extra_layout_appTips = 2131034216;
		public static final int extra_TV_privacyPolicy = 2131034214;
		public static final int extra_TV_customerService = 2131034211;
		public static final int extra_layout_moreWonderful = 2131034218;
		public static final int extra_layout_privacyPolicy = 2131034220;
		public static final int extra_TV_moreWonderful = 2131034212;
		public static final int extra_layout_personalInformation = 2131034219;
		public static final int extra_TV_appTips = 2131034210;
		public static final int extra_IV_privacyPolicy = 2131034209;
		public static final int extra_IV_moreWonderful = 2131034207;
		public static final int extra_IV_customerService = 2131034206;
		public static final int extra_TV_personalInformation = 2131034213;
		public static final int extra_IV_appTips = 2131034205;
		public static final int extra_IV_personalInformation = 2131034208;
		public static final int extra_layout_customerService = 2131034217;
		public static final int extra_layout = 2131034215;
	}

	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 2131099648;
		public static final int tt_video_progress_max = 2131099649;
	}

	public static final class layout {
		/** activity_main标识 */
		public static final int activity_main = 2131165184;
		/** activity_payment标识 */
		public static final int activity_payment = 2131165185;
		/** custom_dialog标识 */
		public static final int custom_dialog = 2131165186;
		/** notification_action标识 */
		public static final int notification_action = 2131165187;
		/** notification_action_tombstone标识 */
		public static final int notification_action_tombstone = 2131165188;
		/** notification_template_custom_big标识 */
		public static final int notification_template_custom_big = 2131165189;
		/** notification_template_icon_group标识 */
		public static final int notification_template_icon_group = 2131165190;
		/** notification_template_part_chronometer标识 */
		public static final int notification_template_part_chronometer = 2131165191;
		/** notification_template_part_time标识 */
		public static final int notification_template_part_time = 2131165192;
		/** default_close_layout标识 */
		public static final int default_close_layout = 2131165193;
		/** default_close_layout_heng标识 */
		public static final int default_close_layout_heng = 2131165194;
		/** extra_api_show_left_activity标识 */
		public static final int extra_api_show_left_activity = 2131165195;
		/** extra_api_show_right_activity标识 */
		public static final int extra_api_show_right_activity = 2131165196;
		public static final int personal_info_activity = 2131165197;
		/** tutticlub_icon_show_horizontal_activity标识 */
		public static final int tutticlub_icon_show_horizontal_activity = 2131165198;
		/** tutticlub_icon_show_vertical_activity标识 */
		public static final int tutticlub_icon_show_vertical_activity = 2131165199;
		public static final int activity_splash = 2131165200;
        public static final int ksad_activity_ad_video_webview = 2131165201;

		public static final int ksad_activity_ad_webview = 2131165202;
		public static final int ksad_ad_landingpage_layout = 2131165206;
		public static final int ksad_activity_reward_video = 2131165205;
		public static final int ksad_ad_web_card_layout = 2131165207;
        public static final int agreement_dialog = 2131165348;
        public static final int activity_web = 2131165347;
        public static final int dialog_protocol = 2131165349;
        public static final int loading_view = 2131165346;
        public static final int protocol_base_dialog_bottom = 2131165350;
        public static final int protocol_dialog_content = 2131165351;
        public static final int protocol_dialog_webview = 2131165352;

		public static final int ksad_video_actionbar_landscape_vertical = 2131165249;
		public static final int ksad_video_tf_bar_app_portrait_vertical = 2131165254;
		public static final int ksad_video_tf_view_portrait_horizontal = 2131165260;
		public static final int ksad_video_tf_bar_app_portrait_horizontal = 2131165253;
		public static final int ksad_video_actionbar_app_landscape = 2131165246;
		public static final int ksad_video_actionbar_portrait_horizontal = 2131165250;
		public static final int ksad_video_tf_view_landscape_horizontal = 2131165258;
		public static final int ksad_video_actionbar_app_portrait = 2131165247;
		public static final int ksad_video_actionbar_h5 = 2131165248;
		public static final int ksad_video_tf_bar_h5_landscape = 2131165255;
		public static final int ksad_video_tf_bar_h5_portrait_vertical = 2131165257;
		public static final int ksad_video_tf_bar_h5_portrait_horizontal = 2131165256;
		public static final int ksad_video_tf_view_landscape_vertical = 2131165259;
		public static final int ksad_activity_fullscreen_video = 2131165204;
		public static final int ksad_video_tf_view_portrait_vertical = 2131165261;
		public static final int ksad_content_alliance_toast_2 = 2131165210;
		public static final int ksad_video_close_dialog = 2131165251;
		public static final int ksad_content_alliance_toast = 2131165209;
		public static final int ksad_download_progress_bar = 2131165215;
		public static final int ksad_content_alliance_toast_light = 2131165211;
		public static final int tt_custom_dailog_layout = 2131165313;

		public static final int ksad_feed_video = 2131165234;
		public static final int ksad_feed_label_dislike = 2131165223;
		public static final int ksad_activity_feed_download = 2131165203;
		public static final int ksad_app_score = 2131165208;
		public static final int ksad_datail_webview_container = 2131165212;
		public static final int ksad_detail_webview = 2131165213;
		public static final int ksad_download_dialog_layout = 2131165214;
		public static final int ksad_download_progress_layout = 2131165216;
		public static final int ksad_draw_card_app = 2131165217;
		public static final int ksad_draw_card_h5 = 2131165218;
		public static final int ksad_draw_download_bar = 2131165219;
		public static final int ksad_draw_layout = 2131165220;
		public static final int ksad_draw_video_tailframe = 2131165221;
		public static final int ksad_feed_app_download = 2131165222;
		public static final int ksad_feed_label_dislike_bottom = 2131165224;
		public static final int ksad_feed_open_h5 = 2131165225;
		public static final int ksad_feed_text_above_group_image = 2131165226;
		public static final int ksad_feed_text_above_image = 2131165227;
		public static final int ksad_feed_text_above_video = 2131165228;
		public static final int ksad_feed_text_below_image = 2131165229;
		public static final int ksad_feed_text_below_video = 2131165230;
		public static final int ksad_feed_text_immerse_image = 2131165231;
		public static final int ksad_feed_text_left_image = 2131165232;
		public static final int ksad_feed_text_right_image = 2131165233;
		public static final int ksad_feed_video_palyer_controller = 2131165235;
		public static final int ksad_feed_webview = 2131165236;
		public static final int ksad_fullscreen_detail_top_toolbar = 2131165237;
		public static final int ksad_fullscreen_end_top_toolbar = 2131165238;
		public static final int ksad_logo_layout = 2131165239;
		public static final int ksad_native_video_layout = 2131165240;
		public static final int ksad_notification_download_completed = 2131165241;
		public static final int ksad_notification_download_progress = 2131165242;
		public static final int ksad_reward_detail_top_toolbar = 2131165243;
		public static final int ksad_reward_end_top_toolbar = 2131165244;
		public static final int ksad_splash_screen = 2131165245;
		public static final int ksad_video_tf_bar_app_landscape = 2131165252;
		public static final int ksad_web_exit_intercept_content_layout = 2131165262;
		public static final int tt_activity_full_image_mode_3_h = 2131165263;
		public static final int tt_activity_full_image_mode_3_v = 2131165264;
		public static final int tt_activity_full_image_model_173_h = 2131165265;
		public static final int tt_activity_full_image_model_173_v = 2131165266;
		public static final int tt_activity_full_image_model_33_h = 2131165267;
		public static final int tt_activity_full_image_model_33_v = 2131165268;
		public static final int tt_activity_full_image_model_3_178_h = 2131165269;
		public static final int tt_activity_full_image_model_3_178_v = 2131165270;
		public static final int tt_activity_full_image_model_3_191_h = 2131165271;
		public static final int tt_activity_full_image_model_3_191_v = 2131165272;
		public static final int tt_activity_full_video_default_style = 2131165273;
		public static final int tt_activity_full_video_new_bar_style = 2131165274;
		public static final int tt_activity_full_video_no_bar_style = 2131165275;
		public static final int tt_activity_lite_web_layout = 2131165276;
		public static final int tt_activity_middle_page = 2131165277;
		public static final int tt_activity_reward_and_full_endcard = 2131165278;
		public static final int tt_activity_reward_and_full_video_bar = 2131165279;
		public static final int tt_activity_reward_and_full_video_new_bar = 2131165280;
		public static final int tt_activity_ttlandingpage = 2131165281;
		public static final int tt_activity_ttlandingpage_playable = 2131165282;
		public static final int tt_activity_video_scroll_landingpage = 2131165283;
		public static final int tt_activity_videolandingpage = 2131165284;
		public static final int tt_adinfo_dialog_layout = 2131165285;
		public static final int tt_app_detail_dialog = 2131165286;
		public static final int tt_app_detail_full_dialog = 2131165287;
		public static final int tt_app_detail_full_dialog_list_head = 2131165288;
		public static final int tt_app_detail_listview_item = 2131165289;
		public static final int tt_app_privacy_dialog = 2131165290;
		public static final int tt_appdownloader_notification_layout = 2131165291;
		public static final int tt_backup_ad = 2131165292;
		public static final int tt_backup_ad1 = 2131165293;
		public static final int tt_backup_ad2 = 2131165294;
		public static final int tt_backup_banner_layout1 = 2131165295;
		public static final int tt_backup_banner_layout2 = 2131165296;
		public static final int tt_backup_banner_layout3 = 2131165297;
		public static final int tt_backup_draw = 2131165298;
		public static final int tt_backup_feed_horizontal = 2131165299;
		public static final int tt_backup_feed_img_group = 2131165300;
		public static final int tt_backup_feed_img_small = 2131165301;
		public static final int tt_backup_feed_vertical = 2131165302;
		public static final int tt_backup_feed_video = 2131165303;
		public static final int tt_backup_full_reward = 2131165304;
		public static final int tt_backup_insert_layout1 = 2131165305;
		public static final int tt_backup_insert_layout2 = 2131165306;
		public static final int tt_backup_insert_layout3 = 2131165307;
		public static final int tt_backup_splash = 2131165308;
		public static final int tt_browser_download_layout = 2131165309;
		public static final int tt_browser_titlebar = 2131165310;
		public static final int tt_browser_titlebar_for_dark = 2131165311;
		public static final int tt_common_download_dialog = 2131165312;
		public static final int tt_dialog_listview_item = 2131165314;
		public static final int tt_dislike_comment_layout = 2131165315;
		public static final int tt_dislike_dialog_layout = 2131165316;
		public static final int tt_insert_ad_layout = 2131165317;
		public static final int tt_install_dialog_layout = 2131165318;
		public static final int tt_interaction_style_16_9_h = 2131165319;
		public static final int tt_interaction_style_16_9_v = 2131165320;
		public static final int tt_interaction_style_1_1 = 2131165321;
		public static final int tt_interaction_style_2_3 = 2131165322;
		public static final int tt_interaction_style_2_3_h = 2131165323;
		public static final int tt_interaction_style_3_2 = 2131165324;
		public static final int tt_interaction_style_3_2_h = 2131165325;
		public static final int tt_interaction_style_9_16_h = 2131165326;
		public static final int tt_interaction_style_9_16_v = 2131165327;
		public static final int tt_native_video_ad_view = 2131165328;
		public static final int tt_native_video_img_cover_layout = 2131165329;
		public static final int tt_playable_loading_layout = 2131165330;
		public static final int tt_playable_view_layout = 2131165331;
		public static final int tt_splash_icon_view = 2131165332;
		public static final int tt_splash_view = 2131165333;
		public static final int tt_top_reward_dislike_2 = 2131165334;
		public static final int tt_video_ad_cover_layout = 2131165335;
		public static final int tt_video_detail_layout = 2131165336;
		public static final int tt_video_draw_btn_layout = 2131165337;
		public static final int tt_video_play_layout_for_live = 2131165338;
		public static final int tt_video_traffic_tip = 2131165339;
		public static final int tt_video_traffic_tips_layout = 2131165340;
		public static final int ttdownloader_activity_app_detail_info = 2131165341;
		public static final int ttdownloader_activity_app_privacy_policy = 2131165342;
		public static final int ttdownloader_dialog_appinfo = 2131165343;
		public static final int ttdownloader_dialog_select_operation = 2131165344;
		public static final int ttdownloader_item_permission = 2131165345;
	}

	public static final class raw {
		public static final int ksad_detail_loading_amin_new = 2131492864;
	}

	public static final class string {
        public static final int status_bar_notification_info_overflow = 2131296258;
		public static final int agreement_tips = 2131296420;
		public static final int app_name = 2131296256;
		public static final int game_view_content_description = 2131296257;
		public static final int ksad_page_loading_data_limit_error_title = 2131296278;

		public static final int ksad_page_loading_error_retry = 2131296279;

		public static final int ksad_reward_success_tip = 2131296288;

		public static final int ksad_ad_default_username_normal = 2131296261;
		public static final int ksad_trend_title_info_format = 2131296295;
		public static final int ksad_page_loading_data_error_sub_title = 2131296276;

		public static final int ksad_tube_episode_index = 2131296298;
		public static final int ksad_tube_author_name_label_text = 2131296296;
		public static final int ksad_entry_tab_like_format = 2131296266;
		public static final int ksad_photo_hot_enter_watch_extra_button_format = 2131296284;
		public static final int ksad_video_no_found = 2131296304;
		public static final int ksad_reward_default_tip = 2131296287;
		public static final int ksad_page_loading_network_error_sub_title = 2131296280;
		public static final int ksad_photo_hot_enter_watch_count_format = 2131296283;
		public static final int ksad_tube_enter_paly_count = 2131296297;
		public static final int ksad_tube_update_default = 2131296301;
		public static final int ksad_photo_hot_scroll_more_hot_label = 2131296286;

		public static final int ksad_ad_default_username = 2131296260;

		public static final int ksad_look_related_title = 2131296271;

		public static final int ksad_page_loading_network_error_title = 2131296281;
		public static final int ksad_slide_up_tips = 2131296290;
		public static final int ksad_page_load_no_more_tip = 2131296275;
		public static final int ksad_slide_left_tips = 2131296289;

		public static final int ksad_ad_default_author = 2131296259;

		public static final int ksad_photo_hot_enter_label_text = 2131296282;

		public static final int ksad_look_related_button = 2131296270;

		public static final int ksad_tube_more_episode = 2131296300;
		public static final int ksad_trend_list_panel_title = 2131296294;

		public static final int ksad_ad_function_disable = 2131296262;
		public static final int ksad_network_dataFlow_tip = 2131296272;

		public static final int ksad_default_no_more_tip_or_toast_txt = 2131296265;
		public static final int ksad_network_error_toast = 2131296273;
		public static final int ksad_tube_update_unfinished_format_text = 2131296303;

		public static final int ksad_click_to_next_video = 2131296263;

		public static final int ksad_half_page_loading_no_related_tip = 2131296269;
		public static final int ksad_half_page_loading_error_tip = 2131296267;

		public static final int ksad_photo_hot_enter_watch_extra_button_format_v2 = 2131296285;
		public static final int ksad_data_error_toast = 2131296264;
		public static final int ksad_half_page_loading_no_comment_tip = 2131296268;
		public static final int ksad_page_load_more_tip = 2131296274;
		public static final int ksad_page_loading_data_error_title = 2131296277;
		public static final int ksad_text_placeholder = 2131296291;
		public static final int ksad_trend_is_no_valid = 2131296292;
		public static final int ksad_trend_list_item_photo_count_format = 2131296293;
		public static final int ksad_tube_hot_list_label_string = 2131296299;
		public static final int ksad_tube_update_finished_format_text = 2131296302;
		public static final int ksad_watch_next_video = 2131296305;

        public static final int tt_video_continue_play = 2131296411;
		public static final int tt_web_title_default = 2131296418;
		public static final int tt_tip = 2131296406;
		public static final int tt_cancel = 2131296361;
		public static final int tt_will_play = 2131296419;
		public static final int tt_auto_play_cancel_text = 2131296360;
		public static final int tt_splash_backup_ad_btn = 2131296402;
		public static final int tt_ad_logo_txt = 2131296308;
        public static final int protocol_title = 2131296424;
        public static final int tt_full_screen_skip_tx = 2131296382;
		public static final int tt_appdownloader_wifi_recommended_title = 2131296357;
		public static final int tt_appdownloader_download_remaining = 2131296315;
		public static final int tt_appdownloader_notification_downloading = 2131296340;
		public static final int tt_playable_btn_play = 2131296395;
		public static final int tt_appdownloader_notification_no_internet_error = 2131296344;
		public static final int tt_appdownloader_notification_pausing = 2131296347;
        public static final int protocol_cancel = 2131296422;
        public static final int tt_video_bytesize = 2131296408;
		public static final int tt_appdownloader_notification_paused_in_background = 2131296346;
		public static final int tt_reward_feedback = 2131296400;
		public static final int tt_splash_backup_ad_title = 2131296403;
		public static final int tt_unlike = 2131296407;
		public static final int tt_video_without_wifi_tips = 2131296417;
		public static final int tt_app_privacy_dialog_title = 2131296310;
		public static final int tt_appdownloader_resume_in_wifi = 2131296354;

		public static final int tt_appdownloader_notification_download_delete = 2131296330;
		public static final int tt_reward_screen_skip_tx = 2131296401;
		public static final int tt_appdownloader_label_cancel_directly = 2131296322;
		public static final int tt_appdownloader_notification_download_pause = 2131296334;
		public static final int privacy_policy = 2131296421;

		public static final int tt_confirm_download = 2131296369;

        public static final int tips_for_user_privacy_protection = 2131296425;
        public static final int user_Agreement = 2131296426;
		public static final int tt_request_permission_descript_read_phone_state = 2131296399;

		public static final int tt_appdownloader_tip = 2131296355;
		public static final int tt_permission_denied = 2131296394;
		public static final int tt_appdownloader_jump_unknown_source = 2131296320;
		public static final int tt_video_bytesize_MB = 2131296410;
		public static final int tt_common_download_app_privacy = 2131296367;
		public static final int tt_appdownloader_notification_request_message = 2131296351;

		public static final int tt_appdownloader_download_unknown_title = 2131296316;
		public static final int tt_appdownloader_label_cancel = 2131296321;
		public static final int tt_video_bytesize_M = 2131296409;

		public static final int tt_appdownloader_duration_minutes = 2131296318;

		public static final int tt_common_download_app_detail = 2131296366;
		public static final int tt_label_ok = 2131296386;
		public static final int tt_request_permission_descript_external_storage = 2131296397;

		public static final int tt_appdownloader_notification_download_open = 2131296333;

		public static final int tt_open_app_detail_privacy_list = 2131296390;

		public static final int tt_appdownloader_notification_download_resume = 2131296336;

		public static final int tt_appdownloader_button_queue_for_wifi = 2131296312;
		public static final int tt_open_landing_page_app_name = 2131296393;
		public static final int tt_appdownloader_duration_seconds = 2131296319;
		public static final int protocol_ok = 2131296423;
		public static final int tt_00_00 = 2131296306;
		public static final int tt_ad = 2131296307;
		public static final int tt_app_name = 2131296309;
		public static final int tt_appdownloader_button_cancel_download = 2131296311;
		public static final int tt_appdownloader_button_start_now = 2131296313;
		public static final int tt_appdownloader_download_percent = 2131296314;
		public static final int tt_appdownloader_duration_hours = 2131296317;
		public static final int tt_appdownloader_label_ok = 2131296323;
		public static final int tt_appdownloader_label_reserve_wifi = 2131296324;
		public static final int tt_appdownloader_notification_download = 2131296325;
		public static final int tt_appdownloader_notification_download_complete_open = 2131296326;
		public static final int tt_appdownloader_notification_download_complete_with_install = 2131296327;
		public static final int tt_appdownloader_notification_download_complete_without_install = 2131296328;
		public static final int tt_appdownloader_notification_download_continue = 2131296329;
		public static final int tt_appdownloader_notification_download_failed = 2131296331;
		public static final int tt_appdownloader_notification_download_install = 2131296332;
		public static final int tt_appdownloader_notification_download_restart = 2131296335;
		public static final int tt_appdownloader_notification_download_space_failed = 2131296337;
		public static final int tt_appdownloader_notification_download_waiting_net = 2131296338;
		public static final int tt_appdownloader_notification_download_waiting_wifi = 2131296339;
		public static final int tt_appdownloader_notification_install_finished_open = 2131296341;
		public static final int tt_appdownloader_notification_insufficient_space_error = 2131296342;
		public static final int tt_appdownloader_notification_need_wifi_for_size = 2131296343;
		public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131296345;
		public static final int tt_appdownloader_notification_prepare = 2131296348;
		public static final int tt_appdownloader_notification_request_btn_no = 2131296349;
		public static final int tt_appdownloader_notification_request_btn_yes = 2131296350;
		public static final int tt_appdownloader_notification_request_title = 2131296352;
		public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131296353;
		public static final int tt_appdownloader_wifi_recommended_body = 2131296356;
		public static final int tt_appdownloader_wifi_required_body = 2131296358;
		public static final int tt_appdownloader_wifi_required_title = 2131296359;
		public static final int tt_click_replay = 2131296362;
		public static final int tt_comment_num = 2131296363;
		public static final int tt_comment_num_backup = 2131296364;
		public static final int tt_comment_score = 2131296365;
		public static final int tt_common_download_cancel = 2131296368;
		public static final int tt_confirm_download_have_app_name = 2131296370;
		public static final int tt_dislike_comment_hint = 2131296371;
		public static final int tt_dislike_feedback_repeat = 2131296372;
		public static final int tt_dislike_feedback_success = 2131296373;
		public static final int tt_dislike_header_tv_back = 2131296374;
		public static final int tt_dislike_header_tv_title = 2131296375;
		public static final int tt_dislike_other_suggest = 2131296376;
		public static final int tt_dislike_other_suggest_out = 2131296377;
		public static final int tt_dislike_submit = 2131296378;
		public static final int tt_download = 2131296379;
		public static final int tt_download_finish = 2131296380;
		public static final int tt_feedback = 2131296381;
		public static final int tt_image_download_apk = 2131296383;
		public static final int tt_install = 2131296384;
		public static final int tt_label_cancel = 2131296385;
		public static final int tt_no_network = 2131296387;
		public static final int tt_open_app_detail_developer = 2131296388;
		public static final int tt_open_app_detail_privacy = 2131296389;
		public static final int tt_open_app_name = 2131296391;
		public static final int tt_open_app_version = 2131296392;
		public static final int tt_quit = 2131296396;
		public static final int tt_request_permission_descript_location = 2131296398;
		public static final int tt_splash_click_bar_text = 2131296404;
		public static final int tt_splash_skip_tv_text = 2131296405;
		public static final int tt_video_dial_phone = 2131296412;
		public static final int tt_video_dial_replay = 2131296413;
		public static final int tt_video_download_apk = 2131296414;
		public static final int tt_video_mobile_go_detail = 2131296415;
		public static final int tt_video_retry_des_txt = 2131296416;
	}

	public static final class styleable {
		public static final int[] ksad_RCFrameLayout = new int[]{2130771997, 2130771998};
		public static final int ksad_RCFrameLayout_ksad_clipBackground = 0;
		public static final int ksad_RCFrameLayout_ksad_radius = 1;

		private styleable() {
		}
	}

	public static final class style {
		public static final int BaseUnityTheme = 2131361792;
		/** TextAppearance.Compat.Notification标识 */
		public static final int TextAppearance_Compat_Notification = 2131361793;
		/** TextAppearance.Compat.Notification.Info标识 */
		public static final int TextAppearance_Compat_Notification_Info = 2131361794;
		/** TextAppearance.Compat.Notification.Line2标识 */
		public static final int TextAppearance_Compat_Notification_Line2 = 2131361795;
		/** TextAppearance.Compat.Notification.Time标识 */
		public static final int TextAppearance_Compat_Notification_Time = 2131361796;
		/** TextAppearance.Compat.Notification.Title标识 */
		public static final int TextAppearance_Compat_Notification_Title = 2131361797;
		public static final int UnityThemeSelector = 2131361798;
		public static final int UnityThemeSelector_Translucent = 2131361799;
		public static final int Widget_Compat_NotificationActionContainer = 2131361800;
		public static final int Widget_Compat_NotificationActionText = 2131361801;
		public static final int PersonalInfoDialogStyle = 2131361802;
		public static final int EditTextStyle = 2131361807;
		public static final int transcutestyle = 2131361803;
		public static final int DialogAnimationRight = 2131361804;
		public static final int DialogAnimationUp = 2131361805;
		public static final int DialogFullScreen = 2131361806;
		public static final int Theme_Dialog_TTDownload = 2131361808;
        public static final int Theme_Dialog_TTDownloadOld = 2131361809;
		public static final int quick_option_dialog = 2131361810;
		public static final int tt_Widget_ProgressBar_Horizontal = 2131361811;
		public static final int tt_appdownloader_style_detail_download_progress_bar = 2131361812;
		public static final int tt_appdownloader_style_notification_text = 2131361813;
		public static final int tt_appdownloader_style_notification_title = 2131361814;
		public static final int tt_appdownloader_style_progress_bar = 2131361815;
		public static final int tt_appdownloader_style_progress_bar_new = 2131361816;
		public static final int tt_back_view = 2131361817;
		public static final int tt_custom_dialog = 2131361818;
		public static final int tt_dialog_full = 2131361819;
		public static final int tt_dislikeDialog = 2131361820;
		public static final int tt_dislikeDialogAnimation = 2131361821;
		public static final int tt_dislikeDialog_new = 2131361822;
		public static final int tt_full_screen = 2131361823;
		public static final int tt_full_screen_interaction = 2131361824;
		public static final int tt_ss_popup_toast_anim = 2131361825;
		public static final int tt_wg_insert_dialog = 2131361826;
		public static final int tt_widget_gifView = 2131361827;
		public static final int ttdownloader_translucent_dialog = 2131361828;
		public static final int ActionSheetDialogStyle = 2131361829;
		public static final int protocolDialog = 2131361830;
	}

	public static final class xml {
		public static final int adp_file_path = 2131558400;
		public static final int adp_file_path_toutiao = 2131558401;

		public static final int gdt_file_path = 2131558402;
		public static final int network_security_config = 2131558404;
		public static final int sdk_file_paths = 2131558405;
		public static final int ksad_file_paths = 2131558403;
	}

}
