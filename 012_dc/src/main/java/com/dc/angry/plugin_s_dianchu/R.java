package com.dc.angry.plugin_s_dianchu;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int share_list = 0x7f02000c;
        public static int share_list_name = 0x7f02000d;
    }

    public static final class color {
        private color() {}

        public static int s_color_434343 = 0x7f0500f6;
        public static int s_color_d1d1d5 = 0x7f0500f7;
        public static int s_color_f1f1f1 = 0x7f0500f8;
        public static int s_transparent = 0x7f0500f9;
        public static int white = 0x7f050106;
    }

    public static final class drawable {
        private drawable() {}

        public static int s_bg_btn_434343 = 0x7f07008c;
        public static int s_bg_select_btn_white = 0x7f07008d;
    }

    public static final class id {
        private id() {}

        public static int s_dialog_bg = 0x7f080173;
        public static int s_dialog_close_iv = 0x7f080174;
        public static int s_dialog_recycle_view = 0x7f080175;
        public static int s_dialog_share_save = 0x7f080176;
        public static int s_dialog_share_save_tv = 0x7f080177;
        public static int s_view_toast = 0x7f080178;
        public static int s_view_toast1 = 0x7f080179;
        public static int s_view_toast_content = 0x7f08017a;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0b001c;
        public static int item_dialog_share = 0x7f0b002d;
        public static int s_dialog_share = 0x7f0b0036;
        public static int s_toast_view = 0x7f0b0037;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int s_dialog_bg = 0x7f0c0047;
        public static int s_dialog_line = 0x7f0c0048;
        public static int s_icon_close = 0x7f0c0049;
        public static int s_icon_dingding = 0x7f0c004a;
        public static int s_icon_download = 0x7f0c004b;
        public static int s_icon_facebook = 0x7f0c004c;
        public static int s_icon_friend = 0x7f0c004d;
        public static int s_icon_kakatalk = 0x7f0c004e;
        public static int s_icon_line = 0x7f0c004f;
        public static int s_icon_qq = 0x7f0c0050;
        public static int s_icon_qq_zone = 0x7f0c0051;
        public static int s_icon_twitter = 0x7f0c0052;
        public static int s_icon_vk = 0x7f0c0053;
        public static int s_icon_weibo = 0x7f0c0054;
        public static int s_icon_weixin = 0x7f0c0055;
        public static int s_icon_whatsapp = 0x7f0c0056;
    }

    public static final class string {
        private string() {}

        public static int share_sdk_app_not_install = 0x7f0f0050;
        public static int share_sdk_download = 0x7f0f0051;
        public static int share_sdk_file_not_find = 0x7f0f0052;
        public static int share_sdk_save_failed = 0x7f0f0053;
        public static int share_sdk_save_success = 0x7f0f0054;
        public static int share_sdk_share = 0x7f0f0055;
        public static int share_sdk_share_failed = 0x7f0f0056;
        public static int share_sdk_share_success = 0x7f0f0057;
    }

    public static final class style {
        private style() {}

        public static int S_Dialog = 0x7f1000bf;
    }

}
