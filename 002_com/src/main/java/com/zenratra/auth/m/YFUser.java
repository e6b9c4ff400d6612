/*
 * Keeps an account's profile as seven final values that the caller passes in; unlike YFAutoUser it
 * parses no JSON and holds no token, device id or archive id.
 */
package com.zenratra.auth.m;

/** An account's profile. */
public class YFUser {
    private final String userid;
    private final SType stype;
    private final String saccount;
    private final String bundleid;
    private final String countryCode;
    private final String userName;
    private final String userIcon;

    /**
     * Stores each argument as given with no checks, so a null passes straight through to its
     * getter.
     */
    public YFUser(String userid, SType stype, String saccount, String bundleid, String countryCode, String userName, String userIcon) {
        this.userid = userid;
        this.stype = stype;
        this.saccount = saccount;
        this.bundleid = bundleid;
        this.countryCode = countryCode;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserid() {
        return userid;
    }

    public SType getStype() {
        return stype;
    }

    public String getSaccount() {
        return saccount;
    }

    public String getBundleid() {
        return bundleid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
