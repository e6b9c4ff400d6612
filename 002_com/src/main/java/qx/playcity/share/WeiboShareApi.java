/*
 * Shares an image with text to Weibo through the Weibo SDK, and runs OAuth authorization first
 * when this instance has not been authorized yet. shareImage either starts auth, whose success
 * callback calls shareImage again, or reads the file, decodes a Bitmap and hands it to
 * doShareImage. doShareImage records the session id and opens the SDK share screen. Results from
 * both flows come back through onActivityResult, which routes them by _authed, and each outcome is
 * answered with Common.response for the session that asked.
 */
package qx.playcity.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.IOException;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

class WeiboShareApi extends ShareBridgeApi implements WbShareCallback
{
    private static final String TAG = "WeiboShareApi";
    private static final  String SCOPE = ""; // 应用申请的高级权限
    private static final  String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Created and registered once in the constructor; every auth and share call goes through it.
     */
    private IWBAPI _wbapi;
    /**
     * Decides where onActivityResult sends results: false sends them to the auth callback, true to
     * this object's share callbacks. The auth listener sets it to true on success and resets it on
     * cancel or error.
     */
    private boolean _authed;
    /**
     * The session that the share callbacks answer. Only one is kept, so a second share started
     * before the first finishes makes both results report to the later session.
     */
    private int _lastSessionId;

    WeiboShareApi(String appId, Activity activity) {
        super(appId, activity);
        _lastSessionId = 0;
        _authed = false;

        AuthInfo info = new AuthInfo(activity, appId, REDIRECT_URL, SCOPE);

        _wbapi = WBAPIFactory.createWBAPI(activity);
        _wbapi.registerApp(activity, info);
        _wbapi.setLoggerEnable(true);
    }

    /**
     * Authorization runs on the UI thread. On success onSucceed continues the pending request,
     * while cancel or error answers sessionId with a failure JSON directly, so each path gives the
     * caller one response.
     */
    private void auth(int sessionId, Runnable onSucceed) {
        _activity.runOnUiThread(() -> _wbapi.authorizeClient(_activity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {
                Logger.i(TAG, "微博授权成功");
                _authed = true;
                Toast.makeText(_activity, "微博授权成功", Toast.LENGTH_SHORT).show();
                onSucceed.run();
            }

            @Override
            public void onCancel() {
                Logger.i(TAG, "微博授权取消");
                _authed = false;
                Toast.makeText(_activity, "微博授权取消", Toast.LENGTH_SHORT).show();
                Common.response(sessionId, JSONUtils.getFailedJSONString(-1, "微博授权取消"));
            }

            @Override
            public void onError(UiError uiError) {
                Logger.e(TAG, "微博授权出错，code: " + uiError.errorCode + ", msg: " + uiError.errorMessage);
                _authed = false;
                Toast.makeText(_activity, "微博授权出错,微博未安装或版本过低,请安装最新版微博再进行分享!", Toast.LENGTH_SHORT).show();
                Common.response(sessionId, JSONUtils.getFailedJSONString(uiError.errorCode, uiError.errorMessage));
            }
        }));
    }

    void doShareImage(int sessionId, Bitmap bitmap, String text) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        // Appends a fixed tag after the caller's text, separated by two spaces.
        textObject.text = text + "  @小镇大厨手游";
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(bitmap);
        weiboMessage.imageObject = imageObject;

        // Stored before shareMessage because the share callbacks on this object get no session
        // argument and reply to this id.
        _lastSessionId = sessionId;

        _wbapi.shareMessage(_activity, weiboMessage, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Once authorized, every activity result is treated as a share result. Before that it goes
        // to the SDK's auth callback.
        if(_authed)
            _wbapi.doResultIntent(data, this);
        else
            _wbapi.authorizeCallback(_activity, requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        Logger.i(TAG, "微博分享取消");
        _activity.runOnUiThread(() -> Toast.makeText(_activity, "微博分享取消", Toast.LENGTH_SHORT).show());
        Common.response(_lastSessionId, JSONUtils.getFailedJSONString(-1, "微博授权取消"));
    }

    @Override
    public void onComplete() {
        Logger.i(TAG, "分享成功");
        _activity.runOnUiThread(() -> Toast.makeText(_activity, "微博分享成功", Toast.LENGTH_SHORT).show());
        Common.response(_lastSessionId, JSONUtils.getSuccessJSONString());
    }

    @Override
    public void onError(UiError uiError) {
        Logger.e(TAG, "微博分享失败，code: " + uiError.errorCode + ", msg: " + uiError.errorMessage);
        _activity.runOnUiThread(() -> Toast.makeText(_activity, "微博分享失败:" + uiError.errorMessage, Toast.LENGTH_SHORT).show());
        Common.response(_lastSessionId, JSONUtils.getFailedJSONString(uiError.errorCode, uiError.errorMessage));
    }

    @Override
    boolean shareImage(int sessionId, String imagePath, String text, int scene) {
        if(!_authed) {
            // When not authorized, the retry calls this same method after onComplete has set
            // _authed, so it takes the share branch. Returning true here only means the request
            // was accepted; the result is sent later.
            auth(sessionId, () -> {
                shareImage(sessionId, imagePath, text, scene);
            });

            return true;
        }

        try {
            readFile(imagePath, stream -> {
                // A null stream and a file that cannot be decoded both end as failure code 3.
                Bitmap bitmap = stream == null ? null : BitmapFactory.decodeStream(stream);
                if (bitmap == null) {
                    Common.response(sessionId, JSONUtils.getFailedJSONString(3, "不支持的图片格式"));
                    return;
                }
                doShareImage(
                        sessionId,
                        bitmap,
                        text
                );
            });

            return true;
        }
        catch (IOException e) {
            e.printStackTrace();
            Common.response(sessionId, JSONUtils.getFailedJSONString(3, "不支持的图片格式"));
            return true;
        }
    }
}
