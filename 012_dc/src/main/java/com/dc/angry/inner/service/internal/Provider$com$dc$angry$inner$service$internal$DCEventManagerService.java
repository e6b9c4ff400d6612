/*
 * Registers DCEventManagerService as IDCEventManagerService, obtained through one
 * InstanceProvider's getSingleTon, with no injected services.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers DCEventManagerService as IDCEventManagerService. */
public class Provider$com$dc$angry$inner$service$internal$DCEventManagerService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The provider is captured by the getter reference below, so every get the registry makes
        // goes through this same InstanceProvider.
        final InstanceProvider<DCEventManagerService> provider = new InstanceProvider<>(DCEventManagerService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // A single metadata entry registers one class under one interface.
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IDCEventManagerService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        // Unlike AndroidService's provider, no load, start or unload actions are
                        // assigned here.
                        serviceFindings = findings;
                    }
                }
        };
    }
}
