package com.zeus.ads.api.rewardvideo;

import android.app.Activity;

import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.ads.impl.rewardvideo.ZeusRewardVideoAdImpl;

/**
 * The game's ad of a position: the Zeus ads' implementation behind the API, made once the ad config
 * is there (on a first start it comes from the server); calls made before wait for it.
 */
public class ZeusRewardVideoAd implements IZeusRewardVideoAd {
    private final AdConfigLoader.Deferred<IZeusRewardVideoAd> ad;

    public ZeusRewardVideoAd(Activity activity, String zeusPosId) {
        ad = new AdConfigLoader.Deferred<>(() -> new ZeusRewardVideoAdImpl(activity, zeusPosId));
    }

    @Override
    public void setAdListener(IZeusRewardVideoAdListener listener) {
        ad.call(a -> a.setAdListener(listener));
    }

    @Override
    public boolean isReady() {
        return ad.get(IZeusRewardVideoAd::isReady, false);
    }

    @Override
    public void load() {
        ad.call(IZeusRewardVideoAd::load);
    }

    @Override
    public void loadAndShow() {
        ad.call(IZeusRewardVideoAd::loadAndShow);
    }

    @Override
    public void loadAndShow(String scene) {
        ad.call(a -> a.loadAndShow(scene));
    }

    @Override
    public void show() {
        ad.call(IZeusRewardVideoAd::show);
    }

    @Override
    public void show(String scene) {
        ad.call(a -> a.show(scene));
    }

    @Override
    public void destroy() {
        ad.call(IZeusRewardVideoAd::destroy);
    }
}
