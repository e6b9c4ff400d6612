package com.ixrorix.sdk.model;

/** The SDK server's order for a game order. */
public class CreateOrder {
    public String orderSN;
}
