/*
 * The contract each ad network plugin implements. It names its platform, says which formats it can
 * serve, is started with the app context and its app id, and builds each format's ad object from a
 * network unit id.
 */
package com.zeus.ads.api.plugin;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.entity.AdInitParams;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.ads.api.splash.ISplashAd;

/** An ad network's plugin: it makes that network's ads for the game's positions. */
public interface IAdPlugin {
    AdPlatform getAdPlatform();

    boolean isSupport(AdType type);

    /**
     * params carries the network's app id; AdConfigLoader.getInitParams builds it from the config
     * and returns null when the config names no app id for that network.
     */
    void init(Context context, AdInitParams params);

    void destroy();

    /**
     * Besides the unit id, a splash takes the container it draws into, an ad logo and a source
     * position id.
     */
    ISplashAd createSplashAd(Activity activity, String posId, ViewGroup container, String adLogo, String sourcePosId);

    IBannerAd createBannerAd(Activity activity, String posId, ViewGroup container);

    IBannerAd createNativeBannerAd(Activity activity, String posId, ViewGroup container);

    IInterstitialAd createInterstitialAd(Activity activity, String posId);

    IInterstitialAd createNativeInterstitialAd(Activity activity, String posId);

    IFullScreenVideoAd createFullScreenVideoAd(Activity activity, String posId);

    IRewardVideoAd createRewardVideoAd(Activity activity, String posId);

    INativeAd createNativeAd(Activity activity, String posId, int width, int height);
}
