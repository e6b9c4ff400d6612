/*
 * Builds the one registration record for BigDataMonitorService and returns it from init(). The
 * record gets its instance from provider::getSingleTon and declares four dependencies to inject:
 * device, Android, AppsFlyer and package services. The dependencies are stored in the service's
 * fields before use. On load, the config section "plugin_m_dc_refactor" is read as
 * BigDataMonitorService.Config and handed to onServiceLoad; start and unload only forward to the
 * matching methods.
 */
package com.dc.angry.plugin_m_dc_refactor.core;

import com.dc.angry.api.service.external.IAppsFlyer;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/** Registers BigDataMonitorService as IBigDataMonitorService, with the services it needs (AppsFlyer where there is one). */
public class Provider$com$dc$angry$plugin_m_dc_refactor$core$BigDataMonitorService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        final InstanceProvider<BigDataMonitorService> provider = new InstanceProvider<>(BigDataMonitorService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each setter casts the bean back to BigDataMonitorService and writes the found service
        // straight into its field, so those fields must stay visible to this class.
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", (bean) -> (value) -> ((BigDataMonitorService) bean).deviceService = value));
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (bean) -> (value) -> ((BigDataMonitorService) bean).androidService = value));
        // The AppsFlyer field can stay null; ClientOpenInfoBuilder checks for that and writes an
        // empty af_id.
        findings.add(ServiceFindingMetadata.create("", IAppsFlyer.class, "", (bean) -> (value) -> ((BigDataMonitorService) bean).appsFlyer = value));
        findings.add(ServiceFindingMetadata.create("", IPackageService.class, "", (bean) -> (value) -> ((BigDataMonitorService) bean).packageService = value));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IBigDataMonitorService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        // The config key string must match the plugin's section name, or
                        // onServiceLoad gets another section's data.
                        onLoadAction = (bean, manager) -> ((BigDataMonitorService) bean).onServiceLoad(manager.read("plugin_m_dc_refactor", BigDataMonitorService.Config.class));
                        onStartAction = (bean) -> ((BigDataMonitorService) bean).onServiceStart();
                        onUnloadAction = (bean) -> ((BigDataMonitorService) bean).onServiceUnload();
                    }
                }
        };
    }
}
