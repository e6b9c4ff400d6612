package cn.evmevex.commsdk.merge;

import android.app.Activity;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.network.SdkRequest;
import cn.evmevex.commsdk.merge.user.UserSessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Login with the SDK server. mImplCallback is the game's login callback; it gets the token. */
public class LoginViewModel {
    public static ICallback mImplCallback;

    public LoginViewModel(ICallback callback) {
        mImplCallback = callback;
    }

    /** Verifies a channel's login (e.g. UC's {"sid"}); the game gets the SDK token or the failure. */
    public void verifyChannelInfo(Activity activity, String channelInfo, ICallback callback) {
        SdkRequest.getInstance().request("/user/channel_verify", SdkRequest.params("channel_info", channelInfo), result -> {
            if (signedIn(result)) {
                mImplCallback.onResult(1, SdkLoginInfo.getInstance().token);
                callback.onResult(1, SdkLoginInfo.getInstance().token);
            } else {
                mImplCallback.onResult(-1, result.msg);
                callback.onResult(-1, result.msg);
            }
        });
    }

    /** Logs in with the account's password or its last login token, and keeps the session. */
    public void accountLogin(Activity activity, String uname, String password, String token, ICallback callback) {
        login(SdkRequest.params("uname", uname, "pwd", password, "token", token), password, callback);
    }

    /** Logs in with what a login page entered (account or phone, password or SMS code, register). */
    public void login(JSONObject params, String password, ICallback callback) {
        SdkRequest.getInstance().request("/user/login", params, result -> {
            if (signedIn(result)) {
                SdkLoginInfo login = SdkLoginInfo.getInstance();
                UserSessionManager.getInstance().saveSession(login.uname, password, login.token);
                callback.onResult(1, login.token);
            } else {
                callback.onResult(-1, result.msg);
            }
        });
    }

    private static boolean signedIn(ResultInfo result) {
        if (result.code != ResultInfo.CODE_SUCCESS) {
            return false;
        }
        try {
            SdkLoginInfo.getInstance().set(new JSONObject(result.data));
            return true;
        } catch (JSONException e) {
            result.msg = "bad login answer";
            return false;
        }
    }
}
