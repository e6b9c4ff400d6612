/*
 * Registers MsaMdidService with the service framework as the IMsaMdidService implementation. It
 * supplies a singleton getter and two findings that inject the Android and big-data monitor
 * services into its fields. Its load, start and unload actions call the matching service methods.
 */
package com.dc.angry.plugin_midid_oaid.core;

import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IMsaMdidService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_midid_oaid$core$MsaMdidService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // serviceGetter goes through getSingleTon, so every lookup shares one instance along with
        // its await queue and cached identifier.
        InstanceProvider<MsaMdidService> instanceProvider = new InstanceProvider<>(MsaMdidService::new);
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        // Each finding pairs a service type with a setter that takes the target, then the found
        // service, and assigns one field; getOaid and sendOAIDTOBigdata need both fields set.
        findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "",
                o -> androidService -> ((MsaMdidService) o).androidService = androidService));
        findings.add(ServiceFindingMetadata.create("", IBigDataMonitorService.class, "",
                o -> mBigDataMonitorService -> ((MsaMdidService) o).mBigDataMonitorService = mBigDataMonitorService));
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IMsaMdidService.class;
                        extra = "";
                        serviceGetter = instanceProvider::getSingleTon;
                        initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        // Reads the configuration for the empty path as an Object and passes it to
                        // onServiceLoad.
                        onLoadAction = (o, iConfigManager) -> {
                            ((MsaMdidService) o).onServiceLoad(iConfigManager.read("", Object.class));
                        };
                        onStartAction = o -> {
                            ((MsaMdidService) o).onServiceStart();
                        };
                        onUnloadAction = o -> {
                            ((MsaMdidService) o).onServiceUnload();
                        };
                    }
                }
        };
    }

}
