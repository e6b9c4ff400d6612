package com.zeus.ads.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.ads.impl.splash.ZeusSplashAdImpl;

/**
 * The game's splash ad of a position, shown in the container. The Zeus ads start with it, and the ad
 * is made once their config is there (on a first start it comes from the server).
 */
public class ZeusSplashAd implements IZeusSplashAd {
    private final Activity activity;
    private final String zeusPosId;
    private final ViewGroup container;
    private IZeusSplashAdListener listener;
    private IZeusSplashAd ad;
    private boolean destroyed;

    public ZeusSplashAd(Activity activity, String zeusPosId, ViewGroup container) {
        this.activity = activity;
        this.zeusPosId = zeusPosId;
        this.container = container;
        ZeusAds.getInstance().init(activity);
    }

    @Override
    public void setAdListener(IZeusSplashAdListener listener) {
        this.listener = listener;
        if (ad != null) {
            ad.setAdListener(listener);
        }
    }

    @Override
    public void show() {
        show(null);
    }

    @Override
    public void show(String scene) {
        AdConfigLoader.whenLoaded(() -> {
            if (destroyed) {
                return;
            }
            ad = new ZeusSplashAdImpl(activity, zeusPosId, container, 0);
            ad.setAdListener(listener);
            if (scene == null) {
                ad.show();
            } else {
                ad.show(scene);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (ad != null) {
            ad.destroy();
        }
    }
}
