package com.dc.angry.api.bean.pay;

/** The kinds of product a game sells. */
public enum SdkProductType {
    CONSUMABLE, NON_CONSUMABLE, SUBSCRIPTION
}
