package com.zeus.ads.api.interstitial;

import android.app.Activity;

import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.ads.impl.interstitial.ZeusInterstitialAdImpl;

/**
 * The game's ad of a position: the Zeus ads' implementation behind the API, made once the ad config
 * is there (on a first start it comes from the server); calls made before wait for it.
 */
public class ZeusInterstitialAd implements IZeusInterstitialAd {
    private final AdConfigLoader.Deferred<IZeusInterstitialAd> ad;

    public ZeusInterstitialAd(Activity activity, String zeusPosId) {
        ad = new AdConfigLoader.Deferred<>(() -> new ZeusInterstitialAdImpl(activity, zeusPosId));
    }

    @Override
    public void setAdListener(IZeusInterstitialAdListener listener) {
        ad.call(a -> a.setAdListener(listener));
    }

    @Override
    public boolean isReady() {
        return ad.get(IZeusInterstitialAd::isReady, false);
    }

    @Override
    public void load() {
        ad.call(IZeusInterstitialAd::load);
    }

    @Override
    public void loadAndShow() {
        ad.call(IZeusInterstitialAd::loadAndShow);
    }

    @Override
    public void loadAndShow(String scene) {
        ad.call(a -> a.loadAndShow(scene));
    }

    @Override
    public void show() {
        ad.call(IZeusInterstitialAd::show);
    }

    @Override
    public void show(String scene) {
        ad.call(a -> a.show(scene));
    }

    @Override
    public void destroy() {
        ad.call(IZeusInterstitialAd::destroy);
    }
}
