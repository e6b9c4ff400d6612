/*
 * Registers QQShareService as the IShareService tagged "qq". Its instance comes from a single
 * InstanceProvider through getSingleTon. It receives two dependencies: the QQ-tagged social login
 * service and the Android service. Unlike the login provider, its hooks drive the service's
 * lifecycle. On load the service gets the "plugin_l_qq" config section, read as
 * QQShareService.Config, and start and unload are forwarded to the matching methods.
 */
package com.dc.angry.plugin_l_qq;

import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_l_qq$QQShareService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        InstanceProvider $__provider = new InstanceProvider<>(QQShareService::new);

        List<ServiceFindingMetadata> $__findings_0 = new ArrayList<>();

        // The "qq" extra ties this dependency to the ISocialLoginService entry with the same tag,
        // which QQSocialLoginService registers.
        $__findings_0.add(ServiceFindingMetadata.create(
            "",
            ISocialLoginService.class,
            "qq",
            (e) -> ($__resolverImpl) -> ((QQShareService) e).mQQSocialLoginService = $__resolverImpl
        ));

        $__findings_0.add(ServiceFindingMetadata.create(
            "",
            IAndroidService.class,
            "",
            (e) -> ($__resolverImpl) -> ((QQShareService) e).mAndroidService = $__resolverImpl
        ));

        return new ServiceProviderMetadata[]{
            new ServiceProviderMetadata() {{
                path =
                    "";
                serviceType =
                    IShareService.class;
                extra =
                    "qq";
                serviceGetter =
                    $__provider::getSingleTon;
                initialType =
                    InitialType.JUST;
                serviceFindings =
                    $__findings_0;
                // read takes the section key and a target class, so the share and social login
                // services read the same "plugin_l_qq" section, each into its own Config type.
                onLoadAction =
                    (instance, confManager) ->
                        ((QQShareService) instance).onServiceLoad(confManager.read("plugin_l_qq", QQShareService.Config.class));
                onStartAction =
                    (instance) ->
                        ((QQShareService) instance).onServiceStart();
                onUnloadAction =
                    (instance) ->
                        ((QQShareService) instance).onServiceUnload();
            }}
        };
    }
}
