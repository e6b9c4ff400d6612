package com.dc.angry.api.bean.service.pay.data;

/** The pay center's answer to a new order: its id. */
public class OrderIdOnly {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
