package com.meldelix.core;

import com.utils.core.SDKCallbacker;

import java.util.HashMap;

/** Sharing; a game whose channel has no share component gets this one, which answers share failed. */
public class MeldelixShareComp {
    public void share(HashMap<String, String> params) {
        Meldelix.getInstance().callBacker.finish(SDKCallbacker.SDK_SHARE_FAIL, "{}");
    }
}
