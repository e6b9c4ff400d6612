/*
 * Wraps a Facebook SDK AccessToken as a SocialAccount.AccessToken; every getter passes straight
 * through to the wrapped token, which is set once and never replaced.
 */
package com.zenratra.auth.facebook;

import com.facebook.AccessToken;
import com.zenratra.social.SocialAccount;

import java.util.Date;

/** A Facebook sign-in's token. */
class FacebookAccessToken extends SocialAccount.AccessToken {
    private final AccessToken token;

    FacebookAccessToken(AccessToken token) {
        this.token = token;
    }

    @Override
    public String getToken() {
        return token.getToken();
    }

    @Override
    public boolean isValid() {
        // Asked on each call rather than stored, so validity follows the SDK token's expiry.
        return !token.isExpired();
    }

    @Override
    public Date getExpires() {
        return token.getExpires();
    }

    @Override
    public Date getLastRefresh() {
        return token.getLastRefresh();
    }
}
