/*
 * Registers QQLoginService as the ILoginService tagged with the extra "qq", and lists five
 * dependencies to be injected into it. Each finding gives a path, a service type and an extra tag,
 * the same three keys this provider's own metadata uses. That is how the ISocialLoginService
 * finding tagged "qq" lines up with the entry the QQSocialLoginService provider registers. Every
 * finding also carries a setter that stores the resolved implementation into one field of the
 * instance. The load, start and unload hooks are left empty.
 */
package com.dc.angry.plugin_l_qq;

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

public class Provider$com$dc$angry$plugin_l_qq$QQLoginService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // serviceGetter below is bound to this object's getSingleTon, so every lookup of this
        // entry goes through this one InstanceProvider, built from QQLoginService's no-argument
        // constructor.
        InstanceProvider $__provider = new InstanceProvider<>(QQLoginService::new);

        List<ServiceFindingMetadata> $__findings_0 = new ArrayList<>();

        // Each setter is curried: given the instance e, it returns a function that casts e to
        // QQLoginService and assigns the resolved implementation to the named field. The "qq"
        // extra picks the QQ-tagged social login service over any other ISocialLoginService.
        $__findings_0.add(ServiceFindingMetadata.create(
            "",
            ISocialLoginService.class,
            "qq",
            (e) -> ($__resolverImpl) -> ((QQLoginService) e).mQQSocialLoginService = $__resolverImpl
        ));

        $__findings_0.add(ServiceFindingMetadata.create(
            "",
            IAndroidService.class,
            "",
            (e) -> ($__resolverImpl) -> ((QQLoginService) e).mAndroidService = $__resolverImpl
        ));

        $__findings_0.add(ServiceFindingMetadata.create(
            "",
            INotifyService.class,
            "",
            (e) -> ($__resolverImpl) -> ((QQLoginService) e).mNotifyService = $__resolverImpl
        ));

        $__findings_0.add(ServiceFindingMetadata.create(
            "",
            IUserService.class,
            "",
            (e) -> ($__resolverImpl) -> ((QQLoginService) e).mUserService = $__resolverImpl
        ));

        // Only this finding sets a path, "helper/login". QQSocialLoginService uses the same path
        // for its ILoginHelper finding.
        $__findings_0.add(ServiceFindingMetadata.create(
            "helper/login",
            ILoginHelper.class,
            "",
            (e) -> ($__resolverImpl) -> ((QQLoginService) e).mLoginHelper = $__resolverImpl
        ));

        return new ServiceProviderMetadata[]{
            new ServiceProviderMetadata() {{
                path =
                    "";
                serviceType =
                    ILoginService.class;
                extra =
                    "qq";
                serviceGetter =
                    $__provider::getSingleTon;
                initialType =
                    InitialType.JUST;
                serviceFindings =
                    $__findings_0;
                // Unlike the share and social login providers, nothing is read from the
                // "plugin_l_qq" config section for this service, and no lifecycle method is called
                // on it.
                onLoadAction =
                    (instance, confManager) -> {
                    };
                onStartAction =
                    (instance) -> {
                    };
                onUnloadAction =
                    (instance) -> {
                    };
            }}
        };
    }
}
