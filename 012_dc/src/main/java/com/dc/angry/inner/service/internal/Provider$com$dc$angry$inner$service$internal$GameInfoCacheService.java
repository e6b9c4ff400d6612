/*
 * Registers GameInfoCacheService as IGameInfoCacheService and asks the registry to inject the user
 * service and the inner package service; no lifecycle hooks are set.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IGameInfoCacheService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers GameInfoCacheService as IGameInfoCacheService, with the services it needs. */
public class Provider$com$dc$angry$inner$service$internal$GameInfoCacheService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider<GameInfoCacheService> provider = new InstanceProvider<>(GameInfoCacheService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each setter casts the bean to GameInfoCacheService and writes the found service into the
        // named field. Those fields must keep their names and compatible types for this to
        // compile.
        findings.add(ServiceFindingMetadata.create("", IUserService.class, "", (bean) -> (value) -> ((GameInfoCacheService) bean).mUserService = value));
        // The IPackageInnerService lookup is stored in the field named mPackageService, so that
        // field's type must accept an IPackageInnerService.
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", (bean) -> (value) -> ((GameInfoCacheService) bean).mPackageService = value));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IGameInfoCacheService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                    }
                }
        };
    }
}
