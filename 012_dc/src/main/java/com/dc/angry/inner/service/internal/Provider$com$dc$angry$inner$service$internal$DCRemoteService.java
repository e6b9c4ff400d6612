/*
 * Registers DCRemoteService as IDCRemoteService, lists five services to inject into its fields,
 * and hooks its load, start and unload methods into the registry. Both the public and the inner
 * variants of the gateway and package services are requested, each into its own field. The load
 * hook reads the "inner" configuration from the manager as an Object and hands it to
 * onServiceLoad.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDCRemoteService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import java.util.ArrayList;
import java.util.List;

/** Registers DCRemoteService as IDCRemoteService, with the services it needs. */
public class Provider$com$dc$angry$inner$service$internal$DCRemoteService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider<DCRemoteService> provider = new InstanceProvider<>(DCRemoteService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding's outer lambda takes the created bean and returns a setter for the found
        // service. Because of the cast, only a DCRemoteService may be passed as the bean.
        findings.add(ServiceFindingMetadata.create("", IGatewayService.class, "", (bean) -> (value) -> ((DCRemoteService) bean).mGatewayService = value));
        findings.add(ServiceFindingMetadata.create("", IGatewayInnerService.class, "", (bean) -> (value) -> ((DCRemoteService) bean).mGatewayInnerService = value));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (bean) -> (value) -> ((DCRemoteService) bean).mAndroidService = value));
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", (bean) -> (value) -> ((DCRemoteService) bean).mPackageInnerService = value));
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", (bean) -> (value) -> ((DCRemoteService) bean).mPackageService = value));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IDCRemoteService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        // The hooks cast the bean the same way the setters do. Load passes the
                        // configuration read under "inner", while start and unload take no
                        // arguments.
                        onLoadAction = (bean, manager) -> ((DCRemoteService) bean).onServiceLoad(manager.read("inner", Object.class));
                        onStartAction = (bean) -> ((DCRemoteService) bean).onServiceStart();
                        onUnloadAction = (bean) -> ((DCRemoteService) bean).onServiceUnload();
                    }
                }
        };
    }
}
