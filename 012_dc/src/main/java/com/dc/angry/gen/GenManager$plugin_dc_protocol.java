/*
 * Supplies the consent module's service data: no defined paths and a single provider,
 * ProtocolService's.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_dc_protocol.Provider$com$dc$angry$plugin_dc_protocol$ProtocolService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** The consent module: the consent pages and the documents they show. */
public class GenManager$plugin_dc_protocol implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        // A new map on each call, empty because this module defines no paths.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Each call builds a new array and a new provider.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_dc_protocol$ProtocolService()
        };
    }
}
