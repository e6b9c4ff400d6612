package com.dc.angryframework.zstdwrap;

/**
 * Utility class that contains resource references.
 */
public final class R {
    public static final class string {
        public static int app_name = 2131689536;

        private string() {}
    }

    private R() {}
}
