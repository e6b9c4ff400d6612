/*
 * Describes what the game sells. ZeusPay reads the id, the name and the price in fen. The
 * description has no getter and only shows up in toString.
 */
package com.zeus.pay.api.entity;

/** What the game sells: its product and price, in yuan or fen. */
public class PayParams {
    public enum UNIT {
        RMB_YUAN, RMB_FEN
    }

    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    /**
     * Without a setUnit call, the price counts as fen.
     */
    private UNIT unit = UNIT.RMB_FEN;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUnit(UNIT unit) {
        this.unit = unit;
    }

    /** The price in fen. */
    public int getPriceInFen() {
        // For example, price 6 with RMB_YUAN gives 600, and 600 with RMB_FEN stays 600. A yuan
        // price above 21474836 overflows int.
        return unit == UNIT.RMB_YUAN ? price * 100 : price;
    }

    @Override
    public String toString() {
        return "PayParams{productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc
                + ", price=" + price + " " + unit + "}";
    }
}
