/*
 * Builds the metadata that lets the service framework create WechatPayService and register it as
 * both IPayService and ISocialPayService with the "weixin" extra. The two entries share one
 * InstanceProvider and one list of injection findings. Both therefore take their instance from the
 * same getSingleTon getter and fill the same two fields. Each entry's callbacks cast the bean to
 * WechatPayService and forward load, start and unload to it.
 */
package com.dc.angry.plugin_lp_wechat.pay;

import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.global.InitialType;
import com.dc.angry.base.global.InstanceProvider;

import java.util.ArrayList;
import java.util.List;

public class Provider$com$dc$angry$plugin_lp_wechat$pay$WechatPayService implements IGenProvider {
	@Override
	public ServiceProviderMetadata[] init() {
		final InstanceProvider<WechatPayService> provider = new InstanceProvider<>(WechatPayService::new);
		final List<ServiceFindingMetadata> findings = new ArrayList<>();
		// Each finding pairs a service type and extra with a curried setter. Given the bean, it
		// returns a consumer that stores the found service in the bean's package-visible field.
		findings.add(ServiceFindingMetadata.create("", IAndroidService.class, "", (bean) -> (value) -> ((WechatPayService) bean).mAndroidService = value));
		findings.add(ServiceFindingMetadata.create("", IThirdSdkService.class, "weixin", (bean) -> (value) -> ((WechatPayService) bean).mThirdService = value));
		return (new ServiceProviderMetadata[]{
			new ServiceProviderMetadata() {
				{
					path = "";
					serviceType = IPayService.class;
					extra = "weixin";
					serviceGetter = provider::getSingleTon;
					initialType = InitialType.JUST;
					serviceFindings = findings;
					// The WechatConfig is read from the manager under "plugin_lp_wechat" and
					// handed to onServiceLoad, and onServiceStart later relies on that stored
					// config.
					onLoadAction = (bean,manager) -> ((WechatPayService) bean).onServiceLoad(manager.read("plugin_lp_wechat", WechatPayService.WechatConfig.class));
					onStartAction = (bean)->((WechatPayService) bean).onServiceStart();
					onUnloadAction = (bean)->((WechatPayService) bean).onServiceUnload();
				}
			},
			new ServiceProviderMetadata() {
				{
					path = "";
					serviceType = ISocialPayService.class;
					extra = "weixin";
					serviceGetter = provider::getSingleTon;
					initialType = InitialType.JUST;
					serviceFindings = findings;
					onLoadAction = (bean,manager) -> ((WechatPayService) bean).onServiceLoad(manager.read("plugin_lp_wechat", WechatPayService.WechatConfig.class));
					onStartAction = (bean)->((WechatPayService) bean).onServiceStart();
					onUnloadAction = (bean)->((WechatPayService) bean).onServiceUnload();
				}
			}
		});
	}
}
