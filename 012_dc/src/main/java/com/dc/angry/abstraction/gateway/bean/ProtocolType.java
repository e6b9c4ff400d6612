package com.dc.angry.abstraction.gateway.bean;

/** The ways to reach the gateway. */
public enum ProtocolType {
    DCRPC, HTTPS, WEBSOCKET, DCDN
}
