/*
 * Callbacks for a pay request: the paid order, a failure code with a message, or a cancel.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

public interface OnPayListener {
    void onPaySuccess(PayOrderInfo orderInfo);

    void onPayFailed(int errorCode, String errorMsg);

    void onPayCancel();
}
