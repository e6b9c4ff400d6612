package com.ixrorix.sdk.api;

import android.app.Activity;

import com.ixrorix.sdk.model.OrderInfo;

public interface ZYPay {
    /** The result arrives as ZYCallback.TYPE_PAY with the game's order id. */
    void pay(Activity activity, OrderInfo orderInfo, String callbackUrl);
}
