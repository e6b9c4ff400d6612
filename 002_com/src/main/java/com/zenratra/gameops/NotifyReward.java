package com.zenratra.gameops;

import org.json.JSONObject;

/** A notice to the player, with the reward (JSON text) that claiming it gives. */
public class NotifyReward {
    private final int id;
    private final String title;
    private final String content;
    private final String reward;

    public NotifyReward(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        content = json.optString("content");
        reward = json.optString("reward");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getReward() {
        return reward;
    }
}
