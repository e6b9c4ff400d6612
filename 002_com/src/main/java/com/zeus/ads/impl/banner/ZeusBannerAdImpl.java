/*
 * Shows a banner ad for one Zeus slot by trying each configured third-party platform in turn until
 * one loads. The constructor turns the slot's configs into BannerAdInfo entries and gives each
 * plugin a cached view container. show(scene) runs gate checks on the main thread, queues the
 * platforms that AdSwitch allows, and calls startLoad, which arms the load timeout and hands the
 * first entry to showNextPlatform. The shared adListener then moves to the next entry on error, or
 * ends the cycle through resetLoadState, and forwards results to the app listener and reporting.
 * The loading, queueLoading and pendingQueue fields carry one cycle's state between these calls.
 */
package com.zeus.ads.impl.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zeus.ads.api.banner.BannerGravity;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.banner.IZeusBannerAd;
import com.zeus.ads.api.banner.IZeusBannerAdListener;
import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.impl.base.BaseAdImpl;
import com.zeus.ads.impl.config.AdConfig;
import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.click.AdClickGuard;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <pre>
 *      desc   : banner广告实现（支持原生banner和非原生banner）
 * </pre>
 */
public class ZeusBannerAdImpl extends BaseAdImpl implements IZeusBannerAd {

    private static final String LOG_TAG = "com.zeus.ads.impl.d.a";

    /**
     * Held weakly, so this object does not keep the activity alive; createContainer and the
     * cleanup in destroy do nothing once the referent is gone.
     */
    private final WeakReference activityRef;
    /**
     * Container returned last by createContainer; hide empties it and sets it GONE, and
     * showNextPlatform makes it visible again.
     */
    private ViewGroup bannerContainer;

    /**
     * 广告位ID
     */
    private final String zeusPosId;
    /**
     * 保存插件：banner、原生banner
     */
    private final List<BannerAdInfo> platformList;

    /**
     * May be null, so every forward to the app is guarded; destroy clears it so the app receives
     * nothing afterwards.
     */
    private IZeusBannerAdListener bannerListener;

    /**
     * 待播列表，当某一个平台广告加载失败时，会自动切换下一个平台，这里保存待加载列表
     */
    private final ConcurrentLinkedQueue<BannerAdInfo> pendingQueue;
    /**
     * 当前正在请求广告
     */
    private boolean loading;
    /**
     * 当前用于播放的第三方广告播放器
     */
    private IBannerAd bannerAd;

    /**
     * 容器缓存，广告平台使用不同的容器，实例化后保存起来，以便下次复用
     */
    private final Map containerCache;
    /**
     * 上一次显示的Banner容器
     */
    private ViewGroup previousContainer;

    /**
     * Scene from the latest show call; reporting and the AdsInfo built in the adListener callbacks
     * read it, so they carry whichever scene was passed last.
     */
    private String scene;
    /**
     * Wall-clock milliseconds of the last show that passed the throttle; zero until the first one
     * does.
     */
    private long lastLoadTime;

    /**
     * True while the cycle still has queued entries to fall back to; showNextPlatform clears it
     * when it takes the last entry, so that entry's error ends the cycle instead of advancing.
     */
    private boolean queueLoading;
    /**
     * Clicks on the current player since it was shown, closed or swapped in; onAdClick calls the
     * click guard once this exceeds 10.
     */
    private int clickCount;

    /**
     * 构造函数
     *
     * @param zeusPosId 广告位Id
     */
    public ZeusBannerAdImpl(Activity activity, String zeusPosId, BannerGravity bannerGravity) {
        LogUtils.d(LOG_TAG, "[Create ZeusBannerAd] zeusPosId=" + zeusPosId);
        this.activityRef = new WeakReference<>(activity);
        this.zeusPosId = zeusPosId;
        this.platformList = new ArrayList<>();

        /*
         * 初始化容器缓存
         */
        containerCache = new HashMap<>(2);
        /*
         * 加载Banner广告插件
         */
        final List<AdConfig> configs = AdConfigLoader.getAdConfigs(zeusPosId, AdType.BANNER);
        LogUtils.d(LOG_TAG, "[Get third BannerAd config] " + configs);
        // A missing or empty config list leaves platformList empty, so each later show that gets
        // past the earlier checks fails with the plugin-list error.
        if (configs == null || configs.isEmpty()) {
            LogUtils.e(LOG_TAG, "[Get third BannerAd config is null] " + zeusPosId);
        } else {
            // 第三方广告插件列表
            final Map<AdPlatform, IAdPlugin> pluginMap = PluginManager.getInstance().getPlugins();
            if (pluginMap != null) {
                // Configs whose platform has no registered plugin, or whose plugin rejects the
                // config's type, are skipped with a warning; created entries keep config order,
                // which is the order show later tries them in.
                for (final AdConfig adConfig : configs) {
                    final AdPlatform adPlatform = adConfig.getAdPlatform();
                    final AdType adType = adConfig.getAdType();
                    final String adPosId = adConfig.getAdPosId();
                    final IAdPlugin adPlugin = pluginMap.get(adPlatform);
                    LogUtils.d(LOG_TAG, "[Start create third BannerAd] adPlatform=" + adPlatform + ",adType=" + adType);
                    if (adPlugin == null) {
                        LogUtils.w(LOG_TAG, "[Create third BannerAd failed] Not found ad plugin:" + adPlatform);
                    } else if (!adPlugin.isSupport(adType)) {
                        LogUtils.w(LOG_TAG, "[Create third BannerAd failed] The ad plugin is not support AdType:" + adType);
                    } else {
                        LogUtils.d(LOG_TAG, "[Start create third BannerAd object] adPlatform=" + adPlatform + ",adType=" + adType);
                        // The container is made before the type branches, so every config the
                        // plugin supports passes through createContainer and updates
                        // bannerContainer and previousContainer, even a native one skipped below.
                        // BannerGravity.BOTTOM maps to Gravity.BOTTOM; any other value, null
                        // included, maps to Gravity.TOP.
                        ViewGroup container = createContainer(adPlugin.getAdPlatform(), bannerGravity == BannerGravity.BOTTOM ? Gravity.BOTTOM : Gravity.TOP);
                        if (adType == AdType.NATIVE) {
                            // Native configs are used only while AdSwitch allows native banners;
                            // otherwise the loop moves on without adding an entry.
                            if (!AdSwitch.isUseNative(AdType.NATIVE_BANNER)) {
                                continue;
                            }
                            final IBannerAd nativeBanner = adPlugin.createNativeBannerAd(activity, adPosId, container);
                            // In both branches a plugin that returns null adds nothing, so
                            // platformList holds only created players.
                            if (nativeBanner != null) {
                                final BannerAdInfo adInfo = new BannerAdInfo();
                                adInfo.setAdPlatform(adPlatform);
                                adInfo.setAdPosId(adPosId);
                                adInfo.setBannerAd(nativeBanner);
                                platformList.add(adInfo);
                                LogUtils.d(LOG_TAG, "[Create third NativeBannerAd object success] adPlatform=" + adPlatform + ",adType=" + adType);
                            }
                        } else if (adType == AdType.BANNER) {
                            final IBannerAd bannerAd = adPlugin.createBannerAd(activity, adPosId, container);
                            if (bannerAd != null) {
                                final BannerAdInfo adInfo = new BannerAdInfo();
                                adInfo.setAdPlatform(adPlatform);
                                adInfo.setAdPosId(adPosId);
                                adInfo.setBannerAd(bannerAd);
                                platformList.add(adInfo);
                                LogUtils.d(LOG_TAG, "[Create third BannerAd object success] adPlatform=" + adPlatform + ",adType=" + adType);
                            }
                        }
                    }
                }
            }
        }
        // An empty list is only logged here; the object is still built and each show reports the
        // failure itself.
        if (platformList.isEmpty()) {
            LogUtils.e(LOG_TAG, "[BannerAd error] BannerAd plugin list is null.");
        }
        // Loading待加载的平台列表
        pendingQueue = new ConcurrentLinkedQueue<>();

    }

    @Override
    public void hide() {
        // Hides the current player, then empties and hides its container; entries and load flags
        // are left as they are, so a later show can use them again.
        LogUtils.d(LOG_TAG, "[BannerAd hide] ");
        if (bannerAd != null) {
            bannerAd.hide();
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        LogUtils.d(LOG_TAG, "[BannerAd destroy] ");
        // hide runs first so the current container is emptied before listeners are detached and
        // the players destroyed.
        hide();
        bannerListener = null;
        // The current player always comes from a platformList entry, so here it is only detached
        // and hidden; its destroy call happens in the loop below.
        if (bannerAd != null) {
            bannerAd.setAdListener(null);
            bannerAd.hide();
            bannerAd = null;
        }
        if (platformList != null) {
            for (BannerAdInfo adInfo : platformList) {
                final IBannerAd bannerAd = adInfo.getBannerAd();
                if (bannerAd != null) {
                    bannerAd.setAdListener(null);
                    bannerAd.hide();
                    bannerAd.destroy();
                }
            }
        }
        // Removes the cached containers from the activity's content view or window before the
        // reference is cleared.
        if (activityRef != null) {
            cleanupActivity((Activity) activityRef.get());
            activityRef.clear();
        }
        // With both collections cleared, a later show has no player it can reach.
        if (platformList != null) {
            platformList.clear();
        }
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
    }

    @Override
    public void setAdListener(IZeusBannerAdListener listener) {
        Log.d(LOG_TAG, "[Set BannerAd listener] " + listener);
        this.bannerListener = listener;
    }

    @Override
    public void show() {
        show(null);
    }

    // 展示下一个播放器
    private void showNextPlatform() {
        // The entry is taken before the size check, so queueLoading turns false exactly when the
        // entry just taken is the last one. For example, with queue [A, B], A is taken and the
        // size is 1, so the flag stays true; when A errors, B is taken and the size is 0, so B's
        // error ends the cycle.
        final BannerAdInfo adInfo = pendingQueue.poll();
        if (pendingQueue.size() <= 0) {
            queueLoading = false;
        }
        if (adInfo != null) {
            // The previous player is detached first so its late callbacks cannot advance or end
            // the new attempt, and the click count restarts for the new player.
            if (bannerAd != null) {
                bannerAd.setAdListener(null);
                bannerAd.hide();
            }
            clickCount = 0;
            bannerAd = adInfo.getBannerAd();
            if (bannerAd != null) {
                // Both the current and any previous container are made visible before the player
                // is shown with the stored scene; the player then reports back through adListener.
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
                if (previousContainer != null) {
                    previousContainer.setVisibility(View.VISIBLE);
                }
                bannerAd.setAdListener(adListener);
                bannerAd.show(scene);
            }
        } else {
            // 所有广位ID都没有播出来，直接回调广告加载失败
            if (bannerListener != null) {
                // Reached only when poll finds nothing. The app gets 1302, and the failure is
                // reported and logged as a game_load_ad_failed event.
                bannerListener.onAdError(1302, "All BannerAd plugin is no ad.");
            }
            AdReporter.reportError(AdType.BANNER, scene, 1302, "广告请求失败，无填充");

            // 上报打点
            AdsEventInfo analyticsEvent = new AdsEventInfo();
            analyticsEvent.setEventName("game_load_ad_failed");
            analyticsEvent.setScene(scene);
            analyticsEvent.setZeusPosId(zeusPosId);
            analyticsEvent.setAdType(AdType.BANNER);
            analyticsEvent.setMsg("All BannerAd plugin is no ad.");
            ZeusAdsAnalytics.adEvent(analyticsEvent);
        }
    }

    private void resetLoadState() {
        // Ends the current cycle: it clears both flags, drops untried entries and cancels the
        // timeout armed in startLoad. After this, adListener ignores load and error callbacks
        // until the next startLoad.
        queueLoading = false;
        loading = false;
        pendingQueue.clear();
        cancelLoadTimeout();
    }

    /**
     * 开始加载广告
     */
    private void startLoad() {
        // Needs pendingQueue already filled by show. Both flags are set before the first attempt,
        // so that player's error is treated as a fallback. The timeout covers the whole cycle,
        // since it is armed here and not again per platform.
        LogUtils.d(LOG_TAG, "[Start load BannerAd] ");

        // 上报打点：开始进行广告填充
        final AdsEventInfo analyticsEvent = new AdsEventInfo();
        analyticsEvent.setEventName("game_load_ad");
        analyticsEvent.setScene(scene);
        analyticsEvent.setZeusPosId(zeusPosId);
        analyticsEvent.setAdType(AdType.BANNER);
        ZeusAdsAnalytics.adEvent(analyticsEvent);

        queueLoading = true;
        loading = true;

        startLoadTimeout();

        // 依次加载第三方平台广告
        showNextPlatform();
    }

    @Override
    public void show(String scene) {
        LogUtils.d(LOG_TAG, "[Call show BannerAd] scene=" + scene);
        // The scene is stored before the main-thread checks, so even a call that is then refused
        // replaces the scene that a running load's callbacks report with.
        this.scene = scene;

        AdReporter.reportCall(AdType.BANNER, scene);

        AdReporter.reportShowRequest(AdType.BANNER, scene);

        // The checks and the load run on the main thread, where the container views are touched.
        // Each failed check sends 2004 (no network) or 1302 to the listener, reports it and
        // returns without touching the load flags.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isNetworkAvailable(AdManager.getInstance().getContext())) {
                    LogUtils.e(LOG_TAG, "[Load BannerAd error] net is invalid.");
                    if (bannerListener != null) {
                        bannerListener.onAdError(2004, "BannerAd net is invalid.");
                    }
                    AdReporter.reportError(AdType.BANNER, scene, 2004, "网络异常");
                    return;
                }

                if (AdSwitch.isBlockNormalAd()) {
                    LogUtils.e(LOG_TAG, "[Load BannerAd error] isBlockAd=true.");
                    if (bannerListener != null) {
                        bannerListener.onAdError(1302, "isBlockAd=true.");
                    }
                    AdReporter.reportError(AdType.BANNER, scene, 1302, "已屏蔽非激励性广告");
                    return;
                }

                // 判断是否是无普通广告用户
                if (AdSwitch.isNoAdUser()) {
                    LogUtils.e(LOG_TAG, "[Load BannerAd error] is no general ad.");
                    if (bannerListener != null) {
                        bannerListener.onAdError(1302, "is no general ad.");
                    }
                    AdReporter.reportError(AdType.BANNER, scene, 1302, "已限制非激励性广告");
                    return;
                }

                // 判断当前广告场景是否可以播放广告
                if (!AdSceneConfig.canShowAd(AdType.BANNER, scene)) {
                    LogUtils.e(LOG_TAG, "[Load BannerAd error] the ad scene can not show:" + scene);
                    if (bannerListener != null) {
                        bannerListener.onAdError(1302, "the ad scene can not show:" + scene);
                    }
                    AdReporter.reportError(AdType.BANNER, scene, 1302, "广告场景已关闭");
                    return;
                }

                // A show during a running cycle is refused rather than restarting it; only
                // resetLoadState clears loading.
                if (loading) {
                    LogUtils.e(LOG_TAG, "[Load BannerAd error] BannerAd is loading.");
                    if (bannerListener != null) {
                        bannerListener.onAdError(1302, "BannerAd is loading.");
                    }
                    AdReporter.reportError(AdType.BANNER, scene, 1302, "正在请求广告...");
                    return;
                }

                // 避免频繁播放
                if (lastLoadTime <= 0
                        || System.currentTimeMillis() <= lastLoadTime
                        || System.currentTimeMillis() - lastLoadTime >= 2 * 1000L) {
                    // Reached when no show has passed yet, when the clock reads at or before the
                    // stored time, or when at least 2000 ms have gone by. For example, with
                    // lastLoadTime 10000, a call at 11500 is refused, and a call at 12000 is
                    // accepted and stored.
                    lastLoadTime = System.currentTimeMillis();
                } else {
                    // A refused call only notifies and reports; lastLoadTime keeps the earlier
                    // value, so the wait still counts from the last accepted show.
                    if (bannerListener != null) {
                        bannerListener.onAdError(1302, "BannerAd is load too frequently.");
                    }
                    AdReporter.reportError(AdType.BANNER, scene, 1302, "广告请求频繁");
                    return;
                }

                if (platformList != null && !platformList.isEmpty()) {
                    // The queue is rebuilt on each accepted show and drops any entries left by an
                    // earlier cycle.
                    pendingQueue.clear();
                    // For each entry, AdSwitch is first pointed at its platform and then asked
                    // whether that platform may show, so these two calls must stay in this order.
                    // Allowed entries keep list order.
                    for (BannerAdInfo adInfo : platformList) {
                        //设置当前广告平台
                        AdSwitch.setAdPlatform2(adInfo.getAdPlatform());
                        //判断该广告平台能否广告
                        if (!AdSwitch.shouldShowAd()) {
                            LogUtils.w(LOG_TAG, "[The ad platform can not show BannerAd] " + adInfo.getAdPlatform());
                        } else {
                            pendingQueue.add(adInfo);
                        }
                    }
                    // startLoad runs only with a non-empty queue; if every platform is switched
                    // off, the call fails with 1302 instead.
                    if (!pendingQueue.isEmpty()) {
                        startLoad();
                    } else {
                        LogUtils.e(LOG_TAG, "[Load BannerAd error] BannerAd plugin queue is null.");
                        if (bannerListener != null) {
                            bannerListener.onAdError(1302, "BannerAd plugin queue is null.");
                        }
                        AdReporter.reportError(AdType.BANNER, scene, 1302, "请检查广告位ID和广告单元否已配置，或者已被屏蔽广告");
                    }
                } else {
                    // Reached when the constructor created no players, or after destroy cleared
                    // them.
                    LogUtils.e(LOG_TAG, "[Load BannerAd error] BannerAd plugin list is null.");
                    if (bannerListener != null) {
                        bannerListener.onAdError(1302, "BannerAd plugin list is null.");
                    }
                    AdReporter.reportError(AdType.BANNER, scene, 1302, "请检查广告位ID和广告单元否已配置，或者已被屏蔽广告");
                }
            }
        });
    }

    @Override
    public void onLoadTimeout() {
        // Ends the whole cycle on a timeout. resetLoadState runs first and clears loading, so
        // later load or error callbacks from the player still attached are not forwarded to the
        // app.
        resetLoadState();
        LogUtils.e(LOG_TAG, "[Load BannerAd error] BannerAd load time out.");
        if (bannerListener != null) {
            bannerListener.onAdError(1302, "BannerAd load time out.");
        }
        AdReporter.reportError(AdType.BANNER, scene, 1302, "广告请求超时");

        // 广告加载失败：上报打点
        final AdsEventInfo analyticsEvent = new AdsEventInfo();
        analyticsEvent.setEventName("game_load_ad_failed");
        analyticsEvent.setScene(scene);
        analyticsEvent.setZeusPosId(zeusPosId);
        analyticsEvent.setAdType(AdType.BANNER);
        analyticsEvent.setMsg("BannerAd load time out.");
        ZeusAdsAnalytics.adEvent(analyticsEvent);
    }


    /**
     * 创建Banner广告的广告容器
     *
     * @param adPlatform 广告平台
     * @param gravity    Gravity.TOP 广告容器在顶部，Gravity.BOTTOM 广告容器在底部
     * @return 广告容器
     */
    private ViewGroup createContainer(AdPlatform adPlatform, int gravity) {
        // Returns null when the activity is gone or the window cannot take the view; the
        // constructor passes the result straight to the plugin.
        ViewGroup container = null;
        if (activityRef != null) {
            final Activity curActivity = (Activity) activityRef.get();
            if (curActivity != null) {
                FrameLayout contentView = curActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                // UC_AD and GDT_AD get a RelativeLayout added as its own non-focusable window
                // through WindowManager. Every other platform gets a FrameLayout placed in the
                // activity's content view. One instance of each kind is cached, so all platforms
                // of a kind share one container.
                if (adPlatform == AdPlatform.UC_AD || adPlatform == AdPlatform.GDT_AD) {
                    container = (RelativeLayout) containerCache.get("RelativeLayout");
                    if (container == null) {
                        container = new RelativeLayout(curActivity);
                        containerCache.put("RelativeLayout", container);
                    }
                    // The requested edge gains Gravity.CENTER; for example Gravity.BOTTOM becomes
                    // BOTTOM|CENTER, and any value other than TOP lands at the bottom.
                    int g = gravity == Gravity.TOP ? Gravity.TOP | Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER;
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = g;
                    params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    WindowManager windowManager = (WindowManager) curActivity.getSystemService(Context.WINDOW_SERVICE);
                    if (windowManager != null) {
                        try {
                            // A cached container already added to a window is removed first,
                            // because the same view cannot be added twice; any failure makes the
                            // method return null.
                            if (container.getParent() != null) {
                                windowManager.removeView(container);
                            }
                            windowManager.addView(container, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                            container = null;
                        }
                    } else {
                        container = null;
                    }
                } else {
                    container = (FrameLayout) containerCache.get("FrameLayout");
                    if (container == null) {
                        container = new FrameLayout(curActivity);
                        containerCache.put("FrameLayout", container);
                    }
                    int g = gravity == Gravity.TOP ? Gravity.TOP | Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER;
                    // Removing before adding moves the shared FrameLayout when an earlier platform
                    // already attached it, instead of failing, and applies the new gravity.
                    contentView.removeView(container);
                    contentView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, g));
                }
                // If the new container differs from the current one, the old one is hidden and
                // kept as previousContainer; otherwise previousContainer is cleared. For example,
                // a GDT_AD config followed by another platform leaves the RelativeLayout as
                // previous and the FrameLayout as current.
                previousContainer = null;
                if (bannerContainer != null && !bannerContainer.equals(container)) {
                    bannerContainer.setVisibility(View.GONE);
                    previousContainer = bannerContainer;
                }
                bannerContainer = container;
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }
        }
        return container;
    }

    /**
     * Takes both kinds out of the cache. Each one still attached is emptied, detached from where
     * createContainer put it, and unset from previousContainer or bannerContainer; a null activity
     * does nothing.
     */
    public void cleanupActivity(Activity activity) {
        if (activity != null) {
            FrameLayout contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            ViewGroup container = (ViewGroup) containerCache.remove("FrameLayout");
            if (container != null && container.getParent() != null) {
                container.removeAllViews();
                contentView.removeView(container);
                if (container.equals(previousContainer)) {
                    previousContainer = null;
                } else if (container.equals(bannerContainer)) {
                    bannerContainer = null;
                }
            }
            container = (ViewGroup) containerCache.remove("RelativeLayout");
            if (container != null && container.getParent() != null) {
                container.removeAllViews();
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    // A failed window removal is only printed, and cleanup carries on with the
                    // remaining steps.
                    try {
                        windowManager.removeView(container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (container.equals(previousContainer)) {
                    previousContainer = null;
                } else if (container.equals(bannerContainer)) {
                    bannerContainer = null;
                }
            }
            // Any container still referenced whose context hash equals this activity's hash is
            // also emptied and dropped.
            if (bannerContainer != null
                    && bannerContainer.getContext() != null
                    && bannerContainer.getContext().hashCode() == activity.hashCode()) {
                bannerContainer.removeAllViews();
                bannerContainer = null;
            }
            if (previousContainer != null
                    && previousContainer.getContext() != null
                    && previousContainer.getContext().hashCode() == activity.hashCode()) {
                previousContainer.removeAllViews();
                previousContainer = null;
            }
        }
    }

    /**
     * One listener instance, attached only to the player being tried or shown and detached when
     * that player is replaced or destroyed. Its load and error callbacks act only while loading is
     * true.
     */
    private final IBannerAdListener adListener = new IBannerAdListener() {

        @Override
        public void onAdLoaded() {
            LogUtils.d(LOG_TAG, "[on BannerAd loaded] ");
            // iBanner广告加载成功：上报打点
            AdReporter.reportLoadSuccess(AdType.BANNER, scene);
            if (loading) {
                resetLoadState();
                if (bannerListener != null) {
                    bannerListener.onAdLoaded();
                }

                // 广告加载成功：上报打点
                final AdsEventInfo analyticsEvent = new AdsEventInfo();
                analyticsEvent.setEventName("game_load_ad_success");
                analyticsEvent.setScene(scene);
                analyticsEvent.setZeusPosId(zeusPosId);
                analyticsEvent.setAdType(AdType.BANNER);
                ZeusAdsAnalytics.adEvent(analyticsEvent);
            }
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(LOG_TAG, "[on BannerAd show] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            // banner广告显示的真正回调，上报打点
            AdReporter.reportShow(AdType.BANNER, scene);
            clickCount = 0;
            if (bannerListener != null) {
                final AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                bannerListener.onAdShow(adsInfo);
            }
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(LOG_TAG, "[on BannerAd close] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            // The click count restarts here too, and the state refresh runs after the app has been
            // told of the close.
            clickCount = 0;

            if (bannerListener != null) {
                final AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                bannerListener.onAdClose(adsInfo);
            }

            AdStateHelper.refreshState();
        }

        @Override
        public void onAdError(int code, String message) {
            LogUtils.e(LOG_TAG, "[on BannerAd error] code=" + code + ",msg=" + message);
            // Errors outside a cycle are only logged. While more entries are queued, the error is
            // swallowed and the next platform is tried. For the last entry the cycle ends: with a
            // plugin code of 5, the app gets 1302 with "[code=5,...]" in its text, while the
            // report keeps code 5.
            if (loading) {
                if (queueLoading) {
                    // 当队列加载时，尝试继续加载下一个插件的广告
                    showNextPlatform();
                } else {
                    resetLoadState();

                    if (bannerListener != null) {
                        bannerListener.onAdError(1302, "[code=" + code + ",msg=" + message + "]");
                    }
                    AdReporter.reportError(AdType.BANNER, scene, code, message);

                    // 广告加载失败：上报打点
                    final AdsEventInfo analyticsEvent = new AdsEventInfo();
                    analyticsEvent.setEventName("game_load_ad_failed");
                    analyticsEvent.setScene(scene);
                    analyticsEvent.setZeusPosId(zeusPosId);
                    analyticsEvent.setAdType(AdType.BANNER);
                    analyticsEvent.setMsg("code=[" + code + "],msg=[" + message + "]");
                    ZeusAdsAnalytics.adEvent(analyticsEvent);
                }
            }
        }

        @Override
        public void onAdClick(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(LOG_TAG, "[on BannerAd click] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            // banner广告被点击，上报打点
            AdReporter.reportClick(AdType.BANNER, scene);
            // The guard fires on the 11th click and on every click after it, until a show, close
            // or platform switch resets the count.
            clickCount++;
            if (clickCount > 10) {
                //连续点击超过10次
                AdClickGuard.handleExcessiveClick();
            }

            if (bannerListener != null) {
                final AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                bannerListener.onAdClick(adsInfo);
            }
            AdStateHelper.refreshState();
        }
    };
}
