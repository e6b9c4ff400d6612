/*
 * Registration metadata that lets the service finder create AKLogger as an IThirdSdkService and
 * drive its lifecycle. init() builds one metadata entry. Its getter obtains AKLogger from an
 * InstanceProvider, and its single finding injects IAndroidService into the androidService field.
 * Its load, start and unload actions cast the service to AKLogger and call the matching lifecycle
 * method.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$abstraction$impl$log$AKLogger implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Wraps the AKLogger constructor so that instances are created through this provider.
        final InstanceProvider<com.dc.angry.abstraction.impl.log.AKLogger> instanceProvider = new InstanceProvider<com.dc.angry.abstraction.impl.log.AKLogger>(com.dc.angry.abstraction.impl.log.AKLogger::new);

        List findings = new ArrayList<>();
        // Given the AKLogger instance, returns a setter that stores the found IAndroidService in
        // its androidService field, which onServiceStart dereferences.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", service -> {return serv -> ((com.dc.angry.abstraction.impl.log.AKLogger) service).androidService = serv;}
        ));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        this.path = "";
                        this.serviceType = IThirdSdkService.class;
                        this.extra = "";
                        this.serviceGetter = instanceProvider::getSingleTon;
                        this.initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        // Reads the configuration as a plain Object and passes it to
                        // onServiceLoad, which does nothing with it.
                        this.onLoadAction = (service, config) -> ((com.dc.angry.abstraction.impl.log.AKLogger) service).onServiceLoad(config.read("", Object.class));
                        this.onStartAction = service -> ((com.dc.angry.abstraction.impl.log.AKLogger) service).onServiceStart();
                        this.onUnloadAction = service -> ((com.dc.angry.abstraction.impl.log.AKLogger) service).onServiceUnload();
                    }
                }
        };
    }
}
