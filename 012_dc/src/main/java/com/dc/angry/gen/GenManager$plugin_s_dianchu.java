/*
 * Supplies the share panel module's service data: no defined paths and DCShareService's provider,
 * imported from com.dc.plugin_s_dianchu.core.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.plugin_s_dianchu.core.Provider$com$dc$plugin_s_dianchu$core$DCShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** The share panel module (the service in com.dc.plugin_s_dianchu, its screens in com.dc.angry.plugin_s_dianchu). */
public class GenManager$plugin_s_dianchu implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        // Empty map: the module defines no paths.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // One provider, created anew on every call.
        return new IGenProvider[]{
                new Provider$com$dc$plugin_s_dianchu$core$DCShareService()
        };
    }
}
