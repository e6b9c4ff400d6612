package com.dc.angry.plugin_l_qq;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int qq_file_paths = 2131886084;

        private xml() {
        }
    }
}
