/*
 * Mutable holder for a locale string and a network status string; both stay null until their
 * setters are called.
 */
package com.dc.angry.abstraction.gateway.bean;

public class UserNetworkInfo {
    private String locale;
    private String netStatus;

    public String getLocale() {
        return locale;
    }

    public String getNetStatus() {
        return netStatus;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }
}
