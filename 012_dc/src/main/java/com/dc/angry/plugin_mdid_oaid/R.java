package com.dc.angry.plugin_mdid_oaid;

public final class R {

    private R() {
        //do nothing
    }
}
