// Stand-in for the closed QQ open SDK. QQ sign-in and share are handed to the QQ app: when it is
// installed, the request starts it (login for a result with request code 11101, whose answer
// onActivityResultData reads: extra "key_response", the session JSON); without it the request fails
// at once with -6 "QQ is not installed". Shares start it for a result too (10103 QQ, 10104 Qzone),
// answered through onActivityResultData the same way; a login result handed in without a listener
// goes to the login's listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private final String appId;
    private final Context context;
    private String accessToken;
    private long expiresAt;
    private String openId;
    /** The listener of the last login, which answers a login result handed in without one. */
    private static IUiListener loginListener;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public static Tencent createInstance(String appId, Context context, String fileProviderAuthority) {
        return new Tencent(appId, context);
    }

    private boolean qqInstalled() {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static UiError notInstalled() {
        return new UiError(-6, "QQ is not installed", "QQ is not installed");
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (!qqInstalled()) {
            listener.onError(notInstalled());
            return;
        }
        loginListener = listener;
        activity.startActivityForResult(new Intent("com.tencent.mobileqq.LOGIN").setPackage(QQ_PACKAGE)
                .putExtra("appid", appId).putExtra("scope", scope), REQUEST_LOGIN);
    }

    /** QQ's answer to a login: OK with the session JSON, or cancelled. */
    /**
     * The app says whether the player agreed to the SDK's privacy terms, after which the SDK may
     * read device data; the stand-in reads none, so there is nothing to hold back.
     */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public boolean isQQInstalled(Context context) {
        return qqInstalled();
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null && requestCode == REQUEST_LOGIN) listener = loginListener;
        if (listener == null) return false;
        String response = data == null ? null : data.getStringExtra("key_response");
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", e.getMessage()));
        }
        return true;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!qqInstalled()) {
            listener.onError(notInstalled());
            return;
        }
        activity.startActivityForResult(new Intent("com.tencent.mobileqq.SHARE").setPackage(QQ_PACKAGE).putExtras(params).putExtra("appid", appId), REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (!qqInstalled()) {
            listener.onError(notInstalled());
            return;
        }
        activity.startActivityForResult(new Intent("com.tencent.mobileqq.QZONE_SHARE").setPackage(QQ_PACKAGE).putExtras(params).putExtra("appid", appId), REQUEST_QZONE_SHARE);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        shareToQzone(activity, params, listener);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }

    /** expiresIn: seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }

    public QQToken getQQToken() {
        return new QQToken(openId);
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }
}
