/*
 * Signs in with Google Play services. login stores the caller's callback, builds a client that
 * also asks for the email, and starts the sign-in activity with request code 9001.
 * onActivityResult turns the matching result into a SocialAccount, a cancel or a failure callback.
 * The callback, client and last account are shared state, so the result goes to whichever callback
 * the latest login stored.
 */
package com.zenratra.auth.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenratra.auth.platform.LoginPlatform;
import com.zenratra.auth.m.SType;
import com.zenratra.social.SocialAccount;
import com.zenratra.social.SocialLoginCallBack;
import com.zenratra.utils.DLog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleLogin implements LoginPlatform {

    public String LOG_PREFIX = "YiFans_[GoogleLogin] ";

    /**
     * Static and replaced on each login, so logout signs out only after some login has created it.
     */
    public static GoogleSignInClient signInClient;

    public static abstract class Holder {
        public static GoogleLogin INSTANCE = new GoogleLogin();
    }

    public static GoogleLogin getInstance() {
        return GoogleLogin.Holder.INSTANCE;
    }

    /**
     * Kept from login because the result arrives later, in onActivityResult.
     */
    public SocialLoginCallBack callback;
    public SocialAccount account;

    @Override
    public void login(Activity activity, SocialLoginCallBack callBack) {
        this.callback = callBack;
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        signInClient = GoogleSignIn.getClient(activity.getApplicationContext(), gso);
        Intent signInIntent = signInClient.getSignInIntent();
        // The same request code is checked in onActivityResult to pick this result out of the
        // results forwarded to every provider.
        activity.startActivityForResult(signInIntent, 9001);
    }

    @Override
    public boolean logout(Context context) {
        if (DLog.isDebug()) {
            DLog.d(LOG_PREFIX + "logout");
        }
        try {
            if (signInClient != null) {
                signInClient.signOut();
            }
            account = null;
            return true;
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9001) {
            if (DLog.isDebug()) {
                DLog.d(LOG_PREFIX + "onActivityResult");
            }
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when sign-in failed or was closed, which routes to
                // the catch below.
                GoogleSignInAccount ga = task.getResult(ApiException.class);
                DLog.d(LOG_PREFIX + "_account: " + ga.getDisplayName() + "_" + ga.getEmail() + "_" + ga.getId());
                // An account without an id is reported as a failure with code 3, and no account is
                // stored.
                if (TextUtils.isEmpty(ga.getId())) {
                    if (callback != null) {
                        callback.onFailed(SType.GOOGLE, 3, "Can't get google account");
                    }
                    return;
                }
                // The account wraps the whole GoogleSignInAccount as its token and takes the
                // Google id as the account id.
                GoogleAccessToken accessToken = new GoogleAccessToken(ga);
                SocialAccount account = new SocialAccount();
                account.accessToken = accessToken;
                account.sType = SType.GOOGLE;
                account.name = ga.getDisplayName();
                account.id = ga.getId();
                this.account = account;
                if (callback != null) {
                    callback.onSuccess(account);
                }
            } catch (ApiException e) {
                if (DLog.isDebug()) {
                    DLog.d(LOG_PREFIX + " error: " + e.getStatusCode());
                }
                // 12501 and 16 mean the user closed the sign-in flow
                if (e.getStatusCode() == 12501 || e.getStatusCode() == 16) {
                    if (callback != null) {
                        callback.onCancel(SType.GOOGLE);
                    }
                } else if (callback != null) {
                    // Any other status code is passed through as the failure code, together with
                    // the exception message.
                    callback.onFailed(SType.GOOGLE, e.getStatusCode(), e.getMessage());
                }
            }
        }
    }

}
