package com.dc.angry.api.bean.service.pay.data;

/** A finished pay: the order, whether it was a sandbox pay, and the amount and currency paid. */
public class PayOrderInfo {
    public final String orderId;
    public final boolean isSandbox;
    public String payAmount;
    public String payCurrency;

    public PayOrderInfo(String orderId, boolean isSandbox, String payAmount, String payCurrency) {
        this.orderId = orderId;
        this.isSandbox = isSandbox;
        this.payAmount = payAmount;
        this.payCurrency = payCurrency;
    }

    public PayOrderInfo(String orderId, boolean isSandbox) {
        this(orderId, isSandbox, null, null);
    }
}
