package cn.evmevex.commsdk.core;

public final class R {
    
    private R() {
    }
    
    public static final class color {
        
        private color() {
        }
        
        public static final int yyxx_comm_black = 0x7f020003;
        public static final int yyxx_comm_blues = 0x7f020004;
        public static final int yyxx_comm_dialog_line = 0x7f020005;
        public static final int yyxx_comm_text_cyan = 0x7f020006;
        public static final int yyxx_comm_text_deep_green = 0x7f020007;
        public static final int yyxx_comm_text_light_blue = 0x7f020008;
        public static final int yyxx_comm_transparent = 0x7f020009;
        public static final int yyxx_comm_white = 0x7f02000a;
        public static final int yyxx_comm_white_70 = 0x7f02000b;
    }
    
    public static final class drawable {
        
        private drawable() {
        }
        
        public static final int yyxx_comm_background = 0x7f030009;
        public static final int yyxx_comm_btn_exit_bg = 0x7f03000a;
        public static final int yyxx_comm_confirm_button_style = 0x7f03000b;
        public static final int yyxx_comm_dialog_ios_bg = 0x7f03000c;
        public static final int yyxx_comm_progress_drawable_white = 0x7f03000d;
    }
    
    public static final class id {
        
        private id() {
        }
        
        public static final int btn_agree = 0x7f040009;
        public static final int btn_disagree = 0x7f04000c;
        public static final int confirm = 0x7f04001a;
        public static final int content = 0x7f04001b;
        public static final int id_tv_loadingmsg = 0x7f04002b;
        public static final int iv_reback_close = 0x7f040030;
        public static final int ll_p_wb = 0x7f040036;
        public static final int ll_private_policy = 0x7f040037;
        public static final int wb_user_info = 0x7f040062;
        public static final int wb_with_xd = 0x7f040063;
    }
    
    public static final class layout {
        
        private layout() {
        }
        
        public static final int yyxx_comm_ios_style_dialog = 0x7f050005;
        public static final int yyxx_comm_loading_dialog = 0x7f050006;
        public static final int yyxx_comm_p_webview = 0x7f050007;
        public static final int yyxx_comm_privacy_dialog = 0x7f050008;
    }
    
    public static final class mipmap {
        
        private mipmap() {
        }
        
        public static final int yyxx_comm_close = 0x7f060004;
        public static final int yyxx_comm_loading_bg = 0x7f060005;
        public static final int yyxx_comm_loading_white_01 = 0x7f060006;
        public static final int yyxx_comm_loading_white_02 = 0x7f060007;
        public static final int yyxx_comm_loading_white_03 = 0x7f060008;
        public static final int yyxx_comm_loading_white_04 = 0x7f060009;
        public static final int yyxx_comm_loading_white_05 = 0x7f06000a;
        public static final int yyxx_comm_loading_white_06 = 0x7f06000b;
        public static final int yyxx_comm_loading_white_07 = 0x7f06000c;
        public static final int yyxx_comm_loading_white_08 = 0x7f06000d;
        public static final int yyxx_comm_loading_white_09 = 0x7f06000e;
        public static final int yyxx_comm_loading_white_10 = 0x7f06000f;
        public static final int yyxx_comm_loading_white_11 = 0x7f060010;
        public static final int yyxx_comm_loading_white_12 = 0x7f060011;
    }
    
    public static final class string {
        
        private string() {
        }
        
        public static final int yyxx_comm_agreement = 0x7f070031;
        public static final int yyxx_comm_confirm = 0x7f070032;
        public static final int yyxx_comm_ctime_format_error = 0x7f070033;
        public static final int yyxx_comm_disagreement = 0x7f070034;
        public static final int yyxx_comm_init_fail = 0x7f070035;
        public static final int yyxx_comm_init_success = 0x7f070036;
        public static final int yyxx_comm_initing = 0x7f070037;
        public static final int yyxx_comm_network_error_tip = 0x7f070038;
        public static final int yyxx_comm_params_error_tip = 0x7f070039;
        public static final int yyxx_comm_request_permission_tip = 0x7f07003a;
        public static final int yyxx_comm_title_tip = 0x7f07003b;
    }
    
    public static final class style {
        
        private style() {
        }
        
        public static final int yyxx_comm_base_dialog = 0x7f080008;
        public static final int yyxx_comm_loading_dialog = 0x7f080009;
    }
}
