/*
 * A mutable event holder filled through setters; its only output is toString, the line that
 * ZeusAdsAnalytics records.
 */
package com.zeus.ads.impl.analytics.api.entity;

import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;

/** An ad event for the analytics: its name, format, scene, the game's position and the network's unit. */
public class AdsEventInfo {
    private String eventName;
    private AdType adType;
    private String scene;
    private String zeusPosId;
    private AdPlatform adPlat;
    private String adPosId;
    private String msg;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setZeusPosId(String zeusPosId) {
        this.zeusPosId = zeusPosId;
    }

    public void setAdPlat(AdPlatform adPlat) {
        this.adPlat = adPlat;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Unset fields print as null, and the platform prints as its short value rather than the
        // enum name. msg is dropped when null, so a show without msg ends "plat=uc unit=123".
        return eventName + " type=" + adType + " scene=" + scene + " pos=" + zeusPosId + " plat=" + (adPlat == null ? null : adPlat.getValue())
                + " unit=" + adPosId + (msg == null ? "" : " msg=" + msg);
    }
}
