package com.zeus.ads.api.nativead;

/** The game's ad: loaded, then shown in a scene. */
public interface IZeusNativeAd {
    void setAdListener(IZeusNativeAdListener listener);

    boolean isReady();

    void load();

    void loadAndShow();

    void loadAndShow(String scene);

    void show();

    void show(String scene);

    void hide();

    void destroy();
}
