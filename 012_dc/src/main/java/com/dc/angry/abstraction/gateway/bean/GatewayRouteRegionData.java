/*
 * Pairs a region name with that region's per-protocol address entries; sources starts as an empty
 * list, so a fresh instance can be iterated without a null check.
 */
package com.dc.angry.abstraction.gateway.bean;

import java.util.ArrayList;
import java.util.List;

/** The gateway addresses of one region. */
public class GatewayRouteRegionData {
    private String regionName;
    private List<GatewayProtocolWiringData> sources = new ArrayList<>();

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<GatewayProtocolWiringData> getSources() {
        return sources;
    }

    public void setSources(List<GatewayProtocolWiringData> sources) {
        this.sources = sources;
    }
}
