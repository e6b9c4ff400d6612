/*
 * Attaches a listener, shows for a named scene, hides, destroys.
 */
package com.zeus.ads.api.banner;

/** A network's banner. */
public interface IBannerAd {
    void setAdListener(IBannerAdListener listener);

    void show(String scene);

    void hide();

    void destroy();
}
