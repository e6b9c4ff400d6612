package com.zenratra.gameops;

import org.json.JSONObject;

/** A redemption code and what it gives (JSON text). */
public class GameCode {
    private final String cdkey;
    private final String content;

    public GameCode(JSONObject json) {
        cdkey = json.optString("cdkey");
        content = json.optString("content");
    }

    public String getCdkey() {
        return cdkey;
    }

    public String getContent() {
        return content;
    }
}
