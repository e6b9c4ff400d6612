/*
 * Receives the WeChat Open SDK's callbacks for login. onCreate builds an IWXAPI with the app id
 * from the WeChatLogin singleton and hands the launching intent to handleIntent, with this
 * activity as the handler. Each response is passed to WeChatLogin.onResp, and then the activity
 * closes.
 */
package com.zenratra.social.login.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenratra.auth.wechat.WeChatLogin;
import com.zenratra.utils.DLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class YFWXEntryActivity extends Activity implements IWXAPIEventHandler{
    public static String logTag = "YiFans_[WeChatLogin]_YFWXEntryActivity";

    public IWXAPI wxApi;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, WeChatLogin.getInstance().getAppId(this),false);
        try {
            Intent data = getIntent();
            wxApi.handleIntent(data, this);
        } catch (Exception e) {
             e.printStackTrace();
        }
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it rather than the one that
		// created the activity.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
        DLog.d(logTag+"------ onReq: "+baseReq.getType());
	}

	@Override
	public void onResp(BaseResp baseResp) {
        WeChatLogin.getInstance().onResp(baseResp);
        // Closes the activity once the response has been forwarded, so it does not stay in the
        // back stack.
        finish();
	}
}
