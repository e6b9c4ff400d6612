/*
 * Runs a splash-ad waterfall for one Zeus position id. The constructor turns each usable config
 * entry into a platform splash ad, in config order. show() copies the entries whose platform the
 * switch allows into a queue and tries them one at a time: each is shown with the shared plugin
 * listener, and an error moves on to the next entry until the queue runs dry. The loading and
 * queueActive flags tie these steps together; the first loaded callback or the final error ends
 * the load, and both feed the app listener, the ad reporter and analytics events. A show callback
 * starts an 8 second timer that the close callback cancels.
 */
package com.zeus.ads.impl.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.api.splash.IZeusSplashAd;
import com.zeus.ads.api.splash.IZeusSplashAdListener;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.impl.base.BaseAdImpl;
import com.zeus.ads.impl.config.AdConfig;
import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.manager.AdManager;
import com.zeus.ads.impl.policy.AdSceneConfig;
import com.zeus.ads.impl.policy.AdSwitch;
import com.zeus.ads.impl.policy.DefaultAdConfig;
import com.zeus.ads.impl.policy.PluginManager;
import com.zeus.ads.impl.report.AdReporter;
import com.zeus.ads.impl.state.AdStateHelper;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 开屏广告实现类
 */
public class ZeusSplashAdImpl extends BaseAdImpl implements IZeusSplashAd {

    private static final String TAG = "com.zeus.ads.impl.q.a";

    /**
     * App-facing listener; it is null-checked before every use because destroy and setAdListener
     * can clear it at any point.
     */
    private IZeusSplashAdListener listener;

    /**
     * The plugin ad whose callbacks currently drive the flow; its listener is detached before
     * another ad takes its place.
     */
    private ISplashAd currentAd;

    /**
     * True while pendingQueue still holds fallback entries; showNextAd clears it when it takes the
     * last one, which makes the next plugin error final instead of trying another ad.
     */
    private boolean queueActive;

    /**
     * Set only on a successful load and reset when a new load starts.
     */
    private boolean loaded;

    /**
     * True from startLoad until a load succeeds, fails for good, times out or the object is
     * destroyed; show() refuses to start while it is set, and the error and loaded callbacks act
     * only while it is set.
     */
    private boolean loading;

    /**
     * Created ads in config order, built once in the constructor and emptied by destroy; the order
     * is the fallback order.
     */
    private final List pluginInfos;

    /**
     * Per-show working copy of pluginInfos, filtered by the platform switch and consumed from the
     * head.
     */
    private final ConcurrentLinkedQueue pendingQueue;

    /**
     * Scene of the latest show() call, attached to every report, event and AdsInfo.
     */
    private String scene;

    private final String zeusPosId;

    /**
     * Builds pluginInfos. An entry is dropped when no plugin is registered for its platform, the
     * plugin does not support its type, the platform is disabled, or creation returns null.
     * Example: configs [P1, P2, P3] where P2 has no plugin give pluginInfos [P1, P3], so P1 is
     * tried first and P3 second.
     */
    public ZeusSplashAdImpl(Activity activity, String zeusPosId, ViewGroup container, int flag) {
        LogUtils.d(TAG, "[Create ZeusSplashAd] zeusPosId=" + zeusPosId);
        this.zeusPosId = zeusPosId;
        pluginInfos = new ArrayList();
        // 读取配置创建广告
        List adConfigs = AdConfigLoader.getAdConfigs(zeusPosId, AdType.SPLASH);
        LogUtils.d(TAG, "[Get third SplashAd config] " + adConfigs);
        if (adConfigs == null || adConfigs.isEmpty()) {
            LogUtils.e(TAG, "[Get third SplashAd config is null] " + zeusPosId);
        } else {
            // 获取到广告插件列表
            Map adPlugins = PluginManager.getInstance().getPlugins();
            if (adPlugins != null) {
                AdConfig adConfig;
                AdPlatform adPlatform;
                AdType adType;
                String adPosId;
                String title;
                String desc;
                IAdPlugin adPlugin;
                ISplashAd splashAd;
                SplashAdInfo splashAdInfo;
                // 遍历广告配置，创建广告对象
                for (Iterator iterator = adConfigs.iterator(); iterator.hasNext(); ) {
                    adConfig = (AdConfig) iterator.next();

                    adPlatform = adConfig.getAdPlatform();
                    adType = adConfig.getAdType();
                    adPosId = adConfig.getAdPosId();
                    title = adConfig.getTitle();
                    desc = adConfig.getDesc();

                    // Plugins are looked up by platform, so two config entries for one platform
                    // share the same plugin but get separate ad objects.
                    adPlugin = (IAdPlugin) adPlugins.get(adPlatform);
                    LogUtils.d(TAG, "[Start create third SplashAd] adPlatform=" + adPlatform
                            + ",adType=" + adType);
                    if (adPlugin == null) {
                        LogUtils.w(TAG, "[Create third SplashAd failed] Not found ad plugin:" + adPlatform);
                    } else if (!adPlugin.isSupport(adType)) {
                        LogUtils.w(TAG, "[Create third SplashAd failed] The ad plugin is not support AdType:" + adType);
                    } else if (!DefaultAdConfig.isPlatformEnabled(adPlatform)) {
                        LogUtils.w(TAG, "[Create third SplashAd failed] can not show ad platform:" + adPlatform);
                    } else {
                        LogUtils.d(TAG, "[Start create third SplashAd object] adPlatform=" + adPlatform
                                + ",adType=" + adType + ",title=" + title + ",desc=" + desc);
                        // 广告对象
                        splashAd = null;
                        // Only SPLASH entries create an ad; any other type leaves splashAd null
                        // and the entry is dropped below.
                        if (adType == AdType.SPLASH) {
                            splashAd = adPlugin.createSplashAd(activity, adPosId, container, title, desc);
                        }
                        if (splashAd != null) {
                            splashAdInfo = new SplashAdInfo();
                            splashAdInfo.setAdPlatform(adPlatform);
                            splashAdInfo.setAdPosId(adPosId);
                            splashAdInfo.setSplashAd(splashAd);
                            pluginInfos.add(splashAdInfo);
                            LogUtils.d(TAG, "[Create third SplashAd object success] adPlatform=" + adPlatform
                                    + ",adType=" + adType);
                        }
                    }
                }
            }
        }
        // An empty list does not stop construction; each later show() reports the missing plugin
        // list to the listener instead.
        if (pluginInfos.isEmpty()) {
            LogUtils.e(TAG, "[SplashAd error] SplashAd plugin list is null.");
        }
        pendingQueue = new ConcurrentLinkedQueue();
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG, "[SplashAd destroy] ");
        // The listener is cleared first so no callback arriving during teardown reaches the app.
        listener = null;
        // Removes any pending show-timeout message.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (currentAd != null) {
            currentAd.setAdListener(null);
            currentAd = null;
        }
        // Clearing loading means a late plugin error or loaded callback neither advances nor
        // finishes a load.
        resetState();
        if (pluginInfos != null) {
            ISplashAd splashAd;
            // Each plugin ad is detached from pluginListener first, then destroyed.
            for (Iterator iterator = pluginInfos.iterator(); iterator.hasNext(); ) {
                splashAd = ((SplashAdInfo) iterator.next()).getSplashAd();
                if (splashAd != null) {
                    splashAd.setAdListener(null);
                    splashAd.destroy();
                }
            }
        }
        // With the list emptied, a later show() stops at the empty plugin list check, so the
        // object cannot be reused.
        if (pluginInfos != null) {
            pluginInfos.clear();
        }
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
    }

    @Override
    public void setAdListener(IZeusSplashAdListener l) {
        LogUtils.d(TAG, "[Set SplashAd listener] " + l);
        listener = l;
    }

    @Override
    public void show() {
        show(null);
    }

    /**
     * 重置状态
     */
    private void resetState() {
        // Ends any load in progress: with the queue and both flags cleared, a later plugin error
        // is not retried, and the supertype's load timeout is cancelled.
        queueActive = false;
        loading = false;
        pendingQueue.clear();
        cancelLoadTimeout();
    }

    /**
     * 播放下一个广告
     */
    private void showNextAd() {
        // The size check after polling decides whether this ad is the last chance. Example: with
        // [A, B], the first call takes A and leaves queueActive true; after A fails the next call
        // takes B, the queue is empty, queueActive becomes false, and an error from B ends the
        // load.
        SplashAdInfo splashAdInfo = (SplashAdInfo) pendingQueue.poll();
        if (pendingQueue.size() <= 0) {
            queueActive = false;
        }
        if (splashAdInfo != null) {
            // The previous ad is detached so only the new one reports into pluginListener.
            if (currentAd != null) {
                currentAd.setAdListener(null);
            }
            currentAd = splashAdInfo.getSplashAd();
            if (currentAd != null) {
                currentAd.setAdListener(pluginListener);
                // Loading and display happen in one step here; the outcome comes back through
                // pluginListener.
                currentAd.show(scene);
            }
        } else {
            // 队列已无广告数据，通知错误信息
            if (listener != null) {
                // Reached when the queue is empty on entry; the failure goes to the app, the
                // reporter and analytics with code 1202.
                listener.onAdError(1202, "All SplashAd plugin is no ad.");
            }
            AdType adType = AdType.SPLASH;
            int code = 1202;
            AdReporter.reportError(adType, scene, code, "广告请求失败，无填充");
            // 上报事件
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.setEventName("game_load_ad_failed");
            eventInfo.setScene(scene);
            eventInfo.setZeusPosId(zeusPosId);
            eventInfo.setAdType(adType);
            eventInfo.setMsg("All SplashAd plugin is no ad.");
            ZeusAdsAnalytics.adEvent(eventInfo);
        }
    }

    /**
     * 开始加载广告
     */
    private void startLoad() {
        LogUtils.d(TAG, "[Start load SplashAd] ");
        // 上报事件
        AdsEventInfo eventInfo = new AdsEventInfo();
        eventInfo.setEventName("game_load_ad");
        eventInfo.setScene(scene);
        eventInfo.setZeusPosId(zeusPosId);
        eventInfo.setAdType(AdType.SPLASH);
        ZeusAdsAnalytics.adEvent(eventInfo);
        // Flags are set before the first ad is shown, so a result reported from inside show()
        // already counts as part of this load.
        queueActive = true;
        loading = true;
        loaded = false;
        showNextAd();
    }

    /**
     * Single listener shared by every plugin ad. It relays click, show and close to the app with
     * an AdsInfo built from the callback's platform and source position, and uses loading and
     * queueActive to decide what an error or a loaded callback means.
     */
    private final ISplashAdListener pluginListener = new ISplashAdListener() {
        @Override
        public void onAdClick(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on SplashAd click] adPlatform=" + adPlatform
                    + ",sourcePosId=" + sourcePosId);
            AdReporter.reportClick(AdType.SPLASH, scene);
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                // A null or empty scene is passed to the app as an empty string.
                adsInfo.setScene(TextUtils.isEmpty(scene) ? "" : scene);
                listener.onAdClick(adsInfo);
            }
            AdStateHelper.refreshState();
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on SplashAd close] adPlatform=" + adPlatform
                    + ",sourcePosId=" + sourcePosId);
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(TextUtils.isEmpty(scene) ? "" : scene);
                listener.onAdClose(adsInfo);
            }
            // Closing cancels the show timeout scheduled in onAdShow.
            timeoutHandler.removeCallbacksAndMessages(null);
            AdStateHelper.refreshState();
        }

        @Override
        public void onAdError(int code, String msg) {
            LogUtils.e(TAG, "[on SplashAd error] code=" + code + ",msg=" + msg);
            // Errors outside a load, for example after an ad has already loaded, only refresh the
            // ad state.
            if (loading) {
                if (queueActive) {
                    // 播放队列中的下一个广告
                    showNextAd();
                } else {
                    // 重置加载状态
                    resetState();
                    // 通知加载失败
                    if (listener != null) {
                        // The app always receives code 1202, with the plugin's own code and
                        // message wrapped into the text; the reporter gets the plugin's code
                        // unchanged.
                        listener.onAdError(1202, "[code=" + code + ",msg=" + msg + "]");
                    }
                    // 上报广告错误
                    AdType adType = AdType.SPLASH;
                    AdReporter.reportError(adType, scene, code, msg);
                    // 上报事件
                    AdsEventInfo eventInfo = new AdsEventInfo();
                    eventInfo.setEventName("game_load_ad_failed");
                    eventInfo.setScene(scene);
                    eventInfo.setZeusPosId(zeusPosId);
                    eventInfo.setAdType(adType);
                    eventInfo.setMsg(msg);
                    ZeusAdsAnalytics.adEvent(eventInfo);
                }
            }
            AdStateHelper.refreshState();
        }

        @Override
        public void onAdLoaded() {
            LogUtils.d(TAG, "[on SplashAd loaded] ");
            AdType adType = AdType.SPLASH;
            // Fill is reported for every loaded callback, including one that arrives outside a
            // load.
            AdReporter.reportFill(adType, scene);
            if (loading) {
                // 重置加载状态
                resetState();
                loaded = true;
                // 通知加载成功
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // 上报事件
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("game_load_ad_success");
                eventInfo.setScene(scene);
                eventInfo.setZeusPosId(zeusPosId);
                eventInfo.setAdType(adType);
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on SplashAd show] adPlatform=" + adPlatform
                    + ",sourcePosId=" + sourcePosId);
            AdReporter.reportShow(AdType.SPLASH, scene);
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(TextUtils.isEmpty(scene) ? "" : scene);
                listener.onAdShow(adsInfo);
            }
            // 初始化超时处理
            timeoutHandler.sendEmptyMessageDelayed(9999, 8000L);
            AdStateHelper.refreshState();
        }

    };

    /**
     * Supertype timeout hook: resetState ends the load, so a plugin answer arriving later is
     * ignored; the failure is then reported with code 1202.
     */
    @Override
    public void onLoadTimeout() {
        // 重置加载状态
        resetState();
        // 通知加载失败
        LogUtils.e(TAG, "[Load SplashAd error] SplashAd load time out.");
        if (listener != null) {
            listener.onAdError(1202, "SplashAd load time out.");
        }
        // 上报广告错误
        AdType adType = AdType.SPLASH;
        int code = 1202;
        AdReporter.reportError(adType, scene, code, "广告请求超时");
        // 上报事件
        AdsEventInfo eventInfo = new AdsEventInfo();
        eventInfo.setEventName("game_load_ad_failed");
        eventInfo.setScene(scene);
        eventInfo.setZeusPosId(zeusPosId);
        eventInfo.setAdType(adType);
        eventInfo.setMsg("SplashAd load time out.");
        ZeusAdsAnalytics.adEvent(eventInfo);
    }

    /** 超时控制 */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9999:
                    // 处理广告播放超时场景
                    LogUtils.e(TAG, "[Show SplashAd error] SplashAd show timeout.");
                    if (listener != null) {
                        listener.onAdError(1202, "SplashAd show timeout.");
                    }
                    break;
            }
        }
    };

    /**
     * 展示
     * @param sc 场景
     */
    @Override
    public void show(final String sc) {
        LogUtils.d(TAG, "[Call show SplashAd] scene=" + sc);
        scene = sc;
        AdReporter.reportCall(AdType.SPLASH, sc);
        AdReporter.reportShowRequest(AdType.SPLASH, sc);
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 网络状态检查
                if (!NetworkUtils.isNetworkAvailable(AdManager.getInstance().getContext())) {
                    LogUtils.e(TAG, "[Load SplashAd error] The network is unavailable.");
                    if (listener != null) {
                        listener.onAdError(2004, "The network is unavailable.");
                    }
                    AdReporter.reportError(AdType.SPLASH, sc, 1202, "网络异常");
                    return;
                }

                // 开屏广告屏蔽检查
                if (AdSwitch.isBlockSplashAd()) {
                    LogUtils.e(TAG, "[Load SplashAd error] isBlockSplashAd=true.");
                    if (listener != null) {
                        listener.onAdError(1202, "isBlockSplashAd=true.");
                    }
                    AdReporter.reportError(AdType.SPLASH, sc, 1202, "已屏蔽开屏广告");
                    return;
                }

                // 广告场景是否屏蔽
                if (!AdSceneConfig.canShowAd(AdType.SPLASH, sc)) {
                    // 广告场景已屏蔽
                    LogUtils.e(TAG, "[Load SplashAd error] the ad scene can not show:" + sc);
                    if (listener != null) {
                        listener.onAdError(1202, "the ad scene can not show:" + sc);
                    }
                    AdReporter.reportError(AdType.SPLASH, sc, 1202, "广告场景已关闭");
                    return;
                }

                if (loading) {
                    // 广告加载中
                    LogUtils.e(TAG, "[Load SplashAd error] SplashAd is loading.");
                    if (listener != null) {
                        listener.onAdError(1202, "SplashAd is loading.");
                    }
                    AdReporter.reportError(AdType.SPLASH, sc, 1202, "正在请求广告...");
                    return;
                }

                // 广告队列是否有效
                if (pluginInfos == null || pluginInfos.isEmpty()) {
                    LogUtils.e(TAG, "[Load SplashAd error] SplashAd plugin list is null.");
                    if (listener != null) {
                        listener.onAdError(1202, "SplashAd plugin list is null.");
                    }
                    AdReporter.reportError(AdType.SPLASH, sc, 1202,
                            "请检查广告位ID和广告单元否已配置，或者已被屏蔽广告");
                    return;
                }

                // 清空广告队列
                pendingQueue.clear();
                // 根据平台屏蔽情况，过滤广告
                for (Iterator iterator = pluginInfos.iterator(); iterator.hasNext(); ) {
                    SplashAdInfo splashAdInfo = (SplashAdInfo) iterator.next();
                    // 厂商是否支持展示广告
                    AdSwitch.setAdPlatform2(splashAdInfo.getAdPlatform());
                    if (!AdSwitch.isShowAd()) {
                        // 厂商屏蔽广告展示
                        LogUtils.w(TAG, "[The ad platform can not show SplashAd] " + splashAdInfo.getAdPlatform());
                        continue;
                    }
                    pendingQueue.add(splashAdInfo);
                }

                // 广告队列是否有效
                if (pendingQueue.isEmpty()) {
                    LogUtils.e(TAG, "[Load SplashAd error] SplashAd plugin queue is null.");
                    if (listener != null) {
                        listener.onAdError(1202, "SplashAd plugin queue is null.");
                    }
                    AdReporter.reportError(AdType.SPLASH, sc, 1202,
                            "请检查广告位ID和广告单元否已配置，或者已被屏蔽广告");
                    return;
                }

                // 开始加载广告
                startLoad();

            }
        });
    }
}
