/*
 * The loader contract for NGA ads. Each load method takes one placement and reports through its
 * listener; splash also takes a time limit in milliseconds. Reward and full-screen videos report a
 * load first and a cached event once playable. Banners arrive as a list. Errors come as a code and
 * a message, or as an NGAdError for splash.
 */
package cn.alletia.nga.ad;

import cn.alletia.nga.config.AdPlacement;

import java.util.List;

/** Loads the NGA ads of one placement each; the results come through the listeners. */
public interface NGAdBase {
    void loadSplashAd(AdPlacement placement, SplashAdListener listener, int timeoutMs);

    void loadRewardVideoAd(AdPlacement placement, RewardVideoAdListener listener);

    void loadFullScreenVideoAd(AdPlacement placement, FullScreenVideoAdListener listener);

    void loadBannerExpressAd(AdPlacement placement, ExpressAdListener listener);

    /**
     * Load and render are reported separately, so a splash can load and still fail to render.
     */
    interface SplashAdListener {
        void onSplashLoadSuccess(NGSplashAd ad);

        void onSplashLoadFail(NGAdError error);

        void onSplashRenderSuccess(NGSplashAd ad);

        void onSplashRenderFail(NGSplashAd ad, NGAdError error);
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(NGRewardVideoAd ad);

        /** The video is downloaded: it can be shown now. */
        void onRewardVideoCached(NGRewardVideoAd ad);
    }

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad);

        void onFullScreenVideoCached(NGFullScreenVideoAd ad);
    }

    interface ExpressAdListener {
        void onError(int code, String msg);

        void onExpressAdLoad(List<NGExpressAd> ads);
    }
}
