/*
 * Holds the app config and a lazily created IWXAPI, and keeps one pending login listener and one
 * pending pay listener between a request and its callback. The framework injects mAndroidService,
 * passes the Config to onServiceLoad, and calls onServiceStart. onServiceStart subscribes to the
 * host's onCreate event, and the handler creates and registers the API. Callers register a
 * listener before starting an SDK action, and the entry activity pops it when the response
 * arrives.
 */
package com.dc.angry.plugin_lp_wechat.core;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信第三方服务实现
 */
@ServiceProvider(extra = "weixin", value = IThirdSdkService.class)
public class WechatThirdService implements
        IThirdSdkService,
        WechatThirdApi,
        IServiceLifecycle<WechatThirdService.Config> {

    /**
     * Built from JSON, where the "app_id" field maps to appID through the JSONCreator constructor.
     */
    public static class Config {

        public final String appID;

        @JSONCreator
        public Config(@JSONField(name = "app_id") String aID) {
            this.appID = aID;
        }
    }

    IAndroidService mAndroidService;
    private Config mConfig;
    private IWXAPI mWXApi;
    private LoginListener mLoginListener;
    /**
     * Only one listener of each kind is held, and registering again replaces the previous one.
     */
    private PayListener mPayListener;

    @Override
    public String getAppId() {
        return this.mConfig.appID;
    }

    @Override
    public IWXAPI getWXApi() {
        this.checkWithCreateApi();
        return this.mWXApi;
    }

    @Override
    public void onServiceStart() {
        this.mAndroidService.getLifeCycle().getOnCreate()
                .subscribe((it) -> {
                    this.checkWithCreateApi();
                });
    }

    /**
     * Creates the API from the host activity and appID with signature checking enabled, then
     * registers the app ID with the SDK; mConfig and mAndroidService must already be set.
     */
    private void checkWithCreateApi() {
        if (this.mWXApi == null) {
            synchronized (this) {
                this.mWXApi = WXAPIFactory.createWXAPI(
                        this.mAndroidService.getActivity(),
                        this.mConfig.appID,
                        true
                );

                this.mWXApi.registerApp(this.mConfig.appID);
            }
        }
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void onServiceLoad(Config c) {
        this.mConfig = c;
    }

    @Override
    public LoginListener popLoginListener() {
        // Reading and then clearing the field means each registered listener is handed out at most
        // once.
        LoginListener listener = this.mLoginListener;
        this.mLoginListener = null;
        return listener;
    }

    @Override
    public PayListener popPayListener() {
        PayListener listener = this.mPayListener;
        this.mPayListener = null;
        return listener;
    }

    @Override
    public void registerLoginListener(LoginListener listener) {
        this.mLoginListener = listener;
    }

    @Override
    public void registerPayListener(PayListener listener) {
        this.mPayListener = listener;
    }

}
