/*
 * Extends OrderIdOnly with three fields: a free-form extra string, a subscription status that
 * starts at 0, and a test flag that starts false.
 */
package com.dc.angry.api.bean.service.pay.data;

public class OrderIdWithExtra extends OrderIdOnly{
    private String extra;
    /**
     * The explicit 0 matches the int default, so a status that is never set reads as 0.
     */
    private int subscribe_status = 0;

    private boolean is_test;

    public String getExtra() {
        return extra;
    }

    public int getSubscribe_status() {
        return subscribe_status;
    }

    public boolean isIs_test() {
        return is_test;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setIs_test(boolean is_test) {
        this.is_test = is_test;
    }

    public void setSubscribe_status(int subscribe_status) {
        this.subscribe_status = subscribe_status;
    }
}
