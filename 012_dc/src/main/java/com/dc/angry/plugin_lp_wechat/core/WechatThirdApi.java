package com.dc.angry.plugin_lp_wechat.core;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/** The WeChat SDK as the plugin's services share it: the app id, the API, and the listener of the sign-in or pay that runs. */
public interface WechatThirdApi {
    String getAppId();

    IWXAPI getWXApi();

    LoginListener popLoginListener();

    PayListener popPayListener();

    void registerLoginListener(LoginListener listener);

    void registerPayListener(PayListener listener);
}
