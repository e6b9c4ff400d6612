/*
 * Registers UcThirdSdkService as the IThirdSdkService implementation with extra "uc". Its instance
 * comes from an InstanceProvider built on the no-argument constructor. Two findings inject
 * IAndroidService and IDeviceInnerService into the service's fields. On load, the "plugin_lp_uc"
 * config section is read as UcThirdSdkService.Config and passed to onServiceLoad; start and unload
 * forward to the service's own methods.
 */
package com.dc.angry.plugin_lp_uc.core;

import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_uc$core$UcThirdSdkService implements IGenProvider {

  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider instanceProvider = new InstanceProvider<>(UcThirdSdkService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();

    // A finding gives path, type and extra, plus a function mapping the service to a setter that
    // stores the located dependency in its field.
    findings.add(ServiceFindingMetadata.create(
      "",
      IAndroidService.class,
      "",
      service -> (IAndroidService obj) -> ((UcThirdSdkService)service).mAndroidService = obj
    ));

    findings.add(ServiceFindingMetadata.create(
      "",
      IDeviceInnerService.class,
      "",
      service -> (IDeviceInnerService obj) -> ((UcThirdSdkService)service).mDeviceInnerService = obj
    ));

    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {
        {
          this.path = "";
          this.serviceType = IThirdSdkService.class;
          this.extra = "uc";
          this.serviceGetter = instanceProvider::getSingleTon;
          this.initialType = InitialType.JUST;
          this.serviceFindings = findings;
          // The pay provider reads this same "plugin_lp_uc" key, into its own config class.
          this.onLoadAction = (service, configManager) -> ((UcThirdSdkService)service).onServiceLoad(
            configManager.read("plugin_lp_uc", UcThirdSdkService.Config.class));
          this.onStartAction = service -> ((UcThirdSdkService)service).onServiceStart();
          this.onUnloadAction = service -> ((UcThirdSdkService)service).onServiceUnload();
        }
      }
    };
  }
}
