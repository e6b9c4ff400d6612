/*
 * Registers UtilityService as the IUtilityService implementation under an empty path and extra. It
 * has one finding, which injects the Android service, and no lifecycle hooks.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IUtilityService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers UtilityService as IUtilityService, with the services it needs. */
public class Provider$com$dc$angry$inner$service$external$UtilityService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The registry obtains the bean through this provider's getSingleTon.
        final InstanceProvider<UtilityService> provider = new InstanceProvider<>(UtilityService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // The curried setter takes the bean and returns a consumer that writes the found
        // IAndroidService into its androidService field. The cast relies on the bean being a
        // UtilityService.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (bean) -> (value) -> ((UtilityService) bean).androidService = value));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IUtilityService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                    }
                }
        };
    }
}
