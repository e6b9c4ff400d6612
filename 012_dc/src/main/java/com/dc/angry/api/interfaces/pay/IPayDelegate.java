/*
 * pay takes the activity, product id, role and payload and returns a task that ends with the paid
 * order or an error.
 */
package com.dc.angry.api.interfaces.pay;

import android.app.Activity;

import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;
import com.dc.angry.api.service.external.IPayService;
import com.dc.angry.base.task.ITask;

/** Pays through one channel. */
public interface IPayDelegate {
    void onPrepare();

    ITask<PayOrderInfo> pay(Activity activity, String productId, IPayService.Role role, String payload);
}
