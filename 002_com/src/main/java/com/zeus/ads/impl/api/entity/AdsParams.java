package com.zeus.ads.impl.api.entity;

import java.util.List;

/** The game's ad config: its app ids per network and its positions' units. */
public class AdsParams {
    private List<AdsAppIdParams> adParam;
    private List<AdsPosIdParams> adPos;

    public List<AdsAppIdParams> getAdParam() {
        return adParam;
    }

    public void setAdParam(List<AdsAppIdParams> adParam) {
        this.adParam = adParam;
    }

    public List<AdsPosIdParams> getAdPos() {
        return adPos;
    }

    public void setAdPos(List<AdsPosIdParams> adPos) {
        this.adPos = adPos;
    }
}
