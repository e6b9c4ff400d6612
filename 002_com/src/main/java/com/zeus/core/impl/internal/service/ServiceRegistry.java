/*
 * Holds the SDK's services by name in insertion order under the instance lock. The getters return
 * copies of the maps, so callers can iterate them without holding the lock.
 */
package com.zeus.core.impl.internal.service;

import com.zeus.core.impl.base.IService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The SDK's services by name, and groups of services that share a name (none in this build). */
public class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final Map<String, IService> services = new LinkedHashMap<>();
    private final Map<String, List<IService>> serviceGroups = new LinkedHashMap<>();

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String name, IService service) {
        // Registering a name again replaces the service and keeps the name's original position.
        services.put(name, service);
    }

    public synchronized Map<String, IService> getServices() {
        return new LinkedHashMap<>(services);
    }

    public synchronized Map<String, List<IService>> getServiceGroups() {
        // The copy is shallow: the lists inside are the registry's own.
        return new LinkedHashMap<>(serviceGroups);
    }
}
