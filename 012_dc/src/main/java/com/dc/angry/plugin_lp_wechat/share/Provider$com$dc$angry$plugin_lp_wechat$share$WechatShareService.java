/*
 * Registers WechatShareService as the IShareService with extra "weixin", obtaining it through an
 * InstanceProvider's getSingleTon getter. Two findings inject the "weixin" IThirdSdkService and
 * the IAndroidService into the bean's mThirdService and mAndroidService fields through curried
 * setters.
 */
package com.dc.angry.plugin_lp_wechat.share;

import com.dc.angry.api.service.external.IShareService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_wechat$share$WechatShareService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		final InstanceProvider<WechatShareService> provider = new InstanceProvider<>(WechatShareService::new);
		final List<ServiceFindingMetadata> findings = new ArrayList<>();
		findings.add(ServiceFindingMetadata.create("", IThirdSdkService.class, "weixin", (bean) -> (value) -> ((WechatShareService) bean).mThirdService = value));
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (bean) -> (value) -> ((WechatShareService) bean).mAndroidService = value));
		return (new ServiceProviderMetadata[]{
			new ServiceProviderMetadata() {
				{
					path = "";
					serviceType = IShareService.class;
					extra = "weixin";
					serviceGetter = provider::getSingleTon;
					initialType = InitialType.JUST;
					serviceFindings = findings;
					// The load, start and unload callbacks are empty. Unlike the pay provider, no
					// config is read, and this registration forwards no lifecycle calls to the
					// share service.
					onLoadAction = (bean,manager) -> {};
					onStartAction = (bean)->{};
					onUnloadAction = (bean)->{};
				}
			}
		});
	}
}
