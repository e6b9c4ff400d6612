/*
 * Tells the service framework how to build WechatThirdService and register it as the
 * IThirdSdkService with extra "weixin". It supplies the instance getter, one injection that fills
 * mAndroidService, and lifecycle hooks. On load it reads a Config under the key "plugin_lp_wechat"
 * and passes it to onServiceLoad; start and unload are forwarded to the service's own methods.
 */
package com.dc.angry.plugin_lp_wechat.core;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @primary {@link WechatThirdService }
 */
public class Provider$com$dc$angry$plugin_lp_wechat$core$WechatThirdService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider p = new InstanceProvider(WechatThirdService::new);
        List injectedFieldAndMethods = new ArrayList();
        // The outer lambda receives the target object, and the inner one receives the found
        // service and stores it in that object's field.
        injectedFieldAndMethods.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (o) -> {
            return (it) -> {
                ((WechatThirdService) o).mAndroidService = it;
            };
        }));
        return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
            {
                this.path = "";
                this.serviceType = IThirdSdkService.class;
                this.extra = "weixin";
                // Instances are handed out through the provider's getSingleTon method.
                this.serviceGetter = p::getSingleTon;
                this.initialType = InitialType.JUST;
                this.serviceFindings = injectedFieldAndMethods;
                // onServiceLoad is the only place mConfig is set; getAppId and API creation read
                // it and would fail on a null config.
                this.onLoadAction = (o, c) -> {
                    Class t = WechatThirdService.Config.class;
                    WechatThirdService.Config it = (WechatThirdService.Config) c.read("plugin_lp_wechat", t);
                    ((WechatThirdService) o).onServiceLoad(it);
                };
                this.onStartAction = (o) -> {
                    ((WechatThirdService) o).onServiceStart();
                };
                this.onUnloadAction = (o) -> {
                    ((WechatThirdService) o).onServiceUnload();
                };
            }
        }};
    }
}
