package com.zenratra.guild.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** A gift that a player (fuid) sent: what it holds (gift, count) and whether it was collected. */
public class GiftsMsg {
    public String id;
    public String fuid;
    public long ctime;
    public boolean hasCollected;
    public String gift;
    public int count;

    public void parseJSONContent(String json) {
        try {
            JSONObject object = new JSONObject(json);
            gift = object.optString("gift");
            count = object.optInt("count");
        } catch (JSONException e) {
            gift = json;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GiftsMsg && java.util.Objects.equals(id, ((GiftsMsg) other).id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }
}
