/*
 * Wraps the NGASDKFactory ad SDK for one activity. init stores the AppActivity and starts
 * preloading a reward video and an interstitial. Each load hands an NGA properties object with a
 * listener to loadAd; onReadyAd stores the returned controller, and a preload stops there while an
 * on-demand load shows the ad at once. Closing a reward or interstitial clears its controller and
 * starts the next preload, so a ready ad is usually waiting for the next show. Reward results go
 * back through SdkManager.onRewardVideoAdCallback, and banner visibility is handed to the
 * activity's showBanner and closeBanner.
 */
package com.veldetix.game;

import android.util.Log;

import cn.alletia.nga.NGASDKFactory;
import cn.alletia.nga.properties.NGABannerController;
import cn.alletia.nga.properties.NGABannerListener;
import cn.alletia.nga.properties.NGABannerProperties;
import cn.alletia.nga.properties.NGAInsertController;
import cn.alletia.nga.properties.NGAInsertListener;
import cn.alletia.nga.properties.NGAInsertProperties;
import cn.alletia.nga.properties.NGAVideoController;
import cn.alletia.nga.properties.NGAVideoListener;
import cn.alletia.nga.properties.NGAVideoProperties;
import cn.alletia.nga.properties.NGAdController;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.MyApplication;

/**
 * Lazily created singleton with no locking. init must run before any show method, because every
 * properties object is built from mActivity.
 */
public class ADManager {
    private static ADManager instance = null;
    private AppActivity mActivity;
    private static String TAG = "SDKManagerLog";
    private static final String APP_ID = "YOUR_NGA_APP_ID";
    private static final String REWARD_ID = "YOUR_REWARD_AD_ID"; //激励广告
    private static final String INTER_ID = "YOUR_INTER_AD_ID"; //插屏广告
    private static final String BANNER_ID = "YOUR_BANNER_AD_ID"; //banner

    private NGABannerProperties mBannerProperties;
    private NGABannerController mBannerController;
    private NGAInsertProperties mInterProperties;
    private NGAInsertController mInterController;
    private NGAVideoProperties mVideoProperties;
    /**
     * Each controller stays null until a load reports ready and goes back to null when its ad
     * closes. A non-null value means an ad can be shown without loading first.
     */
    private NGAVideoController mRewardController;
    public static ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }
    public void init(AppActivity appActivity){
        mActivity = appActivity;
        // initBanner has an empty body, so banners are loaded only on demand by showBannerAd.
        initBanner( true);
        initReward(true);
        initInter(true);
    }
    /**
     * The listener captures isPreload: true only caches the loaded controller, false shows the ad
     * as soon as it arrives. Each call replaces mInterProperties and its listener.
     */
    private void initInter(boolean isPreload){
        mInterProperties = new NGAInsertProperties(mActivity, APP_ID, INTER_ID, null);
        mInterProperties.setListener(new NGAInsertListener() {
            // 展示前的回调
            @Override
            public void onRequestAd() {

            }

            // 广告加载成功
            @Override
            public <T extends NGAdController> void onReadyAd(T t) {
                mInterController = (NGAInsertController) t;
                if (!isPreload) {
                    mInterController.showAd();
                }
            }

            // 广告展示
            @Override
            public void onShowAd() {
            }

            // 广告点击
            @Override
            public void onClickAd() {
            }

            // 广告关闭
            @Override
            public void onCloseAd() {
                // The controller is cleared before reloading, so showInterstitialAd sees null
                // until the next preload reports ready.
                mInterController = null;
                initInter(true);
            }

            // 广告加载失败
            @Override
            public void onErrorAd(int errorCode, String errorMessage) {
                // A failed interstitial load is only logged and mInterController stays as it was,
                // so nothing reaches the game script.
                Log.e(TAG, "inter error: " + errorCode+ "..."+errorMessage);
            }
        });

        NGASDKFactory.getNGASDK().loadAd(mInterProperties);
    }
    /**
     * Same pattern as initInter: isPreload decides whether the loaded video is cached or played at
     * once. Each call builds new properties and a new listener.
     */
    private void initReward(boolean isPreload){
        mVideoProperties = new NGAVideoProperties(mActivity, APP_ID, REWARD_ID);
        mVideoProperties.setListener(new NGAVideoListener() {
            // 展示前的回调
            @Override
            public void onRequestAd() {
            }

            // 广告加载成功
            @Override
            public <T extends NGAdController> void onReadyAd(T t) {
                // The cast holds because this listener is only attached to NGAVideoProperties
                // loads.
                mRewardController = (NGAVideoController) t;
                if (!isPreload) {
                    mRewardController.showAd();
                }
            }

            // 广告展示
            @Override
            public void onShowAd() {
            }

            // 广告点击
            @Override
            public void onClickAd() {
            }

            // 广告关闭
            @Override
            public void onCloseAd() {
                // Clearing before reloading means a showRewardVideo that arrives during the reload
                // falls back to an on-demand load.
                mRewardController = null;
                initReward(true);
            }

            // 广告完整播放成功回调
            @Override
            public void onCompletedAd() {
                // The reward is granted on completion, not on close. Code 0 with an empty message
                // tells the game script the video finished.
                SdkManager.getInstance().onRewardVideoAdCallback(0,"");
            }

            // 广告加载失败
            @Override
            public void onErrorAd(int errorCode, String errorMessage) {
                // Only an on-demand load reports failure to the game. A failed background preload
                // is just logged and leaves mRewardController null, so the next showRewardVideo
                // retries with a visible load.
                if (!isPreload) {
                    SdkManager.getInstance().onRewardVideoAdCallback(1,"激励视频加载失败，请多点击几次按钮重试～");
                }
                Log.e(TAG, "reward error:" + errorCode+ "..."+errorMessage);
            }
        });
        NGASDKFactory.getNGASDK().loadAd(mVideoProperties);
    }
    // 展示激励视频
    public void showRewardVideo() {
        // With a cached ad it plays at once. Otherwise initReward(false) loads and plays in one
        // step, so the player waits for the load instead of getting an immediate error.
        if (mRewardController != null) {
            mRewardController.showAd();
        } else {
            initReward(false);
        }
    }

    /***
     * 展示banner广告
     */
    public void showBannerAd(){
        Log.e(TAG,"MyApplication.is_showHengPing:"+MyApplication.is_showHengPing);
        // A zero MyApplication.is_showHengPing turns banners off entirely, and nothing is loaded.
        if (MyApplication.is_showHengPing == 0) return;
        // Every call builds a fresh request bound to the activity's banner container, so each call
        // loads a new banner.
        mBannerProperties = new NGABannerProperties(mActivity, APP_ID, BANNER_ID, mActivity.getmBannerContainer());
        mBannerProperties.setListener(new NGABannerListener() {
            // 展示前的回调
            @Override
            public void onRequestAd() {

            }

            // 广告加载成功
            @Override
            public <T extends NGAdController> void onReadyAd(T t) {
                mBannerController = (NGABannerController) t;
                // The activity's banner container is made visible before showAd, so the banner
                // renders into a shown view.
                mActivity.showBanner();
                mBannerController.showAd();
            }

            // 广告展示
            @Override
            public void onShowAd() {
            }

            // 广告点击
            @Override
            public void onClickAd() {
            }

            // 广告关闭
            @Override
            public void onCloseAd() {
                // A closed banner drops its controller and also hides the activity's container.
                mBannerController = null;
                closeBanner();
            }

            // 广告加载失败
            @Override
            public void onErrorAd(int errorCode, String errorMessage) {
                Log.e(TAG, "banner error: " + errorCode+ "..."+errorMessage);
            }
        });

        NGASDKFactory.getNGASDK().loadAd(mBannerProperties);

    }
    public void closeBanner(){
        mActivity.closeBanner();
    }
    // 插屏广告
    public void showInterstitialAd() {
        // A zero MyApplication.is_showChaPing suppresses interstitials entirely.
        if (MyApplication.is_showChaPing == 0) return;
        if (mInterController != null) {
            mInterController.showAd();
        } else {
            // With no cached ad this only starts a preload and nothing is shown on this call. The
            // loaded ad is then ready for the next call.
            initInter(true);
        }
    }

    private void initBanner(boolean isPreload) {
    }
    /**
     * Has no body, so native ad requests routed here from SdkManager do nothing.
     */
    public void showNativeAd() {
    }
}
