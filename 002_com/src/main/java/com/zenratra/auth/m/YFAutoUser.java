/*
 * Holds one account record read once from the account server's JSON. Every field is final and set
 * in the constructor, so the object never changes after it is built. Keys that are missing come
 * back as defaults rather than errors.
 */
package com.zenratra.auth.m;

import org.json.JSONObject;

/** A signed-in YiFan account, as the account server gives it. */
public class YFAutoUser {
    private final int archive_id;
    private final String d_user_id;
    private final String s_user_id;
    private final String bundleid;
    private final int user_stats;
    private final String countryCode;
    private final String device_id;
    private final String saccount;
    private final SType stype;
    private final String user_token;
    private final String userIcon;
    private final String userid;
    private final String userName;
    private final boolean isNew;

    /**
     * Uses the opt getters throughout, so a missing key never throws: strings become the empty
     * string, numbers 0 and is_new false. Several JSON keys differ from the field names
     * (country_code, user_icon, user_name, is_new).
     */
    public YFAutoUser(JSONObject user) {
        archive_id = user.optInt("archive_id");
        d_user_id = user.optString("d_user_id");
        s_user_id = user.optString("s_user_id");
        bundleid = user.optString("bundleid");
        user_stats = user.optInt("user_stats");
        countryCode = user.optString("country_code");
        device_id = user.optString("device_id");
        saccount = user.optString("saccount");
        // An absent or unknown stype becomes OTHERS through fromName, so getStype never returns
        // null.
        stype = SType.fromName(user.optString("stype"));
        user_token = user.optString("user_token");
        userIcon = user.optString("user_icon");
        userid = user.optString("userid");
        userName = user.optString("user_name");
        isNew = user.optBoolean("is_new");
    }

    public int getArchive_id() {
        return archive_id;
    }

    public String getD_user_id() {
        return d_user_id;
    }

    public String getS_user_id() {
        return s_user_id;
    }

    public String getBundleid() {
        return bundleid;
    }

    public int getUser_stats() {
        return user_stats;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getSaccount() {
        return saccount;
    }

    public SType getStype() {
        return stype;
    }

    public String getUser_token() {
        return user_token;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isNew() {
        return isNew;
    }

    @Override
    public String toString() {
        // Prints only four identifying fields; the token, device id and the other fields stay out
        // of the text.
        return "YFAutoUser{userid=" + userid + ", stype=" + stype + ", saccount=" + saccount + ", archive_id=" + archive_id + "}";
    }
}
