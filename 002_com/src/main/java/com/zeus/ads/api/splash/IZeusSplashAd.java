/*
 * The game's splash ad, shown with or without a scene, then destroyed.
 */
package com.zeus.ads.api.splash;

/** The game's splash ad. */
public interface IZeusSplashAd {
    void setAdListener(IZeusSplashAdListener listener);

    void show();

    void show(String scene);

    void destroy();
}
