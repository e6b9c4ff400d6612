package com.dc.angry.plugin_dc_protocol.impl;

/** Hears the player's answer to open bidding (personalised ads). */
public interface IOpenBiddingListener {
    void agree();

    void refuse();
}
