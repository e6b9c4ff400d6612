/*
 * Stores the developer-setting values in one private SharedPreferences file. The file is fetched
 * afresh from the DiablobaseApp application on every call, so that app must be initialised before
 * any use.
 */
package com.r2.diablo.arch.mpass.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.r2.diablo.base.DiablobaseApp;

/** The developer settings' stored values ("mpass_settings" preferences). */
public class Prefs {
    private static final Prefs MAIN = new Prefs("mpass_settings");
    private final String name;

    private Prefs(String name) {
        this.name = name;
    }

    public static Prefs main() {
        return MAIN;
    }

    private SharedPreferences preferences() {
        return DiablobaseApp.getInstance().getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, int value) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value in memory.
        preferences().edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public String get(String key, String defValue) {
        return preferences().getString(key, defValue);
    }
}
