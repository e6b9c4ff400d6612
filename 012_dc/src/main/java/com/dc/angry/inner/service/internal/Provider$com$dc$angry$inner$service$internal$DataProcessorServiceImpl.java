/*
 * Registers DataProcessorServiceImpl as IDataProcessorService, with no injected services and no
 * lifecycle hooks. The implementation finds its compress handlers itself through
 * ServiceFinderProxy on each call.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IDataProcessorService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers DataProcessorServiceImpl as IDataProcessorService. */
public class Provider$com$dc$angry$inner$service$internal$DataProcessorServiceImpl implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // One InstanceProvider per init call, captured by the getter reference, so the registry
        // obtains the instance through it.
        final InstanceProvider<DataProcessorServiceImpl> provider = new InstanceProvider<>(DataProcessorServiceImpl::new);
        // Empty because the handlers are looked up at call time rather than injected.
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IDataProcessorService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                    }
                }
        };
    }
}
