/*
 * Holds the payment-specific log fields: a platform fixed at construction, a settable order id and
 * a sandbox flag. Its log type is always "log_pay".
 */
package com.dc.angry.abstraction.impl.log.bean;

public class PayLogContext extends AbsLogContext implements ILogContext {
    private final String platform;
    private String orderId;
    /**
     * Starts false, so an unset flag reads as non-sandbox. It is boxed, so the setter can also
     * store null.
     */
    private Boolean sandBoxPayState = false;

    public PayLogContext(String platform) {
        this.platform = platform;
    }

    @Override
    public String getLogType() {
        return "log_pay";
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setSandBosPayState(Boolean sandBosPayFlag) {
        this.sandBoxPayState = sandBosPayFlag;
    }

    public Boolean getSandBosPayState() {
        return this.sandBoxPayState;
    }
}
