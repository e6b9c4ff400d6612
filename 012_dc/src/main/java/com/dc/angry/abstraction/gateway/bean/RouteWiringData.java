/*
 * Holds a host and a port, both text, fixed at construction; the port is kept as given and is not
 * checked.
 */
package com.dc.angry.abstraction.gateway.bean;

/** The gateway address that a requester uses. */
public class RouteWiringData {
    private final String host;
    private final String port;

    public RouteWiringData(String host, String port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }
}
