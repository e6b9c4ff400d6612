/*
 * Reads the SDK's switches from the private preferences file "zeus_storage" through ZeusSDK's
 * context on each call. Missing keys read as 0, 0f or false. The only value written here is the
 * current ad network.
 */
package com.zeus.core.impl.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.impl.ZeusSDK;

/** The SDK's stored switches (the ad settings that the platform hands down), in "zeus_storage". */
public class ZeusStorageManager {
    private static final ZeusStorageManager INSTANCE = new ZeusStorageManager();

    public static ZeusStorageManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences("zeus_storage", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public float getFloat(String key) {
        return prefs().getFloat(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * This tells a key that is absent from one that is stored as zero or false.
     */
    public boolean containsKey(String key) {
        return prefs().contains(key);
    }

    /** The ad network now showing. */
    public void setAdPlatform(String platform) {
        // apply stores the value in the background, and reads in this process see it at once.
        prefs().edit().putString("ad_platform", platform).apply();
    }
}
