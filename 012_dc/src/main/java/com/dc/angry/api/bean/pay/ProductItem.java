package com.dc.angry.api.bean.pay;

/** A product as the config's product_map gives it. */
public class ProductItem {
    public String name;
    public String amount;
    public String currency;
}
