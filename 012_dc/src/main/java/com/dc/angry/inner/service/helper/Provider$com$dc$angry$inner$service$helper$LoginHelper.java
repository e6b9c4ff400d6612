/*
 * Registers LoginHelper with the service registry as the implementation of ILoginHelper, and tells
 * the registry which three services to inject into it. init builds one InstanceProvider and hands
 * its getSingleTon to the registry as the getter. It lists one finding per dependency, and each
 * finding carries a curried setter that, given the created bean, writes the found service into the
 * matching LoginHelper field.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers LoginHelper as ILoginHelper, with the services it needs. */
public class Provider$com$dc$angry$inner$service$helper$LoginHelper implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider<LoginHelper> provider = new InstanceProvider<>(LoginHelper::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // The setter casts the bean to LoginHelper, so the registry must pass it the object this
        // provider created. The target fields must stay assignable from this package for the
        // lambdas to compile.
        findings.add(ServiceFindingMetadata.create("", IGatewayService.class, "", (bean) -> (value) -> ((LoginHelper) bean).mGatewayService = value));
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", (bean) -> (value) -> ((LoginHelper) bean).mUserService = value));
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", (bean) -> (value) -> ((LoginHelper) bean).mPackageService = value));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = ILoginHelper.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                    }
                }
        };
    }
}
