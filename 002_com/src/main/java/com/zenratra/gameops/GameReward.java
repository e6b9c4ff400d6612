/*
 * Holds one pending reward parsed from a game-ops server JSON object. All fields are final and
 * read once in the constructor, and missing keys fall back to defaults, so construction never
 * throws.
 */
package com.zenratra.gameops;

import org.json.JSONObject;

/**
 * A reward that a code gave and the game has still to hand out; level is JSON text, gold, prop and
 * the gift packs JSON array text.
 */
public class GameReward {
    private final int reissueRewardId;
    private final String userId;
    private final String title;
    private final String contentDesc;
    private final String custom;
    private final long startTime;
    private final long endTime;
    private final int diamond;
    private final String level;
    private final String gold;
    private final String prop;
    private final String gifPack;

    /**
     * Numbers default to 0 and plain strings to the empty string when their keys are missing.
     */
    public GameReward(JSONObject json) {
        reissueRewardId = json.optInt("reissueRewardId");
        userId = json.optString("userId");
        title = json.optString("title");
        contentDesc = json.optString("contentDesc");
        custom = json.optString("custom");
        startTime = json.optLong("startTime");
        endTime = json.optLong("endTime");
        diamond = json.optInt("diamond");
        // A missing level becomes the text null and a missing gold, prop or gift pack becomes the
        // text [], so each value can still be parsed as JSON by whoever reads it.
        level = json.optString("level", "null");
        gold = json.optString("gold", "[]");
        prop = json.optString("prop", "[]");
        // The JSON key is giftPack, while the field and its getter are spelled gifPack.
        gifPack = json.optString("giftPack", "[]");
    }

    public int getReissueRewardId() {
        return reissueRewardId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public String getCustom() {
        return custom;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getLevel() {
        return level;
    }

    public String getGold() {
        return gold;
    }

    public String getProp() {
        return prop;
    }

    public String getGifPack() {
        return gifPack;
    }
}
