// Stand-in for the closed Weibo SDK. Authorization and share are handed to the Weibo app: when it
// is installed, each starts it for a result (authorization: request code 32973, answer extras
// "access_token" and "uid"; share: 10001, answer extra "_weibo_resp_errcode" 0 done, 1 cancelled,
// else failed); without it an authorization fails at once with -2 "Weibo is not installed".
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final int REQUEST_AUTH = 32973;
    public static final int REQUEST_SHARE = 10001;

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private WbAuthListener authListener;
            private boolean logging;

            // Registration does nothing in this stub, and the key in authInfo is ignored, unlike
            // the Weibo SDK, which registers the app with it before authorization or share.
            @Override
            public void registerApp(Context app, AuthInfo authInfo) {
            }

            @Override
            public void registerApp(Context app, AuthInfo authInfo, SdkListener listener) {
                // Success is reported at once here with no setup done, unlike the Weibo SDK, which
                // reports it after initializing itself.
                listener.onInitSuccess();
            }

            @Override
            public boolean isWBAppInstalled() {
                return weiboInstalled();
            }

            @Override
            public void setLoggerEnable(boolean enable) {
                logging = enable;
            }

            private boolean weiboInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public void authorizeClient(Activity activity, WbAuthListener listener) {
                if (!weiboInstalled()) {
                    listener.onError(new UiError(-2, "Weibo is not installed", "Weibo is not installed"));
                    return;
                }
                authListener = listener;
                activity.startActivityForResult(new Intent("com.sina.weibo.SSO").setPackage(WEIBO_PACKAGE), REQUEST_AUTH);
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
                WbAuthListener listener = authListener;
                if (requestCode != REQUEST_AUTH || listener == null) {
                    return;
                }
                authListener = null;
                String token = data == null ? null : data.getStringExtra("access_token");
                if (resultCode == Activity.RESULT_OK && token != null) {
                    listener.onComplete(new Oauth2AccessToken(data.getStringExtra("uid"), token));
                } else {
                    listener.onCancel();
                }
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                if (logging) {
                    Log.d("WeiboSDK", "share " + (message.textObject == null ? "" : message.textObject.text));
                }
                activity.startActivityForResult(new Intent("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY").setPackage(WEIBO_PACKAGE)
                        .putExtra("text", message.textObject == null ? null : message.textObject.text)
                        .putExtra("image", message.imageObject == null ? null : message.imageObject.imageData)
                        .putExtra("link", message.mediaObject == null ? null : message.mediaObject.actionUrl), REQUEST_SHARE);
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                int code = data == null ? 1 : data.getIntExtra("_weibo_resp_errcode", 1);
                if (code == 0) {
                    callback.onComplete();
                } else if (code == 1) {
                    callback.onCancel();
                } else {
                    callback.onError(new UiError(code, data.getStringExtra("_weibo_resp_errstr"), null));
                }
            }
        };
    }
}
