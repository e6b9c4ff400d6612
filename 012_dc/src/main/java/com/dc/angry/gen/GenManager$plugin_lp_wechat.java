/*
 * Contributes the plugin_lp_wechat module's five providers, covering core, pay, share, social
 * login and login. It declares no interface keys of its own.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_lp_wechat.core.Provider$com$dc$angry$plugin_lp_wechat$core$WechatThirdService;
import com.dc.angry.plugin_lp_wechat.login.Provider$com$dc$angry$plugin_lp_wechat$login$WechatLoginService;
import com.dc.angry.plugin_lp_wechat.login.Provider$com$dc$angry$plugin_lp_wechat$login$WechatSocialLoginService;
import com.dc.angry.plugin_lp_wechat.pay.Provider$com$dc$angry$plugin_lp_wechat$pay$WechatPayService;
import com.dc.angry.plugin_lp_wechat.share.Provider$com$dc$angry$plugin_lp_wechat$share$WechatShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lp_wechat implements IGenManager {
    @Override
    public Map<Type, String> getServiceDefines() {
        // An empty map means this module adds no interface keys; a new one is created on each
        // call.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Builds five new provider instances on every call. Alongside the same pay, login and
        // social-login set found in plugin_lp_uc, it adds a share provider whose name matches the
        // "ShareService" entry mapped in GenManager$api.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_lp_wechat$core$WechatThirdService(),
                new Provider$com$dc$angry$plugin_lp_wechat$pay$WechatPayService(),
                new Provider$com$dc$angry$plugin_lp_wechat$share$WechatShareService(),
                new Provider$com$dc$angry$plugin_lp_wechat$login$WechatSocialLoginService(),
                new Provider$com$dc$angry$plugin_lp_wechat$login$WechatLoginService()
        };
    }
}
