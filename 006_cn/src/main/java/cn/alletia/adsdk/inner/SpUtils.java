/*
 * Reads and writes typed values in the application's private SharedPreferences files, one file per
 * store name. The file is looked up again through ContextUtil's application on each call.
 */
package cn.alletia.adsdk.inner;

import android.content.Context;
import android.content.SharedPreferences;

import cn.alletia.nga.inner.ContextUtil;

import java.util.Map;

/** The bound app's preferences, by store name. */
public class SpUtils {
    private static SharedPreferences store(String name) {
        return ContextUtil.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * apply changes the values in memory at once and writes them to disk in the background, so a
     * read straight after it already sees the new value.
     */
    public static void putString(String store, String key, String value) {
        store(store).edit().putString(key, value).apply();
    }

    /**
     * Returns every key in the store with its stored value.
     */
    public static Map<String, ?> getAll(String store) {
        return store(store).getAll();
    }

    public static void putBoolean(String store, String key, boolean value) {
        store(store).edit().putBoolean(key, value).apply();
    }

    /**
     * Like the other getters, this returns the given default when the key is absent.
     */
    public static boolean getBoolean(String store, String key, boolean defaultValue) {
        return store(store).getBoolean(key, defaultValue);
    }

    public static void putLong(String store, String key, long value) {
        store(store).edit().putLong(key, value).apply();
    }

    public static long getLong(String store, String key, long defaultValue) {
        return store(store).getLong(key, defaultValue);
    }

    public static void putInt(String store, String key, int value) {
        store(store).edit().putInt(key, value).apply();
    }

    public static int getInt(String store, String key, int defaultValue) {
        return store(store).getInt(key, defaultValue);
    }
}
