/*
 * Supplies the QQ module's service data: no defined paths and three providers, one each for the
 * login, social login and share services.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_l_qq.Provider$com$dc$angry$plugin_l_qq$QQLoginService;
import com.dc.angry.plugin_l_qq.Provider$com$dc$angry$plugin_l_qq$QQSocialLoginService;
import com.dc.angry.plugin_l_qq.Provider$com$dc$angry$plugin_l_qq$QQShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** The QQ module: login, social login and share (extra "qq"). */
public class GenManager$plugin_l_qq implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        // Returns a new empty map, so the module contributes no paths.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Builds all three providers anew on each call; each describes its own service.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_l_qq$QQLoginService(),
                new Provider$com$dc$angry$plugin_l_qq$QQSocialLoginService(),
                new Provider$com$dc$angry$plugin_l_qq$QQShareService()
        };
    }
}
