/*
 * Registers WeiboShareService as the IShareService under extra "weibo", served as one shared
 * instance through getSingleTon. The finding injects the IAndroidService into its mAndroidService
 * field, which onServiceStart and share both use.
 */
package com.dc.angry.plugin_s_weibo;

import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_s_weibo$WeiboShareService implements IGenProvider {
  @Override
  public ServiceProviderMetadata[] init() {
    InstanceProvider instanceProvider = new InstanceProvider<>(WeiboShareService::new);
    List findings = new ArrayList<>();
    findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "",
        o -> mAndroidService -> ((WeiboShareService) o).mAndroidService = mAndroidService));
    return new ServiceProviderMetadata[]{new ServiceProviderMetadata() {
      {
        path = "";
        serviceType = IShareService.class;
        extra = "weibo";
        serviceGetter = instanceProvider::getSingleTon;
        initialType = InitialType.JUST;
        serviceFindings = findings;
        // Reads the "plugin_s_weibo" config as WeiboShareService.Config. The agreement callback in
        // onServiceStart later takes the app key, redirect URL and scope from it.
        onLoadAction = (o, configManager) -> ((WeiboShareService) o)
            .onServiceLoad(configManager.read("plugin_s_weibo", WeiboShareService.Config.class));
        onStartAction = o -> ((WeiboShareService) o).onServiceStart();
        onUnloadAction = o -> ((WeiboShareService) o).onServiceUnload();
      }
    }};
  }
}
