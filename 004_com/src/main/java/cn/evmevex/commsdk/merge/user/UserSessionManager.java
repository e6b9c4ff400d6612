/*
 * Stores a single session, the last account, in private shared preferences. saveSession overwrites
 * it and getLocalLastSession reads it back. init must run first, because both go through the
 * context it sets.
 */
package cn.evmevex.commsdk.merge.user;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the last session in the app's preferences "yyxx_user_session". */
public class UserSessionManager {
    private static final UserSessionManager INSTANCE = new UserSessionManager();
    private static Context context;

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    /** Called by the app's start. */
    public static void init(Context appContext) {
        // Keeping the application context means this static field holds no activity.
        context = appContext.getApplicationContext();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("yyxx_user_session", Context.MODE_PRIVATE);
    }

    /** null where no account logged in on this device yet. */
    public UserSession getLocalLastSession() {
        SharedPreferences preferences = preferences();
        String uname = preferences.getString("uname", null);
        // A missing name means nothing was saved; the other keys read as "" when absent.
        return uname == null ? null
                : new UserSession(uname, preferences.getString("password", ""), preferences.getString("login_token", ""));
    }

    public void saveSession(String uname, String password, String loginToken) {
        // A null password is stored as "", and apply writes the values to disk in the background.
        preferences().edit().putString("uname", uname).putString("password", password == null ? "" : password)
                .putString("login_token", loginToken).apply();
    }
}
