/*
 * Registers PackageService for IPackageService and IPackageInnerService through one shared
 * provider. Two findings inject the Android and device inner services into its package-private
 * fields. Each entry's load hook reads the "inner" config section into PackageService.Config and
 * passes it to onServiceLoad, which the config getters depend on.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers PackageService as IPackageService and IPackageInnerService, with the services it needs. */
public class Provider$com$dc$angry$inner$service$external$PackageService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Shared by both entries below, so both interfaces are served by what its getSingleTon
        // returns.
        final InstanceProvider<PackageService> provider = new InstanceProvider<>(PackageService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Fills mAndroidService, which initializeSDK uses to subscribe to the activity's onCreate.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (bean) -> (value) -> ((PackageService) bean).mAndroidService = value));
        // Fills mDeviceInnerService; provideExitUI returns false while it is null.
        findings.add(ServiceFindingMetadata.create("", IDeviceInnerService.class, "", (bean) -> (value) -> ((PackageService) bean).mDeviceInnerService = value));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IPackageService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        // Reads the same "inner" section as DeviceService, but into
                        // PackageService.Config.
                        onLoadAction = (bean, manager) -> ((PackageService) bean).onServiceLoad(manager.read("inner", PackageService.Config.class));
                        // Start and unload reach PackageService methods whose bodies are empty.
                        onStartAction = (bean) -> ((PackageService) bean).onServiceStart();
                        onUnloadAction = (bean) -> ((PackageService) bean).onServiceUnload();
                    }
                },
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        // Same bean, findings and hooks as above, registered under the inner
                        // interface.
                        serviceType = IPackageInnerService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (bean, manager) -> ((PackageService) bean).onServiceLoad(manager.read("inner", PackageService.Config.class));
                        onStartAction = (bean) -> ((PackageService) bean).onServiceStart();
                        onUnloadAction = (bean) -> ((PackageService) bean).onServiceUnload();
                    }
                }
        };
    }
}
