package com.dc.angry.plugin_permission;

public final class R {

    private R() {
        //do nothing
    }
}
