/*
 * Registers DingtalkShareService as the IShareService under extra "dingtalk".
 * instanceProvider::getSingleTon hands out one shared instance, the finding injects the
 * IAndroidService into its mAndroidService field, and the load, start and unload hooks forward to
 * the matching service methods.
 */
package com.dc.angry.plugin_s_dingtalk;

import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_s_dingtalk$DingtalkShareService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider instanceProvider = new InstanceProvider<>(DingtalkShareService::new);
    List findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "",
        o -> mAndroidService -> ((DingtalkShareService) o).mAndroidService = mAndroidService));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = IShareService.class;
        extra = "dingtalk";
        serviceGetter = instanceProvider::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
        // The config is read with an empty key as a plain Object and passed on unchanged to
        // onServiceLoad.
        onLoadAction = (o, configManager) -> ((DingtalkShareService) o).onServiceLoad(configManager.read("", Object.class));
        onStartAction = o -> ((DingtalkShareService) o).onServiceStart();
        onUnloadAction = o -> ((DingtalkShareService) o).onServiceUnload();
      }
    }};
  }
}
