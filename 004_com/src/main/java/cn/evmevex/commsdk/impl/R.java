package cn.evmevex.commsdk.impl;

public final class R {
	private R() {}
	public static final class drawable {
		private drawable() {}
		public static final int yyxx_comm_background=2130903049;
		public static final int yyxx_comm_btn_exit_bg=2130903050;
		public static final int yyxx_comm_confirm_button_style=2130903051;
		public static final int yyxx_comm_dialog_ios_bg=2130903052;
		public static final int yyxx_comm_progress_drawable_white=2130903053;
	}
	public static final class color {
		private color() {}
		public static final int yyxx_comm_black=2130837507;
		public static final int yyxx_comm_blues=2130837508;
		public static final int yyxx_comm_dialog_line=2130837509;
		public static final int yyxx_comm_text_cyan=2130837510;
		public static final int yyxx_comm_text_deep_green=2130837511;
		public static final int yyxx_comm_text_light_blue=2130837512;
		public static final int yyxx_comm_transparent=2130837513;
		public static final int yyxx_comm_white=2130837514;
		public static final int yyxx_comm_white_70=2130837515;
	}
	public static final class id {
		private id() {}
		public static final int btn_agree=2130968585;
		public static final int btn_disagree=2130968588;
		public static final int confirm=2130968602;
		public static final int content=2130968603;
		public static final int id_tv_loadingmsg=2130968619;
		public static final int iv_reback_close=2130968624;
		public static final int ll_p_wb=2130968630;
		public static final int ll_private_policy=2130968631;
		public static final int wb_user_info=2130968674;
		public static final int wb_with_xd=2130968675;
	}
	public static final class layout {
		private layout() {}
		public static final int yyxx_comm_ios_style_dialog=2131034117;
		public static final int yyxx_comm_loading_dialog=2131034118;
		public static final int yyxx_comm_p_webview=2131034119;
		public static final int yyxx_comm_privacy_dialog=2131034120;
	}
	public static final class mipmap {
		private mipmap() {}
		public static final int yyxx_comm_close=2131099652;
		public static final int yyxx_comm_loading_bg=2131099653;
		public static final int yyxx_comm_loading_white_01=2131099654;
		public static final int yyxx_comm_loading_white_02=2131099655;
		public static final int yyxx_comm_loading_white_03=2131099656;
		public static final int yyxx_comm_loading_white_04=2131099657;
		public static final int yyxx_comm_loading_white_05=2131099658;
		public static final int yyxx_comm_loading_white_06=2131099659;
		public static final int yyxx_comm_loading_white_07=2131099660;
		public static final int yyxx_comm_loading_white_08=2131099661;
		public static final int yyxx_comm_loading_white_09=2131099662;
		public static final int yyxx_comm_loading_white_10=2131099663;
		public static final int yyxx_comm_loading_white_11=2131099664;
		public static final int yyxx_comm_loading_white_12=2131099665;
	}
	public static final class string {
		private string() {}
		public static final int yyxx_comm_agreement=2131165233;
		public static final int yyxx_comm_confirm=2131165234;
		public static final int yyxx_comm_ctime_format_error=2131165235;
		public static final int yyxx_comm_disagreement=2131165236;
		public static final int yyxx_comm_init_fail=2131165237;
		public static final int yyxx_comm_init_success=2131165238;
		public static final int yyxx_comm_initing=2131165239;
		public static final int yyxx_comm_network_error_tip=2131165240;
		public static final int yyxx_comm_params_error_tip=2131165241;
		public static final int yyxx_comm_request_permission_tip=2131165242;
		public static final int yyxx_comm_title_tip=2131165243;
	}
	public static final class style {
		private style() {}
		public static final int yyxx_comm_base_dialog=2131230728;
		public static final int yyxx_comm_loading_dialog=2131230729;
	}
}
