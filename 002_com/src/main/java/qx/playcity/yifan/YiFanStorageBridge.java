/*
 * Exposes the YFStorageAgent key-value archive store to a caller that talks in JSON strings, where
 * most requests carry a "sessionId" and an "object" payload. Asynchronous results go back through
 * Common.response or Common.responseWithFile under that sessionId, so a true return value only
 * means the request was issued. syncCompareStorage stores the local and remote GameStorage
 * snapshots in static fields. queryLastSyncedStorages and selectArchives then read those
 * snapshots, so they depend on an earlier successful sync. GetRequiredSignKeyValues picks changed
 * keys and their values for signing, and the simple getters and setters pass straight through to
 * the agent.
 */
package qx.playcity.yifan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.auth.YFAuthAgent;
import com.zenratra.storage.CrossBatchQueryCallBack;
import com.zenratra.storage.DestroyStorageCallBack;
import com.zenratra.storage.QueryCallBack;
import com.zenratra.storage.QueryVerCallBack;
import com.zenratra.storage.SaveCallBack;
import com.zenratra.storage.SyncCallBack;
import com.zenratra.storage.YFStorageAgent;
import com.zenratra.storage.data.RankArchiveUser;
import com.zenratra.storage.m.GameStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

/**
 * Holds only static members, so the archive snapshots and the initialisation flag are shared by
 * every caller in the process.
 */
public final class YiFanStorageBridge {
	private static final String TAG = "YiFanStorageBridge";
	private static final int CONTENT_SIZE = 10;
	private static final String SIGN_COMPARE_LOG_PREFIX = "SIGN_COMPARE";
	/**
	 * Set inside the UI-thread runnable once YFStorageAgent.onApplicationCreated has returned;
	 * later calls then answer at once with an empty object instead of initialising again.
	 */
	private static boolean _applicationCreated;
	/**
	 * Local snapshot from the last successful syncCompareStorage. It is null until a sync succeeds
	 * and is read when "local" is true in queryLastSyncedStorages or "isCloud" is false in
	 * selectArchives.
	 */
	private static GameStorage _cachedArchives;
	/**
	 * Remote snapshot from the last successful syncCompareStorage, read for the opposite flag
	 * values to _cachedArchives; a sync may also set it to null.
	 */
	private static GameStorage _remoteArchives;
	
	/**
	 * Works synchronously and returns a JSON string {"keys":[...],"values":[...]} whose two arrays
	 * line up by index. If strJson does not parse, requiredSignKeys stays null and only the
	 * fallback selection in buildRequiredSignKeyValues applies.
	 */
	public static String GetRequiredSignKeyValues(String strJson) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "GetRequiredSignKeyValues strJson = " + strJson);
		}
		JSONObject jsonObj = JSONUtils.toObject(strJson);
		JSONObject object = null;
		if (jsonObj != null) {
			object = jsonObj.getJSONObject("object");
		}
		JSONArray requiredSignKeys = null;
		if (object != null) {
			requiredSignKeys = object.getJSONArray("requiredSignKeys");
		}
		// Fall back to a top-level "requiredSignKeys" array
		if (requiredSignKeys == null && jsonObj != null) {
			requiredSignKeys = jsonObj.getJSONArray("requiredSignKeys");
		}
		return JSONUtils.toObjectJSONString(
				buildRequiredSignKeyValues(
						requiredSignKeys,
						YFStorageAgent.getAllChangedKeyName()));
	}

	/**
	 * Example: required ["coins","Level","gems"], changed ["gems","coins","map"], coins="5",
	 * gems="". "Level" is dropped for its uppercase letter, "coins" is kept and "gems" is skipped
	 * for its empty value, giving keys ["coins"] and values ["5"]. The order follows
	 * requiredSignKeys, not the changed list.
	 */
	private static JSONObject buildRequiredSignKeyValues(
			JSONArray requiredSignKeys,
			List<String> allChangedKeyName) {
		// A null list becomes empty so that contains and size stay usable; both passes then add
		// nothing and the result holds two empty arrays.
		if (allChangedKeyName == null) {
			allChangedKeyName = new ArrayList<>();
		}
		
		JSONArray keys = new JSONArray();
		JSONArray values = new JSONArray();
		
		if (requiredSignKeys != null) {
			String[] signKeys = requiredSignKeys.toArray(new String[0]);
			for (String signKey : signKeys) {
				// Skip keys with uppercase letters and the reserved keys
				if (shouldFilterSignKey(signKey)) {
					continue;
				}
				// A required key that has not changed is left out even when it has a stored value.
				if (allChangedKeyName.contains(signKey)) {
					String value = YFStorageAgent.getStringValue(signKey);
					if (value == null || value.isEmpty()) {
						continue;
					}
					// Key and value are always added together, which keeps the two arrays the same
					// length and aligned.
					keys.add(signKey);
					values.add(value);
				}
			}
		}
		
		// No required key matched: take up to 7 changed keys instead
		if (keys.isEmpty()) {
			// Walks the changed list in order and stops once 7 keys are collected. Filtered or
			// empty entries do not count toward the 7, so the loop may look past the seventh
			// entry.
			for (int i = 0; i < allChangedKeyName.size() && keys.size() < 7; i++) {
				String signKey = allChangedKeyName.get(i);
				if (shouldFilterSignKey(signKey)) {
					continue;
				}
				String value = YFStorageAgent.getStringValue(signKey);
				if (value == null || value.isEmpty()) {
					continue;
				}
				keys.add(signKey);
				values.add(value);
			}
		}
		
		JSONObject result = new JSONObject();
		result.put("keys", keys);
		result.put("values", values);
		return result;
	}

	/**
	 * Replaces the active storage with a new, empty GameStorage. The save outcome arrives later
	 * through the callback under sessionId.
	 */
	public static boolean cleanStorage(final int sessionId) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "cleanStorage");
		}
		GameStorage gameStorage = new GameStorage();
		YFStorageAgent.setStorage(gameStorage, new SaveCallBack() {
			@Override
			public void onSavedFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "cleanStorage onSavedFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
			}
			@Override
			public void onSavedSuccess() {
				if (Logger.getEnable()) {
					Logger.i(TAG, "cleanStorage onSavedSuccess");
				}
				Common.response(sessionId, JSONUtils.getSuccessJSONString());
			}
		});
		return true;
	}

	/**
	 * Character.isUpperCase also matches non-ASCII uppercase letters; null or empty input counts
	 * as having none.
	 */
	private static boolean containsUppercaseLetter(String value) {
		if (value == null || value.isEmpty()) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			if (Character.isUpperCase(value.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both passes of buildRequiredSignKeyValues use this test, so the same keys are excluded from
	 * each.
	 */
	private static boolean shouldFilterSignKey(String signKey) {
		return containsUppercaseLetter(signKey)
				|| "xsx".equals(signKey)
				|| "xkx".equals(signKey);
	}

	/**
	 * Returns false without sending any response when "users" or "keys" is missing or empty, so
	 * the caller must handle that case itself. A missing bundleId falls back to
	 * YFAuthAgent.getBid().
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static boolean crossBatchFetchArchive(String strJson) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "crossBatchFetchArchive strJson = " + strJson);
		}
		JSONObject jsonObj = JSONUtils.toObject(strJson);
		int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
		JSONObject object = jsonObj.getJSONObject("object");
		String userId = JSONUtils.getString(object, "userId");
		int archiveId = JSONUtils.getInt(object, "archiveId");
		String bundleId = JSONUtils.getString(object, "bundleId");
		if (bundleId == null || bundleId.isEmpty()) {
			bundleId = YFAuthAgent.getBid();
		}
		JSONArray users = object.getJSONArray("users");
		if (users == null || users.isEmpty()) {
			return false;
		}
		
		ArrayList<RankArchiveUser> rankUsers = new ArrayList<>();
		// Each element of "users" is treated as a JSONObject. getIntValue yields 0 when
		// "archiveId" is absent, while the string fields may be null.
		for (JSONObject userObj : (Iterable<JSONObject>) (Iterable) users) {
			rankUsers.add(new RankArchiveUser(
					userObj.getString("userId"),
					userObj.getString("bundleId"),
					userObj.getIntValue("archiveId")));
		}
		
		JSONArray keys = object.getJSONArray("keys");
		if (keys == null || keys.isEmpty()) {
			return false;
		}
		// The callback captures this array and uses it to filter every returned storage.
		String[] validKeys = keys.toArray(new String[0]);
		YFStorageAgent.crossBatchFetchArchive(bundleId, userId, archiveId, rankUsers, validKeys, new CrossBatchQueryCallBack() {
			@Override
			public void onQueryFinished(HashMap<String, GameStorage> uidAid2storage) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "crossBatchFetchArchive onQueryFinished got count: " + uidAid2storage.size());
				}
				JSONArray records = new JSONArray();
				// Adds one record per map entry, keyed by the agent's "uidAid" string. A null
				// storage still yields a record, with an empty values object.
				for (Map.Entry<String, GameStorage> uidAid2storageItem : uidAid2storage.entrySet()) {
					JSONObject recordObj = new JSONObject();
					recordObj.put("uidAid", uidAid2storageItem.getKey());
					GameStorage gsto = uidAid2storageItem.getValue();
					JSONObject valuesObj = new JSONObject();
					if (gsto != null) {
						for (String key : validKeys) {
							if (!gsto.containsKey(key)) {
								continue;
							}
							// Copies only keys that were requested and are present, so absent keys
							// are omitted rather than sent as null.
							valuesObj.put(key, gsto.getAllArchives().get(key));
						}
					}
					recordObj.put("values", valuesObj);
					records.add(recordObj);
				}
				JSONObject resObj = new JSONObject();
				resObj.put("result", true);
				resObj.put("code", 0);
				resObj.put("data", records);
				String json = JSONUtils.toObjectJSONString(resObj);
				// Multi-value replies go out through responseWithFile, while plain status replies
				// use response.
				Common.responseWithFile(sessionId, json);
			}
			
			@Override
			public void onQueryFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "crossBatchFetchArchive onQueryFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
			}
		});
		return true;
	}

	/**
	 * This payload reads "userid" in lowercase and "archiveId", unlike crossBatchFetchArchive's
	 * "userId", so callers must match each method's spelling.
	 */
	public static boolean destroy(String strJson) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "destroy strJson = " + strJson);
		}
		JSONObject jsonObj = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
		JSONObject object = jsonObj.getJSONObject("object");
		String userid = JSONUtils.getString(object, "userid");
		int archiveId = JSONUtils.getInt(object, "archiveId");
		YFStorageAgent.destroy(userid, archiveId, new DestroyStorageCallBack() {
			@Override
			public void onDestroyFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "destroy onDestroyFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
			}
			@Override
			public void onDestroySuccess() {
				if (Logger.getEnable()) {
					Logger.i(TAG, "destroy onDestroySuccess");
				}
				Common.response(sessionId, JSONUtils.getSuccessJSONString());
			}
		});
		return true;
	}

	/**
	 * Maps each changed key to its current string value and sends the map with responseWithFile. A
	 * null change list answers with an empty object instead.
	 */
	public static boolean getAllChangedKeysAndValues(int sessionId) {
		ArrayList<String> allChangedKeyName = YFStorageAgent.getAllChangedKeyName();
		if (allChangedKeyName != null) {
			JSONObject result = new JSONObject();
			for (String key : allChangedKeyName) {
				String value = YFStorageAgent.getStringValue(key);
				result.put(key, value);
			}
			Common.responseWithFile(sessionId, JSONUtils.toObjectJSONString(result));
		} else {
			Common.response(sessionId, JSONUtils.getEmptyObjectJSONString());
		}
		return true;
	}

	public static boolean getBoolean(String key) {
		return YFStorageAgent.getBooleanValue(key, false);
	}

	/**
	 * Converts "time" to milliseconds through getTime but passes "lastSynTime" unconverted. With
	 * no active storage it answers with an empty object.
	 */
	public static boolean getGameStorage(int sessionId) {
		GameStorage gameStorage = YFStorageAgent.getGameStorage();
		if (gameStorage != null) {
			JSONObject result = new JSONObject();
			result.put("time", getTime(gameStorage.getTime()));
			result.put("lastSynTime", gameStorage.lastSynTime);
			HashMap<String, String> allArchives = gameStorage.getAllArchives();
			JSONObject keysAndValues = new JSONObject();
			Iterator<String> iterator = allArchives.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				keysAndValues.put(key, allArchives.get(key));
			}
			result.put("keysAndValues", keysAndValues);
			Common.responseWithFile(sessionId, JSONUtils.toObjectJSONString(result));
		} else {
			Common.response(sessionId, JSONUtils.getEmptyObjectJSONString());
		}
		return true;
	}

	/**
	 * A missing key reads as 0. getBoolean and getString likewise default to false and "".
	 */
	public static int getInt(String key) {
		return YFStorageAgent.getIntValue(key, 0);
	}

	public static String getString(String key) {
		return YFStorageAgent.getStringValue(key, "");
	}

	// Converts seconds to milliseconds; non-positive values are returned unchanged
	private static long getTime(long timestamp) {
		// Example: 42 becomes 42000. A value of 0 or -1 comes back unchanged, so a missing time
		// stays recognisable as non-positive.
		return timestamp <= 0 ? timestamp : timestamp * 1000;
	}

	public static boolean isOpenedCloudArchive() {
		return YFStorageAgent.isOpenedCloudArchive();
	}

	/**
	 * The agent is initialised on the UI thread, and the response is sent from inside the
	 * runnable, so the caller hears back only after initialisation has run.
	 */
	public static boolean onApplicationCreated(final int sessionId) {
		if (_applicationCreated) {
			if (Logger.getEnable()) {
				Logger.i(TAG, "onApplicationCreated already created");
			}
			Common.response(sessionId, JSONUtils.getEmptyObjectJSONString());
		} else {
			if (Logger.getEnable()) {
				Logger.i(TAG, "onApplicationCreated");
			}
			if (Common.getActivity() != null) {
				Common.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						YFStorageAgent.onApplicationCreated(Common.getActivity().getApplication());
						_applicationCreated = true;
						Common.response(sessionId, JSONUtils.getEmptyObjectJSONString());
					}
				});
			}
		}
		return true;
	}

	public static boolean openCloudArchive(boolean open) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "openCloudArchive open = " + open);
		}
		YFStorageAgent.openCloudArchive(open);
		return true;
	}

	/**
	 * This payload uses "archiveID" with a capital ID, unlike save and destroy. The returned
	 * timestamp is converted to milliseconds.
	 */
	public static boolean queryArchive_time(String strJson) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "queryArchive_time strJson = " + strJson);
		}
		JSONObject jsonObj = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
		JSONObject object = jsonObj.getJSONObject("object");
		String userid = JSONUtils.getString(object, "userid");
		int archiveID = JSONUtils.getInt(object, "archiveID");
		YFStorageAgent.queryArchive_time(userid, archiveID, new QueryVerCallBack() {
			@Override
			public void onQueryVerFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "queryArchive_time onQueryVerFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
			}
			@Override
			public void onQueryVerFinished(long timestamp) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "queryArchive_time onQueryVerFinished timestamp = " + timestamp);
				}
				JSONObject result = new JSONObject();
				result.put("result", true);
				result.put("timestamp", getTime(timestamp));
				Common.response(sessionId, JSONUtils.toObjectJSONString(result));
			}
		});
		return true;
	}

	/**
	 * With no "keys" array every stored entry is returned; otherwise only the requested keys that
	 * exist are returned. The timestamp is sent in milliseconds.
	 */
	public static boolean queryCloudStorage(String strJson) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "queryCloudStorage strJson = " + strJson);
		}
		JSONObject jsonObj = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
		JSONObject object = jsonObj.getJSONObject("object");
		final String userid = JSONUtils.getString(object, "userid");
		int archiveID = JSONUtils.getInt(object, "archiveID");
		JSONArray arrayObj = object.getJSONArray("keys");
		String[] keyArray;
		if (arrayObj != null) {
			// Each element is cast to String, so the list is expected to hold only strings.
			List<Object> keyList = JSONUtils.toList(arrayObj);
			keyArray = new String[keyList.size()];
			for (int i = 0; i < keyList.size(); i++) {
				keyArray[i] = (String) keyList.get(i);
			}
		} else {
			keyArray = null;
		}
		// keyArray is assigned in two branches and so is not effectively final, which is why this
		// final copy exists for the anonymous callback to capture.
		final String[] queryKeys = keyArray;
		YFStorageAgent.queryCloudStorage(userid, archiveID, queryKeys, new QueryCallBack() {
			@Override
			public void onQueryFinished(GameStorage gameStorage) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "queryCloudStorage onQueryFinished gameStorage.timestamp = " + getTime(gameStorage.getTime()));
				}
				JSONObject result = new JSONObject();
				result.put("result", true);
				JSONObject values = new JSONObject();
				if (queryKeys == null) {
					Map<String, String> allArchives = gameStorage.getAllArchives();
					if (allArchives != null) {
						for (Map.Entry<String, String> allArchive : allArchives.entrySet()) {
							values.put(allArchive.getKey(), allArchive.getValue());
						}
					}
				} else {
					for (String key : queryKeys) {
						if (!gameStorage.containsKey(key)) {
							continue;
						}
						values.put(key, gameStorage.getAllArchives().get(key));
					}
				}
				result.put("values", values);
				result.put("timestamp", getTime(gameStorage.getTime()));
				Common.responseWithFile(sessionId, JSONUtils.toObjectJSONString(result));
			}
			
			@Override
			public void onQueryFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "queryCloudStorage code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
			}
		});
		return true;
	}

	/**
	 * Runs synchronously without calling the agent and reads the last synced snapshot. "local"
	 * true picks the cached copy; false or absent picks the remote one. With no snapshot it still
	 * succeeds, sending empty values and a timestamp of 0 nested under "records".
	 */
	public static boolean queryLastSyncedStorages(String strJson) {
		JSONObject jsonObj = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
		JSONObject object = jsonObj.getJSONObject("object");
		JSONArray arrayObj = object.getJSONArray("keys");
		List<Object> queryKeys = arrayObj == null ? null : JSONUtils.toList(arrayObj);
		boolean isLocal = object.getBooleanValue("local");
		GameStorage gameStorage = isLocal ? _cachedArchives : _remoteArchives;
		JSONObject values = new JSONObject();
		if (gameStorage != null) {
			if (queryKeys == null) {
				Map<String, String> allArchives = gameStorage.getAllArchives();
				if (allArchives != null) {
					for (Map.Entry<String, String> allArchive : allArchives.entrySet()) {
						values.put(allArchive.getKey(), allArchive.getValue());
					}
				}
			} else {
				for (int i = 0; i < queryKeys.size(); i++) {
					String key = (String) queryKeys.get(i);
					if (!gameStorage.containsKey(key)) {
						continue;
					}
					values.put(key, gameStorage.getAllArchives().get(key));
				}
			}
		}
		JSONObject data = new JSONObject();
		data.put("values", values);
		data.put("timestamp", getTime(gameStorage == null ? 0 : gameStorage.getTime()));
		JSONObject result = new JSONObject();
		result.put("result", true);
		result.put("code", 0);
		result.put("records", data);
		Common.responseWithFile(sessionId, JSONUtils.toObjectJSONString(result));
		return true;
	}

	public static boolean save(String strJson) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "save strJson = " + strJson);
		}
		JSONObject jsonObj = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
		JSONObject object = jsonObj.getJSONObject("object");
		String userid = JSONUtils.getString(object, "userid");
		int archiveId = JSONUtils.getInt(object, "archiveId");
		// Logs carry SIGN_COMPARE_LOG_PREFIX so that save outcomes can be grouped with the
		// sign-comparison messages.
		YFStorageAgent.save(userid, archiveId, new SaveCallBack() {
			@Override
			public void onSavedFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.i(TAG, SIGN_COMPARE_LOG_PREFIX + " save onSavedFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
			}
			@Override
			public void onSavedSuccess() {
				if (Logger.getEnable()) {
					Logger.i(TAG, SIGN_COMPARE_LOG_PREFIX + " save onSavedSuccess");
				}
				Common.response(sessionId, JSONUtils.getSuccessJSONString());
			}
		});
		return true;
	}

	public static void saveArchive() {
		YFStorageAgent.saveArchive();
	}

	/**
	 * "isCloud" true installs the remote snapshot and false installs the local one, for the given
	 * user and archive. Without a prior successful sync it fails at once with code 0.
	 */
	public static boolean selectArchives(String strJson) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "selectArchives strJson = " + strJson);
		}
		JSONObject jsonObj = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
		JSONObject object = jsonObj.getJSONObject("object");
		String userid = JSONUtils.getString(object, "userid");
		int archiveId = JSONUtils.getInt(object, "archiveId");
		boolean isCloud = JSONUtils.getBool(object, "isCloud");
		GameStorage gameStorage = isCloud ? _remoteArchives : _cachedArchives;
		if (gameStorage == null) {
			if (Logger.getEnable()) {
				Logger.i(TAG, "selectArchives onSavedFailed gameStorage is null");
			}
			Common.response(sessionId, JSONUtils.getFailedJSONString(0, "gameStorage is null"));
			return true;
		}
		YFStorageAgent.setStorage(userid, archiveId, gameStorage, new SaveCallBack() {
			@Override
			public void onSavedFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "selectArchives onSavedFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
			}
			@Override
			public void onSavedSuccess() {
				if (Logger.getEnable()) {
					Logger.i(TAG, "selectArchives onSavedSuccess");
				}
				Common.response(sessionId, JSONUtils.getSuccessJSONString());
			}
		});
		return true;
	}

	/**
	 * The setters route to the type-specific YFStorageAgent.set overloads and return true whatever
	 * the outcome.
	 */
	public static boolean setBoolean(String key, boolean value) {
		YFStorageAgent.set(key, value);
		return true;
	}

	public static boolean setInLand(boolean inLand) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "setInLand value = " + inLand);
		}
		YFStorageAgent.setInLand(inLand);
		return true;
	}

	public static boolean setInt(String key, int value) {
		YFStorageAgent.set(key, value);
		return true;
	}

	public static boolean setString(String key, String value) {
		YFStorageAgent.set(key, value);
		return true;
	}
	
	/**
	 * On success both snapshot fields are replaced, even with null, and the agent's code is
	 * reported back. On failure the previous snapshots are kept.
	 */
	public static boolean syncCompareStorage(String strJson) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "syncCompareStorage strJson = " + strJson);
		}
		JSONObject jsonObj = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(jsonObj, "sessionId");
		JSONObject object = jsonObj.getJSONObject("object");
		String userid = JSONUtils.getString(object, "userid");
		int archiveID = JSONUtils.getInt(object, "archiveID");
		YFStorageAgent.syncCompareStorage(userid, archiveID, new SyncCallBack() {
			@Override
			public void onSyncFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "syncCompareStorage onSyncFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedJSONString(code, msg));
			}
			@Override
			public void onSyncSuccess(int code, GameStorage localStorage, GameStorage remoteStorage) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "syncCompareStorage onSyncSuccess code = " + code);
				}
				// These two version logs are written even when Logger.getEnable() is false.
				Logger.i(TAG, "syncCompareStorage get local version: " + (localStorage == null ? "null" : localStorage.getTime()));
				Logger.i(TAG, "syncCompareStorage get remote version: " + (remoteStorage == null ? "null" : remoteStorage.getTime()));
				_cachedArchives = localStorage;
				_remoteArchives = remoteStorage;
				JSONObject result = new JSONObject();
				result.put("result", true);
				result.put("code", code);
				Common.response(sessionId, JSONUtils.toObjectJSONString(result));
			}
		});
		return true;
	}

	/**
	 * Passes the time to the current storage as given, with no seconds-to-milliseconds conversion.
	 */
	public static boolean updateStorageTime(long time) {
		if (Logger.getEnable()) {
			Logger.i(TAG, "updateStorageTime time = " + time);
		}
		YFStorageAgent.getGameStorage().updateStorageTime(time);
		return true;
	}
}
