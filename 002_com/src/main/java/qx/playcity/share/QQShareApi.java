/*
 * Shares a network image to QQ through the Tencent SDK and reports the outcome to the script side
 * by session id. Non-network paths are rejected up front. Otherwise the share is launched, and
 * success is reported after a one-second delay unless the SDK's error callback has fired by then.
 */
package qx.playcity.share;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

class QQShareApi extends ShareBridgeApi {
    private static final String TAG = "QQShareApi";
    private Tencent _tencent = null;
    
    QQShareApi(String appid, Activity act) {
        super(appid, act);
        // Created once per instance with the appid passed in; every share reuses this client.
        _tencent = Tencent.createInstance(appid, act);
    }
    
    boolean shareImage(final int sessionId, String filePath, String imgTitle, int scene) {
        if (!isNetPath(filePath)) {
            Logger.i(TAG, "分享到 QQ 失败, 暂时不支持非网络图片");
            // Returns true even here, because the failure response (code 3) has already been sent
            // for this session.
            Common.response(sessionId, JSONUtils.getFailedJSONString(3, "目前只做了网络图片的分享支持"));
            return true;
        }
    
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", imgTitle);
        params.putString("targetUrl", "https://store.example/app/000000?os=android"); // 点击图片跳转 app 详情页
        params.putString("imageUrl", filePath);
        params.putString("summary", "");
    
        // Held per call so the error callback and the delayed check below refer to this session.
        // onError sets it so the delayed check skips that session.
        final boolean[] failed = {false};
        // The listener's onComplete and onCancel only log; of the three callbacks, only onError
        // sends a response.
        _tencent.shareToQQ(_activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Logger.i(TAG, "分享到 QQ 成功");
            }
        
            @Override
            public void onError(UiError uiError) {
                Logger.i(TAG, "分享到 QQ 失败, code: " + uiError.errorCode + ", msg: " + uiError.errorMessage);
                Common.response(sessionId, JSONUtils.getFailedJSONString(uiError.errorCode, uiError.errorMessage));
                failed[0] = true;
            }
        
            @Override
            public void onCancel() {
                Logger.i(TAG, "分享到 QQ 取消");
            }
        });
    
        // Posted on the main looper, so the check runs on the UI thread about 1000 ms after the
        // share was launched.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // 延迟一段时间后，若期间未收到错误回调，则视为分享成功
            if (!failed[0])
                Common.response(sessionId, JSONUtils.getSuccessJSONString());
        }, 1000);

        return true;
    }
}
