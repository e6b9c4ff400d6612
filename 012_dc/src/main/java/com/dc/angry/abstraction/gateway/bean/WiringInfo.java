/*
 * Mutable description of one gateway connection: host and port as strings, the consume time and
 * the protocol type, all filled in through setters.
 */
package com.dc.angry.abstraction.gateway.bean;

import com.dc.angry.abstraction.compat.RemoteCompatUtil;

public class WiringInfo {
    private java.lang.String host;
    private java.lang.String port;
    private long consumeTime;
    private ProtocolType protocolType;

    /**
     * This is not stored per object; every instance reports whatever
     * RemoteCompatUtil.mustProtectNetwork() returns at the moment of the call.
     */
    public boolean isEncrypted() {
        return RemoteCompatUtil.mustProtectNetwork();
    }

    /**
     * Returns an empty string rather than null when no protocol was set; otherwise the enum
     * constant name, such as HTTPS.
     */
    public String getProtocolType() {
        return protocolType == null ? "" : protocolType.name();
    }

    public long getConsumeTime() {
        return consumeTime;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public void setConsumeTime(long consumeTime) {
        this.consumeTime = consumeTime;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }
}
