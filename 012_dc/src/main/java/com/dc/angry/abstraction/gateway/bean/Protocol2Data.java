/*
 * Pairs a region with its per-protocol address entries in the config's shape; unlike
 * GatewayRouteRegionData, sources has no default and stays null until set.
 */
package com.dc.angry.abstraction.gateway.bean;

import java.util.List;

/** A region's gateway addresses as the config gives them ("SDKRouteDatas"). */
public class Protocol2Data {
    private String region;
    private List<GatewayProtocolWiringData> sources;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public List<GatewayProtocolWiringData> getSources() {
        return sources;
    }

    public void setSources(List<GatewayProtocolWiringData> sources) {
        this.sources = sources;
    }
}
