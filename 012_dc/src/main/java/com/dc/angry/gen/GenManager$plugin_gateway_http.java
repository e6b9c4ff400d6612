/*
 * Supplies the HTTP gateway module's service data: no defined paths, and HttpGatewayService's
 * provider as its only entry.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_gateway_http.Provider$com$dc$angry$plugin_gateway_http$HttpGatewayService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** The HTTP gateway module. */
public class GenManager$plugin_gateway_http implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        // Empty: this module adds no path definitions.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // A fresh array and provider on every call.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_gateway_http$HttpGatewayService()
        };
    }
}
