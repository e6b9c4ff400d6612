/*
 * One entry of the config's adPos list. AdConfigLoader keeps it only when pos equals the asked
 * position, type equals AdType.name(), and platform names a known AdPlatform value.
 */
package com.zeus.ads.impl.api.entity;

/** A game position's unit on an ad network: pos, the format (AdType's name), platform, unit id, texts. */
public class AdsPosIdParams {
    private String pos;
    /**
     * Must equal AdType.name() exactly, case included, or the entry matches no format.
     */
    private String type;
    /**
     * Matched against AdPlatform.getValue(); a value no platform has drops the entry from
     * getAdConfigs.
     */
    private String platform;
    private String posId;
    private String title;
    private String desc;

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
