/*
 * Supplies the permission module's service data: an empty path map and PermissionManageService's
 * provider alone.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_permission.Provider$com$dc$angry$plugin_permission$PermissionManageService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** The permission module. */
public class GenManager$plugin_permission implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        // Nothing is defined here, so the map stays empty.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // A one-element array, rebuilt with a new provider on each call.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_permission$PermissionManageService()
        };
    }
}
