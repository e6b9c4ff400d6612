/*
 * Creates ad plugins by reflection from class names in AdPluginRegistry, and initializes each with
 * parameters from AdConfigLoader. Only plugins whose init returns normally are kept, in a map
 * keyed by the platform each plugin reports. The singleton initializes once. notifyPrivacyAgreed
 * and destroyPlugins walk that map, and destroyPlugins empties it without resetting initialized,
 * so a later init does not reload plugins.
 */
package com.zeus.ads.impl.policy;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.ads.api.entity.AdInitParams;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.core.impl.base.PrivatePolicyCallback;
import com.zeus.log.api.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PluginManager {

    private static final String TAG = "";

    private boolean initialized;
    /**
     * Null until init, so getPlugins returns null before then.
     */
    private Map plugins;

    private static PluginManager instance;
    private static final Object LOCK = new Object();

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Repeat calls do nothing. The map is created before loadPlugins, which fills it.
     */
    public void init(final Context context) {
        LogUtils.d(TAG, "[zeus ads plugin manager init] ");
        if (!initialized) {
            plugins = new HashMap();
            loadPlugins(context);
            initialized = true;
            LogUtils.d(TAG, "[zeus ads plugin manager init finish] ");
        }
    }

    public Map getPlugins() {
        return plugins;
    }

    /**
     * Only plugins that also implement PrivatePolicyCallback are told that the privacy policy was
     * agreed.
     */
    public void notifyPrivacyAgreed() {
        Map plugins = getPlugins();
        if (plugins != null) {
            Iterator<Map.Entry<AdPlatform, IAdPlugin>> iterator = plugins.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<AdPlatform, IAdPlugin> entry = iterator.next();
                IAdPlugin plugin = entry.getValue();
                if (plugin instanceof PrivatePolicyCallback) {
                    ((PrivatePolicyCallback) plugin).onPrivacyPolicyAgree();
                }
            }
        }
    }

    private void loadPlugins(final Context context) {
        // For each registry entry, the plugin is instantiated, its init params are fetched by its
        // own platform, and it is initialized. A failure at any step logs and skips that entry.
        Map pluginMap = AdPluginRegistry.getPluginClassMap();
        if (pluginMap != null && pluginMap.size() > 0) {

            Iterator<Map.Entry<AdPlatform, String>> it = pluginMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<AdPlatform, String> entry = (Map.Entry<AdPlatform, String>) it.next();
                String pluginClassName = entry.getValue();

                IAdPlugin plugin = null;
                if (!TextUtils.isEmpty(pluginClassName)) {
                    LogUtils.d(TAG, "[Start create ad plugin object] " + pluginClassName);
                    plugin = createPlugin(pluginClassName);
                }

                if (plugin != null) {
                    LogUtils.d(TAG, "[Create ad plugin object success] " + plugin);
                    // The map key comes from the plugin itself, not the registry key. If two
                    // plugins report the same platform, the later one replaces the earlier.
                    AdPlatform adPlatform = plugin.getAdPlatform();
                    LogUtils.d(TAG, "[Start get ad plugin init params] " + adPlatform);
                    AdInitParams adInitParams = AdConfigLoader.getInitParams(adPlatform);

                    if (adInitParams != null) {
                        LogUtils.d(TAG, "[Init ad plugin] " + adInitParams);
                        try {
                            plugin.init(context, adInitParams);
                            // Stored only after init returns without throwing, so plugins that
                            // fail init are never destroyed or notified.
                            plugins.put(adPlatform, plugin);
                            LogUtils.d(TAG, "[Init ad plugin success] " + adPlatform);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, "[Init ad plugin failed] " + adPlatform);
                        }
                    } else {
                        LogUtils.e(TAG, "[Get ad plugin init params failed] " + adPlatform);
                    }
                } else {
                    LogUtils.e(TAG, "[Create ad plugin object failed] " + pluginClassName);
                }
            }
        }
    }

    public void destroyPlugins() {
        Map plugins = getPlugins();
        if (plugins != null) {
            Iterator<Map.Entry<AdPlatform, IAdPlugin>> iterator = plugins.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<AdPlatform, IAdPlugin> entry = iterator.next();
                IAdPlugin plugin = entry.getValue();
                if (plugin != null) {
                    plugin.destroy();
                }
            }
            // Cleared after every plugin's destroy has been called.
            plugins.clear();
        }
    }

    /**
     * Needs a public no-argument constructor. A missing class, a constructor error or a class that
     * is not an IAdPlugin is printed and yields null.
     */
    private IAdPlugin createPlugin(String pluginName) {
        IAdPlugin adPlugin = null;
        try {
            Class clz = Class.forName(pluginName);
            Constructor constructor = clz.getConstructor();
            adPlugin = (IAdPlugin) constructor.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adPlugin;
    }

}
