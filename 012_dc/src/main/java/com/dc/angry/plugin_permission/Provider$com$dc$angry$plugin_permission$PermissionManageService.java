/*
 * Registers PermissionManageService as the IPermissionManageService implementation. It has a
 * singleton getter, an empty findings list, and load, start and unload actions that do nothing.
 */
package com.dc.angry.plugin_permission;

import com.dc.angry.api.service.external.IPermissionManageService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_permission$PermissionManageService implements IGenProvider {

    @Override
    public ServiceProviderMetadata[] init() {
        // getSingleTon on this provider means every lookup of the service returns the same
        // instance.
        InstanceProvider<PermissionManageService> instanceProvider = new InstanceProvider<>(PermissionManageService::new);
        // Stays empty because PermissionManageService has no fields to inject.
        List<ServiceFindingMetadata> findings = new ArrayList<>();
        return new ServiceProviderMetadata[]{
                new ServiceProviderMetadata() {
                    {
                        path = "";
                        serviceType = IPermissionManageService.class;
                        extra = "";
                        serviceGetter = instanceProvider::getSingleTon;
                        initialType = InitialType.JUST;
                        this.serviceFindings = findings;
                        // These actions are empty lambdas rather than calls, because the class has
                        // no lifecycle methods to forward to.
                        onLoadAction = (o, iConfigManager) -> {
                        };
                        onStartAction = o -> {
                        };
                        onUnloadAction = o -> {
                        };
                    }
                }
        };
    }

}
