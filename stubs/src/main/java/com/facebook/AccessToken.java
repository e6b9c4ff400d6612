// Stand-in for the closed Facebook SDK: the token of a Facebook login.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private final String token;
    private final String userId;
    private final Date expires;
    private final Date lastRefresh;

    /**
     * The Facebook SDK's own constructor also takes an application id, permission sets and a token
     * source; this one takes none of them.
     */
    public AccessToken(String token, String userId, Date expires, Date lastRefresh) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.lastRefresh = lastRefresh;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }

    public Date getLastRefresh() {
        return lastRefresh;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + ", expires=" + expires + "}";
    }
}
