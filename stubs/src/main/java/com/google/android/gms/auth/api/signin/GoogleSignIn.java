// Stand-in for the closed Google Play services sign-in. The sign-in screen belongs to Play services:
// its answer is the account in extras "id", "display_name", "email" (and "id_token"); an answer
// without one is a cancelled sign-in (12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final String PLAY_SERVICES = "com.google.android.gms";

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException(12501, "sign in cancelled"));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("display_name"),
                data.getStringExtra("email"), data.getStringExtra("id_token")), null);
    }
}
