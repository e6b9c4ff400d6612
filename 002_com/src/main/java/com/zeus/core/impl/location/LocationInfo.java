package com.zeus.core.impl.location;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's location as cached by the SDK: {"cityCode": ...}. */
public class LocationInfo {
    private final String cityCode;

    private LocationInfo(String cityCode) {
        this.cityCode = cityCode;
    }

    /** Null for text that is no such JSON object. */
    public static LocationInfo parse(String json) {
        try {
            return new LocationInfo(new JSONObject(json).optString("cityCode", null));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getCityCode() {
        return cityCode;
    }
}
