/*
 * A static façade that keeps one signed-in YFAutoUser in memory and in the yifan_auth preferences.
 * onApploctionCreated restores that user, and it must run before any method that reads preferences
 * or builds a request body. The YiFan sign-ins all end in signIn, which posts through request; on
 * success, setCurrentUser makes the answer the current user, saves it and notifies the listeners.
 * Social sign-ins first go through SocialLoginManager and then send the social account to the
 * server. The other server calls use request directly and leave the current user alone.
 */
package com.zenratra.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenratra.auth.l.AbnormalUserCallBack;
import com.zenratra.auth.l.AuthUserCallBack;
import com.zenratra.auth.l.CommomCallBack;
import com.zenratra.auth.l.DestroyUserCallBack;
import com.zenratra.auth.l.LoginCallBack;
import com.zenratra.auth.login.SocialLoginManager;
import com.zenratra.auth.m.SType;
import com.zenratra.auth.m.YFAutoUser;
import com.zenratra.social.SocialAccount;
import com.zenratra.social.SocialLoginCallBack;
import com.zenratra.utils.DLog;
import com.zenratra.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The YiFan account: sign-in by user id, by a social account or a new id for the device, with the
 * YiFan account server ({"code": 0, "msg", "data"} answers, on the main thread). The signed-in account
 * is kept across starts; listeners hear each change.
 */
public class YFAuthAgent {
    /** The account server; null: the global or the inland one, as setInLand says. */
    public static String host;

    private static final String HOST_GLOBAL = "https://account-api.example";
    private static final String HOST_INLAND = "https://account-api-cn.example";

    /**
     * CopyOnWriteArrayList lets a listener add or remove listeners from inside onStateChanged
     * without breaking the loop in setCurrentUser.
     */
    private static final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Only chooses the default server; a non-null host takes precedence.
     */
    private static boolean inLand;
    private static Application application;
    /**
     * Mirrors the current_user preference; null means no one is signed in.
     */
    private static YFAutoUser currentUser;


    public static void setInLand(boolean isInLand) {
        inLand = isInLand;
    }

    /** Takes the app and the account that was signed in when it last ran. */
    public static void onApploctionCreated(Application app) {
        // application must be set before prefs(), which the restore below uses. Listeners are not
        // notified of the restored user.
        application = app;
        String saved = prefs().getString("current_user", null);
        try {
            // If the saved value fails to parse, either as JSON or into YFAutoUser, the app starts
            // signed out; the unreadable value stays in preferences.
            currentUser = saved == null ? null : new YFAutoUser(new JSONObject(saved));
        } catch (JSONException e) {
            currentUser = null;
        }
    }

    /**
     * Throws NullPointerException until onApploctionCreated has set the application.
     */
    private static SharedPreferences prefs() {
        return application.getSharedPreferences("yifan_auth", Context.MODE_PRIVATE);
    }

    /** An id made up once per device. */
    public static String getDeviceID() {
        // Before onApploctionCreated there is no id, and a null device id is sent in request
        // bodies as JSON null.
        if (application == null) {
            return null;
        }
        String id = prefs().getString("device_id", null);
        // The first call creates a random UUID and saves it, so later calls and later starts
        // return the same id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** The game's id on the YiFan services: its package. */
    public static String getBid() {
        return application == null ? null : application.getPackageName();
    }

    public static String getUserid() {
        return currentUser == null ? null : currentUser.getUserid();
    }

    /** The user id of the last account signed in on this device, also after a sign-out. */
    public static String getStateUserid() {
        // Written on each successful sign-in and not removed by signOut.
        return application == null ? null : prefs().getString("state_userid", null);
    }

    public static int getArchive_id() {
        // 0 when no one is signed in.
        return currentUser == null ? 0 : currentUser.getArchive_id();
    }

    public static boolean isUserLogined() {
        return currentUser != null;
    }

    public static YFAutoUser getYfCurrentUser() {
        return currentUser;
    }

    public static void addAuthStateChangedListener(AuthStateListener listener) {
        listeners.add(listener);
    }

    public static void removeAuthStateChangedListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private static void setCurrentUser(YFAutoUser user, JSONObject json) {
        // The previous user is taken before the swap so listeners get both values: (A, null) on
        // sign-out, and (A, B) when B signs in over A.
        YFAutoUser last = currentUser;
        currentUser = user;
        SharedPreferences.Editor editor = prefs().edit();
        // A sign-out removes only current_user; device_id and state_userid stay.
        if (user == null) {
            editor.remove("current_user");
        } else {
            editor.putString("current_user", json.toString()).putString("state_userid", user.getUserid());
        }
        // apply writes in the background, but currentUser is already updated, so the getters see
        // the change at once.
        editor.apply();
        // Listeners run on the thread that called setCurrentUser, after the save has been queued.
        for (AuthStateListener listener : listeners) {
            listener.onStateChanged(last, user);
        }
    }

    public static void loginWithUserid(String userid, LoginCallBack callBack) {
        // Uses the saved device id. Like every request, it needs onApploctionCreated first,
        // because body reads the package from the application.
        loginWithUserid(getDeviceID(), userid, callBack);
    }

    public static void loginWithUserid(String deviceId, String userid, LoginCallBack callBack) {
        // On success the server's answer replaces the current user; the LoginCallBack gets only
        // onSuccess, with no user.
        signIn("/auth/login/userid", body(deviceId).put("userid", userid), callBack);
    }

    public static void loginWithSocial(String userid, String sAccount, LoginCallBack callBack) {
        loginWithSocial(getDeviceID(), userid, sAccount, callBack);
    }

    public static void loginWithSocial(String deviceId, String userid, String sAccount, LoginCallBack callBack) {
        signIn("/auth/login/social", body(deviceId).put("userid", userid).put("saccount", sAccount), callBack);
    }

    /** Binds a social account to the user id (type 1: bind, replacing oldSocialId where given). */
    public static void registWithSocial(int type, String deviceId, String userid, int archiveId, String oldSocialId,
                                        SType sType, String sAccount, String countryCode, AuthUserCallBack callBack) {
        // This call also goes through signIn, so a successful bind makes the server's answer the
        // current user. A null oldSocialId or countryCode is sent as JSON null. sType must not be
        // null, since getName is called on it.
        signIn("/auth/regist/social", body(deviceId).put("type", type).put("userid", userid).put("archive_id", archiveId)
                .put("old_social_id", oldSocialId).put("stype", sType.getName()).put("saccount", sAccount)
                .put("country_code", countryCode), callBack);
    }

    /** A new account for the device. */
    public static void createUserid(String deviceId, String countryCode, AuthUserCallBack callBack) {
        // The new account becomes the current user once the server answers.
        signIn("/auth/userid/create", body(deviceId).put("country_code", countryCode), callBack);
    }

    public static void doFBLogin(String deviceId, Activity activity, String countryCode, AuthUserCallBack callBack) {
        socialSignIn(SType.FACEBOOK, deviceId, activity, countryCode, callBack);
    }

    public static void doGoogleLogin(String deviceId, Activity activity, String countryCode, AuthUserCallBack callBack) {
        socialSignIn(SType.GOOGLE, deviceId, activity, countryCode, callBack);
    }

    public static void doWechatLogin(String deviceId, Activity activity, String countryCode, AuthUserCallBack callBack) {
        socialSignIn(SType.WECHAT, deviceId, activity, countryCode, callBack);
    }

    public static void doQQLogin(String deviceId, Activity activity, String countryCode, AuthUserCallBack callBack) {
        socialSignIn(SType.QQ, deviceId, activity, countryCode, callBack);
    }

    /** The social sign-in alone, without a YiFan account. */
    public static void doSocialLogin(Activity activity, SType sType, SocialLoginCallBack callBack) {
        // Runs only the social SDK: no server call is made and the current user does not change.
        SocialLoginManager.login(activity, sType, callBack);
    }

    /** Signs in with the social account, which the server turns into a YiFan account (new: is_new). */
    private static void socialSignIn(SType sType, String deviceId, Activity activity, String countryCode, AuthUserCallBack callBack) {
        // Only a successful social sign-in reaches the server; the social account's id and name go
        // as saccount and user_name.
        SocialLoginManager.login(activity, sType, new SocialLoginCallBack() {
            @Override
            public void onSuccess(SocialAccount account) {
                signIn("/auth/login/social_account", body(deviceId).put("stype", sType.getName()).put("saccount", account.id)
                        .put("user_name", account.name).put("country_code", countryCode), callBack);
            }

            @Override
            public void onCancel(SType type) {
                // A cancel reaches the caller as onFailed with code 2.
                callBack.onFailed(2, "user cancel login.");
            }

            @Override
            public void onFailed(SType type, int code, String msg) {
                // Social errors are passed on with the social SDK's own code and message.
                callBack.onFailed(code, msg);
            }
        });
    }

    public static void destroyUser(int archiveId, String userid, DestroyUserCallBack callBack) {
        // Uses request, not signIn, so the local current user stays signed in after the account is
        // destroyed. onDestroyFailed receives only the message; the code is dropped.
        request("/auth/user/destroy", body(getDeviceID()).put("userid", userid).put("archive_id", archiveId), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) {
                callBack.onDestroySuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onDestroyFailed(msg);
            }
        });
    }

    public static void signOut() {
        // Without an application nothing happens, not even the social logout.
        if (application != null) {
            SocialLoginManager.logout(application);
            // Listeners hear of a sign-out only if someone was signed in;
            // SocialLoginManager.logout runs either way.
            if (currentUser != null) {
                setCurrentUser(null, null);
            }
        }
    }

    /** Lifts the account's abnormal state, clearing the given keys. */
    public static void cancelAction(String userid, int archiveId, ArrayList<String> keysToClear, CommomCallBack callBack) {
        // The keys are sent as a JSON array under "keys".
        request("/auth/user/abnormal/cancel", body(getDeviceID()).put("userid", userid).put("archive_id", archiveId)
                .put("keys", new JSONArray(keysToClear)), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) {
                callBack.onSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }
        });
    }

    /** Reports (action 1) or asks (action 0) the account's abnormal state. */
    public static void abnormalUser(String userid, int archiveId, int actionType, int abnormalReason, AbnormalUserCallBack callBack) {
        request("/auth/user/abnormal", body(getDeviceID()).put("userid", userid).put("archive_id", archiveId)
                .put("action_type", actionType).put("abnormal_reason", abnormalReason), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) {
                // Fields missing from data read as 0, the default of optInt and optLong.
                callBack.onSuccess(data.optInt("abnormal_user"), data.optLong("abnormal_time"), data.optLong("abnormal_reason"),
                        data.optLong("cancel_abnormal"), data.optLong("cancel_time"));
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An Activity that starts a social sign-in passes its onActivityResult here so
        // SocialLoginManager receives it.
        SocialLoginManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    private static Body body(String deviceId) {
        // Every body carries device_id and bid (the package), which is why application must be set
        // before any request.
        return new Body().put("device_id", deviceId).put("bid", application.getPackageName());
    }

    /** A request body; JSONObject.put without its checked exception. */
    private static class Body extends JSONObject {
        /**
         * JSONObject.put removes the key when the value is null. Mapping null to JSONObject.NULL
         * keeps the key as an explicit JSON null, as in {"old_social_id": null}. The checked
         * JSONException is rethrown unchecked so the calls can chain.
         */
        @Override
        public Body put(String name, Object value) {
            try {
                super.put(name, value == null ? JSONObject.NULL : value);
                return this;
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /**
         * Without this overload an int argument would pick JSONObject.put(String, int), which
         * returns a plain JSONObject and throws the checked JSONException, and that would break
         * the chain of Body calls.
         */
        public Body put(String name, int value) {
            return put(name, Integer.valueOf(value));
        }
    }

    private static void signIn(String path, JSONObject body, LoginCallBack callBack) {
        // Adapts a LoginCallBack, which takes no user, to the AuthUserCallBack flow; the current
        // user is still updated.
        signIn(path, body, new AuthUserCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(YFAutoUser user) {
                callBack.onSuccess();
            }
        });
    }

    private static void signIn(String path, JSONObject body, AuthUserCallBack callBack) {
        request(path, body, new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) throws JSONException {
                // If YFAutoUser rejects the data, the JSONException goes back to HttpUtils before
                // setCurrentUser runs, so the saved account stays as it was.
                YFAutoUser user = new YFAutoUser(data);
                // The user is saved and listeners are told before the caller's onSuccess, so
                // getYfCurrentUser already returns the new user inside onSuccess.
                setCurrentUser(user, data);
                callBack.onSuccess(user);
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }
        });
    }

    private static void request(String path, JSONObject body, HttpUtils.JsonAnswer answer) {
        // A non-null host wins; otherwise inLand chooses. For example, host null and inLand true
        // give HOST_INLAND followed by the path, such as /auth/login/userid.
        String url = (host != null ? host : inLand ? HOST_INLAND : HOST_GLOBAL) + path;
        // Logs the whole request body, device id included, through DLog.
        DLog.d("[YFAuthAgent] " + url + " " + body);
        HttpUtils.postJson(url, body, answer);
    }
}
