/*
 * Builds the registration records that let the service framework create one ProtocolService and
 * hand it out under two interfaces. init fills one list of findings, each pairing a required
 * service type with a setter that writes the found instance into a ProtocolService field. Both
 * records share that list and the same InstanceProvider, so they describe the same bean. The
 * records also carry the lifecycle hooks: load passes in the plugin_dc_protocol config section
 * read as ProtocolConfig, and start and unload take no arguments.
 */
package com.dc.angry.plugin_dc_protocol;

import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;
import com.dc.angry.plugin_dc_protocol.bean.ProtocolConfig;

import java.util.ArrayList;
import java.util.List;

/** Registers ProtocolService as IProtocolService and IProtocolInnerService, one instance for both, with the services it needs. */
public class Provider$com$dc$angry$plugin_dc_protocol$ProtocolService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // Both records capture this one provider, and both serviceGetters go through its
        // getSingleTon rather than the constructor, which is what ties the two interfaces to one
        // ProtocolService.
        final InstanceProvider<ProtocolService> provider = new InstanceProvider<>(ProtocolService::new);
        // Each entry names a service type, with empty path and extra strings, and a curried
        // setter: given the bean, it returns a consumer that stores the found service in one
        // field. The setter casts the bean to ProtocolService, so this list only fits beans made
        // by the provider above.
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        findings.add(ServiceFindingMetadata.create("", IDeviceInnerService.class, "", (bean) -> (value) -> ((ProtocolService) bean).mDeviceInnerService = value));
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", (bean) -> (value) -> ((ProtocolService) bean).mPackageInnerService = value));
        // A second finding for the same IPackageInnerService type fills the separate field
        // mInnerService.
        findings.add(ServiceFindingMetadata.create("", IPackageInnerService.class, "", (bean) -> (value) -> ((ProtocolService) bean).mInnerService = value));
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", (bean) -> (value) -> ((ProtocolService) bean).mDeviceService = value));
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", (bean) -> (value) -> ((ProtocolService) bean).mPackageService = value));
        findings.add(ServiceFindingMetadata.create("", IBigDataMonitorService.class, "", (bean) -> (value) -> ((ProtocolService) bean).mBigDataMonitorService = value));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (bean) -> (value) -> ((ProtocolService) bean).mAndroidService = value));
        findings.add(ServiceFindingMetadata.create("", IGatewayService.class, "", (bean) -> (value) -> ((ProtocolService) bean).mGatewayService = value));
        // One record per interface; only serviceType differs, so the injections and hooks are
        // described twice for the same bean.
        return new ServiceProviderMetadata[]{
                metadata(provider, findings, IProtocolService.class),
                metadata(provider, findings, IProtocolInnerService.class)
        };
    }

    /**
     * Returns an anonymous subclass whose instance initializer sets the inherited fields from the
     * arguments.
     */
    private static ServiceProviderMetadata metadata(InstanceProvider<ProtocolService> provider, List<ServiceFindingMetadata> findings, Class<?> type) {
        return new ServiceProviderMetadata() {
            {
                path = "";
                serviceType = type;
                extra = "";
                serviceGetter = provider::getSingleTon;
                initialType = InitialType.JUST;
                serviceFindings = findings;
                // This load hook is the only path by which ProtocolConfig reaches the service: the
                // manager reads the plugin_dc_protocol section into that type before onServiceLoad
                // receives it.
                onLoadAction = (bean, manager) -> ((ProtocolService) bean).onServiceLoad(manager.read("plugin_dc_protocol", ProtocolConfig.class));
                onStartAction = (bean) -> ((ProtocolService) bean).onServiceStart();
                onUnloadAction = (bean) -> ((ProtocolService) bean).onServiceUnload();
            }
        };
    }
}
