/*
 * Describes EventService to the registry as the IEventService implementation: empty path and
 * extra, no dependencies and no lifecycle hooks.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers EventService as IEventService. */
public class Provider$com$dc$angry$inner$service$external$EventService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The provider wraps the constructor, and the registry asks it for the bean through
        // getSingleTon.
        final InstanceProvider<EventService> provider = new InstanceProvider<>(EventService::new);
        // Empty because EventService has no fields for the registry to inject.
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IEventService.class;
                        // Because the extra is empty, a query for IEventService with a null extra
                        // matches this entry.
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                    }
                }
        };
    }
}
