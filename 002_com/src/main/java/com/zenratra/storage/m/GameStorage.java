/*
 * Holds a serializable map of string save data in which each data key is paired with a
 * "<key>_state" entry recording its sync status. putArchive writes a value and marks it "1",
 * putLable writes and marks it "0", and resetStorageState2Chanded marks every data key "1". The
 * changed-key queries then collect keys whose state is "1" or "2". Typed getters parse the stored
 * strings and fall back to a default on absence or bad format. Key "m" holds a stored time and
 * "_x" holds a move flag.
 */
package com.zenratra.storage.m;

import android.text.TextUtils;

import com.zenratra.utils.DLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GameStorage implements Serializable {

    private static final long serialVersionUID = 3520026381480074007L;
    /**
     * Backing map for data keys, their "_state" companions and the reserved keys "m" and "_x";
     * several methods still guard against it being null.
     */
    private HashMap<String, String> archives = new HashMap<>();

    public GameStorage() {
    }

    /**
     * Exceptions from putAll, for example on a null argument, are only logged, which leaves the
     * storage empty.
     */
    public GameStorage(Map<String, String> archives) {
        try {
            this.archives.putAll(archives);
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    private String resetKey(String key) {
        return "" + key;
    }

    public boolean containsKey(String key) {
        return archives != null && archives.containsKey(resetKey(key));
    }

    public HashMap<String, String> getAllArchives() {
        return archives;
    }

    /**
     * Returns the data key names whose "_state" entry is "1" or "2", found by stripping the
     * suffix; for example "gold_state"="1" yields "gold". It returns an empty list when nothing
     * matches.
     */
    public ArrayList<String> getAllChangedKeyName() {
        ArrayList<String> eleNames = new ArrayList<>();
        HashMap<String, String> localArchive = getAllArchives();
        if (localArchive != null && localArchive.size() != 0) {
            try {
                // Iterates over a copy, so writes made to archives elsewhere during the loop
                // cannot disturb this iteration.
                HashMap<String, String> localArchiveTemp = new HashMap<>(localArchive);
                for (Map.Entry<String, String> entry : localArchiveTemp.entrySet()) {
                    String key = entry.getKey();
                    if (key.endsWith("_state") && ("1".equals(entry.getValue()) || "2".equals(entry.getValue()))) {
                        eleNames.add(key.substring(0, key.length() - "_state".length()));
                    }
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        return eleNames;
    }

    // 获取所有key,不包含key state
    public ArrayList<String> getAllKeyName() {
        ArrayList<String> eleNames = new ArrayList<>();
        HashMap<String, String> localArchive = getAllArchives();
        if (localArchive != null && localArchive.size() != 0) {
            try {
                HashMap<String, String> localArchiveTemp = new HashMap<>(localArchive);
                for (Map.Entry<String, String> entry : localArchiveTemp.entrySet()) {
                    String key = entry.getKey();
                    if (key.endsWith("_state")) {
                        eleNames.add(key.substring(0, key.length() - "_state".length()));
                    }
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        return eleNames;
    }

    public boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, so a stored "1" reads as
     * false; it does not throw, so the catch only applies to the other typed getters.
     */
    public boolean getBooleanValue(String key, boolean defaultValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Boolean.parseBoolean(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defaultValue;
    }

    // 以key-value形式提供
    public HashMap<String, String> getChangedArchives() {
        HashMap<String, String> localArchive = getAllArchives();
        HashMap<String, String> eleNames = null;
        if (localArchive != null && localArchive.size() != 0) {
            try {
                HashMap<String, String> localArchiveTemp = new HashMap<>(localArchive);
                for (Map.Entry<String, String> entry : localArchiveTemp.entrySet()) {
                    String key = entry.getKey();
                    if (key.endsWith("_state") && ("1".equals(entry.getValue()) || "2".equals(entry.getValue()))) {
                        if (eleNames == null) {
                            eleNames = new HashMap<>();
                        }
                        String k = key.substring(0, key.length() - "_state".length());
                        // The value comes from the snapshot, so a state entry whose data key is
                        // missing maps the name to null.
                        String v = localArchiveTemp.get(k);
                        eleNames.put(k, v);
                    }
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
        return eleNames;
    }

    public double getDoubleValue(String key) {
        return getDoubleValue(key, 0);
    }

    public double getDoubleValue(String key, double defaultValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defaultValue;
    }

    public float getFloatValue(String key) {
        return getFloatValue(key, 0.0f);
    }

    public float getFloatValue(String key, float defaultValue) {
        try {
            String value = archives.get(resetKey(key));

            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defaultValue;
    }

    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    /**
     * Example: "12" returns 12; "1.5" or "abc" throws NumberFormatException, which is logged, and
     * defaultValue is returned.
     */
    public int getIntValue(String key, int defaultValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defaultValue;
    }

    public long getLongValue(String key) {
        return getLongValue(key, 0);
    }

    public long getLongValue(String key, long defaultValue) {
        try {
            String value = archives.get(resetKey(key));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            DLog.e(e);
        }
        return defaultValue;
    }

    public String getStringValue(String key) {
        return getStringValue(key, "");
    }

    /**
     * Checks containsKey instead of testing for null, so an explicitly stored value is returned as
     * is and the default applies only to an absent key.
     */
    public String getStringValue(String key, String defaultValue) {
        if (archives != null && archives.containsKey(resetKey(key))) {
            String value = archives.get(resetKey(key));

            if (DLog.isDebug()) {
                DLog.d(key + " Halo_[getXXXValue] length: " + value.length() + "\n" + "value:" + value);
            }
            return value;
        } else {
            if (DLog.isDebug()) {
                DLog.d(resetKey(key) + " Halo_getStringValue return defaultValue: " + defaultValue);
            }
        }
        return defaultValue;
    }

    /**
     * Reads the time written by updateStorageTime, or 0 if none is stored or it fails to parse.
     */
    public long getTime() {
        return getLongValue("m");
    }

    public boolean isEmpty() {
        return archives == null || archives.size() == 0;
    }

    /**
     * True only when "_x" holds exactly "1", as set by upadteStorageMove.
     */
    public boolean isMoveArc() {
        String permit = archives.get("_x");
        return "1".equals(permit);
    }

    /**
     * Rejects null or empty keys and values, so a stored value can never be empty, and an empty
     * read in the typed getters means an absent key.
     */
    public void putArchive(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            DLog.e("[Halo_Storage] putArchive faile, key or value is null");
            return;
        }
        if (archives == null) {
            archives = new HashMap<>();
        }
        DLog.d("[Halo_Storage] putArchive size:" + archives.size());
        // Once the map holds 1607 or more entries, state entries included, only existing keys can
        // be overwritten and new keys are dropped with a log message.
        if (archives.size() >= 1607) {
            if (archives.containsKey(key)) {
                DLog.e("[Halo_Storage] putArchive containsKey updateArchiveState");
                archives.put(resetKey(key), value);

                // Marking the key "1" places it among the entries returned by getChangedArchives
                // and getAllChangedKeyName.
                updateArchiveState(key, "1");
            } else {
                DLog.e("[Halo_Storage] putArchive no containsKey ");
                DLog.e("[Halo_Storage] putArchive faile, key's num no more than 800");
            }
        } else {
            try {
                archives.put(resetKey(key), value);
                updateArchiveState(key, "1");
            } catch (Exception e) {

                DLog.e(e);
            }
        }
    }

    /**
     * Like putArchive but with no size cap and state "0", so the key is stored without being
     * reported as changed.
     */
    public void putLable(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            DLog.e("[Halo_Storage] putArchive faile, key or value is null");
            return;
        }
        if (archives == null) {
            archives = new HashMap<>();
        }
        if (archives.containsKey(key)) {
            DLog.e("[Halo_Storage] putArchive containsKey updateArchiveState");
            archives.put(resetKey(key), value);
            updateArchiveState(key, "0"); // 直接更新
        } else {
            DLog.e("[Halo_Storage] putArchive no containsKey ");
            try {
                archives.put(resetKey(key), value);
                updateArchiveState(key, "0"); // 直接更新
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    public void removeAllArchives() {
        if (archives == null) {
            return;
        }
        archives.clear();
    }

    /**
     * Removes both the value and its "_state" companion so the key disappears from all name
     * queries.
     */
    public void removeArchive(String key) {
        if (archives == null) {
            return;
        }
        try {
            archives.remove(resetKey(key));
            archives.remove(resetKey(key + "_state"));

        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public void reset() {

    }

    /**
     * Sets "<key>_state" to "1" for every data key except "m" and existing state entries, so
     * everything is reported as changed on the next query.
     */
    public void resetStorageState2Chanded() {
        if (DLog.isDebug()) {
            DLog.d("重置本地存档同步状态到改变状态,直接取出存档的key（m值key除外，key_state除外）,变成 key_state 并将状态变成1");
        }
        HashMap<String, String> localMap = getAllArchives();
        // Keys are gathered first and written afterwards because adding entries to a HashMap while
        // iterating its entrySet would throw ConcurrentModificationException.
        ArrayList<String> keyList = new ArrayList<>();
        Iterator<Map.Entry<String, String>> it = localMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            if (key.endsWith("_state")) {
                continue;
            }
            if ("m".equals(key)) {
                continue;
            }
            keyList.add(key);
        }
        for (String key : keyList) {
            localMap.put(key + "_state", "1");
        }
    }

    public boolean timeSpaceIsAble() {
        return true;
    }

    public void upadteStorageMove() {
        archives.put("_x", String.valueOf(1));
    }

    /**
     * The state is stored under the key with "_state" appended, for example "gold" becomes
     * "gold_state".
     */
    public void updateArchiveState(String key, String state) {
        if (archives == null) {
            return;
        }
        archives.put(resetKey(key + "_state"), state);
    }

    // 同步时间标记
    public synchronized void updateLastSynTime() {
        lastSynTime = System.currentTimeMillis();
    }

    /**
     * Stores the time as a decimal string under "m", which getTime parses back and
     * resetStorageState2Chanded skips.
     */
    public void updateStorageTime(long time) {
        if (DLog.isDebug()) {
            DLog.d("[Halo_Storage] updateStorageTime: " + time);
        }
        archives.put("m", String.valueOf(time));
    }

    /**
     * Milliseconds since the epoch, set by updateLastSynTime; it is public, so it can also be
     * written directly without the lock.
     */
    public long lastSynTime;
}
