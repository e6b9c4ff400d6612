// Stand-in for the closed AIHelp help desk SDK. No help desk service can be reached: initialize
// answers through the INITIALIZATION listener (success with a domain and an app id), the help screen
// is a plain dialog with the entrance's welcome text, and the unread count (MESSAGE_ARRIVAL,
// {"msgCount"}) is the number of agent replies that it holds for the player, which none sends here.
package net.aihelp.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PublishCountryOrRegion;
import net.aihelp.event.AsyncEventListener;
import net.aihelp.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

public class AIHelpSupport {
    private static final String TAG = "AIHelp";
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Map<EventType, AsyncEventListener> listeners = new EnumMap<>(EventType.class);
    private static Context context;
    private static String userId;
    private static AlertDialog screen;
    private static boolean logging;

    public static void registerAsyncEventListener(EventType type, AsyncEventListener listener) {
        listeners.put(type, listener);
    }

    private static void send(EventType type, JSONObject event) {
        AsyncEventListener listener = listeners.get(type);
        if (listener != null) {
            main.post(() -> listener.onAsyncEventReceived(event.toString(), result -> { }));
        }
    }

    public static void initialize(Context app, String domain, String appId) {
        initialize(app, domain, appId, "");
    }

    public static void initialize(Context app, String domain, String appId, String language) {
        boolean ok = domain != null && !domain.isEmpty() && appId != null && !appId.isEmpty();
        context = ok ? app : null;
        try {
            send(EventType.INITIALIZATION, new JSONObject().put("isSuccess", ok)
                    .put("message", ok ? "initialized" : "domain and appId are required"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** False before a successful initialize; shows the entrance's help screen. */
    public static boolean show(ApiConfig config) {
        if (!(context instanceof Activity)) {
            return false;
        }
        screen = new AlertDialog.Builder(context)
                .setTitle("客服")
                .setMessage(config.welcomeMessage == null ? "" : config.welcomeMessage)
                .setPositiveButton("关闭", null)
                .show();
        return true;
    }

    public static boolean isAIHelpShowing() {
        return screen != null && screen.isShowing();
    }

    public static void close() {
        if (screen != null) {
            screen.dismiss();
        }
    }

    public static void fetchUnreadMessageCount() {
        try {
            send(EventType.MESSAGE_ARRIVAL, new JSONObject().put("msgCount", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This stub always returns this fixed string, while the AIHelp SDK returns the version of the
     * SDK library that the app links in.
     */
    public static String getSDKVersion() {
        return "5.0.0-standin";
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    public static void additionalSupportFor(PublishCountryOrRegion region) {
        log("support " + region);
    }

    public static void login(String user) {
        userId = user;
        log("login " + user);
    }

    public static void logout() {
        userId = null;
    }

    public static void resetUserInfo() {
        log("reset user");
    }

    public static void updateUserInfo(UserConfig config) {
        log("user " + userId + " name=" + config.userName + " tags=" + config.userTags + " data=" + config.customData + " server=" + config.serverId);
    }

    /**
     * In this stub the call only logs the language, while the AIHelp SDK switches the language of
     * its help screens to the one given.
     */
    public static void updateSDKLanguage(String language) {
        log("language " + language);
    }

    public static void setUploadLogPath(String path) {
        log("log path " + path);
    }

    private static void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }
}
