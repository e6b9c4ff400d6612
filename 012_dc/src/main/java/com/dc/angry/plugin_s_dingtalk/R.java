package com.dc.angry.plugin_s_dingtalk;

public final class R {
    private R() {
    }

    public static final class string {
        public static int dingtalk_app_key = 2131689550;
        private string() {
        }

    }
}
