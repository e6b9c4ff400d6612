package com.meldelix.basicsdk;

public final class R {
	public static final class style {
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
	}
	public static final class string {
		public static final int app_name = 2131165299;
		public static final int initPercent = 2131165860;
		public static final int mst_back = 2131165309;
	}

	public static final class layout {
		public static final int mst_progress_dialog = 2130903082;
		public static final int mst_webview_act_main = 2130903083;
	}
	public static final class id {
		public static final int mProgress = 2131427562;
		public static final int mst_back_linearlayout = 2131427565;
		public static final int mst_game_back = 2131427566;
		public static final int mst_webview = 2131427570;
		public static final int mst_webview_back = 2131427572;
		public static final int mst_webview_forward = 2131427573;
		public static final int mst_webview_linearlayout_00 = 2131427569;
		public static final int mst_webview_linearlayout_01 = 2131427564;
		public static final int mst_webview_linearlayout_02 = 2131427571;
		public static final int mst_webview_refresh = 2131427574;
		public static final int mst_webview_title = 2131427567;
		public static final int mst_webview_title_01 = 2131427568;
		public static final int percentCount = 2131427563;
	}
	public static final class drawable {
		public static final int mst_exit = 2130837711;
		public static final int mst_webview_back = 2130837712;
		public static final int mst_webview_back_press = 2130837713;
		public static final int mst_webview_back_selector = 2130837714;
		public static final int mst_webview_boder = 2130837715;
		public static final int mst_webview_forwart = 2130837716;
		public static final int mst_webview_forwart_press = 2130837717;
		public static final int mst_webview_forwart_selector = 2130837718;
		public static final int mst_webview_night_back_bar_selector = 2130837719;
		public static final int mst_webview_refresh = 2130837720;
		public static final int mst_webview_refresh_press = 2130837721;
		public static final int mst_webview_refresh_selector = 2130837722;
		public static final int pushicon = 2130837513;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131034112;
		public static final int activity_vertical_margin = 2131034113;
	}
	public static final class color {
		public static final int mst_bule = 2131296256;
		public static final int mst_gray = 2131296258;
		public static final int mst_lightgray = 2131296257;
	}
}
