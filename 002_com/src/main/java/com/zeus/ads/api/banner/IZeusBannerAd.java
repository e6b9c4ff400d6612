/*
 * Mirrors IBannerAd but takes its own listener type and adds a show without a scene.
 */
package com.zeus.ads.api.banner;

/** The game's banner. */
public interface IZeusBannerAd {
    void setAdListener(IZeusBannerAdListener listener);

    void show();

    void show(String scene);

    void hide();

    void destroy();
}
