/*
 * Stores and reads int values in one private preferences file, through a single shared instance.
 * put writes with apply, so later reads in this process see the new value while the disk write
 * happens in the background.
 */
package com.dc.angry.utils.common;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's small counters and flags, in one preferences file. */
public final class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    public void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences("dc_angry_sp", Context.MODE_PRIVATE);
    }
}
