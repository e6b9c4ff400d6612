/*
 * Receives the paid orders that are not yet complete, or a failure code with a message.
 */
package com.zeus.pay.api;

import com.zeus.pay.api.entity.PayOrderInfo;

import java.util.List;

public interface OnQueryPayOrderListener {
    void onQuerySuccess(List<PayOrderInfo> orderInfoList);

    void onQueryFailed(int errorCode, String errorMsg);
}
