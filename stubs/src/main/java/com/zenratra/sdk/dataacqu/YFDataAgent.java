// Stand-in for the YiFan data agent SDK (closed, not served). init registers the device with the
// data server (host, the YiFan SDK server stand-in in runs and tests) and keeps the id it gives;
// the track calls queue events (with the super properties and the login account) until flushData
// sends them; region and network time come from the same server. Callbacks run on the main thread.
package com.zenratra.sdk.dataacqu;

import android.app.Application;
import android.util.Log;

import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;
import com.zenratra.sdk.dataacqu.listener.RegionCallback;
import com.zenratra.sdk.dataacqu.listener.TimeCallBack;
import com.zenratra.utils.http.HttpUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YFDataAgent {
    /** The data server; null: init fails. */
    public static String host;

    private static String packageName = "";
    private static boolean sendBid;
    private static boolean log;
    private static String fid = "";
    private static String account;
    private static String accountType;
    private static JSONObject superProperties = new JSONObject();
    private static JSONArray queue = new JSONArray();

    /** Login events (setLoginAccount) carry the game's bid. */
    public static void enabledLoginSettingBid() {
        sendBid = true;
    }

    public static void init(Application app, AcquInitCallBack callBack) {
        packageName = app.getPackageName();
        if (host == null) {
            callBack.onInitFailed("no data server");
            return;
        }
        HttpUtils.postJson(host + "/data/init", body("package", packageName), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) throws JSONException {
                fid = data.getString("fid");
                callBack.onInitSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onInitFailed(code + " " + msg);
            }
        });
    }

    private static JSONObject body(String key, Object value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void setLogSwitch(boolean value) {
        log = value;
    }

    public static String getDataFid() {
        return fid;
    }

    public static void setLoginAccount(String uid, String loginType) {
        account = uid;
        accountType = loginType;
        JSONObject properties = body("type", loginType);
        if (sendBid) {
            put(properties, "bid", packageName);
        }
        queue("login", "track", properties);
    }

    private static void put(JSONObject into, String key, Object value) {
        try {
            into.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject getSuperProperties() {
        return superProperties;
    }

    public static void setSuperProperties(JSONObject properties) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(superProperties, key, properties.opt(key));
        }
    }

    public static void unsetSuperProperty(String name) {
        superProperties.remove(name);
    }

    public static void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    private static void queue(String event, String type, Object properties) {
        JSONObject entry = new JSONObject();
        put(entry, "event", event);
        put(entry, "type", type);
        put(entry, "fid", fid);
        put(entry, "account", account == null ? JSONObject.NULL : account);
        put(entry, "accountType", accountType == null ? JSONObject.NULL : accountType);
        put(entry, "time", System.currentTimeMillis());
        try {
            put(entry, "superProperties", new JSONObject(superProperties.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        put(entry, "properties", properties);
        queue.put(entry);
        if (log) {
            Log.d("YFDataAgent", entry.toString());
        }
    }

    public static void trackEvents(String eventId, Map<String, Object> properties) {
        queue(eventId, "track", new JSONObject(properties));
    }

    public static void trackUserSet(Map<String, Object> properties) {
        queue("user", "user_set", new JSONObject(properties));
    }

    public static void trackUserSetOnce(Map<String, Object> properties) {
        queue("user", "user_setOnce", new JSONObject(properties));
    }

    public static void trackUserAdd(Map<String, Object> properties) {
        queue("user", "user_add", new JSONObject(properties));
    }

    /** An A/B test event: the experiment config as the game got it. */
    public static void abTesttranEven(String config) {
        queue("ab_test", "track", config);
    }

    /** Sends the queued events; they stay queued if the server can't be reached. */
    public static void flushData() {
        if (host == null || queue.length() == 0) {
            return;
        }
        JSONArray sent = queue;
        queue = new JSONArray();
        HttpUtils.postJson(host + "/data/events", body("events", sent), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) {
            }

            @Override
            public void onFailed(int code, String msg) {
                for (int i = 0; i < queue.length(); i++) {
                    sent.put(queue.opt(i));
                }
                queue = sent;
            }
        });
    }

    public static void getRegion(RegionCallback callback) {
        HttpUtils.postJson(host + "/data/region", body("fid", fid), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) throws JSONException {
                callback.onRegSuccess(data.getString("region"));
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onRegFailed(msg);
            }
        });
    }

    public static void getNtpTime(TimeCallBack callback) {
        HttpUtils.postJson(host + "/data/time", body("fid", fid), new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) throws JSONException {
                callback.onSuccess(String.valueOf(data.getLong("time")));
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }
}
