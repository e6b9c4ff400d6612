package com.ixrorix.sdk.impl;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.reflect.TypeToken;
import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.core.ZYApiCore;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.libx.HttpX;
import com.ixrorix.sdk.model.ApiResult;
import com.ixrorix.sdk.model.UserInfo;

/**
 * The SDK's events from its plugins. A login page (a plugin) reports the account that the player
 * entered as the broadcast ACTION_LOGIN (extras "username", "password"); the SDK logs it in with the
 * server and the game gets ZYCallback.TYPE_LOGIN.
 */
public class ZYEventImpl {
    public static final String ACTION_LOGIN = "com.ixrorix.sdk.action.LOGIN";
    private boolean isSetUp;

    public void setUp() {
        if (isSetUp) {
            return;
        }
        isSetUp = true;
        Application application = SDKCore.get().getApplication();
        BroadcastReceiver login = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                login(intent.getStringExtra("username"), intent.getStringExtra("password"));
            }
        };
        application.registerReceiver(login, new IntentFilter(ACTION_LOGIN), Context.RECEIVER_NOT_EXPORTED);
    }

    private void login(String username, String password) {
        ZYApiCore.login(username, password, new HttpX.IPlainTextResult() {
            @Override
            public void onResult(String result) {
                ApiResult<UserInfo> res = GsonX.fromJson(result, new TypeToken<ApiResult<UserInfo>>() {
                }.getType());
                if (res != null && res.code == 0 && res.data != null) {
                    SDKCore.get().setUserInfo(res.data);
                    SDKCore.get().getCallback().onResult(ZYCallback.TYPE_LOGIN, true, GsonX.toJson(res.data));
                } else {
                    SDKCore.get().getCallback().onResult(ZYCallback.TYPE_LOGIN, false, res == null ? "" : res.msg);
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                SDKCore.get().getCallback().onResult(ZYCallback.TYPE_LOGIN, false, errMsg);
            }
        });
    }
}
