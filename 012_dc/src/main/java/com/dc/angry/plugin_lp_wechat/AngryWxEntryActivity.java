/*
 * Receives the WeChat Open SDK's callbacks after a login or payment round trip and routes each
 * result to the listener waiting for it. The activity fetches the WechatThirdApi service on first
 * use and hands each incoming intent to that service's IWXAPI, which then calls onReq or onResp on
 * this activity. onResp picks login or pay handling by response type, pops the matching one-shot
 * listener from the service, maps the error code to success, cancel or failure, and then closes
 * the activity.
 */
package com.dc.angry.plugin_lp_wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.global.GlobalDefined;
import com.dc.angry.plugin_lp_wechat.core.LoginListener;
import com.dc.angry.plugin_lp_wechat.core.PayListener;
import com.dc.angry.plugin_lp_wechat.core.WechatThirdApi;
import com.dc.angry.utils.log.Agl;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class AngryWxEntryActivity extends Activity implements IWXAPIEventHandler {

    private WechatThirdApi mThirdApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalDefined.code.INTOWEIXINPAYUIFLAG=1;
        // Passing this activity as the handler makes the SDK deliver the parsed request or
        // response to onReq and onResp below.
        this.getWechatThirdApi().getWXApi().handleIntent(this.getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent rather than the one
        // the activity was created with.
        this.setIntent(intent);
        this.getWechatThirdApi().getWXApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Agl.d("AngryWxEntryActivity onReq openId = %d, errMsg = %s", req.openId, req.transaction);
    }

    @Override
    public void onResp(BaseResp resp) {
        Agl.d("AngryWxEntryActivity onResp errCode = %d, errMsg = %s, type = %d",
                resp.errCode, resp.errStr, resp.getType());

        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                this.processLoginEvent(resp);
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                this.processPayEvent(resp);
                break;
            default:
                Agl.d("process not found!");
                break;
        }

        // The activity finishes for every response type, including unknown ones, so it does not
        // stay open after the SDK returns.
        this.finish();
    }

    private void processPayEvent(BaseResp resp) {
        // Popping clears the stored listener, so a second pay response finds null and is ignored.
        PayListener listener = this.getWechatThirdApi().popPayListener();
        if (listener == null) return;

        // ERR_OK maps to onSuccess, ERR_USER_CANCEL to onCancel with that code, and any other code
        // to onFail with the SDK's code and message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                listener.onSuccess();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel(resp.errCode);
                break;
            default:
                listener.onFail(resp.errCode, resp.errStr);
                break;
        }
    }

    private void processLoginEvent(BaseResp resp) {
        LoginListener listener = this.getWechatThirdApi().popLoginListener();
        if (listener == null) return;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast holds because onResp routes only COMMAND_SENDAUTH responses here, and
                // those carry the authorization code.
                listener.onCode(
                        ((SendAuth.Resp) resp).code
                );
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                listener.onCancel(resp.errCode);
                break;
            default:
                // No exception exists here, so the first argument is null and only the SDK's code
                // and message are passed on.
                listener.onError(null, resp.errCode, resp.errStr);
                break;
        }
    }

    /**
     * Looks up the IThirdSdkService registered with extra "weixin", unwraps it with revertService
     * and casts it to WechatThirdApi; once the result is non-null, later calls reuse the cached
     * field.
     */
    private WechatThirdApi getWechatThirdApi() {
        if (this.mThirdApi == null) {
            this.mThirdApi = (WechatThirdApi) ServiceFinderProxy.revertService(
                    ServiceFinderProxy.findService(IThirdSdkService.class, "weixin")
            );
        }

        return this.mThirdApi;
    }
}
