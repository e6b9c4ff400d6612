/*
 * Registers UserService as IUserService and asks the registry to inject the login helper into its
 * mLoginHelper field; no lifecycle hooks are set.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers UserService as IUserService, with the services it needs. */
public class Provider$com$dc$angry$inner$service$internal$UserService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider<UserService> provider = new InstanceProvider<>(UserService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Among these providers, only this finding names a path, "helper/login", which the
        // registry receives along with the ILoginHelper type. LoginHelper's provider in turn asks
        // for IUserService, so the two services are injected into each other.
        findings.add(ServiceFindingMetadata.create("helper/login", ILoginHelper.class, "", (bean) -> (value) -> ((UserService) bean).mLoginHelper = value));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IUserService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                    }
                }
        };
    }
}
