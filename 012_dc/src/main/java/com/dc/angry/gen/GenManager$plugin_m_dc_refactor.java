/*
 * Supplies the BigData monitor module's service data: no defined paths and one provider, for
 * BigDataMonitorService.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_m_dc_refactor.core.Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** The BigData monitor module: app-open and SDK events. */
public class GenManager$plugin_m_dc_refactor implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        // No path definitions; a fresh empty map on each call.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // A single provider, built anew whenever this is called.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService()
        };
    }
}
