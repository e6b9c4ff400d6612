/*
 * A network's interstitial: show takes a scene and a needConfirm flag, and load reports through
 * the given OnAdLoadListener.
 */
package com.zeus.ads.api.interstitial;

import com.zeus.ads.api.plugin.OnAdLoadListener;

/** A network's interstitial. */
public interface IInterstitialAd {
    void setAdListener(IInterstitialAdListener listener);

    boolean isReady();

    void load(OnAdLoadListener listener);

    void show(String scene, boolean needConfirm);

    void destroy();
}
