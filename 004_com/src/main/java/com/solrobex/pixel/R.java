package com.solrobex.pixel;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorAccent = 0x7f020000;
        public static final int colorPrimary = 0x7f020001;
        public static final int colorPrimaryDark = 0x7f020002;

        private color() {}
    }

    public static final class drawable {
        public static final int grayshape = 0x7f030001;
        public static final int ic_launcher_background = 0x7f030002;
        public static final int ic_launcher_foreground = 0x7f030003;
        public static final int private_bg = 0x7f030005;
        public static final int private_btn_blue = 0x7f030006;
        public static final int private_btn_yel = 0x7f030007;
        public static final int radius_4_bg = 0x7f030008;

        private drawable() {}
    }

    public static final class id {
        public static final int cd_confirm_back = 0x7f040015;
        public static final int cd_confirm_content = 0x7f040016;
        public static final int cd_confirm_quit = 0x7f040017;
        public static final int cd_confirm_title = 0x7f040018;
        public static final int game_start_cancel = 0x7f040025;
        public static final int game_start_content = 0x7f040026;
        public static final int game_start_sure = 0x7f040027;
        public static final int game_start_title = 0x7f040028;
        public static final int tv_private_btn_layout = 0x7f04005a;
        public static final int tv_sava_dialog_cancel = 0x7f04005c;
        public static final int tv_sava_dialog_confirg = 0x7f04005d;
        public static final int tv_sava_dialog_message = 0x7f04005e;
        public static final int tv_sava_dialog_title = 0x7f04005f;
        public static final int tv_text_scrollview = 0x7f040060;

        private id() {}
    }

    public static final class layout {
        public static final int activity_confirm_dialog = 0x7f050000;
        public static final int activity_private_dialog = 0x7f050001;
        public static final int game_private_dialog = 0x7f050002;

        private layout() {}
    }

    public static final class mipmap {
        public static final int app_icon = 0x7f060000;
        public static final int app_icon_round = 0x7f060001;
        public static final int ic_launcher = 0x7f060002;
        public static final int ic_launcher_round = 0x7f060003;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 0x7f07000b;
        public static final int game_id = 0x7f07000c;
        public static final int game_view_content_description = 0x7f07000d;
        public static final int sdk_class_name = 0x7f070011;

        private string() {}
    }

    public static final class style {
        public static final int BaseUnityTheme = 0x7f080000;
        public static final int UnityThemeSelector = 0x7f080006;
        public static final int UnityThemeSelector_Translucent = 0x7f080007;

        private style() {}
    }
}
