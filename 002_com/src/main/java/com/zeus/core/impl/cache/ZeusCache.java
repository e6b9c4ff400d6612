/*
 * Reads and writes the SDK's lasting values in the private preferences file "zeus_cache". The file
 * is looked up through ZeusSDK's context on each call, so ZeusSDK.init must have run first.
 * Missing keys read as null, false or 0.
 */
package com.zeus.core.impl.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.impl.ZeusSDK;

/** The SDK's key-value cache, kept in the app's "zeus_cache" preferences. */
public class ZeusCache {
    private static final ZeusCache INSTANCE = new ZeusCache();

    public static ZeusCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_cache", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void saveString(String key, String value) {
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    public void saveLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
