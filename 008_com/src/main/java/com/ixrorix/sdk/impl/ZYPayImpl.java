/*
 * Handles payment in two steps: it first creates an order through ZYApiCore, then pays either
 * through the fusion layer's ZYPay or, when there is none, through a server-side test payment.
 * Failures and test-payment results reach SDKCore's callback with result code 819, a success flag
 * and the game's orderId. On the fusion path, once the order is created, this class sends no 819
 * callback itself.
 */
package com.ixrorix.sdk.impl;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.ixrorix.sdk.api.ZYPay;
import com.ixrorix.sdk.core.FusionHelper;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.core.ZYApiCore;
import com.ixrorix.sdk.libx.GsonX;
import com.ixrorix.sdk.libx.HttpX;
import com.ixrorix.sdk.model.ApiResult;
import com.ixrorix.sdk.model.CreateOrder;
import com.ixrorix.sdk.model.OrderInfo;

import java.util.HashMap;

public class ZYPayImpl implements ZYPay {

    /**
     * Null when FusionHelper reports no fusion; pay then falls back to payTest.
     */
    private ZYPay getZyPay(){
        if (FusionHelper.get().isFusion()){
            return FusionHelper.get().getFusion().getPay();
        }else{
            return null;
        }
    }


    @Override
    public void pay(final Activity activity, final OrderInfo orderInfo,final String callbackUrl) {
        // zyPay is resolved here and captured by the callback below, so the payment route is fixed
        // when pay is called. With no login the method returns silently and sends no callback.
        final boolean isLogin = SDKCore.get().isLogin();
        final ZYPay zyPay = getZyPay();
        if (!isLogin) {
            return;
        }
        ZYApiCore.createOrder(orderInfo, callbackUrl, new HttpX.IPlainTextResult() {
            @Override
            public void onResult(String result) {
                ApiResult<CreateOrder> res = GsonX.fromJson(result, new TypeToken<ApiResult<CreateOrder>>() {
                }.getType());
                // A null parse result or any nonzero code counts as order-creation failure. On
                // success, the fusion pay receives the original orderInfo, while the test path
                // needs the server's orderSN from res.data.
                if (res!=null && res.code ==0){
                    if (zyPay!=null) {
                        zyPay.pay(activity, orderInfo, callbackUrl);
                    }else{
                        payTest(res.data.orderSN,orderInfo.orderId);
                    }
                }else{
                    SDKCore.get().getCallback().onResult(819, false, orderInfo.orderId);
                }
            }

            @Override
            public void onError(int code, String message) {
                SDKCore.get().getCallback().onResult(819, false, orderInfo.orderId);
            }
        });
    }

    /**
     * Asks the server to mark orderSN as paid. Only the response code is checked, and success or
     * failure is reported under the game's orderId, not orderSN.
     */
    private void payTest(String orderSN,final String orderId){
        ZYApiCore.payTest(orderSN, new HttpX.IPlainTextResult() {
            @Override
            public void onResult(String result) {
                ApiResult<HashMap> res = GsonX.fromJson(result, new TypeToken<ApiResult<HashMap>>() {}.getType());
                if (res!=null && res.code ==0){
                    SDKCore.get().getCallback().onResult(819, true, orderId);
                }else{
                    SDKCore.get().getCallback().onResult(819, false, orderId);
                }
            }
            @Override
            public void onError(int code, String message) {
                SDKCore.get().getCallback().onResult(819, false, orderId);
            }
        });
    }
}
