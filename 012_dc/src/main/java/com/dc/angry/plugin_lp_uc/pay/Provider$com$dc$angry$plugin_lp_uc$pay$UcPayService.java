/*
 * Registers UcPayService as the IPayService implementation with extra "uc", with no injected
 * dependencies. On load, the "plugin_lp_uc" config section is read as UcPayService.UcConfig and
 * passed to onServiceLoad; start and unload forward to the service.
 */
package com.dc.angry.plugin_lp_uc.pay;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_uc$pay$UcPayService implements IGenProvider {

  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider instanceProvider = new InstanceProvider<>(UcPayService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();

    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {
        {
          this.path = "";
          this.serviceType = IPayService.class;
          this.extra = "uc";
          this.serviceGetter = instanceProvider::getSingleTon;
          this.initialType = InitialType.JUST;
          this.serviceFindings = findings;
          // This key is the same one UcThirdSdkService reads, mapped here onto a different class.
          this.onLoadAction = (service, configManager) -> ((UcPayService)service).onServiceLoad(configManager.read("plugin_lp_uc", UcPayService.UcConfig.class));
          this.onStartAction = service -> ((UcPayService)service).onServiceStart();
          this.onUnloadAction = service -> ((UcPayService)service).onServiceUnload();
        }
      }
    };
  }
}
