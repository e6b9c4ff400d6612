/*
 * Contributes the plugin_lp_uc module's four providers, for pay, core, login and social login. It
 * declares no interface keys, so getServiceDefines returns an empty map.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_lp_uc.core.Provider$com$dc$angry$plugin_lp_uc$core$UcThirdSdkService;
import com.dc.angry.plugin_lp_uc.login.Provider$com$dc$angry$plugin_lp_uc$login$UcLoginService;
import com.dc.angry.plugin_lp_uc.login.Provider$com$dc$angry$plugin_lp_uc$login$UcSocialLoginService;
import com.dc.angry.plugin_lp_uc.pay.Provider$com$dc$angry$plugin_lp_uc$pay$UcPayService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lp_uc implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Each call allocates fresh provider objects. The PayService, LoginService and
        // SocialLoginService class names match names that GenManager$api maps.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_lp_uc$pay$UcPayService(),
                new Provider$com$dc$angry$plugin_lp_uc$core$UcThirdSdkService(),
                new Provider$com$dc$angry$plugin_lp_uc$login$UcLoginService(),
                new Provider$com$dc$angry$plugin_lp_uc$login$UcSocialLoginService()
        };
    }
}
