/*
 * Registers EventDaoHelper under its own class rather than an interface, with an empty path and
 * extra, no injected fields and no lifecycle hooks.
 */
package com.dc.angry.inner.service.helper;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers EventDaoHelper as EventDaoHelper. */
public class Provider$com$dc$angry$inner$service$helper$EventDaoHelper implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The registry gets the bean from this provider's getSingleTon.
        final InstanceProvider<EventDaoHelper> provider = new InstanceProvider<>(EventDaoHelper::new);
        // Empty, since EventDaoHelper declares no fields.
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        // A lookup must ask for EventDaoHelper.class itself, since no interface is
                        // registered for it.
                        serviceType = EventDaoHelper.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                    }
                }
        };
    }
}
