package com.dc.angry.plugin_lp_wechat;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int file_provider_paths = 2131886081;

        private xml() {
        }
    }
}
