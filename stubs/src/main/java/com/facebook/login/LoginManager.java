// Stand-in for the closed Facebook SDK. The login is handed to the Facebook app: when it is
// installed, the login starts it for a result (request code 64206, which the CallbackManager reads);
// without it the web login, which this machine cannot reach, fails at once.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        callbackManager.setLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        try {
            activity.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onError(new FacebookException("Facebook is not installed and its web login cannot be reached"));
            return;
        }
        activity.startActivityForResult(new Intent("com.facebook.katana.LOGIN").setPackage(FACEBOOK_PACKAGE)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), CallbackManager.REQUEST_LOGIN);
    }

    public void logOut() {
        callback = null;
    }
}
