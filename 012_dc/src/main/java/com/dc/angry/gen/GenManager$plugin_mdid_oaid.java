/*
 * Contributes a single provider from the plugin_midid_oaid package, whose class name matches the
 * "MsaMdidService" name mapped in GenManager$api. It declares no interface keys.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_midid_oaid.core.Provider$com$dc$angry$plugin_midid_oaid$core$MsaMdidService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_mdid_oaid implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_midid_oaid$core$MsaMdidService()
        };
    }
}
