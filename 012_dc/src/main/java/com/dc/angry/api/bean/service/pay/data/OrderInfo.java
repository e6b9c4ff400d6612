/*
 * Holds one order's record: ids, provider, time of creation, amount, currency, price, and three
 * fields prefixed sp_. Every string field starts as the empty string, so the getters return ""
 * rather than null for any field that was never set. The setters store values as given without
 * checks. Passing null to a setter therefore makes the matching getter return null.
 * create_order_time starts at 0 until it is set.
 */
package com.dc.angry.api.bean.service.pay.data;

public class OrderInfo {
    /**
     * Defaulting to "" lets callers read fields that were never set without null checks; the
     * setters do not keep that guarantee.
     */
    private String order_id = "";
    private long create_order_time;
    private String provider = "";
    private String amount = "";
    private String currency = "";
    private String price = "";
    private String product_id = "";
    private String pay_id = "";
    private String sp_amount = "";
    private String sp_currency = "";
    private String sp_currency_amount = "";

    public String getAmount() {
        return amount;
    }

    public long getCreate_order_time() {
        return create_order_time;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProvider() {
        return provider;
    }

    public String getSp_amount() {
        return sp_amount;
    }

    public String getSp_currency() {
        return sp_currency;
    }

    public String getSp_currency_amount() {
        return sp_currency_amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreate_order_time(long create_order_time) {
        this.create_order_time = create_order_time;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSp_amount(String sp_amount) {
        this.sp_amount = sp_amount;
    }

    public void setSp_currency(String sp_currency) {
        this.sp_currency = sp_currency;
    }

    public void setSp_currency_amount(String sp_currency_amount) {
        this.sp_currency_amount = sp_currency_amount;
    }
}
