package com.zeus.ads.api.interstitial;

/** The game's ad: loaded, then shown in a scene. */
public interface IZeusInterstitialAd {
    void setAdListener(IZeusInterstitialAdListener listener);

    boolean isReady();

    void load();

    void loadAndShow();

    void loadAndShow(String scene);

    void show();

    void show(String scene);

    void destroy();
}
