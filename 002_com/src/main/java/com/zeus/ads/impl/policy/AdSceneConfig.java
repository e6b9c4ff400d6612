/*
 * Decides, per ad type and scene name, whether an ad may show, using percentage ratios supplied by
 * a server. loadSceneParams fetches them asynchronously and keeps them in a static field and in
 * ZeusCache. canShowAd reads the field, restores it from the cached JSON after a restart, and
 * rolls a random number against the matching scene's ratio. Whenever the type, scene, params or
 * matching entry is missing, the ad is allowed.
 */
package com.zeus.ads.impl.policy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.api.entity.AdsSceneParams;
import com.zeus.ads.impl.manager.AdManager;
import com.zeus.ads.impl.config.AdsHttpClient;
import com.zeus.ads.impl.config.AdsSceneCallback;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

public abstract class AdSceneConfig {

    private static final String TAG = "";

    /**
     * Set to true only by a successful network load in this process; restoring params from the
     * cache does not set it.
     */
    public static boolean sceneParamsLoaded;
    private static AdsSceneParams sceneParams;

    public static void loadSceneParams() {
        // Skipped entirely when isNeedPackage is true or there is no network; the network check
        // uses the context AdManager stored during init.
        if (!ZeusSDK.getInstance().isNeedPackage()
                && NetworkUtils.isNetworkAvailable(AdManager.getInstance().getContext())) {
            LogUtils.d(TAG, "[load ads scene params] " + ZeusSDK.getInstance().getChannelName());
            String url = RequestProxy.getUrlByKey("load_ad_config");
            if (!TextUtils.isEmpty(url)) {
                try {
                    // Both query values are UTF-8 URL-encoded; if encoding throws, url keeps its
                    // base value with no query string.
                    url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(),
                            "UTF-8")
                            + "&channel="
                            + URLEncoder.encode(ZeusSDK.getInstance().getChannelName(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // On success the params are kept in memory and serialized to the cache, and
                // has_ads_scene_params is set, which makes DefaultAdConfig skip its bundled
                // defaults. A failure only logs, so previously cached params stay in use.
                AdsHttpClient.loadAdSceneConfig(url, new AdsSceneCallback() {
                    public void onSceneParamsLoaded(AdsSceneParams sceneParams) {
                        sceneParamsLoaded = true;
                        AdSceneConfig.sceneParams = sceneParams;
                        String paramsStr = JSON.toJSON(sceneParams).toString();
                        LogUtils.d(TAG, "[load ads scene params success] " + paramsStr);
                        ZeusCache.getInstance().saveString("ads_scene_params", paramsStr);
                        ZeusCache.getInstance().saveBoolean("has_ads_scene_params", true);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtils.w(TAG, "[load ads scene params failed] code=" + code + ",msg="
                                + msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The response object is cast straight to AdsSceneParams before being
                        // stored.
                        onSceneParamsLoaded((AdsSceneParams) data);
                    }
                });
            } else {
                LogUtils.e(TAG, "[load ads scene params failed] url is null");
            }
        }
    }

    public static boolean canShowAd(AdType adType, String adScene) {
        if (adType == null) {
            LogUtils.w(TAG, "[The ad type is null] ");
            return true;
        }

        if (TextUtils.isEmpty(adScene)) {
            LogUtils.w(TAG, "[The ad scene is null] ");
            return true;
        }

        // Lazily restores the params from the cached JSON on the first call after a restart.
        if (sceneParams == null) {
            String json = ZeusCache.getInstance().getString("ads_scene_params");
            if (!TextUtils.isEmpty(json)) {
                sceneParams = JSON.parseObject(json, AdsSceneParams.class);
            }
        }
        if (sceneParams == null) {
            LogUtils.w(TAG, "[Not found ad scene config] " + adScene);
            return true;
        }

        List<AdsSceneParams.SceneInfo> infoList = null;
        // Native banner shares the banner list and native interstitial shares the interstitial
        // list. Any type not listed leaves infoList null, which ends in the not-found path and
        // allows the ad.
        switch (adType) {
            case SPLASH:
                infoList = sceneParams.getSplash();
                break;
            case BANNER:
            case NATIVE_BANNER:
                infoList = sceneParams.getBanner();
                break;
            case INTERSTITIAL:
            case NATIVE_INTERSTITIAL:
                infoList = sceneParams.getInterstitial();
                break;
            case NATIVE:
                infoList = sceneParams.getStream();
                break;
            case VIDEO:
                infoList = sceneParams.getVideo();
                break;
            case FULLSCREEN_VIDEO:
                infoList = sceneParams.getInterstitialVideo();
                break;
        }

        boolean found = false;
        boolean canShowAd = false;
        int ratio = 0;
        if (infoList != null && infoList.size() > 0) {
            for (AdsSceneParams.SceneInfo info : infoList) {
                // The first entry whose scene name matches decides. The ratio is a percentage:
                // with ratio 30, nextInt(100) gives 0 to 99 and the ad shows for the 30 values
                // below 30. Ratio 0 never shows, and 100 or more always shows.
                if (adScene.equals(info.getSence())) {
                    ratio = info.getRatio();
                    int random = (new Random()).nextInt(100); // [0,100)
                    canShowAd = random < ratio;
                    found = true;
                    break;
                }
            }
        }

        // A scene absent from the server list is allowed, so only configured scenes are throttled.
        if (!found) {
            LogUtils.w(TAG, "[The " + adType + " ad type] Not found "
                    + adScene + " ad scene in server.");
            return true;
        }

        // Logs only the denied case; the result is the random outcome.
        if (found && !canShowAd) {
            LogUtils.e(TAG, "[The " + adType + " ad type] " + ratio
                    + "% can show ad scene " + adScene);
        }
        return canShowAd;
    }

}
