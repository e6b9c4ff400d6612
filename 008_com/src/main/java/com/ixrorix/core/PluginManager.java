package com.ixrorix.core;

import android.content.Context;

import com.ixrorix.sdk.libx.Logger;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** Loads the SDK's plugin apks; their classes come from a class loader each. */
public class PluginManager {
    private static PluginManager instance;
    private final Context context;
    private final Map<String, ClassLoader> plugins = new LinkedHashMap<>();

    private PluginManager(Context context) {
        this.context = context;
    }

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Forgets the plugins of an earlier start; they are loaded again by the SDK's init. */
    public synchronized void init() {
        plugins.clear();
    }

    public synchronized void loadPlugin(File apk) {
        File optimized = new File(context.getCodeCacheDir(), "zy_plugins");
        optimized.mkdirs();
        plugins.put(apk.getName(), new DexClassLoader(apk.getPath(), optimized.getPath(), null, context.getClassLoader()));
        Logger.info("PluginManager", "loaded " + apk.getName());
    }
}
