/*
 * A network splash: there is no load step here, and show takes a scene.
 */
package com.zeus.ads.api.splash;

/** A network's splash. */
public interface ISplashAd {
    void setAdListener(ISplashAdListener listener);

    void show(String scene);

    void destroy();
}
