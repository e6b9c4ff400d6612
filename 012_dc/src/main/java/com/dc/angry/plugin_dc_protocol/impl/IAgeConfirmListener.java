package com.dc.angry.plugin_dc_protocol.impl;

/** Hears the player's answer to the age confirmation. */
public interface IAgeConfirmListener {
    void agree();

    void reject();
}
