/*
 * Tells the framework how to build WechatLoginService and expose it as the ILoginService with
 * extra "weixin". The framework fills five fields by lookup. These are the ISocialLoginService
 * with extra "weixin", IAndroidService, INotifyService, IUserService, and the ILoginHelper found
 * at path "helper/login". Instances come from the provider's getSingleTon method. The load, start
 * and unload hooks are empty, so this service receives no config and does no lifecycle work of its
 * own.
 */
package com.dc.angry.plugin_lp_wechat.login;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @primary {@link WechatLoginService }
 */
public class Provider$com$dc$angry$plugin_lp_wechat$login$WechatLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider p = new InstanceProvider(WechatLoginService::new);
        List injectedFieldAndMethods = new ArrayList();
        // The "weixin" extra matches the ISocialLoginService registration made by
        // WechatSocialLoginService's provider.
        injectedFieldAndMethods.add(ServiceFindingMetadata.create("", ISocialLoginService.class, "weixin", (o) -> {
            return (it) -> {
                ((WechatLoginService) o).mWechatSocialLoginService = it;
            };
        }));
        injectedFieldAndMethods.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (o) -> {
            return (it) -> {
                ((WechatLoginService) o).mAndroidService = it;
            };
        }));
        injectedFieldAndMethods.add(ServiceFindingMetadata.create("", INotifyService.class, "", (o) -> {
            return (it) -> {
                ((WechatLoginService) o).mNotifyService = it;
            };
        }));
        injectedFieldAndMethods.add(ServiceFindingMetadata.create("", IUserService.class, "", (o) -> {
            return (it) -> {
                ((WechatLoginService) o).mUserService = it;
            };
        }));
        // Unlike the other lookups, this one goes by the path "helper/login" with an empty extra.
        injectedFieldAndMethods.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", (o) -> {
            return (it) -> {
                ((WechatLoginService) o).mLoginHelper = it;
            };
        }));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = ILoginService.class;
                this.extra = "weixin";
                this.serviceGetter = p::getSingleTon;
                this.initialType = InitialType.JUST;
                this.serviceFindings = injectedFieldAndMethods;
                // Nothing is read on load, and no work is done on start or unload.
                this.onLoadAction = (o, c) -> {
                };
                this.onStartAction = (o) -> {
                };
                this.onUnloadAction = (o) -> {
                };
            }
        }};
    }
}
