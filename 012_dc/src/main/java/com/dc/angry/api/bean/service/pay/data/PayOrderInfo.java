package com.dc.angry.api.bean.service.pay.data;

/** A finished pay: the order, whether it was a sandbox pay, and the amount and currency paid. */
public class PayOrderInfo {
    public final String orderId;
    public final boolean isSandbox;
    public final String amount;
    public final String currency;

    public PayOrderInfo(String orderId, boolean isSandbox, String amount, String currency) {
        this.orderId = orderId;
        this.isSandbox = isSandbox;
        this.amount = amount;
        this.currency = currency;
    }

    public PayOrderInfo(String orderId, boolean isSandbox) {
        this(orderId, isSandbox, null, null);
    }
}
