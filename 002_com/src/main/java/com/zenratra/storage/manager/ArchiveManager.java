/*
 * Keeps one process-wide save: init loads it from the app's preferences, set and setStorage change
 * it and write it back, and the cloud calls post JSON bodies through request, whose answers update
 * the save's sync states and time. Most cloud calls have a short form that falls back to the
 * signed-in account (null user id, negative archive id). A body that cannot be built reaches the
 * callback as code -1, and no request is sent. init must run first, because the preferences and
 * the package name sent as bid both come from the application it stores.
 */
package com.zenratra.storage.manager;

import android.app.Application;
import android.content.Context;

import com.zenratra.auth.YFAuthAgent;
import com.zenratra.storage.CrossBatchQueryCallBack;
import com.zenratra.storage.DestroyStorageCallBack;
import com.zenratra.storage.QueryCallBack;
import com.zenratra.storage.QueryVerCallBack;
import com.zenratra.storage.SaveCallBack;
import com.zenratra.storage.SetLableCallBack;
import com.zenratra.storage.SyncCallBack;
import com.zenratra.storage.data.RankArchiveUser;
import com.zenratra.storage.m.GameStorage;
import com.zenratra.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's save: kept on the device (its key-values, with their sync state) and in the cloud, per
 * player (user id) and archive, on the YiFan save server ({"code": 0, "msg", "data"} answers, on the
 * main thread). Without a user id or archive the signed-in account's are used.
 */
public class ArchiveManager {
    /** The save server; null: the global, inland or Russian one, as set. */
    public static String host;

    /**
     * Created with the class, so every caller of getInstance shares one save and one set of flags.
     */
    private static final ArchiveManager INSTANCE = new ArchiveManager();
    /**
     * Extra listeners that syncCompareStorage notifies after its own callback; a copy-on-write
     * list, so adding one while a result is being delivered does not disturb the loop.
     */
    private final List<SyncCallBack> oldSyncCallBacks = new CopyOnWriteArrayList<>();
    private Application app;
    /**
     * Region flags read by request: inLand wins over ru when both are set, and neither matters
     * once host is non-null.
     */
    private boolean inLand;
    private boolean ru;
    private boolean cloudOpened;
    /**
     * Starts empty, so getGameStorage and the key getters return a save even before init; init and
     * setStorage replace it.
     */
    private GameStorage storage = new GameStorage();


    public static ArchiveManager getInstance() {
        return INSTANCE;
    }

    /** Takes the app and the save kept on the device; cloudMode 10 keeps the cloud save open. */
    public void init(Application application, int cloudMode) {
        app = application;
        cloudOpened = cloudMode > 0;
        // Resets first, so a second init drops what the previous save held instead of merging into
        // it.
        storage = new GameStorage();
        try {
            // The whole save lives as one JSON object under "archive", whatever getAllArchives
            // held at the last write; nothing stored yet reads as an empty object.
            JSONObject saved = new JSONObject(prefs().getString("archive", "{}"));
            for (Iterator<String> keys = saved.keys(); keys.hasNext(); ) {
                String key = keys.next();
                storage.getAllArchives().put(key, saved.getString(key));
            }
        } catch (JSONException e) {
            // Stored text that is not valid JSON, or a value that can't be read, leaves an empty
            // save rather than a partly loaded one.
            storage = new GameStorage();
        }
    }

    private android.content.SharedPreferences prefs() {
        // app is null until init, so this fails before it; init and saveArchive both go through
        // this one preferences file.
        return app.getSharedPreferences("yifan_archive", Context.MODE_PRIVATE);
    }

    /** Keeps the save on the device. */
    public void saveArchive() {
        // apply writes in the background and returns at once; each call rewrites the whole save,
        // not only the changed key.
        prefs().edit().putString("archive", new JSONObject(storage.getAllArchives()).toString()).apply();
    }

    public void exitApp() {
        saveArchive();
    }

    public GameStorage getGameStorage() {
        return storage;
    }

    public ArrayList<String> getAllChangedKeyName() {
        return storage.getAllChangedKeyName();
    }

    public ArrayList<String> getAllKeyName() {
        return storage.getAllKeyName();
    }

    /** The time of the save (its "m" value). */
    public String getVersion() {
        return String.valueOf(storage.getTime());
    }

    public boolean set(String key, String value) {
        // Writes to memory and then persists at once; the result says whether the key is now
        // present, not whether the write reached storage.
        storage.putArchive(key, value);
        saveArchive();
        return storage.containsKey(key);
    }

    public boolean setArchive(String key, String value) {
        return set(key, value);
    }

    public boolean isOpenedCloudArchive() {
        return cloudOpened;
    }

    public void openCloudArchive(boolean open) {
        cloudOpened = open;
    }

    public void setInLand(boolean inLand) {
        this.inLand = inLand;
    }

    public void setIsRu(boolean ru) {
        this.ru = ru;
    }

    public void addOldSyncCallBack(SyncCallBack callBack) {
        oldSyncCallBacks.add(callBack);
    }

    private static String user(String userId) {
        // Null means the signed-in account; any other value, an empty string included, is sent as
        // given.
        return userId == null ? YFAuthAgent.getUserid() : userId;
    }

    private static int archive(int archiveId) {
        // Any negative id, such as the -1 the short overloads pass, means the signed-in archive; 0
        // is a real archive id and is kept.
        return archiveId < 0 ? YFAuthAgent.getArchive_id() : archiveId;
    }

    private JSONObject body(String userId, int archiveId) throws JSONException {
        return new JSONObject().put("userid", user(userId)).put("archive_id", archive(archiveId)).put("bid", app.getPackageName());
    }

    /** The save's key-values without their sync state. */
    private static JSONObject values(GameStorage gs, boolean changedOnly) throws JSONException {
        JSONObject data = new JSONObject();
        Map<String, String> archives = changedOnly ? gs.getChangedArchives() : gs.getAllArchives();
        for (Map.Entry<String, String> entry : archives.entrySet()) {
            // Sync-state and time entries stay local: {coins: 5, coins_state: 1, m: 1700} sends
            // only {coins: 5}.
            if (!entry.getKey().endsWith("_state") && !"m".equals(entry.getKey())) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        return data;
    }

    private static GameStorage storageOf(JSONObject data) throws JSONException {
        GameStorage gs = new GameStorage();
        JSONObject values = data.optJSONObject("data");
        // A reply without a data object gives an empty save, not an error.
        for (Iterator<String> keys = values == null ? new ArrayList<String>().iterator() : values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            gs.getAllArchives().put(key, values.getString(key));
        }
        // optLong gives 0 when the reply has no time, so such a save compares as never saved.
        gs.updateStorageTime(data.optLong("time"));
        return gs;
    }

    /** Uploads the save's changed keys (all keys for a save made elsewhere); they are then in sync. */
    public void save(String userId, int archiveId, SaveCallBack callBack) {
        // Sends changed keys only, with replace false, so the server merges them into the cloud
        // save.
        upload(userId, archiveId, storage, true, callBack);
    }

    public void saveWithUserId(String userId, SaveCallBack callBack) {
        upload(userId, -1, storage, true, callBack);
    }

    public void saveArchive(String userId, int archiveId, GameStorage gs, SaveCallBack callBack) {
        // Sends every key of gs with replace true; the device's own save changes only if gs is
        // that same object.
        upload(userId, archiveId, gs, false, callBack);
    }

    /** Replaces the save on the device and in the cloud. */
    public void setStorage(GameStorage gs, SaveCallBack callBack) {
        setStorage(null, -1, gs, callBack);
    }

    public void setStorage(String userId, int archiveId, GameStorage gs, SaveCallBack callBack) {
        // Replaced and persisted before the upload, so a failed upload still leaves the device
        // holding gs.
        storage = gs;
        saveArchive();
        upload(userId, archiveId, gs, false, callBack);
    }

    private void upload(String userId, int archiveId, GameStorage gs, boolean changedOnly, SaveCallBack callBack) {
        try {
            JSONObject sent = values(gs, changedOnly);
            // replace is the inverse of changedOnly: a partial upload must merge, while a full one
            // replaces the cloud save.
            JSONObject body = body(userId, archiveId).put("data", sent).put("replace", !changedOnly);
            request("/archive/save", body, new HttpUtils.JsonAnswer() {
                @Override
                public void onData(JSONObject data) {
                    // Walks a copy of the key names rather than the live collection while states
                    // are being updated.
                    for (String key : new ArrayList<>(gs.getAllKeyName())) {
                        // A key is marked in sync only if its value still equals what was sent, so
                        // a key changed while the request was in flight stays changed: coins sent
                        // as 5 but now 6 keeps its changed state.
                        if (sent.has(key) && sent.optString(key).equals(gs.getAllArchives().get(key))) {
                            gs.updateArchiveState(key, "0");
                        }
                    }
                    // The server's time becomes the save's, and this is what syncCompareStorage
                    // later compares.
                    gs.updateStorageTime(data.optLong("time"));
                    gs.updateLastSynTime();
                    // Only the device's own save is written to preferences; a save passed in from
                    // elsewhere is updated in memory only.
                    if (gs == storage) {
                        saveArchive();
                    }
                    callBack.onSavedSuccess();
                }

                @Override
                public void onFailed(int code, String msg) {
                    callBack.onSavedFailed(code, msg);
                }
            });
        } catch (JSONException e) {
            // The body could not be built, so nothing was sent; -1 marks a local error, not a
            // server code.
            callBack.onSavedFailed(-1, e.getMessage());
        }
    }

    public void queryCloudStorage(String[] keyNames, QueryCallBack callBack) {
        queryCloudStorage(null, -1, keyNames, callBack);
    }

    /** The cloud save's values of the keys (all of them for none). */
    public void queryCloudStorage(String userId, int archiveId, String[] keyNames, QueryCallBack callBack) {
        try {
            // A null key list is sent as an empty array.
            request("/archive/query", body(userId, archiveId).put("keys", new JSONArray(keyNames == null ? new String[0] : keyNames)), new HttpUtils.JsonAnswer() {
                @Override
                public void onData(JSONObject data) throws JSONException {
                    callBack.onQueryFinished(storageOf(data));
                }

                @Override
                public void onFailed(int code, String msg) {
                    callBack.onQueryFailed(code, msg);
                }
            });
        } catch (JSONException e) {
            callBack.onQueryFailed(-1, e.getMessage());
        }
    }

    public void queryArchiveTime(QueryVerCallBack callBack) {
        queryArchiveTime(null, -1, callBack);
    }

    /** When the cloud save was last saved (0: never). */
    public void queryArchiveTime(String userId, int archiveId, QueryVerCallBack callBack) {
        try {
            request("/archive/time", body(userId, archiveId), versionAnswer(callBack));
        } catch (JSONException e) {
            callBack.onQueryVerFailed(-1, e.getMessage());
        }
    }

    /** Whether a save stands under the social account: its time, 0 for none. */
    public void checkArcExitsBySaccount(String saccount, QueryVerCallBack callBack) {
        try {
            // Looks the save up by social account and package only, with no user or archive id in
            // the body.
            request("/archive/time", new JSONObject().put("saccount", saccount).put("bid", app.getPackageName()), versionAnswer(callBack));
        } catch (JSONException e) {
            callBack.onQueryVerFailed(-1, e.getMessage());
        }
    }

    private static HttpUtils.JsonAnswer versionAnswer(QueryVerCallBack callBack) {
        return new HttpUtils.JsonAnswer() {
            @Override
            public void onData(JSONObject data) {
                callBack.onQueryVerFinished(data.optLong("time"));
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onQueryVerFailed(code, msg);
            }
        };
    }

    public void syncCompareStorage(SyncCallBack callBack) {
        syncCompareStorage(null, -1, callBack);
    }

    /** Compares the save on the device with the cloud one by their times (0 the same, 1 local newer, 2 cloud newer). */
    public void syncCompareStorage(String userId, int archiveId, SyncCallBack callBack) {
        queryCloudStorage(userId, archiveId, null, new QueryCallBack() {
            @Override
            public void onQueryFinished(GameStorage cloud) {
                long local = storage.getTime();
                // Times decide, not contents: local 200 against cloud 150 gives 1, 150 against 200
                // gives 2, and equal times give 0 even if the values differ.
                int state = local == cloud.getTime() ? 0 : local > cloud.getTime() ? 1 : 2;
                callBack.onSyncSuccess(state, storage, cloud);
                // The extra listeners hear only successes, after the given callback; a failed
                // query reaches the given callback alone.
                for (SyncCallBack old : oldSyncCallBacks) {
                    old.onSyncSuccess(state, storage, cloud);
                }
            }

            @Override
            public void onQueryFailed(int code, String msg) {
                callBack.onSyncFailed(code, msg);
            }
        });
    }

    public void destroy(DestroyStorageCallBack callBack) {
        destroy(null, -1, callBack);
    }

    /** Removes the cloud save, and the one on the device. */
    public void destroy(String userId, int archiveId, DestroyStorageCallBack callBack) {
        try {
            request("/archive/destroy", body(userId, archiveId), new HttpUtils.JsonAnswer() {
                @Override
                public void onData(JSONObject data) {
                    // The device's save is cleared and persisted only after the server confirms; a
                    // failure leaves it as it was.
                    storage.removeAllArchives();
                    saveArchive();
                    callBack.onDestroySuccess();
                }

                @Override
                public void onFailed(int code, String msg) {
                    callBack.onDestroyFailed(code, msg);
                }
            });
        } catch (JSONException e) {
            callBack.onDestroyFailed(-1, e.getMessage());
        }
    }

    public void setLableToCloud(String userId, int archiveId, String labelName, String labelValue, SetLableCallBack callBack) {
        try {
            request("/archive/label", body(userId, archiveId).put("name", labelName).put("value", labelValue), new HttpUtils.JsonAnswer() {
                @Override
                public void onData(JSONObject data) {
                    // The label goes on the in-memory save only after the server accepts it.
                    storage.putLable(labelName, labelValue);
                    callBack.onSetSuccess();
                }

                @Override
                public void onFailed(int code, String msg) {
                    callBack.onSetFailed(code, msg);
                }
            });
        } catch (JSONException e) {
            callBack.onSetFailed(-1, e.getMessage());
        }
    }

    /** Other players' saves (their given keys), by "userId_archiveId". */
    public void crossBatchFetchArchive(String bundleId, String userId, int archiveId, ArrayList<RankArchiveUser> users,
                                      String[] keys, CrossBatchQueryCallBack callBack) {
        try {
            JSONArray who = new JSONArray();
            for (RankArchiveUser user : users) {
                who.put(new JSONObject().put("userid", user.getUserId()).put("bid", user.getBundleId()).put("archive_id", user.getArchiveId()));
            }
            // Unlike body(), the caller's userId, archiveId and bundleId are sent as given, with
            // no fallback to the signed-in account or this app's package.
            JSONObject body = new JSONObject().put("userid", userId).put("archive_id", archiveId).put("bid", bundleId)
                    .put("users", who).put("keys", new JSONArray(keys));
            request("/archive/cross_batch", body, new HttpUtils.JsonAnswer() {
                @Override
                public void onData(JSONObject data) throws JSONException {
                    HashMap<String, GameStorage> storages = new HashMap<>();
                    // Each top-level key of the reply is a "userId_archiveId" string that maps to
                    // an object read like a single query's reply, with its own data and time.
                    for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                        String uidAid = it.next();
                        storages.put(uidAid, storageOf(data.getJSONObject(uidAid)));
                    }
                    callBack.onQueryFinished(storages);
                }

                @Override
                public void onFailed(int code, String msg) {
                    callBack.onQueryFailed(code, msg);
                }
            });
        } catch (JSONException e) {
            callBack.onQueryFailed(-1, e.getMessage());
        }
    }

    private void request(String path, JSONObject body, HttpUtils.JsonAnswer answer) {
        // host overrides the region; otherwise inLand is checked before ru, so with both set the
        // inland server is used.
        HttpUtils.postJson((host != null ? host : inLand ? "https://archive-api-cn.example" : ru ? "https://archive-api-ru.example"
                : "https://archive-api.example") + path, body, answer);
    }
}
