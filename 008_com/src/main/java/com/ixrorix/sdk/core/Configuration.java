/*
 * Storage helpers for plugin bookkeeping. They give the asset folder name and per-process cache
 * and update directories, and they persist the local plugin record as JSON in SharedPreferences.
 * getPlugins merges the bundled versions.json with that saved record. The nested classes are the
 * JSON models for the remote and local plugin lists.
 */
package com.ixrorix.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrorix.core.utils.RunUtil;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.libx.Md5X;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Configuration {

    private static final String PLUGIN_DIR = "plugins";
    private static final String PREF_NAME = "com.anfeng.pay_0";
    private static final String PREF_KEY_PLUGIN = "pref_key_plugins";

    public static String getAssetsDir() {
        return PLUGIN_DIR;
    }

    /**
     * Builds the path <app data dir>/zy_plugins/cache/<MD5 of process name>/, so each process gets
     * its own copies. The directory is created if absent, and the result of mkdirs is not checked.
     */
    public static File getCachePluginDir(Context context) {
        File file = new File(context.getFilesDir().getParentFile(),
                "zy_plugins/cache/" + Md5X.getMD5(RunUtil.getCurrentProcessName(context)) + "/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Same layout as the cache directory, but under zy_plugins/update/.
     */
    public static File getUpdatePluginDir(Context context) {
        File file = new File(context.getFilesDir().getParentFile(),
                "zy_plugins/update/" + Md5X.getMD5(RunUtil.getCurrentProcessName(context)) + "/");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Replaces the whole saved record; apply writes asynchronously.
     */
    public static void savePlugins(Context context, LocalPlugins localPlugins) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        pref.edit().putString(PREF_KEY_PLUGIN, GsonX.toJson(localPlugins)).apply();
    }

    /**
     * Returns null when versions.json is missing, unreadable or empty, even if a saved record
     * exists, because read errors are swallowed.
     */
    public static LocalPlugins getPlugins(Context context) {
        StringBuilder sb = new StringBuilder();
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("versions.json");
            byte[] buff = new byte[4096];
            int len = -1;
            while ((len = inputStream.read(buff)) != -1) {
                sb.append(new String(buff, 0, len));
            }
        } catch (IOException ignore) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
        }
        String string = sb.toString();
        LocalPlugins localPlugins;
        if (TextUtils.isEmpty(string)) {
            localPlugins = null;
        } else {
            localPlugins = (LocalPlugins) GsonX.fromJson(string, LocalPlugins.class);
        }

        LocalPlugins localPlugins_;//缓存的
        string = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_KEY_PLUGIN, null);
        if (TextUtils.isEmpty(string)) {
            localPlugins_ = null;
        } else {
            localPlugins_ = (LocalPlugins) GsonX.fromJson(string, LocalPlugins.class);
        }
        // Merging needs both the asset list and the saved record; with only one present, the asset
        // list is returned unchanged.
        if (localPlugins_ != null && localPlugins != null) {


            for (LocalPlugin plugin : localPlugins_.components) {
                //assets中有这个插件时，用缓存的记录替换
                if (localPlugins.components.contains(plugin)) {
                    localPlugins.components.remove(plugin);
                    localPlugins.components.add(plugin);
                }
            }

        }
        return localPlugins;
    }

    public static class RemotePlugins {
        public List<RemotePlugin> components;
    }

    public static class RemotePlugin {
        public String component_name;
        public boolean isEnabled = false;
        public List<RemotePluginVersion> versions = new ArrayList<>();
    }

    public static class RemotePluginVersion {
        public int version_num;
        public String update_url;
        public Map<String, Object> update_info;
    }

    public static class LocalPlugins {
        public Set<LocalPlugin> components;
    }

    public static class LocalPlugin {
        public String component_name;
        public int version_num;

        /**
         * Equality and hash use only component_name, so a Set keeps one entry per name whatever
         * its version_num.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LocalPlugin that = (LocalPlugin) o;

            return component_name.equals(that.component_name);
        }

        @Override
        public int hashCode() {

            return Arrays.hashCode(new Object[]{component_name});
        }
    }
}
