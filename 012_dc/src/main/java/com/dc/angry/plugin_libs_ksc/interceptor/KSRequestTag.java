package com.dc.angry.plugin_libs_ksc.interceptor;

/** Marks a gateway request: a heartbeat, and whether it goes through a Traefik gateway. */
public class KSRequestTag {
    private final boolean heartbeat;
    private final boolean traefik;

    public KSRequestTag(boolean heartbeat, boolean traefik) {
        this.heartbeat = heartbeat;
        this.traefik = traefik;
    }

    public boolean isHeartbeat() {
        return heartbeat;
    }

    public boolean isTraefik() {
        return traefik;
    }
}
