/*
 * Wraps Facebook SDK login behind LoginPlatform. login registers a callback on the shared
 * LoginManager and starts a read-permission login, and the SDK's answer arrives only after
 * onActivityResult hands the activity result to the CallbackManager created in login. On success
 * the account is built at once when the SDK already holds a current Profile; otherwise a Graph me
 * request fetches the name first. The account and the fetched user name are kept on the shared
 * instance, so buildAccount can read a name left by requestProfile, and logout clears both.
 */
package com.zenratra.auth.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.zenratra.auth.platform.LoginPlatform;
import com.zenratra.auth.m.SType;
import com.zenratra.social.SocialAccount;
import com.zenratra.social.SocialLoginCallBack;
import com.zenratra.utils.DLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FacebookLogin implements LoginPlatform {

    public String LOG_PREFIX = "YiFans_[FBLogin] ";
    /**
     * Holder creates the instance on first use through getInstance, so the fields below are shared
     * by every caller of getInstance.
     */
    public static abstract class Holder {
        public static FacebookLogin INSTANCE = new FacebookLogin();
    }

    public static FacebookLogin getInstance() {
        return  FacebookLogin.Holder.INSTANCE;
    }

    public SocialAccount account;
    public String userName;
    /**
     * Created anew by each login and null before the first one, which is why onActivityResult
     * checks it.
     */
    public CallbackManager callbackManager;

    @Override
    public void login(Activity activity, final SocialLoginCallBack callBack) {
        // A fresh manager replaces the one onActivityResult forwards to, so results reach only the
        // registration made by the latest login.
        callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                DLog.d(LOG_PREFIX  + this.hashCode() + " loginManager:onSuccess- " + loginResult.getAccessToken());
                // Without a cached Profile the name is unknown, so the callback waits for
                // requestProfile's Graph response instead of firing here.
                if (Profile.getCurrentProfile() == null) {
                    requestProfile(loginResult.getAccessToken(), callBack);
                } else {
                    // buildAccount returns null for a null or expired token, so onSuccess can
                    // receive a null account.
                    account = buildAccount(loginResult.getAccessToken());
                    if (callBack != null) {
                        callBack.onSuccess(FacebookLogin.this.account);
                    }
                }
            }

            @Override
            public void onCancel() {
                DLog.d(LOG_PREFIX  + this.hashCode() + " loginManager:onCancel-");
                if (callBack != null) {
                    callBack.onCancel(SType.FACEBOOK);
                }
            }

            @Override
            public void onError(FacebookException error) {
                DLog.e(LOG_PREFIX + "loginManager:onError\n" + error.getMessage());
                if (callBack != null) {
                    callBack.onFailed(SType.FACEBOOK, 4, error.getMessage());
                }
            }
        });
        // Only the public_profile read permission is requested, and the login screen is opened
        // from the given activity.
        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");

        loginManager.logInWithReadPermissions(activity, permissions);

    }

    /**
     * Asks the Graph API for the token owner's id and name asynchronously and stores the name in
     * userName, so buildAccount can use it when no Profile is cached. onSuccess is still called
     * when the response object is null; the account then has no name unless an earlier userName
     * remains.
     */
    public final void requestProfile(final AccessToken accessToken, final SocialLoginCallBack callBack) {
        DLog.d(LOG_PREFIX + " [requestProfile] " + "start ");
        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    userName = object.optString("name");
                    if (DLog.isDebug()) {
                        DLog.d(LOG_PREFIX + "graphRequest object: " + object.toString());
                    }
                }
                account = buildAccount(accessToken);
                if (callBack != null) {
                    callBack.onSuccess(FacebookLogin.this.account);
                }
            }
        });
        Bundle parameters = new Bundle();
        // Limits the me request to two fields, of which only name is read.
        parameters.putString("fields", "id,name");
        graphRequest.setParameters(parameters);
        graphRequest.executeAsync();
    }

    public final SocialAccount buildAccount(AccessToken accessToken) {
        // A null or expired token gives no account. For example, an expired token sets isLoggedIn
        // to false and the method returns null.
        boolean isLoggedIn = (accessToken != null && !accessToken.isExpired());
        if (isLoggedIn) {
            SocialAccount account = new SocialAccount();
            account.sType = SType.FACEBOOK;
            account.id = accessToken.getUserId();
            account.accessToken = new FacebookAccessToken(accessToken);
            Profile profile = Profile.getCurrentProfile();
            // Name priority is the cached Profile, then userName from requestProfile; otherwise
            // the name stays unset.
            if (profile != null) {
                account.name = profile.getName();
            } else {
                if (!TextUtils.isEmpty(userName)) {
                    account.name = userName;
                } else if (DLog.isDebug()) {
                    DLog.d(LOG_PREFIX + "profile is null ");
                }
            }
            return account;
        } else if (DLog.isDebug()) {
            DLog.d(LOG_PREFIX + "isLoggedIn: " + isLoggedIn);
        }
        return null;
    }

    @Override
    public boolean logout(Context context) {
        try {
            if (DLog.isDebug()) {
                DLog.d(LOG_PREFIX + "logout");
            }
            // An exception from the SDK logout is logged and reported as false, and it leaves
            // account and userName as they were.
            LoginManager.getInstance().logOut();
            account = null;
            userName = null;
            return true;
        } catch (Exception e) {
            DLog.e(e);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result regardless of request code and lets the CallbackManager pick out
        // the Facebook login results. Before any login there is no manager, and results are
        // ignored.
        if (callbackManager != null) {
            if (DLog.isDebug()) {
                DLog.d(LOG_PREFIX + "onActivityResult");
            }
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

}
