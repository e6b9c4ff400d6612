package com.dc.angry.api.bean.pay;

/** A product to pay for: its id and name, the price of the config and the price the store gives, where known. */
public class NativeProductInfo {
    public final String productId;
    public final String productName;
    public final String configAmount;
    public final String configCurrency;
    public String remoteAmount;
    public String remoteCurrency;

    public NativeProductInfo(String productId, String productName, String configAmount, String configCurrency) {
        this.productId = productId;
        this.productName = productName;
        this.configAmount = configAmount;
        this.configCurrency = configCurrency;
    }
}
