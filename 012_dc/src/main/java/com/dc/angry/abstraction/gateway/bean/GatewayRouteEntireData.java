/*
 * Holds the list of region entries; it starts empty rather than null, so a fresh instance can be
 * iterated at once.
 */
package com.dc.angry.abstraction.gateway.bean;

import java.util.ArrayList;
import java.util.List;

/** The gateway addresses of all regions. */
public class GatewayRouteEntireData {
    private List<GatewayRouteRegionData> routeItemDataList = new ArrayList<>();

    public List<GatewayRouteRegionData> getRouteItemDataList() {
        return routeItemDataList;
    }

    public void setRouteItemDataList(List<GatewayRouteRegionData> routeItemDataList) {
        this.routeItemDataList = routeItemDataList;
    }
}
