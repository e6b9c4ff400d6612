/*
 * Passes login, account binding and account-switch events between a game-side caller and the Zeus
 * user SDK, and caches the last user that logged in. login runs on the UI thread and binds when
 * the cached user's id is not dependable and the SDK supports binding; otherwise it logs in. A
 * cached user answers a login at once without calling the SDK. Results go back through
 * Common.response as a common result: code 0 with the user id on success, or the SDK code with a
 * message on failure.
 */
package qx.playcity.dordevo;

import com.alibaba.fastjson.JSONObject;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;
import qx.playcity.crash.CrashHandlerBridge;

public class DordevoAuthBridge {
    private static final String TAG = "DordevoAuthBridge";
    /**
     * Set by every successful login or bind and cleared on account switch, so the next login goes
     * to the SDK again.
     */
    private static UserInfo lastUser = null;
    /**
     * Session registered by setUserSwitchListener; 0 means switch events are not forwarded.
     */
    private static int userSwitchChangeSessionId = 0;

    private static void doBind(final int sessionId) {
        CrashHandlerBridge.log(3, "DordevoAuthBridge bind");
        ZeusUser.getInstance().bindAccount(Common.getActivity(), new OnLoginListener() {
            @Override
            public void onLoginFailed(int i, String s) {
                DordevoAuthBridge.onLoginFailed(sessionId, "bind", i, s);
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                onLoginSucceed(sessionId, "bind", userInfo);
            }
        });
    }
    private static void doLogin(final int sessionId) {
        CrashHandlerBridge.log(3, "DordevoAuthBridge login");
        // The "login2" action tag in the log marks an answer served from the cache.
        UserInfo lastUser = DordevoAuthBridge.lastUser;
        if (lastUser != null) {
            onLoginSucceed(sessionId, "login2", lastUser);
            return;
        }
        ZeusUser.getInstance().login(Common.getActivity(), new OnLoginListener() {
            @Override
            public void onLoginFailed(int i, String s) {
                DordevoAuthBridge.onLoginFailed(sessionId, "login", i, s);
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                onLoginSucceed(sessionId, "login", userInfo);
            }
        });
    }

    /**
     * Returns "" when no user is cached, otherwise the same JSON that toUserJson builds.
     */
    public static String getUserInfo() {
        UserInfo info = lastUser;
        if (info == null) {
            return "";
        }
        return toUserJson(info);
    }

    /**
     * Always returns true; the outcome reaches sessionId later through onLoginSucceed or
     * onLoginFailed.
     */
    public static boolean login(final int sessionId) {
        Common.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean supportBind = ZeusUser.getInstance().isSupportBindAccount();
                Logger.i(TAG, "login start");
                if (lastUser != null && !lastUser.isDependableUserId() && supportBind) {
                    doBind(sessionId);
                } else {
                    doLogin(sessionId);
                }
            }
        });

        return true;
    }

    private static void onLoginFailed(int sessionId, String action, int i, String s) {
        CrashHandlerBridge.log(3, String.format("DordevoAuthBridge %s failed, code: %s, msg: %s", action, i, s));
        // Known failures are replaced with fixed user-facing messages, while the code is passed on
        // unchanged. The network message gets a prefix only when the action contains "login", so
        // bind failures get none.
        if (s.contains("network is unavailable") || i == 302) {
            String prefix = action.contains("login") ? "登录失败, " : "";
            s = prefix.concat("网络不可用,请检查设备网络");
        } else if (s.contains("user cancel login.") || i == 303) {
            s = "用户取消登录帐号";
        } else if (s.equals("login failed,code=-3,msg=[huawei sign in failed] 2012:") || i == 301 || s.equals("login failed,code=-8888,msg=[huawei sign in failed] 2012:") || i == -8888
        || s.contains("huawei sign in failed")) {
            s = "请先登录帐号";
        }
        Common.response(sessionId, JSONUtils.getCommonResult(i, s));
    }

    /**
     * Caching here lets a later login be answered at once and enables the bind path.
     */
    private static void onLoginSucceed(int sessionId, String action, UserInfo userInfo) {
        lastUser = userInfo;
        CrashHandlerBridge.log(3, String.format("DordevoAuthBridge [%s] succeed: %s", action, userInfo.toString()));
        Common.response(sessionId, JSONUtils.getCommonResult(0, userInfo.getUserId()));
    }

    /**
     * Clears the cached user and, if a listener session is set, sends that session the new user's
     * JSON (not a common result).
     */
    public static void onSwitchUserAccount(UserInfo userInfo) {
        String uid = userInfo.getUserId();
        UserInfo tLastUser = lastUser;
        String localUid = tLastUser == null ? "none" : tLastUser.getUserId();
        lastUser = null;
        Logger.i(TAG, String.format("onSwitchUserAccount, out user is: %s, last user is: %s", uid, localUid));
        if (userSwitchChangeSessionId != 0) {
            String result = toUserJson(userInfo);
            Common.response(userSwitchChangeSessionId, result);
        }
    }

    public static boolean setUserSwitchListener(int sessionId) {
        Logger.i(TAG, "setUserSwitchListener");
        userSwitchChangeSessionId = sessionId;
        return true;
    }

    private static String toUserJson(UserInfo info) {
        if (info == null) return "";
        JSONObject jo = new JSONObject();

        jo.put("userId", info.getUserId());
        jo.put("userName", info.getUserName());
        jo.put("channelUserId", info.getChannelUserId());
        jo.put("isReliable", info.isDependableUserId());

        return JSONUtils.toObjectJSONString(jo);
    }
}
