// Stand-in for the closed Facebook SDK: takes the activity results of Facebook requests. The login's
// (request code 64206) is the Facebook app's answer: OK with extras "access_token", "user_id" and
// "expires_in" (seconds), else cancelled.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import java.util.Date;

public class CallbackManager {
    public static final int REQUEST_LOGIN = 64206;

    FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_LOGIN || loginCallback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK || token == null) {
            loginCallback.onCancel();
        } else {
            Date now = new Date();
            loginCallback.onSuccess(new LoginResult(new AccessToken(token, data.getStringExtra("user_id"),
                    new Date(now.getTime() + data.getLongExtra("expires_in", 0) * 1000), now)));
        }
        return true;
    }
}
