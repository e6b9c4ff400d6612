package com.zenratra.auth.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.zenratra.social.SocialAccount;

/** A Google account's id token (null unless the sign-in asked for one). */
class GoogleAccessToken extends SocialAccount.AccessToken {
    private final String token;

    GoogleAccessToken(GoogleSignInAccount account) {
        token = account.getIdToken();
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean isValid() {
        return token != null;
    }
}
