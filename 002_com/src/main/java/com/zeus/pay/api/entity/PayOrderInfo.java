/*
 * Holds one order through its life. ZeusPay sets the Zeus id and the product when pay starts. It
 * sets the channel's order id and the timestamp when the channel reports the order created. Until
 * then those two keep their defaults.
 */
package com.zeus.pay.api.entity;

/** A paid order: the SDK's and the channel's order ids, the product and when it was paid. */
public class PayOrderInfo {
    /**
     * These ids start empty rather than null. So reportOrderComplete's equals on the Zeus id does
     * not fail for an order that never got one.
     */
    private String zeusOrderId = "";
    private String channelOrderId = "";
    private String productId;
    private String productName;
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis; it stays 0 until the
     * channel creates the order.
     */
    private long timestamp;

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "PayOrderInfo{zeusOrderId=" + zeusOrderId + ", channelOrderId=" + channelOrderId + ", productId=" + productId
                + ", productName=" + productName + ", timestamp=" + timestamp + "}";
    }
}
