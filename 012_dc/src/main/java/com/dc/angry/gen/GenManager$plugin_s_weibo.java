/*
 * Contributes one WeiboShareService provider, returned in a fresh one-element array on each call.
 * getServiceDefines returns an empty map, so the module adds no keys.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_s_weibo.Provider$com$dc$angry$plugin_s_weibo$WeiboShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_s_weibo implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_s_weibo$WeiboShareService()
        };
    }
}
