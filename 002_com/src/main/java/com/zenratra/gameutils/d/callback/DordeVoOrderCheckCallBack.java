/*
 * Callback for a Dordevo order check: order data, order id and order info, or an error code and
 * message.
 */
package com.zenratra.gameutils.d.callback;

import com.zenratra.gameutils.p.GameUtils;

public interface DordeVoOrderCheckCallBack {

    public void onSuccess(GameUtils.DordevoOrderData data,String orderId,String orderInfo);

    public void onError(int code, String msg);

}
