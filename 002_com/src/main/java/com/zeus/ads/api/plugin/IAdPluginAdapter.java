/*
 * Abstract base that supplies the three native-format factories of IAdPlugin. A plugin extending
 * it writes only its platform, support check, init, destroy and the other creators.
 */
package com.zeus.ads.api.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;

/** A plugin without native ads: its native formats are none (null). */
public abstract class IAdPluginAdapter implements IAdPlugin {

    @Override
    public IBannerAd createNativeBannerAd(Activity activity, String posId, ViewGroup container) {
        return null;
    }

    @Override
    public IInterstitialAd createNativeInterstitialAd(Activity activity, String posId) {
        return null;
    }

    /**
     * Gives null whatever width and height are asked; a plugin with native ads overrides this.
     */
    @Override
    public INativeAd createNativeAd(Activity activity, String posId, int width, int height) {
        return null;
    }
}
