package org.cocos2dx.javascript;

public final class R {

    public static final class attr {
        private attr() {
        }

        public static int lineColorEt = 2130903267;
    }

    public static final class color {
        private color() {
        }

        public static int logo_white = 2131034178;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int icon = 2131165356;
        public static int icon_bilibili = 2131165357;
        public static int icon_m4399 = 2131165358;
        public static int icon_uc = 2131165359;
        public static int icon_wdj = 2131165360;
        public static int icon_yingyongbao = 2131165361;
        public static int logo = 2131165362;
        public static int logo_png = 2131165363;
        public static int notify = 2131165375;
    }

    public static final class string {
        private string() {
        }

        public static int ab_alert_fail = 2131558400;
        public static int ab_alert_success = 2131558401;
        public static int ab_faq_need_more_help = 2131558402;
        public static int ab_feedback_title = 2131558403;
        public static int ab_net_desc = 2131558404;
        public static int ab_net_loading = 2131558405;
        public static int ab_net_retry = 2131558406;
        public static int ab_op_help = 2131558407;
        public static int ab_reward_earn_points = 2131558408;
        public static int ab_reward_failed = 2131558409;
        public static int ab_reward_go_to_the = 2131558410;
        public static int ab_reward_points = 2131558411;
        public static int ab_reward_qa_community = 2131558412;
        public static int ab_reward_success = 2131558413;
        public static int ab_reward_your_points = 2131558414;
        public static int ab_reward_your_points_is_insufficient = 2131558415;
        public static int ab_search_faq_no_found = 2131558416;
        public static int app_id = 2131558560;
        public static int app_name = 2131558561;
        public static int break_off_remind = 2131558562;
        public static int eas_pro_app_id = 2131558569;
        public static int exit_game = 2131558571;
        public static int gamecode_key = 2131558572;
        public static int goto_Elva = 2131558574;
        public static int hate_it = 2131558575;
        public static int like_it = 2131558577;
        public static int main_title = 2131558579;
        public static int mark_helpful_toast = 2131558580;
        public static int mark_no = 2131558581;
        public static int mark_unhelpful_toast = 2131558582;
        public static int mark_yes = 2131558583;
        public static int mark_yes_no_question = 2131558584;
        public static int media_upload_err_format = 2131558585;
        public static int media_upload_err_net = 2131558586;
        public static int media_upload_err_size = 2131558587;
        public static int network_ping = 2131558589;
        public static int network_ping_ok = 2131558590;
        public static int no_more_than_chars = 2131558593;
        public static int no_png_upload = 2131558594;
        public static int notify_channel_id = 2131558595;
        public static int notify_channel_name = 2131558596;
        public static int permission_denied_message = 2131558597;
        public static int permission_denied_message_save = 2131558598;
        public static int question = 2131558599;
        public static int self_service_interface = 2131558604;
        public static int setting = 2131558607;
        public static int umeng_id = 2131558611;
    }

    public static final class style {
        private style() {
        }

        public static int ImageLogoStyle = 2131624097;
        public static int WinDialog = 2131624287;
        public static int showBgStyleFullscreen = 2131624302;
        public static int showBgStyleUnFullscreen = 2131624303;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int LineEditeText_lineColorEt = 0;
        public static int[] LineEditeText = {2130903267};
    }

    public static final class xml {
        private xml() {
        }

        public static int file_provider_paths = 2131755009;
        public static int network_security_config = 2131755010;
        public static int zeus_file_paths = 2131755012;
    }

    private R() {
    }
}
