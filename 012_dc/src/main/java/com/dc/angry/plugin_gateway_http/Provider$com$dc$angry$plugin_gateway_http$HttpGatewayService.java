/*
 * Builds the records the service framework reads to register HttpGatewayService, and hands them
 * back from init(). Both records share one getter, provider::getSingleTon, so a lookup by
 * IGatewayService or by IGatewayInnerService yields the same object. They also share one findings
 * list, which injects IAndroidService and IDeviceService into the instance's fields. They share
 * the same lifecycle actions too. The load action reads the config section "plugin_gateway_http"
 * as BaseGatewayService.Config and passes it to onServiceLoad, while start and unload forward
 * without arguments.
 */
package com.dc.angry.plugin_gateway_http;

import com.dc.angry.abstraction.gateway.BaseGatewayService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IGatewayInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

/** Registers HttpGatewayService as IGatewayService and IGatewayInnerService, one instance for both. */
public class Provider$com$dc$angry$plugin_gateway_http$HttpGatewayService implements IGenProvider {
    @Override
    public ServiceProviderMetadata[] init() {
        // The single provider is captured by both records' getters; a second InstanceProvider here
        // would give each interface its own gateway object.
        final InstanceProvider<HttpGatewayService> provider = new InstanceProvider<>(HttpGatewayService::new);
        final List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding pairs a wanted service type with a two-step setter: given the bean, it
        // returns a consumer that stores the found value in the named field, which is why the bean
        // is cast back to HttpGatewayService.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (bean) -> (value) -> ((HttpGatewayService) bean).mAndroidService = value));
        findings.add(ServiceFindingMetadata.create("", IDeviceService.class, "", (bean) -> (value) -> ((HttpGatewayService) bean).mDeviceService = value));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IGatewayService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (bean, manager) -> ((HttpGatewayService) bean).onServiceLoad(manager.read("plugin_gateway_http", BaseGatewayService.Config.class));
                        onStartAction = (bean) -> ((HttpGatewayService) bean).onServiceStart();
                        onUnloadAction = (bean) -> ((HttpGatewayService) bean).onServiceUnload();
                    }
                },
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        // Only serviceType differs from the record above; keep the two records'
                        // actions and config key in step when changing either.
                        serviceType = IGatewayInnerService.class;
                        extra = "";
                        serviceGetter = provider::getSingleTon;
                        initialType = InitialType.JUST;
                        serviceFindings = findings;
                        onLoadAction = (bean, manager) -> ((HttpGatewayService) bean).onServiceLoad(manager.read("plugin_gateway_http", BaseGatewayService.Config.class));
                        onStartAction = (bean) -> ((HttpGatewayService) bean).onServiceStart();
                        onUnloadAction = (bean) -> ((HttpGatewayService) bean).onServiceUnload();
                    }
                }
        };
    }
}
