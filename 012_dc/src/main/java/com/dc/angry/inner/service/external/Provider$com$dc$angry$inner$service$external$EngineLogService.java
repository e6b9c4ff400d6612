/*
 * Gives the registry one entry for EngineLogService under IEngineLogService, with an empty path
 * and extra and no fields to inject.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEngineLogService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers EngineLogService as IEngineLogService. */
public class Provider$com$dc$angry$inner$service$external$EngineLogService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Registry lookups reach the bean only through this provider's getSingleTon.
        final InstanceProvider<EngineLogService> provider = new InstanceProvider<>(EngineLogService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IEngineLogService.class;
                        // An empty extra is the one isServiceExists matches when asked with a null
                        // extra.
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        // No load, start or unload hooks are set for this service.
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                    }
                }
        };
    }
}
