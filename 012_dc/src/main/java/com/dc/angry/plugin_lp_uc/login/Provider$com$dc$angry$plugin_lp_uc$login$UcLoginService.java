/*
 * Registers UcLoginService as the ILoginService implementation with extra "uc". Five findings
 * inject dependencies into its fields. The social-login dependency is requested with extra "uc",
 * which matches the UcSocialLoginService registration. The login helper is located under the path
 * "helper/login". The load, start and unload actions do nothing, so this service reads no config.
 */
package com.dc.angry.plugin_lp_uc.login;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_uc$login$UcLoginService implements IGenProvider {

  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider instanceProvider = new InstanceProvider<>(UcLoginService::new);
    List<ServiceFindingMetadata> findings = new ArrayList<>();

    // Extra "uc" selects the ISocialLoginService registered with that extra, not an arbitrary
    // implementation.
    findings.add(ServiceFindingMetadata.create(
      "",
      ISocialLoginService.class,
      "uc",
      service -> (ISocialLoginService obj) -> ((UcLoginService)service).mUCSocialLoginService = obj
    ));

    findings.add(ServiceFindingMetadata.create(
      "",
      IAndroidService.class,
      "",
      service -> (IAndroidService obj) -> ((UcLoginService)service).mAndroidService = obj
    ));

    findings.add(ServiceFindingMetadata.create(
      "",
      INotifyService.class,
      "",
      service -> (INotifyService obj) -> ((UcLoginService)service).mNotifyService = obj
    ));

    findings.add(ServiceFindingMetadata.create(
      "",
      IUserService.class,
      "",
      service -> (IUserService obj) -> ((UcLoginService)service).mUserService = obj
    ));

    // This is the only finding with a non-empty path, so the helper is looked up under
    // "helper/login".
    findings.add(ServiceFindingMetadata.create(
      "helper/login",
      ILoginHelper.class,
      "",
      service -> (ILoginHelper obj) -> ((UcLoginService)service).mLoginHelper = obj
    ));

    return new ServiceProviderMetadata[]{
      new ServiceProviderMetadata() {
        {
          this.path = "";
          this.serviceType = ILoginService.class;
          this.extra = "uc";
          this.serviceGetter = instanceProvider::getSingleTon;
          this.initialType = InitialType.JUST;
          this.serviceFindings = findings;
          // No-op lifecycle: nothing is read from the config manager for this service.
          this.onLoadAction = (s, c) -> {};
          this.onStartAction = s -> {};
          this.onUnloadAction = s -> {};
        }
      }
    };
  }
}
