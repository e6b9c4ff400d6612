/*
 * Registers AndroidService as IAndroidService and wires its lifecycle hooks into the registry,
 * with no services injected. The load action reads the "inner" configuration from the manager and
 * passes it to onServiceLoad. The start and unload actions call onServiceStart and
 * onServiceUnload.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers AndroidService as IAndroidService. */
public class Provider$com$dc$angry$inner$service$internal$AndroidService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider<AndroidService> provider = new InstanceProvider<>(AndroidService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IAndroidService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        // AndroidService.onServiceLoad has an empty body, so the value read here
                        // is not used; the work happens in onServiceStart.
                        onLoadAction = (bean, manager) -> ((AndroidService) bean).onServiceLoad(manager.read("inner", Object.class));
                        // These casts require the registry to pass the bean this provider created.
                        onStartAction = (bean) -> ((AndroidService) bean).onServiceStart();
                        onUnloadAction = (bean) -> ((AndroidService) bean).onServiceUnload();
                    }
                }
        };
    }
}
