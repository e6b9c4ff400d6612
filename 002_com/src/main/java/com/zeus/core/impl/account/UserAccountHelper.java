/*
 * Signs the player in to the Zeus platform and keeps the account in a static field. login sends
 * the channel's session as a GET query. RequestProxy then hands the unwrapped "data" back on the
 * main thread, where it is parsed into a UserInfo and any id card number is stored. The real-name
 * check runs next, and only then the caller's callback. switchUser wraps login and tells the
 * game's init listener before the caller.
 */
package com.zeus.core.impl.account;

import android.net.Uri;

import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.realname.impl.base.RealNameStore;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in Zeus account: the platform server turns the channel's session into it ({"userId",
 * "userName", "channelUserId", "dependable", and "idCard" for a certified player}).
 */
public class UserAccountHelper {
    /**
     * It is volatile so a user set on the main thread is seen by other threads. It stays null
     * until a login succeeds, and a failed login leaves the previous user in place.
     */
    private static volatile UserInfo currentUser;

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static String getCurrentUserId() {
        // The field is read once into a local so the null check and the read see the same user.
        UserInfo user = currentUser;
        return user == null ? null : user.getUserId();
    }

    public static void login(ChannelUserInfo info, Callback<UserInfo> callback) {
        // Uri.encode keeps an "&" or "=" in the app key, channel or session from breaking the
        // query.
        RequestProxy.sendGetRequest2(RequestProxy.fixUrl("/api/client/v1/user/login?appKey=" + Uri.encode(ZeusSDK.getInstance().getAppKey())
                + "&channel=" + Uri.encode(info.getChannel()) + "&session=" + Uri.encode(info.getSession())), null, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject user = new JSONObject(data);
                    // userId is required, so a missing one throws and is reported as -1 before
                    // currentUser changes. The other fields fall back to "" or false.
                    currentUser = new UserInfo(user.getString("userId"), user.optString("userName"),
                            user.optString("channelUserId"), user.optBoolean("dependable"));
                    if (user.has("idCard")) {
                        // The number is stored before checkRealName so the check sees it.
                        RealNameStore.saveIdCardNumber(user.getString("idCard"));
                    }
                    IndulgenceManager.checkRealName();
                    // The callback runs after currentUser is set, so getCurrentUser inside it
                    // returns the new account.
                    callback.onSuccess(currentUser);
                } catch (JSONException e) {
                    callback.onFailed(-1, "bad login answer: " + e.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // The code is passed through unchanged: -1 for a network error, the HTTP status,
                // or the platform's own code.
                callback.onFailed(code, message);
            }
        });
    }

    /** Signs in the account that the channel switched to, and tells the game's init listener. */
    public static void switchUser(ChannelUserInfo info, Callback<UserInfo> callback) {
        login(info, new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                OnZeusInitListener listener = ZeusSDK.getInstance().getInitListener();
                if (listener != null) {
                    listener.onSwitchUserAccount(data);
                }
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}
