/*
 * Registers DeviceService for both IDeviceService and IDeviceInnerService and describes how the
 * registry wires and drives it. Seven findings name the services to inject, each paired with a
 * setter that writes the found service into a DeviceService field. Both entries share that list
 * and one InstanceProvider. Each entry carries hooks that load the "inner" config section, then
 * start and unload the bean.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IDevicePushInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers DeviceService as IDeviceService and IDeviceInnerService, with the services it needs. */
public class Provider$com$dc$angry$inner$service$external$DeviceService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // One provider backs both entries, so both interfaces are served by whatever its
        // getSingleTon returns.
        final InstanceProvider<DeviceService> provider = new InstanceProvider<>(DeviceService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding gives the path, type and extra to look up, plus a curried setter. Given the
        // untyped bean, it casts it to DeviceService and returns a consumer that assigns the found
        // service to one field.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (bean) -> (value) -> ((DeviceService) bean).androidService = value));
        findings.add(ServiceFindingMetadata.create("", IBigDataMonitorService.class, "", (bean) -> (value) -> ((DeviceService) bean).mBigDataMonitorService = value));
        findings.add(ServiceFindingMetadata.create("", IMsaMdidService.class, "", (bean) -> (value) -> ((DeviceService) bean).msaMdidService = value));
        // DeviceService gets the package service through its external interface, IPackageService.
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", (bean) -> (value) -> ((DeviceService) bean).mPackageService = value));
        findings.add(ServiceFindingMetadata.create("", IAppsFlyer.class, "", (bean) -> (value) -> ((DeviceService) bean).mAppsFlyer = value));
        findings.add(ServiceFindingMetadata.create("", IAdjustMonitor.class, "", (bean) -> (value) -> ((DeviceService) bean).mAdjustMonitor = value));
        findings.add(ServiceFindingMetadata.create("", IDevicePushInnerService.class, "", (bean) -> (value) -> ((DeviceService) bean).devicePushInnerService = value));
        // The list is filled before the array is built, so both entries see all seven findings.
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IDeviceService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        // On load, the manager's "inner" section is read into DeviceService.Config
                        // and passed to onServiceLoad.
                        onLoadAction = (bean, manager) -> ((DeviceService) bean).onServiceLoad(manager.read("inner", DeviceService.Config.class));
                        // Start and unload forward straight to the bean's own lifecycle methods.
                        onStartAction = (bean) -> ((DeviceService) bean).onServiceStart();
                        onUnloadAction = (bean) -> ((DeviceService) bean).onServiceUnload();
                    }
                },
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        // Same bean, findings and hooks as the first entry; only the service type
                        // differs.
                        serviceType = IDeviceInnerService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (bean, manager) -> ((DeviceService) bean).onServiceLoad(manager.read("inner", DeviceService.Config.class));
                        onStartAction = (bean) -> ((DeviceService) bean).onServiceStart();
                        onUnloadAction = (bean) -> ((DeviceService) bean).onServiceUnload();
                    }
                }
        };
    }
}
