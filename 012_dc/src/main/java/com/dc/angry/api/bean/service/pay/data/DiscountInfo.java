/*
 * Holds the details of one purchase: order and pay ids, provider, purchase time and token, and
 * product amount and name. Only the order id setter normalizes its input. A null or empty order id
 * is stored as the empty string, so after setOrder_id runs, getOrder_id does not return null.
 * Before any call it still returns null. All other setters store their values as given.
 */
package com.dc.angry.api.bean.service.pay.data;

import android.text.TextUtils;

public class DiscountInfo{
    private String order_id;
    private String pay_id;
    private String provider;
    private long purchase_time;
    private String purchase_token;
    private String product_amount;
    private String product_name;

    /**
     * TextUtils.isEmpty treats null and "" alike, so both are stored as "".
     */
    public void setOrder_id(String order_id) {
        if(TextUtils.isEmpty(order_id)){
            this.order_id = "";
        }else{
            this.order_id = order_id;
        }
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProvider() {
        return provider;
    }

    public long getPurchase_time() {
        return purchase_time;
    }

    public String getPurchase_token() {
        return purchase_token;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setPurchase_time(long purchase_time) {
        this.purchase_time = purchase_time;
    }

    public void setPurchase_token(String purchase_token) {
        this.purchase_token = purchase_token;
    }
}
