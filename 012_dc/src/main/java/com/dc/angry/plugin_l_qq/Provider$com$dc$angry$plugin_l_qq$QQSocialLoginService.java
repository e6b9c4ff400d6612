/*
 * Registers QQSocialLoginService as the ISocialLoginService tagged "qq". This is the entry that
 * the QQ login and share providers request through their "qq" findings. The instance comes from
 * one InstanceProvider via getSingleTon. Its Android service, device inner service and login
 * helper fields are filled by the findings' setters. The hooks forward to the service: on load it
 * gets the "plugin_l_qq" config section as QQSocialLoginService.Config, and then its start and
 * unload methods are called.
 */
package com.dc.angry.plugin_l_qq;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_l_qq$QQSocialLoginService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider $__provider = new InstanceProvider<>(QQSocialLoginService::new);

        List<ServiceFindingMetadata> $__findings_0 = new ArrayList<>();

        $__findings_0.add(ServiceFindingMetadata.create(
            "",
            IAndroidService.class,
            "",
            (e) -> ($__resolverImpl) -> ((QQSocialLoginService) e).mAndroidService = $__resolverImpl
        ));

        $__findings_0.add(ServiceFindingMetadata.create(
            "",
            IDeviceInnerService.class,
            "",
            (e) -> ($__resolverImpl) -> ((QQSocialLoginService) e).mDeviceInnerService = $__resolverImpl
        ));

        // The path "helper/login" with an empty extra is the same key QQLoginService uses, so both
        // services ask for the ILoginHelper registered under that path.
        $__findings_0.add(ServiceFindingMetadata.create(
            "helper/login",
            ILoginHelper.class,
            "",
            (e) -> ($__resolverImpl) -> ((QQSocialLoginService) e).mLoginHelper = $__resolverImpl
        ));

        return new ServiceProviderMetadata[]{
            new ServiceProviderMetadata() {{
                path =
                    "";
                serviceType =
                    ISocialLoginService.class;
                extra =
                    "qq";
                serviceGetter =
                    $__provider::getSingleTon;
                initialType =
                    InitialType.JUST;
                serviceFindings =
                    $__findings_0;
                // The config is handed over at load time, so onServiceLoad runs before
                // onServiceStart wherever the hooks are called in that order.
                onLoadAction =
                    (instance, confManager) ->
                        ((QQSocialLoginService) instance).onServiceLoad(confManager.read("plugin_l_qq", QQSocialLoginService.Config.class));
                onStartAction =
                    (instance) -> ((QQSocialLoginService) instance).onServiceStart();
                onUnloadAction =
                    (instance) -> ((QQSocialLoginService) instance).onServiceUnload();
            }}
        };
    }
}
