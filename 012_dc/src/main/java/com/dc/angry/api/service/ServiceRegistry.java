/*
 * Builds the SDK's service table from generated module managers and runs the services' lifecycle.
 * load resolves each module class and merges the type-to-path defines. It then files the instance
 * of each provider metadata under a path|type|extra key and injects the services each one finds.
 * Last, it runs the load hooks with the config section and then the start hooks. Every table is
 * static, and each non-private method holds the class lock.
 */
package com.dc.angry.api.service;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.dispatch.DispatchHelp;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.ServiceConfigManager;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Collections;

/**
 * Loads the SDK's modules and holds their services. The module list and each module's config
 * section ship in the asset {@value #CONFIG_ASSET}: {"modules": [...], "config": {section: {...}}}.
 * Each module is a {@code com.dc.angry.gen.GenManager$<module>}; its providers' services are
 * registered by (path, type, extra), then every service gets the services it needs, then each one
 * loads with the config and starts, in the order of the module list. A load starts a new process
 * of the SDK: what an earlier load registered is unloaded first.
 */
public final class ServiceRegistry {
    public static final String CONFIG_ASSET = "dc_angry_config.json";

    /**
     * Instances by key(path, type, extra) in registration order; a later registration under the
     * same key replaces the earlier one.
     */
    private static final Map<String, Object> services = new LinkedHashMap<>();
    /**
     * Default path per type, taken from the modules' defines; when two modules define one type,
     * the later module in the list wins because putAll overwrites.
     */
    private static final Map<Type, String> paths = new HashMap<>();
    private static final Map<Type, List<String>> extras = new HashMap<>();
    /**
     * Parallel to unloadHooks: index i holds the instance that the metadata at index i of
     * unloadHooks loaded, so the two lists must grow and clear together.
     */
    private static final List<Object> unloads = new ArrayList<>();
    private static final List<ServiceProviderMetadata> unloadHooks = new ArrayList<>();

    private ServiceRegistry() {
    }

    /** Loads the modules that the application's config asset lists. */
    public static synchronized void load(Application application) {
        Utils.init(application);
        try (InputStream in = application.getAssets().open(CONFIG_ASSET)) {
            load(JSON.parseObject(new String(in.readAllBytes(), "UTF-8")));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("no " + CONFIG_ASSET, e);
        }
    }

    /**
     * Every manager class resolves before any table fills, so an unknown module throws after the
     * old load is gone but before anything new registers.
     */
    public static synchronized void load(JSONObject config) {
        unload();
        List<IGenManager> managers = new ArrayList<>();
        JSONArray modules = config.getJSONArray("modules");
        for (int i = 0; i < modules.size(); i++) {
            managers.add(manager(modules.getString(i)));
        }
        for (IGenManager manager : managers) {
            paths.putAll(manager.getServiceDefines());
        }
        List<ServiceProviderMetadata> metas = new ArrayList<>();
        for (IGenManager manager : managers) {
            for (IGenProvider provider : manager.getServiceProviders()) {
                Collections.addAll(metas, provider.init());
            }
        }
        Map<ServiceProviderMetadata, Object> instances = new LinkedHashMap<>();
        for (ServiceProviderMetadata meta : metas) {
            Object instance = meta.serviceGetter.call();
            instances.put(meta, instance);
            // A null or empty path falls back to the type's default path, or "" if no module
            // defines one.
            String path = meta.path == null || meta.path.isEmpty() ? pathOf(meta.serviceType) : meta.path;
            services.put(key(path, meta.serviceType, meta.extra), instance);
            extras.computeIfAbsent(meta.serviceType, t -> new ArrayList<>()).add(meta.extra);
        }
        for (Map.Entry<ServiceProviderMetadata, Object> entry : instances.entrySet()) {
            // Injection waits until every instance is registered, so any service of this load can
            // be found whatever the order; a null lookup injects nothing.
            if (entry.getKey().serviceFindings == null) continue;
            for (ServiceFindingMetadata finding : entry.getKey().serviceFindings) {
                Object found = ServiceFinderProxy.findService(finding.path, finding.type, finding.extra);
                if (found != null) finding.inject(entry.getValue(), found);
            }
        }
        ServiceConfigManager configManager = new ServiceConfigManager(config.getJSONObject("config"));
        // Identity sets mean an instance that several metadata entries return is loaded and
        // started once, by the first entry that has that hook, whatever its equals says.
        Set<Object> loaded = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Map.Entry<ServiceProviderMetadata, Object> entry : instances.entrySet()) {
            if (entry.getKey().onLoadAction != null && loaded.add(entry.getValue())) {
                entry.getKey().onLoadAction.call(entry.getValue(), configManager);
                // Only instances with a load hook are recorded, so a service without one never
                // gets its unload hook.
                unloads.add(entry.getValue());
                unloadHooks.add(entry.getKey());
            }
        }
        Set<Object> started = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Map.Entry<ServiceProviderMetadata, Object> entry : instances.entrySet()) {
            if (entry.getKey().onStartAction != null && started.add(entry.getValue())) {
                entry.getKey().onStartAction.call(entry.getValue());
            }
        }
        Agl.i("ServiceRegistry: %d modules, %d services started", managers.size(), started.size());
    }

    /** Unloads the services of the last load; the next load starts a new process. */
    public static synchronized void unload() {
        // Unload hooks run in load order; an exception from one skips the rest and leaves every
        // table as it was.
        for (int i = 0; i < unloads.size(); i++) {
            if (unloadHooks.get(i).onUnloadAction != null) unloadHooks.get(i).onUnloadAction.call(unloads.get(i));
        }
        unloads.clear();
        unloadHooks.clear();
        services.clear();
        paths.clear();
        extras.clear();
        ServiceFinderProxy.clear();
        DispatchHelp.sDispatchList.clear();
    }

    /**
     * A null or empty path resolves as at registration, and a null extra counts as ""; an unknown
     * key gives null.
     */
    static synchronized Object get(String path, Type type, String extra) {
        if (path == null || path.isEmpty()) path = pathOf(type);
        return services.get(key(path, type, extra == null ? "" : extra));
    }

    /** The extras under which {@code type} is registered, in load order. */
    public static synchronized List<String> extrasOf(Type type) {
        List<String> list = extras.get(type);
        // Always a fresh list, empty for an unknown type, so callers cannot change the registry
        // through it.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static String pathOf(Type type) {
        String path = paths.get(type);
        return path == null ? "" : path;
    }

    /**
     * For example, path "pay", IPayService and extra "" give
     * "pay|com.dc.angry.api.service.external.IPayService|".
     */
    private static String key(String path, Type type, String extra) {
        return path + "|" + type.getTypeName() + "|" + extra;
    }

    private static IGenManager manager(String module) {
        try {
            return (IGenManager) Class.forName("com.dc.angry.gen.GenManager$" + module).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("module " + module + " has no GenManager", e);
        }
    }
}
