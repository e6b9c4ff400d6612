// Stand-in for the closed Google Play services: the Google sign-in of the app.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The Play services sign-in screen, which answers the chosen account for a result. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(GoogleSignIn.PLAY_SERVICES)
                .putExtra("request_email", options.email);
    }

    public void signOut() {
    }
}
