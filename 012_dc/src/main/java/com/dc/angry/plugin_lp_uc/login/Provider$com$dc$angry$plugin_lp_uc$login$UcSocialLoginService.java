/*
 * Registers UcSocialLoginService as the ISocialLoginService implementation with extra "uc", the
 * registration that UcLoginService's finding asks for. It declares no dependencies, and its
 * lifecycle actions do nothing.
 */
package com.dc.angry.plugin_lp_uc.login;

import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_uc$login$UcSocialLoginService implements IGenProvider {

  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider instanceProvider = new InstanceProvider<>(UcSocialLoginService::new);
    // Left empty rather than null, so the service is registered with no dependencies to inject.
    List<ServiceFindingMetadata> findings = new ArrayList<>();

    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {
        {
          this.path = "";
          this.serviceType = ISocialLoginService.class;
          this.extra = "uc";
          this.serviceGetter = instanceProvider::getSingleTon;
          this.initialType = InitialType.JUST;
          this.serviceFindings = findings;
          this.onLoadAction = (s, c) -> {};
          this.onStartAction = s -> {};
          this.onUnloadAction = s -> {};
        }
      }
    };
  }
}
