/*
 * Drives one SDK native ad position that holds an ad object per configured third-party platform
 * and shows the first ready one in a container view. Either constructor sets the container, then
 * createPlatformAds fills nativeAds from the position's configs and plugins. loadAd runs network,
 * switch, in-flight and two-second throttle checks, filters platforms and hands them to
 * NativeAdLoader, whose result sets ready and may trigger show. show repeats the switch and scene
 * checks, picks an ad and attaches platformListener, which relays its events to the caller's
 * listener and the reporters.
 */
package com.zeus.ads.impl.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.nativead.IZeusNativeAd;
import com.zeus.ads.api.nativead.IZeusNativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.utils.DimensUtils;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.impl.click.AdClickGuard;
import com.zeus.ads.impl.config.AdConfig;
import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.manager.AdManager;
import com.zeus.ads.impl.policy.AdSceneConfig;
import com.zeus.ads.impl.policy.AdSwitch;
import com.zeus.ads.impl.policy.PluginManager;
import com.zeus.ads.impl.report.AdReporter;
import com.zeus.ads.impl.state.AdStateHelper;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 原生广告.
 */

public class ZeusNativeAd implements IZeusNativeAd {

    private static final String TAG = "";

    /**
     * Held weakly so the ad does not keep the activity from being collected. Set by
     * createPlatformAds and used by show and destroy.
     */
    private WeakReference<Activity> activityRef;

    /**
     * One entry per platform ad that was created, in config order. show takes the first ready
     * entry, so this order is the display priority.
     */
    private List<NativeAdInfo> nativeAds;
    private IZeusNativeAdListener adListener;
    /**
     * The platform ad last picked by show. It alone carries platformListener, and it is detached
     * before another is picked or on destroy.
     */
    private INativeAd currentAd;
    /**
     * Either a FrameLayout this class adds to the activity's content view or a caller-supplied
     * view. removeContainer sets it to null.
     */
    private ViewGroup container;

    private String zeusPosId;
    /**
     * Last scene given to show or loadAndShow. It is also read by the load events, by the reports
     * in platformListener and by the show that follows a load.
     */
    private String scene;
    /**
     * Clicks since the last show or close; the eleventh and each later click trigger AdClickGuard.
     */
    private int clickCount;
    /**
     * Cached result of the last isReady(). show reads it right after calling isReady, and a
     * successful load or a show sets it directly.
     */
    private boolean ready;
    /**
     * True from the moment NativeAdLoader is created until its completion callback; a second
     * loadAd meanwhile is rejected.
     */
    private boolean loading;
    private long lastLoadTime;//上一次开始加载的时间
    private boolean showAfterLoad;//true表示加载成功后自动显示

    //广告状态监听器
    private final INativeAdListener platformListener = new INativeAdListener() {

        // Counts and reports the click, then notifies the caller with an AdsInfo whose scene is an
        // empty string when no scene was given.
        @Override
        public void onAdClick(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on NativeAd click] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            //上报
            AdReporter.reportClick(AdType.NATIVE, scene);
            //检查是否需要被屏蔽
            clickCount += 1;
            // With clickCount starting at 0 after a show, the eleventh click is the first to reach
            // this guard. Every click after that reaches it too, until the next show or close.
            if (clickCount > 10) {
                AdClickGuard.handleExcessiveClick();
            }
            if (adListener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(TextUtils.isEmpty(scene) ? "" : scene);
                adListener.onAdClick(adsInfo);
            }

            AdStateHelper.refreshState();
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on NativeAd close] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            // Closing starts the click count afresh for the next display.
            clickCount = 0;
            if (adListener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(TextUtils.isEmpty(scene) ? "" : scene);
                adListener.onAdClose(adsInfo);
            }

            AdStateHelper.refreshState();
        }

        @Override
        public void onAdError(int errorCode, String errorMsg) {
            LogUtils.e(TAG, "[on NativeAd error] code=" + errorCode + ",msg=" + errorMsg);
            // Reported with a null scene, unlike click and show.
            AdReporter.reportError(AdType.NATIVE, null, errorCode, errorMsg);

            if (adListener != null) {
                // Platform codes are wrapped: code 3 with message no fill reaches the caller as
                // 1502 with "[code=3,msg=no fill]".
                adListener.onAdError(1502, "[code=" + errorCode + ",msg=" + errorMsg + "]");
            }
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on NativeAd show] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            AdReporter.reportShow(AdType.NATIVE, scene);
            clickCount = 0;
            if (adListener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(TextUtils.isEmpty(scene) ? "" : scene);
                adListener.onAdShow(adsInfo);
            }

            AdStateHelper.refreshState();
        }
    };

    /**
     * Adds a hidden FrameLayout to the activity's content view at (x, y) with the given size. The
     * right and bottom margins are what remains of the window, so on a 1080-pixel-wide window x=40
     * and width=1000 give a right margin of 40.
     */
    public ZeusNativeAd(Activity activity, String zeusPosId, int x, int y, int width, int height) {
        LogUtils.d(TAG, "[Create ZeusNativeAd] " + zeusPosId);
        //动态布局位置
        ViewGroup parent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        container = new FrameLayout(activity);
        container.setVisibility(View.GONE);
        parent.removeView(container);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        int r = DimensUtils.getWindowWidth(activity) - x - width;
        int b = DimensUtils.getWindowHeight(activity) - y - height;
        lp.setMargins(x, y, r, b);
        parent.addView(container, lp);
        //容器大小
        int w = width;
        int h = height;
        // Platform ads are created for the size the caller asked for, not for the container's
        // measured size.
        createPlatformAds(activity, zeusPosId, w, h);
    }

    /**
     * Uses the caller's container as is and does not add it anywhere. Its measured size is 0 by 0
     * if it has not been measured yet, and that size goes to every plugin.
     */
    public ZeusNativeAd(Activity activity, String zeusPosId, ViewGroup container) {
        this.container = container;
        int w = container.getMeasuredWidth();
        int h = container.getMeasuredHeight();
        createPlatformAds(activity, zeusPosId, w, h);
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG, "[NativeAd destroy] ");
        // hide() empties and hides the container while currentAd is still set; each platform ad's
        // listener is then cleared before it is destroyed.
        hide();

        //销毁
        adListener = null;

        if (currentAd != null) {
            currentAd.setAdListener(null);
            currentAd.hide();
            currentAd = null;
        }

        // After clearing, nativeAds is empty but not null. isReady then returns false, and a later
        // loadAd that passes its checks reports the no-plugin error.
        if (nativeAds != null) {
            for (NativeAdInfo adInfo : nativeAds) {
                INativeAd nativeAd = adInfo.getNativeAd();
                if (nativeAd != null) {
                    nativeAd.setAdListener(null);
                    nativeAd.hide();
                    nativeAd.destroy();
                }
            }
            nativeAds.clear();
        }

        //移除布局
        if (activityRef != null) {
            Activity activity = activityRef.get();
            removeContainer(activity);
            activityRef.clear();
        }
    }

    @Override
    public void hide() {
        // Leaves currentAd selected and its listener attached; only show or destroy detach it.
        LogUtils.d(TAG, "[NativeAd hide] ");
        //隐藏
        if (currentAd != null) {
            currentAd.hide();
        }
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isReady() {
        // Recomputes from scratch on each call: true as soon as any platform ad reports ready,
        // false when nativeAds is empty.
        ready = false;
        for (NativeAdInfo adInfo : nativeAds) {
            INativeAd nativeAd = adInfo.getNativeAd();
            if (nativeAd != null) {
                if (nativeAd.isReady()) {
                    ready = true;
                    break;
                }
            }
        }
        LogUtils.d(TAG, "[NativeAd isReady] " + ready);
        return ready;
    }

    /**
     * Clears showAfterLoad, so a load started by loadAndShow that is still running will not show
     * when it finishes.
     */
    @Override
    public void load() {
        //不需要关注的准备状态
        showAfterLoad = false;
        //加载
        loadAd();
    }

    @Override
    public void loadAndShow() {
        //不带 scene标识
        loadAndShow(null);
    }

    @Override
    public void setAdListener(IZeusNativeAdListener listener) {
        LogUtils.d(TAG, "[Set NativeAd listener] " + listener);
        adListener = listener;
    }

    @Override
    public void show() {
        //没有 scene标识
        show(null);
    }

    @Override
    public void loadAndShow(String scene) {
        LogUtils.d(TAG, "[NativeAd loadAndShow] scene=" + scene);
        this.scene = scene;
        // When an ad is already ready, it shows immediately. Otherwise showAfterLoad makes the
        // load's completion call show with the scene stored here.
        if (isReady()) {
            show(scene);
        } else {
            //需要关注准备状态
            showAfterLoad = true;
            //加载
            loadAd();
        }
    }

    @Override
    public void show(String scene) {
        LogUtils.d(TAG, "[Call show NativeAd] scene=" + scene);
        this.scene = scene;
        // Checks run in a fixed order: ad block, no-ad user, scene rule, then readiness. The first
        // that fails ends the call, and each sends 1502 to the listener and an error report.
        if (AdSwitch.isBlockNormalAd()) {
            LogUtils.e(TAG, "[NativeAd error] isBlockAd=true.");
            if (adListener != null) {
                adListener.onAdError(1502, "isBlockAd=true.");
            }
            //上报事件
            AdReporter.reportError(AdType.NATIVE, scene, 1502, "");
            return;
        }

        if (AdSwitch.isNoAdUser()) {
            LogUtils.e(TAG, "[NativeAd error] is no general ad.");
            if (adListener != null) {
                adListener.onAdError(1502, "is no general ad.");
            }
            //上报事件
            AdReporter.reportError(AdType.NATIVE, scene, 1502, "");
            return;
        }

        if (!AdSceneConfig.canShowAd(AdType.NATIVE, scene)) {
            LogUtils.e(TAG, "[NativeAd error] the ad scene can not show:" + scene);
            if (adListener != null) {
                adListener.onAdError(1502, "the ad scene can not show:" + scene);
            }
            //上报
            AdReporter.reportError(AdType.NATIVE, scene, 1502, "");
            return;
        }
        // Called for its side effect of refreshing ready, which the next line reads.
        isReady();
        if (!ready) {
            LogUtils.e(TAG, "[NativeAd error] The NativeAd is not ready,please load ad first.");
            if (adListener != null) {
                adListener.onAdError(1502, "The NativeAd is not ready,please load ad first.");
            }
            //上报事件
            AdReporter.reportError(AdType.NATIVE, scene, 1502, "");
            return;
        }
        // Detaches the previously shown ad so its events stop going to platformListener before
        // another is picked.
        if (currentAd != null) {
            currentAd.setAdListener(null);
            currentAd.hide();
            currentAd = null;
        }
        //查找可显示的广告
        if (nativeAds != null && !nativeAds.isEmpty()) {
            // The first ready ad in nativeAds order wins, so config order decides which platform
            // is shown.
            for (NativeAdInfo adInfo : nativeAds) {
                INativeAd nativeAd = adInfo.getNativeAd();
                if (nativeAd != null && nativeAd.isReady()) {
                    currentAd = nativeAd;
                    break;
                }
            }
        }
        clickCount = 0;
        //显示广告
        if (currentAd != null) {
            //事件上报
            NativeAdInfo adInfo = findNativeAdInfo(currentAd);
            // findNativeAdInfo returns null only if the ad is not in nativeAds. In that case the
            // analytics event is skipped, but the ad still shows.
            if (adInfo != null) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("call_show_ad");
                eventInfo.setScene(this.scene);
                eventInfo.setAdType(AdType.NATIVE);
                eventInfo.setAdPlat(adInfo.getAdPlatform());
                eventInfo.setAdPosId(adInfo.getSourcePosId());
                eventInfo.setZeusPosId(zeusPosId);
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
            currentAd.setAdListener(platformListener);
            currentAd.show(activityRef.get(), container, scene);
            ready = false;
        }
    }

    /**
     * The load report is sent before any check, so it is sent even for loads that the checks below
     * reject.
     */
    private void loadAd() {
        LogUtils.d(TAG, "[Load NativeAd] zeusPosId=" + zeusPosId);

        //加载前上报
        AdReporter.reportLoad(AdType.NATIVE, null);

        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Without a network the listener gets 2004, while the report uses 1502 like every
                // other rejection.
                if (!NetworkUtils.isNetworkAvailable(AdManager.getInstance().getContext())) {
                    LogUtils.e(TAG, "[Load NativeAd error] net is invalid.");
                    if (adListener != null) {
                        adListener.onAdError(2004, "NativeAd net is invalid.");
                    }
                    //上报事件
                    AdReporter.reportError(AdType.NATIVE, null, 1502, "");
                    return;
                }

                if (AdSwitch.isBlockNormalAd()) {
                    LogUtils.e(TAG, "[Load NativeAd error] isBlockAd=true.");
                    if (adListener != null) {
                        adListener.onAdError(1502, "isBlockAd=true.");
                    }
                    //上报事件
                    AdReporter.reportError(AdType.NATIVE, null, 1502, "");
                    return;
                }

                if (AdSwitch.isNoAdUser()) {
                    LogUtils.e(TAG, "[Load NativeAd error] is no general ad.");
                    if (adListener != null) {
                        adListener.onAdError(1502, "is no general ad.");
                    }
                    //上报事件
                    AdReporter.reportError(AdType.NATIVE, null, 1502, "");
                    return;
                }

                // Only one load may be in flight; loading is cleared by the loader's completion
                // callback.
                if (loading) {
                    LogUtils.e(TAG, "[Load NativeAd error] NativeAd is loading.");
                    if (adListener != null) {
                        adListener.onAdError(1502, "NativeAd is loading.");
                    }
                    //上报事件
                    AdReporter.reportError(AdType.NATIVE, null, 1502, "");
                    return;
                }

                //如果和上一次开始加载的时间小于2秒，直接返回
                if (lastLoadTime > 0
                        && System.currentTimeMillis() > lastLoadTime
                        && (System.currentTimeMillis() - lastLoadTime) < 2000L) {
                    //加载太频繁
                    if (adListener != null) {
                        // Reached when the last accepted load began under 2000 ms ago: begun at
                        // 10,000 ms and retried at 11,500 ms gives 1500, which is rejected. The
                        // first load, and any call whose clock reads no later than lastLoadTime,
                        // skip this check. lastLoadTime is set only after every check passes, so
                        // rejected calls do not move the window.
                        adListener.onAdError(1502, "NativeAd is load too frequently.");
                    }
                    //上报事件
                    AdReporter.reportError(AdType.NATIVE, null, 1502, "");
                    return;
                }

                //记录上一次开始加载的时间
                lastLoadTime = System.currentTimeMillis();

                //事件上报
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("game_load_ad");
                eventInfo.setScene(scene);
                eventInfo.setZeusPosId(zeusPosId);
                eventInfo.setAdType(AdType.NATIVE);
                ZeusAdsAnalytics.adEvent(eventInfo);

                if (nativeAds != null && !nativeAds.isEmpty()) {
                    //筛选可用的广告
                    List<NativeAdInfo> configs = new ArrayList<>();
                    for (NativeAdInfo adInfo : nativeAds) {
                        AdPlatform adPlatform = adInfo.getAdPlatform();
                        // shouldShowAd takes no platform argument, so setAdPlatform2 must be
                        // called for each platform right before it.
                        AdSwitch.setAdPlatform2(adPlatform);
                        if (AdSwitch.shouldShowAd()) {
                            //可用的
                            configs.add(adInfo);
                        } else {
                            LogUtils.w(TAG, "[The ad platform can not show NativeAd] " + adPlatform);
                        }
                    }

                    //开始加载
                    LogUtils.d(TAG, "[Loading NativeAd] " + configs);
                    // Set before the loader starts so a repeated loadAd is turned away until
                    // onLoadComplete. The filtered list may be empty and is still handed to the
                    // loader.
                    loading = true;
                    NativeAdLoader loader = new NativeAdLoader(configs, new NativeAdLoader.LoadCallback() {
                        @Override
                        public void onLoadComplete(List<NativeAdInfo> successList, List<NativeAdInfo> failedList, String errorMsg) {
                            //广告加载完成
                            loading = false;
                            LogUtils.d(TAG, "[NativeAd is all return] successList=" + successList + ",failedList=" + failedList
                                    + ",msg=" + errorMsg);
                            // A single success counts as a loaded ad; errorMsg is only passed on
                            // when nothing succeeded.
                            if (successList != null && !successList.isEmpty()) {
                                ready = true;
                                if (adListener != null) {
                                    adListener.onAdLoaded();
                                }
                                //上报加载成功
                                AdReporter.reportLoadSuccess(AdType.NATIVE, null);

                                //事件上报
                                AdsEventInfo eventInfo = new AdsEventInfo();
                                eventInfo.setEventName("game_load_ad_success");
                                eventInfo.setScene(scene);
                                eventInfo.setZeusPosId(zeusPosId);
                                eventInfo.setAdType(AdType.NATIVE);
                                ZeusAdsAnalytics.adEvent(eventInfo);

                                // show reads the scene field, which holds the scene of the latest
                                // show or loadAndShow, not necessarily the one that started this
                                // load.
                                if (showAfterLoad) {
                                    //重置标识
                                    showAfterLoad = false;
                                    //显示广告
                                    show(scene);
                                }
                            } else {
                                //加载失败
                                if (adListener != null) {
                                    adListener.onAdError(1502, "NativeAd load failed:" + errorMsg);
                                }
                                //上报加载失败
                                AdReporter.reportError(AdType.NATIVE, null, 1502, "" + errorMsg);

                                //事件上报
                                AdsEventInfo eventInfo = new AdsEventInfo();
                                eventInfo.setEventName("game_load_ad_failed");
                                eventInfo.setScene(scene);
                                eventInfo.setZeusPosId(zeusPosId);
                                eventInfo.setAdType(AdType.NATIVE);
                                eventInfo.setMsg("NativeAd load failed:" + errorMsg);
                                ZeusAdsAnalytics.adEvent(eventInfo);
                            }
                        }
                    });
                    //开始加载
                    loader.load();
                } else {
                    // Reached when createPlatformAds created no platform ads or destroy has
                    // cleared them.
                    LogUtils.e(TAG, "[Load NativeAd error] NativeAd plugin list is null.");
                    if (adListener != null) {
                        adListener.onAdError(1502, "NativeAd plugin list is null.");
                    }
                    //上报事件
                    AdReporter.reportError(AdType.NATIVE, null, 1502, "");

                    //事件上报
                    AdsEventInfo failedEventInfo = new AdsEventInfo();
                    failedEventInfo.setEventName("game_load_ad_failed");
                    failedEventInfo.setScene(scene);
                    failedEventInfo.setZeusPosId(zeusPosId);
                    failedEventInfo.setAdType(AdType.NATIVE);
                    failedEventInfo.setMsg("NativeAd plugin list is null.");
                    ZeusAdsAnalytics.adEvent(failedEventInfo);
                }
            }
        });
    }

    /**
     * 创建广告对象
     *
     * @param posId ZEUS广告位ID
     * @param w     广告的宽度
     * @param h     广告的高度
     */
    private void createPlatformAds(Activity activity, String posId, int w, int h) {
        //创建第三方广告对象
        activityRef = new WeakReference<>(activity);
        // Runs from either constructor and starts nativeAds as a fresh list.
        zeusPosId = posId;
        nativeAds = new ArrayList<>();
        // Every config for this position and AdType.NATIVE is tried; failures are logged and
        // skipped, so nativeAds may end up shorter than configs or empty.
        List<AdConfig> configs = AdConfigLoader.getAdConfigs(posId, AdType.NATIVE);
        LogUtils.d(TAG, "[Get third NativeAd config] " + configs);
        if (configs != null && !configs.isEmpty()) {
            Map<AdPlatform, IAdPlugin> plugins = PluginManager.getInstance().getPlugins();
            // With no plugin map nothing is created and nativeAds stays empty.
            if (plugins != null) {
                for (AdConfig config : configs) {
                    AdPlatform adPlatform = config.getAdPlatform();
                    AdType adType = config.getAdType();
                    String sourcePosId = config.getAdPosId();
                    IAdPlugin plugin = plugins.get(adPlatform);
                    LogUtils.d(TAG, "[Start create third NativeAd] adPlatform=" + adPlatform + ",adType=" + adType);
                    if (plugin == null) {
                        LogUtils.w(TAG, "[Create third NativeAd failed] Not found ad plugin:" + adPlatform);
                        continue;
                    }
                    if (!plugin.isSupport(adType)) {
                        LogUtils.w(TAG, "[Create third NativeAd failed] The ad plugin is not support AdType:" + adType);
                        continue;
                    }
                    LogUtils.d(TAG, "[Start create third NativeAd object] adPlatform=" + adPlatform + ",adType=" + adType);
                    //创建
                    INativeAd nativeAd = null;
                    // Only configs typed NATIVE produce an ad; any other type the plugin supports
                    // leaves nativeAd null and is skipped.
                    if (adType == AdType.NATIVE) {
                        //原生广告 传递容器的大小
                        nativeAd = plugin.createNativeAd(activity, sourcePosId, w, h);
                    }
                    if (nativeAd != null) {
                        NativeAdInfo adInfo = new NativeAdInfo();
                        adInfo.setAdPlatform(adPlatform);
                        adInfo.setSourcePosId(sourcePosId);
                        adInfo.setNativeAd(nativeAd);
                        nativeAds.add(adInfo);
                        LogUtils.d(TAG, "[Create third NativeAd object success] " +
                                "adPlatform=" + adPlatform + ",adType=" + adType);
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "[Get third NativeAd config is null] " + posId);
        }

        if (nativeAds.isEmpty()) {
            LogUtils.e(TAG, "[NativeAd error] NativeAd plugin list is null.");
        }
    }

    /**
     * Matches by equals against each entry's ad object. Returns null for a null ad, a null list or
     * no match.
     */
    private NativeAdInfo findNativeAdInfo(INativeAd nativeAd) {
        if (nativeAd == null || nativeAds == null) {
            return null;
        }
        for (NativeAdInfo adInfo : nativeAds) {
            if (nativeAd.equals(adInfo.getNativeAd())) {
                return adInfo;
            }
        }
        return null;
    }

    /**
     * Removes the container from the content view, empties it and drops the reference. A null
     * activity or an already removed container makes it do nothing.
     */
    public void removeContainer(Activity activity) {
        //移除
        if (activity != null && container != null) {
            FrameLayout parent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            parent.removeView(container);
            container.removeAllViews();
            container = null;
        }
    }
}
