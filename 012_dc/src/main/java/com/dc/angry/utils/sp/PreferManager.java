/*
 * Reads and writes typed values in a SharedPreferences file chosen by entry point. The static get,
 * set and remove use the SDK's own file, useDefault the application's default file, and useDevice
 * a separate device file. Each call builds a new Preference over a file fetched from the
 * application. Reads take their type from the default and writes from the value; anything not
 * boolean, int, long or float is stored as a string.
 */
package com.dc.angry.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dc.angry.utils.common.Utils;

/**
 * The SDK's stored settings. The static methods use the SDK's own file; {@link #useDefault()}
 * the app's default preferences, {@link #useDevice()} the device's. A value is stored as the type of its default.
 */
public final class PreferManager {
    private static final String SDK_PREFS = "dc_angry_prefs";
    private static final String DEVICE_PREFS = "dc_angry_device_prefs";

    private PreferManager() {
    }

    public static <T> T get(String key, T defaultValue) {
        return sdk().get(key, defaultValue);
    }

    public static void set(String key, Object value) {
        sdk().set(key, value);
    }

    public static void remove(String key, Object ignored) {
        sdk().remove(key);
    }

    public static Preference useDefault() {
        return new Preference(PreferenceManager.getDefaultSharedPreferences(Utils.getApp()));
    }

    /** The preferences of the device rather than of the user (ids such as the OAID). */
    public static Preference useDevice() {
        return new Preference(Utils.getApp().getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE));
    }

    private static Preference sdk() {
        return new Preference(Utils.getApp().getSharedPreferences(SDK_PREFS, Context.MODE_PRIVATE));
    }

    /** One preferences file. */
    public static final class Preference {
        private final SharedPreferences prefs;

        Preference(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @SuppressWarnings("unchecked")
        public <T> T get(String key, T defaultValue) {
            // An absent key returns the default as given, even null, whatever its type.
            if (!prefs.contains(key)) return defaultValue;
            Object value;
            // The default's runtime type picks the getter, so it has to match the type the value
            // was stored as. A value written as an Integer is read back with an Integer default. A
            // null default reads a string.
            if (defaultValue instanceof Boolean) value = prefs.getBoolean(key, (Boolean) defaultValue);
            else if (defaultValue instanceof Integer) value = prefs.getInt(key, (Integer) defaultValue);
            else if (defaultValue instanceof Long) value = prefs.getLong(key, (Long) defaultValue);
            else if (defaultValue instanceof Float) value = prefs.getFloat(key, (Float) defaultValue);
            else value = prefs.getString(key, (String) defaultValue);
            return (T) value;
        }

        public void set(String key, Object value) {
            SharedPreferences.Editor editor = prefs.edit();
            // Other types are stored as their String.valueOf text. A null value is put as a null
            // string, which SharedPreferences treats as removing the key.
            if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else editor.putString(key, value == null ? null : String.valueOf(value));
            // apply writes in the background; reads in this process see the new value at once.
            editor.apply();
        }

        public void remove(String key) {
            prefs.edit().remove(key).apply();
        }
    }
}
