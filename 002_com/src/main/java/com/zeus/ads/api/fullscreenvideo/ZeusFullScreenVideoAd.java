package com.zeus.ads.api.fullscreenvideo;

import android.app.Activity;

import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.ads.impl.fullscreenvideo.FullScreenVideoAdImpl;

/**
 * The game's ad of a position: the Zeus ads' implementation behind the API, made once the ad config
 * is there (on a first start it comes from the server); calls made before wait for it.
 */
public class ZeusFullScreenVideoAd implements IZeusFullScreenVideoAd {
    private final AdConfigLoader.Deferred<IZeusFullScreenVideoAd> ad;

    public ZeusFullScreenVideoAd(Activity activity, String zeusPosId) {
        ad = new AdConfigLoader.Deferred<>(() -> new FullScreenVideoAdImpl(activity, zeusPosId));
    }

    @Override
    public void setAdListener(IZeusFullScreenVideoAdListener listener) {
        ad.call(a -> a.setAdListener(listener));
    }

    @Override
    public boolean isReady() {
        return ad.get(IZeusFullScreenVideoAd::isReady, false);
    }

    @Override
    public void load() {
        ad.call(IZeusFullScreenVideoAd::load);
    }

    @Override
    public void loadAndShow() {
        ad.call(IZeusFullScreenVideoAd::loadAndShow);
    }

    @Override
    public void loadAndShow(String scene) {
        ad.call(a -> a.loadAndShow(scene));
    }

    @Override
    public void show() {
        ad.call(IZeusFullScreenVideoAd::show);
    }

    @Override
    public void show(String scene) {
        ad.call(a -> a.show(scene));
    }

    @Override
    public void destroy() {
        ad.call(IZeusFullScreenVideoAd::destroy);
    }
}
