/*
 * A mutable holder filled through setters; only the platform and the source position can be read
 * back, while zeusPosId and scene are visible only through toString.
 */
package com.zeus.ads.api.entity;

import com.zeus.ads.api.plugin.AdPlatform;

/** The ad that an event is about: its network, the game's position and the network's, the scene. */
public class AdsInfo {
    private AdPlatform adPlatform;
    private String zeusPosId;
    private String sourcePosId;
    private String scene;

    public AdPlatform getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(AdPlatform adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setZeusPosId(String zeusPosId) {
        this.zeusPosId = zeusPosId;
    }

    public String getSourcePosId() {
        return sourcePosId;
    }

    public void setSourcePosId(String sourcePosId) {
        this.sourcePosId = sourcePosId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    /**
     * Prints all four fields, with unset ones shown as null, for example AdsInfo{adPlatform=null,
     * zeusPosId=p1, sourcePosId=null, scene=null}.
     */
    @Override
    public String toString() {
        return "AdsInfo{adPlatform=" + adPlatform + ", zeusPosId=" + zeusPosId + ", sourcePosId=" + sourcePosId + ", scene=" + scene + "}";
    }
}
