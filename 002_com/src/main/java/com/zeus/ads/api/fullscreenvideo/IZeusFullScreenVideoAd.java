package com.zeus.ads.api.fullscreenvideo;

/** The game's ad: loaded, then shown in a scene. */
public interface IZeusFullScreenVideoAd {
    void setAdListener(IZeusFullScreenVideoAdListener listener);

    boolean isReady();

    void load();

    void loadAndShow();

    void loadAndShow(String scene);

    void show();

    void show(String scene);

    void destroy();
}
