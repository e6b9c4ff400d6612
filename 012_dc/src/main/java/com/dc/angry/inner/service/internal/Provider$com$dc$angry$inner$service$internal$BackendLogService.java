/*
 * Registers BackendLogService as IBackendLogService, asks the registry to inject the device,
 * package and Android services into its fields, and connects its load, start and unload hooks. The
 * load hook reads the "inner" configuration from the manager as a plain Object and hands it to
 * onServiceLoad.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers BackendLogService as IBackendLogService, with the services it needs. */
public class Provider$com$dc$angry$inner$service$internal$BackendLogService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider<BackendLogService> provider = new InstanceProvider<>(BackendLogService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding pairs a service type with a curried setter. The outer lambda takes the
        // bean, and the inner one takes the found service and stores it in the field of the bean
        // cast to BackendLogService.
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", (bean) -> (value) -> ((BackendLogService) bean).mDeviceService = value));
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", (bean) -> (value) -> ((BackendLogService) bean).mPackageService = value));
        // IAndroidService is the type AndroidService is registered as, so this field is the way to
        // that service's lifecycle events and tracked activity.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (bean) -> (value) -> ((BackendLogService) bean).mAndroidService = value));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IBackendLogService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (bean, manager) -> ((BackendLogService) bean).onServiceLoad(manager.read("inner", Object.class));
                        onStartAction = (bean) -> ((BackendLogService) bean).onServiceStart();
                        onUnloadAction = (bean) -> ((BackendLogService) bean).onServiceUnload();
                    }
                }
        };
    }
}
