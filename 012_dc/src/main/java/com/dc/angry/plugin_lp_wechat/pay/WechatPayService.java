/*
 * Pay service that builds a WeChat pay delegate once the Android host reports its create event.
 * The generated provider injects mAndroidService and mThirdService and passes the parsed
 * WechatConfig to onServiceLoad. onServiceStart only subscribes to the lifecycle's onCreate
 * stream. When that fires, the subscriber wraps the config's product map in a ProductCatalog,
 * unwraps the third-party service to WechatThirdApi, and creates and prepares the delegate with
 * the sandbox flag. getPayDelegate returns that delegate.
 */
package com.dc.angry.plugin_lp_wechat.pay;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.abs.pay.AbsQuickSocialPayService;
import com.dc.angry.api.bean.pay.ProductItem;
import com.dc.angry.api.interfaces.pay.IPayDelegate;
import com.dc.angry.api.interfaces.pay.IQuickPayDelegate;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ISocialPayService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.plugin_lp_wechat.WechatPayDelegate;
import com.dc.angry.plugin_lp_wechat.core.WechatThirdApi;

import java.util.Map;

/**
 * 封装微信支付服务
 */
@ServiceProviders({
    @ServiceProvider(value = IPayService.class, extra = "weixin"),
    @ServiceProvider(value = ISocialPayService.class, extra = "weixin")
})
public class WechatPayService extends AbsQuickSocialPayService implements IServiceLifecycle<WechatPayService.WechatConfig> {

    // Package-private so the generated provider's setters can assign it; it must be set before
    // onServiceStart runs.
    IAndroidService mAndroidService;
    IThirdSdkService mThirdService;

    private WechatPayService.WechatConfig config;
    private IQuickPayDelegate mWechatPayDelegate;

    public WechatPayService() {
    }

    @Override
    public void onServiceStart() {
        mAndroidService.getLifeCycle()
            .getOnCreate()
            .subscribe(bundle -> {
                // The config is read when the event arrives, not at subscribe time. onServiceLoad
                // must have stored it by then, or this dereference throws NullPointerException.
                Map<String, ProductItem> productMap = WechatPayService.this.config.productMap;
                ProductCatalog catalog = new ProductCatalog(productMap);
                // revertService unwraps the injected service, and the cast requires the service
                // found under "weixin" to be a WechatThirdApi.
                WechatThirdApi thirdApi = (WechatThirdApi) ServiceFinderProxy.revertService(mThirdService);

                boolean enableSandBox = WechatPayService.this.config.enableSandBox;
                mWechatPayDelegate = new WechatPayDelegate(catalog, thirdApi, enableSandBox);
                // The delegate is stored before onPrepare, so getPayDelegate already returns it
                // while preparation runs.
                mWechatPayDelegate.onPrepare();
            });
    }



    /**
     * 获取支付代理
     */
    @Override
    public IPayDelegate getPayDelegate() {
        // This stays null until the onCreate subscriber has run, so callers reaching it earlier
        // get null.
        return mWechatPayDelegate;
    }

    @Override
    public void onServiceLoad(WechatConfig bundle) {
        config = bundle;
    }

    @Override
    public void onServiceUnload() {

    }

    // The fields are final and set only through the JSON creator, which maps the keys product_map
    // and enable_sand_box onto the constructor arguments.
    public static class WechatConfig {
        public final boolean enableSandBox;
        public final Map<String, ProductItem> productMap;

        @JSONCreator
        public WechatConfig(@JSONField(name = "product_map") Map<String, ProductItem> productMap,
                            @JSONField(name = "enable_sand_box") boolean enableSandBox) {
            this.enableSandBox = enableSandBox;
            this.productMap = productMap;
        }
    }


}
