/*
 * Registers WechatSocialLoginService as the ISocialLoginService with extra "weixin", which is the
 * entry that WechatLoginService's provider looks up. It injects two fields. mThirdService gets the
 * IThirdSdkService with extra "weixin", which WechatThirdService registers. mLoginHelper gets the
 * ILoginHelper at path "helper/login". The lifecycle hooks are empty.
 */
package com.dc.angry.plugin_lp_wechat.login;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @primary {@link WechatSocialLoginService }
 */
public class Provider$com$dc$angry$plugin_lp_wechat$login$WechatSocialLoginService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider p = new InstanceProvider(WechatSocialLoginService::new);
        List injectedFieldAndMethods = new ArrayList();
        // This uses the same type and extra that WechatThirdService registers under, so the field
        // receives the object from that provider's getter.
        injectedFieldAndMethods.add(ServiceFindingMetadata.create("", IThirdSdkService.class, "weixin", (o) -> {
            return (it) -> {
                ((WechatSocialLoginService) o).mThirdService = it;
            };
        }));
        injectedFieldAndMethods.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", (o) -> {
            return (it) -> {
                ((WechatSocialLoginService) o).mLoginHelper = it;
            };
        }));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = ISocialLoginService.class;
                this.extra = "weixin";
                this.serviceGetter = p::getSingleTon;
                this.initialType = InitialType.JUST;
                this.serviceFindings = injectedFieldAndMethods;
                // No config is read and no lifecycle work is done; the instance needs only its two
                // injected fields.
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
