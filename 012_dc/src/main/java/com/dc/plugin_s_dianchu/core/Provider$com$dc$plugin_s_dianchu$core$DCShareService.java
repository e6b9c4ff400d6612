/*
 * Registers DCShareService as the IDCShareService provider. init() returns one metadata entry
 * whose getter goes through an InstanceProvider, plus three findings that put IAndroidService,
 * IDeviceService and IPackageInnerService into the service's public fields. Path and extra are
 * empty, and the load, start and unload actions do nothing.
 */
package com.dc.plugin_s_dianchu.core;

import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Generated code. Do not modify!
 */
public class Provider$com$dc$plugin_s_dianchu$core$DCShareService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    // The no-argument constructor is wrapped as the factory, so DCShareService gets no
    // dependencies at construction and depends on the findings below to fill its fields.
    InstanceProvider<com.dc.plugin_s_dianchu.core.DCShareService> provider = new InstanceProvider<com.dc.plugin_s_dianchu.core.DCShareService>(
        com.dc.plugin_s_dianchu.core.DCShareService::new);
    List<ServiceFindingMetadata> findings1 = new ArrayList<>();

    // Each finding's outer lambda takes the service instance and returns a setter for one
    // dependency; the cast expects that instance to be a DCShareService.
    findings1.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IAndroidService.class, "",
        internalService -> (com.dc.angry.api.service.internal.IAndroidService mAndroidService) -> {
          ((com.dc.plugin_s_dianchu.core.DCShareService) internalService).mAndroidService = mAndroidService;
        }));
    
    findings1.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.external.IDeviceService.class, "",
        internalService -> (com.dc.angry.api.service.external.IDeviceService mDeviceService) -> {
          ((com.dc.plugin_s_dianchu.core.DCShareService) internalService).mDeviceService = mDeviceService;
        }));
    
    findings1.add(ServiceFindingMetadata.create("", com.dc.angry.api.service.internal.IPackageInnerService.class, "",
        internalService -> (com.dc.angry.api.service.internal.IPackageInnerService innerService) -> {
          ((com.dc.plugin_s_dianchu.core.DCShareService) internalService).innerService = innerService;
        }));

    return new ServiceProviderMetadata[] {
      new ServiceProviderMetadata() {{
        path = "";
        serviceType = com.dc.angry.api.service.external.IDCShareService.class;
        extra = "";
        // The getter reads from the single InstanceProvider created at the start of this init()
        // call.
        serviceGetter = () -> provider.getSingleTon();
        initialType = InitialType.JUST;
        serviceFindings = findings1;
        onLoadAction = (instance, svc) -> { };
        onStartAction = instance -> { };
        onUnloadAction = instance -> { };
      }}
    };
  }
}
