/*
 * Unlike the game-facing interface, loading takes an OnAdLoadListener, and there is neither a show
 * without a scene nor loadAndShow.
 */
package com.zeus.ads.api.fullscreenvideo;

import com.zeus.ads.api.plugin.OnAdLoadListener;

/** A network's full-screen video. */
public interface IFullScreenVideoAd {
    void setAdListener(IFullScreenVideoAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(String scene);

    void destroy();
}
