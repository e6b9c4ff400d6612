package com.zeus.ads.api.rewardvideo;

/** The game's ad: loaded, then shown in a scene. */
public interface IZeusRewardVideoAd {
    void setAdListener(IZeusRewardVideoAdListener listener);

    boolean isReady();

    void load();

    void loadAndShow();

    void loadAndShow(String scene);

    void show();

    void show(String scene);

    void destroy();
}
