/*
 * Holds one product's amount, currency, name, pay id and price as strings, plus its product type
 * and two flags. The flags record whether the price and the amount were updated from a remote
 * source. The two flags are linked one way: setting the amount flag also forces the price flag on,
 * while the price flag can be set or cleared on its own.
 */
package com.dc.angry.api.bean.pay;

public class RemoteProductItem {
    private String amount;
    private String currency;
    private String name;
    private String payId;
    private String price;
    private SdkProductType productType;
    private boolean isPriceUpdateFromRemote;
    private boolean isAmountUpdateFromRemote;

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getName() {
        return name;
    }

    public String getPayId() {
        return payId;
    }

    public String getPrice() {
        return price;
    }

    public SdkProductType getProductType() {
        return productType;
    }

    public boolean isAmountUpdateFromRemote() {
        return isAmountUpdateFromRemote;
    }

    public boolean isPriceUpdateFromRemote() {
        return isPriceUpdateFromRemote;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * true also sets the price flag, so an item with a remote amount reports a remote price too;
     * false clears only the amount flag and leaves the price flag as it was.
     */
    public void setAmountUpdateFromRemote(boolean amountUpdateFromRemote) {
        isAmountUpdateFromRemote = amountUpdateFromRemote;
        if(isAmountUpdateFromRemote){
            isPriceUpdateFromRemote = true;
        }
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Independent of the amount flag, so calling this with false after
     * setAmountUpdateFromRemote(true) leaves amount true and price false.
     */
    public void setPriceUpdateFromRemote(boolean priceUpdateFromRemote) {
        isPriceUpdateFromRemote = priceUpdateFromRemote;
    }

    public void setProductType(SdkProductType productType) {
        this.productType = productType;
    }
}
