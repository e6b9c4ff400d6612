package com.dc.angry.plugin_s_weibo;

public final class R {
    private R() {
    }
}
