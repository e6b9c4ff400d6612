package com.dc.angry.abstraction.gateway.bean;

import java.util.List;

/** The addresses of one protocol in a region: hosts ("host" or "host:port") and a default port. */
public class GatewayProtocolWiringData {
    private String protocol;
    private List<String> hosts;
    private String port;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
