/*
 * Wraps the reward-video slot for one placement ID. It builds a list of third-party holders from
 * the slot's ad configs: each holds either a reward-video ad, or an interstitial or
 * native-interstitial ad used when no video is available. Loading runs on the main thread through
 * BatchAdLoader, after network, in-flight and rate-limit checks. show picks the first ready holder
 * and routes its callbacks through one of two listeners that forward events to the game listener.
 * A delayed polling loop on AdTaskExecutor preloads holders that are not ready, while the app is
 * in the foreground and no ad is on screen. The ready, loading, shown and clickCount fields are
 * shared by both paths.
 */
package com.zeus.ads.impl.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.rewardvideo.IRewardVideoAd;
import com.zeus.ads.api.rewardvideo.IRewardVideoAdListener;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAdListener;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.ads.impl.config.AdConfig;
import com.zeus.ads.impl.config.AdConfigLoader;
import com.zeus.ads.impl.policy.AdSceneConfig;
import com.zeus.ads.impl.policy.AdSwitch;
import com.zeus.ads.impl.policy.PluginManager;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.click.AdClickGuard;
import com.zeus.ads.impl.manager.AdManager;
import com.zeus.ads.impl.report.AdReporter;
import com.zeus.ads.impl.state.AdStateHelper;
import com.zeus.ads.impl.thread.AdTaskExecutor;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 封装的激励视频广告
 */
public class ZeusRewardVideoAdImpl implements IZeusRewardVideoAd {

    private static final String       TAG            = "com.zeus.ads.impl.p.a";

    /**
     * Placement ID given at construction; it is copied into every AdsInfo and analytics event this
     * class sends.
     */
    private final String              zeusPosId;
    /**
     * Raw list whose entries are ThirdPartyAdHolder objects, kept in config order; every loop
     * checks instanceof before casting. It is assigned once in the constructor and emptied by
     * destroy.
     */
    private final List                platforms;
    //广告状态回调
    private       IZeusRewardVideoAdListener adListener;

    /** 待显示激励广告 */
    private IRewardVideoAd rewardVideoAd;
    /** 待显示插屏广告 */
    private IInterstitialAd interstitialAd;

    /**
     * True from the start of a batch load in doLoad until its onLoadComplete runs; while true,
     * doLoad rejects calls and the cache poll skips its turn.
     */
    private boolean loading;                //正在加载广告
    /**
     * Cached result of the last isReady scan. It is also set true by a successful load and false
     * after show or onAdShow, so read it only right after isReady if an exact answer is needed.
     */
    private boolean ready;
    /**
     * Wall-clock time in milliseconds of the last doLoad that passed its checks; 0 means none yet,
     * which skips the two-second rate limit.
     */
    private long lastLoadTime;
    /**
     * Set by loadAndShow when nothing is ready and cleared by load; the load-success callback
     * checks it to call show once automatically.
     */
    private boolean pendingShow;            //广告尚未填充，由加载完成后再展示
    /**
     * Last scene passed to show or loadAndShow; callbacks copy it into AdsInfo, using "" when it
     * is null or empty.
     */
    private String scene;                   //广告场景
    /**
     * Click counter reset on show, close, play start and each show call; the eleventh click after
     * a reset triggers AdClickGuard.
     */
    private int clickCount;                  //点击次数
    /**
     * Step index for getCacheInterval, cycling 0 to 5 in scheduleCache and reset to 0 after any
     * successful cache load.
     */
    private int retryCount;                 //缓存重试次数
    /**
     * True between onAdShow and onAdClose of either listener; while true the cache poll does not
     * start new loads.
     */
    private boolean shown;                  //是否正在展示
    /**
     * Checked by each scheduled poll before it reschedules itself, so clearing it ends the loop
     * after at most one more pending run.
     */
    private boolean cacheActive;            //激励广告缓存轮询开关

    /**
     * Stops polling, drops the game listener and the chosen ad, then detaches and destroys every
     * holder's ads and clears the list. Once cleared, later load and show calls find no holders.
     */
    @Override
    public void destroy() {
        LogUtils.d(TAG, "[RewardVideoAd destroy] ");
        stopCaching();
        adListener = null;
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdListener(null);
            rewardVideoAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        // Listeners are detached before destroy so that callbacks fired during teardown do not
        // reach this object.
        if (null != platforms) {
            Object p;
            IRewardVideoAd vad;
            IInterstitialAd iad;
            for (int i = 0, len = platforms.size(); i < len; i++) {
                p = platforms.get(i);
                if (p instanceof ThirdPartyAdHolder) {
                    ThirdPartyAdHolder holder = (ThirdPartyAdHolder) p;
                    vad = holder.getRewardVideoAd();
                    if (vad != null) {
                        vad.setAdListener(null);
                        vad.destroy();
                    }
                    iad = holder.getInterstitialAd();
                    if (iad != null) {
                        iad.setAdListener(null);
                        iad.destroy();
                    }
                }
            }
            // After clear, doLoad takes its "plugin list is null" error branch and the cache poll
            // finds nothing to load.
            platforms.clear();
        }
    }

    /**
     * Scans holders in list order and stops at the first with a ready reward video or
     * interstitial. It writes the answer into the ready field as well as returning it.
     */
    @Override
    public boolean isReady() {
        // Reset first so that an empty list, or one where no ad is ready, leaves ready false.
        ready = false;
        Object p;
        IRewardVideoAd vad;
        IInterstitialAd iad;
        for (int i = 0, len = platforms.size(); i < len; i++) {
            p = platforms.get(i);
            if (p instanceof ThirdPartyAdHolder) {
                ThirdPartyAdHolder holder = (ThirdPartyAdHolder) p;
                vad = holder.getRewardVideoAd();
                iad = holder.getInterstitialAd();
                // Within one holder the reward video is tested before the interstitial; holders
                // built by the constructor carry only one of the two.
                if ((vad != null) && vad.isReady()) {
                    ready = true;
                    break;
                } else if ((iad != null) && iad.isReady()) {
                    ready = true;
                    break;
                }
            }
        }
        LogUtils.d(TAG, "[RewardVideoAd isReady] " + ready);
        return ready;
    }

    /**
     * Clearing pendingShow cancels an automatic show requested by an earlier loadAndShow whose
     * load has not yet finished.
     */
    @Override
    public void load() {
        //需满足填充完成后外调show方法展示
        pendingShow = false;

        doLoad();
    }

    @Override
    public void loadAndShow() {
        loadAndShow(null);
    }

    /**
     * The listener is read at each callback, so replacing it affects events already in flight;
     * null silences forwarding but not the reporting.
     */
    @Override
    public void setAdListener(IZeusRewardVideoAdListener adListener) {
        LogUtils.d(TAG, "[Set RewardVideoAd listener] " + adListener);
        this.adListener = adListener;
    }

    /**
     * Without a scene, this.scene becomes null and forwarded AdsInfo carries an empty scene.
     */
    @Override
    public void show() {
        show(null);
    }

    /**
     * 构造方法
     * @param activity 当前Activity
     * @param zeusPosId 广告位ID
     */
    public ZeusRewardVideoAdImpl(Activity activity, String zeusPosId) {
        // Config entries are turned into holders in order: VIDEO always becomes a reward-video
        // holder, NATIVE only when both the no-video-interstitial and native-interstitial switches
        // are on, and INTERSTITIAL only when the no-video switch is on.
        LogUtils.d(TAG, "[Create ZeusRewardVideoAd] zeusPosId=" + zeusPosId);
        this.zeusPosId = zeusPosId;
        //第三方广告实体列表
        this.platforms = new ArrayList();
        //获取第三方广告配置
        List<AdConfig> list = AdConfigLoader.getAdConfigs(zeusPosId, AdType.VIDEO);
        // A null or empty config list leaves platforms empty, so the constructor returns before
        // polling starts.
        LogUtils.d(TAG, "[Get third RewardVideoAd config] " + list);
        if ((list == null) || list.isEmpty()) {
            LogUtils.e(TAG, "[Get third RewardVideoAd config is null] " + zeusPosId);
        } else {
            // If the plugin map is null, no holders are created and the empty-list branch below is
            // taken.
            Map<AdPlatform, IAdPlugin> map = PluginManager.getInstance().getPlugins();
            if (map != null) {
                AdPlatform adPlatform;
                AdType adType;
                String adPosId;
                IAdPlugin plugin;
                // Entries whose platform has no plugin, or whose plugin rejects the ad type, are
                // skipped with a warning, not treated as fatal.
                for (AdConfig config : list) {
                    adPlatform = config.getAdPlatform();
                    adType = config.getAdType();
                    adPosId = config.getAdPosId();
                    plugin = map.get(adPlatform);
                    LogUtils.d(TAG, "[Start create third RewardVideoAd] adPlatform=" + adPlatform + ",adType=" + adType);
                    if (plugin == null) {
                        LogUtils.w(TAG, "[Create third RewardVideoAd failed] Not found ad plugin:" + adPlatform);
                    } else if (!plugin.isSupport(adType)) {
                        LogUtils.w(TAG, "[Create third RewardVideoAd failed] The ad plugin is not support AdType:" + adType);
                    } else {
                        LogUtils.d(TAG, "[Start create third RewardVideoAd object] adPlatform=" + adPlatform + ",adType=" + adType);
                        //激励视频
                        if (adType == AdType.VIDEO) {
                            // Each holder records platform and source position ID so show can
                            // attach them to the call_show_ad event.
                            IRewardVideoAd vad = plugin.createRewardVideoAd(activity, adPosId);
                            ThirdPartyAdHolder holder = new ThirdPartyAdHolder();
                            holder.setAdPlatform(adPlatform);
                            holder.setAdPosId(adPosId);
                            holder.setRewardVideoAd(vad);
                            platforms.add(holder);
                            LogUtils.d(TAG, "[Create third RewardVideoAd object success] adPlatform=" + adPlatform + ",adType=" + adType);
                        } else if (adType == AdType.NATIVE) {
                            //是否支持原生广告作为插屏
                            if(AdSwitch.isNoVideoShowInterstitial()  && AdSwitch.isUseNative(AdType.NATIVE_INTERSTITIAL)) {
                                // Native ads are built through createNativeInterstitialAd, so
                                // downstream they are handled like any interstitial holder.
                                IInterstitialAd iad = plugin.createNativeInterstitialAd(activity, adPosId);
                                ThirdPartyAdHolder holder = new ThirdPartyAdHolder();
                                holder.setAdPlatform(adPlatform);
                                holder.setAdPosId(adPosId);
                                holder.setInterstitialAd(iad);
                                platforms.add(holder);
                                LogUtils.d(TAG, "[Create third NativeInterstitialAd object success] adPlatform=" + adPlatform + ",adType=" + adType);
                            }
                        } else if (adType == AdType.INTERSTITIAL) {
                            //是否支持插屏
                            if(AdSwitch.isNoVideoShowInterstitial() ) {
                                IInterstitialAd iad = plugin.createInterstitialAd(activity, adPosId);
                                ThirdPartyAdHolder holder = new ThirdPartyAdHolder();
                                holder.setAdPlatform(adPlatform);
                                holder.setAdPosId(adPosId);
                                holder.setInterstitialAd(iad);
                                platforms.add(holder);
                                LogUtils.d(TAG, "[Create third InterstitialAd object success] adPlatform=" + adPlatform + ",adType=" + adType);
                            }
                        }
                    }
                }
            }
        }
        // With no holders the caching loop is never started; loads later fail with the "plugin
        // list is null" error.
        if(platforms.isEmpty()) {
            LogUtils.e(TAG, "[RewardVideoAd error] RewardVideoAd plugin list is null.");
            return;
        }
        // Polling starts right away; its first run comes after getCacheInterval with retryCount 0,
        // which is 30000 ms.
        startCaching();
    }

    /**
     * 激励视频广告回调
     */
    private final IRewardVideoAdListener rewardVideoListener = new IRewardVideoAdListener() {

        // Forwards reward-video clicks after reporting them; clickCount is shared with the
        // interstitial listener, so clicks on both add to one counter.
        @Override
        public void onAdClick(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on RewardVideoAd click] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            //上报
            AdReporter.reportClick(AdType.VIDEO, scene);

            // Example: after a show resets the count to 0, clicks one to ten pass, and the
            // eleventh and every later one call handleExcessiveClick until a reset.
            clickCount++;
            if(clickCount > 10) {
                AdClickGuard.handleExcessiveClick();
            }

            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onAdClick(info);
            }
            AdStateHelper.refreshState();
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on RewardVideoAd close] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            // Clearing shown lets the cache poll resume loading on its next run.
            clickCount = 0;
            shown = false;
            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onAdClose(info);
            }
            AdStateHelper.refreshState();
        }

        @Override
        public void onAdError(int code, String msg) {
            LogUtils.e(TAG, "[on RewardVideoAd error] code=" + code + ",msg=" + msg);
            AdReporter.reportError(AdType.VIDEO, scene, code, msg);
            if (adListener != null) {
                // The platform code is not passed on: the game listener always gets 1602, with the
                // original code and message inside the text.
                adListener.onAdError(1602, "[code=" + code + ",msg=" + msg + "]");
            }
        }

        @Override
        public void onVideoPlayStart(AdPlatform adPlatform, String sourcePosId) {
            // Play start also resets the click counter, so clicks made before the video runs do
            // not count toward the guard.
            LogUtils.d(TAG, "[on RewardVideoAd onVideoPlayStart] ");
            clickCount = 0;
            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onVideoPlayStart(info);
            }
        }

        @Override
        public void onVideoPlayFinish(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on RewardVideoAd onVideoPlayFinish] ");
            AdReporter.reportVideoComplete(AdType.VIDEO, scene);

            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onVideoPlayFinish(info);
            }
            AdStateHelper.refreshState();
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on RewardVideoAd show] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            //上报
            AdReporter.reportShow(AdType.VIDEO, scene);

            // Marking shown and not ready keeps the poll from loading while the ad is on screen
            // and makes show demand a fresh isReady scan.
            clickCount = 0;
            ready = false;
            shown = true;

            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onAdShow(info);
            }
            AdStateHelper.refreshState();
        }

        @Override
        public void onAdReward(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on RewardVideoAd onAdReward] ");

            //上报
            AdReporter.reportReward(AdType.VIDEO, scene);

            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onAdReward(info);
            }
            // A reward from either listener records the time through AdSwitch, whatever the ad
            // kind.
            AdSwitch.recordVideoInterstitialTime();
        }

        @Override
        public void onAdRewardFailed(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.w(TAG, "[on RewardVideoAd onAdRewardFailed] ");

            //上报
            AdReporter.reportRewardFailed(AdType.VIDEO, scene);

            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onAdRewardFailed(info);
            }
        }

    };

    /**
     * 插屏广告回调
     */
    private final IInterstitialAdListener interstitialListener = new IInterstitialAdListener() {
        // Interstitial clicks are reported as VIDEO, matching the rest of this slot's reporting.
        @Override
        public void onAdClick(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on InterstitialAd click] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            //上报
            AdReporter.reportClick(AdType.VIDEO, scene);

            clickCount++;
            if(clickCount > 10) {
                AdClickGuard.handleExcessiveClick();
            }

            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onAdClick(info);
            }
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on InterstitialAd close] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            clickCount = 0;
            shown = false;
            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onAdClose(info);
            }
        }

        @Override
        public void onAdError(int code, String msg) {
            LogUtils.e(TAG, "[on InterstitialAd error] code=" + code + ",msg=" + msg);
            AdReporter.reportError(AdType.VIDEO, scene, code, msg);
            if (adListener != null) {
                adListener.onAdError(1602, "[code=" + code + ",msg=" + msg + "]");
            }
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on InterstitialAd show] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            //上报
            AdReporter.reportShow(AdType.VIDEO, scene);

            // Same state changes as the reward-video onAdShow, so the cache poll and readiness
            // treat both kinds alike.
            clickCount = 0;
            ready = false;
            shown = true;
            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onAdShow(info);
            }
        }

        @Override
        public void onAdReward(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on InterstitialAd onAdReward] ");
            //上报
            AdReporter.reportReward(AdType.VIDEO, scene);
            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onAdReward(info);
            }
            // The interstitial reward callback also records the time, so a fallback interstitial
            // counts like a video reward.
            AdSwitch.recordVideoInterstitialTime();
        }

        @Override
        public void onAdRewardFailed(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.w(TAG, "[on InterstitialAd onAdRewardFailed] ");

            //上报
            AdReporter.reportRewardFailed(AdType.VIDEO, scene);

            if (adListener != null) {
                AdsInfo info = new AdsInfo();
                info.setAdPlatform(adPlatform);
                info.setZeusPosId(zeusPosId);
                info.setSourcePosId(sourcePosId);
                info.setScene(!TextUtils.isEmpty(scene) ? scene : "");

                adListener.onAdRewardFailed(info);
            }
        }
    };

    /**
     * 开始缓存激励广告
     */
    private void startCaching() {
        // Clearing the flag first means the previous chain stops at its next run; the fresh chain
        // starts with a new delayed task.
        stopCaching();
        cacheActive = true;
        scheduleCache();
    }

    /**
     * 发起加载广告请求
     */
    private void doLoad() {
        // The load report is sent on the calling thread before any checks, so it also counts loads
        // that are later rejected.
        LogUtils.d(TAG, "[Load RewardVideoAd] " + zeusPosId);
        //上报
        AdReporter.reportLoad(AdType.VIDEO, null);
        // All checks and state changes run on the main thread, the same place the batch callback
        // updates loading and ready.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A missing network fails with code 2004, while every other load failure in this
                // method uses 1602.
                if (!NetworkUtils.isNetworkAvailable(AdManager.getInstance().getContext())) {
                    LogUtils.e(TAG, "[Load RewardVideoAd error] net is invalid.");
                    if (adListener != null) {
                        adListener.onAdError(2004, "RewardVideoAd net is invalid.");
                    }
                    //上报
                    AdReporter.reportError(AdType.VIDEO, null, 1602, "网络异常");
                    return;
                }
                // A second load while one is in flight is rejected, not queued; a pendingShow set
                // by that call still fires when the first load succeeds.
                if (loading) {
                    LogUtils.e(TAG, "[Load RewardVideoAd error] RewardVideoAd is loading.");
                    if (adListener != null) {
                        adListener.onAdError(1602, "RewardVideoAd is loading.");
                    }
                    //上报
                    AdReporter.reportError(AdType.VIDEO, null, 1602, "正在请求广告...");
                    return;
                }
                // The check runs only when a previous load was recorded and the clock has moved
                // forward. Example: last at 10000 ms, now 11500 ms, gap 1500 < 2000, rejected; at
                // 12100 ms it passes.
                if ((lastLoadTime > 0) && (System.currentTimeMillis() > lastLoadTime)) {
                    if (System.currentTimeMillis() - lastLoadTime < 2000) {
                        LogUtils.e(TAG, "[Load RewardVideoAd error] RewardVideoAd is load too frequently.");
                        if (adListener != null) {
                            adListener.onAdError(1602, "RewardVideoAd is load too frequently.");
                        }
                        //上报
                        AdReporter.reportError(AdType.VIDEO, null, 1602, "广告请求频繁");
                        return;
                    }
                }
                // Updated before holder filtering, so a passing call starts a new two-second
                // window even if no holder qualifies.
                lastLoadTime = System.currentTimeMillis();

                //第三方平台广告加载事件上报
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("game_load_ad");
                eventInfo.setScene(scene);
                eventInfo.setZeusPosId(zeusPosId);
                eventInfo.setAdType(AdType.VIDEO);
                ZeusAdsAnalytics.adEvent(eventInfo);

                //组装广告请求载体
                if ((null != platforms) && !platforms.isEmpty()) {
                    // Holders allowed on their platform right now are loaded whether ready or not,
                    // unlike the cache poll, which takes only holders not yet ready.
                    List validators = new ArrayList();

                    AdPlatform adPlatform;
                    Object p;
                    for (int i = 0, len = platforms.size(); i < len; i++) {
                        p = platforms.get(i);
                        if (p instanceof ThirdPartyAdHolder) {
                            ThirdPartyAdHolder holder = (ThirdPartyAdHolder) p;
                            adPlatform = holder.getAdPlatform();
                            // setAdPlatform2 runs just before isShowAd for each holder, so the
                            // check follows the platform just set; keep the two calls together and
                            // in this order.
                            AdSwitch.setAdPlatform2(adPlatform);
                            if(AdSwitch.isShowAd()) {
                                validators.add(holder);
                            } else {
                                LogUtils.w(TAG, "[The ad platform can not show RewardVideoAd] " + holder.getAdPlatform());
                                continue;
                            }
                        }
                    }
                    LogUtils.d(TAG, "[loading RewardVideoAd] " + validators);
                    // Set just before BatchAdLoader is built; only its onLoadComplete clears it.
                    loading = true;
                    BatchAdLoader batch = new BatchAdLoader(validators, new BatchAdLoader.BatchLoadCallback() {
                        @Override
                        public void onLoadComplete(List list, List list1, String msg) {
                            // Cleared first so that a show started from here, or a new load from
                            // the listener, is not blocked by the in-flight flag.
                            loading = false;
                            LogUtils.d(TAG, "[RewardVideoAd is all return] successList=" + list + ",failedList=" + list1 + ",msg=" + msg);
                            // One success in the batch is enough to report the slot loaded; the
                            // failed list only shows up in the log.
                            if ((null != list) && !list.isEmpty()) {
                                ready = true;
                                if (adListener != null) {
                                    adListener.onAdLoaded();
                                }
                                //上报
                                AdReporter.reportLoadSuccess(AdType.VIDEO, null);
                                //发送事件
                                AdsEventInfo eventInfo = new AdsEventInfo();
                                eventInfo.setEventName("game_load_ad_success");
                                eventInfo.setScene(scene);
                                eventInfo.setZeusPosId(zeusPosId);
                                eventInfo.setAdType(AdType.VIDEO);
                                ZeusAdsAnalytics.adEvent(eventInfo);

                                // Clearing the flag before show keeps the pending request from
                                // running twice; show uses the scene saved by loadAndShow.
                                if (pendingShow) {
                                    pendingShow = false;
                                    show(scene);
                                }
                            } else {
                                if (adListener != null) {
                                    adListener.onAdError(1602, "RewardVideoAd load failed:" + msg);
                                }
                                //上报
                                AdReporter.reportError(AdType.VIDEO, null, 1602, "广告请求失败:" + msg);
                                //发送事件
                                AdsEventInfo eventInfo = new AdsEventInfo();
                                eventInfo.setEventName("game_load_ad_failed");
                                eventInfo.setScene(scene);
                                eventInfo.setZeusPosId(zeusPosId);
                                eventInfo.setAdType(AdType.VIDEO);

                                eventInfo.setMsg("RewardVideoAd ad load failed:" + msg);
                                ZeusAdsAnalytics.adEvent(eventInfo);
                            }
                        }
                    });
                    //开始填充广告
                    batch.load();
                } else {
                    // Reached only when the holder list is empty, as after destroy or when no
                    // config gave a usable holder.
                    LogUtils.e(TAG, "[Load RewardVideoAd error] RewardVideoAd plugin list is null.");
                    if (adListener != null) {
                        adListener.onAdError(1602, "RewardVideoAd plugin list is null.");
                    }
                    //上报
                    AdReporter.reportError(AdType.VIDEO, null, 1602, "请检查广告位ID和广告单元否已配置，或者已被屏蔽广告");
                    //发送事件
                    AdsEventInfo failedEventInfo = new AdsEventInfo();
                    failedEventInfo.setEventName("game_load_ad_failed");
                    failedEventInfo.setScene(scene);
                    failedEventInfo.setZeusPosId(zeusPosId);
                    failedEventInfo.setAdType(AdType.VIDEO);

                    failedEventInfo.setMsg("RewardVideoAd plugin list is null.");
                    ZeusAdsAnalytics.adEvent(failedEventInfo);
                }
            }
        });
    }

    @Override
    public void loadAndShow(String scene) {
        // The scene is stored before the readiness test so both the direct show and the deferred
        // show triggered by the load callback use it.
        LogUtils.d(TAG, "[RewardVideoAd loadAndShow] scene=" + scene);
        this.scene = scene;
        // Readiness comes from a fresh scan of the holders, not the cached flag.
        if(isReady()) {
            show(scene);
        } else {
            //填充完成后自动展示
            pendingShow = true;
            // If doLoad rejects the call (no network, loading or too soon), pendingShow stays set
            // and the next successful load shows the ad.
            doLoad();
        }
    }

    @Override
    public void show(String scene) {
        // Checks come in order: scene allowed, then a ready holder; each failure sends a 1602
        // error and returns before any ad is chosen.
        LogUtils.d(TAG, "[Call show RewardVideoAd] scene=" + scene);
        this.scene = scene;
        if (!AdSceneConfig.canShowAd(AdType.VIDEO, scene)) {
            LogUtils.e(TAG, "[RewardVideoAd error] the ad scene can not show:" + scene);
            if (adListener != null) {
                adListener.onAdError(1602, "the ad scene can not show:" + scene);
            }
            //上报
            AdReporter.reportError(AdType.VIDEO, null, 1602, "广告场景已关闭");
            return;
        }
        // Called for its side effect of refreshing the ready field, read on the next line.
        isReady();
        if (!ready) {
            if (adListener != null) {
                adListener.onAdError(1602, "The RewardVideoAd is not ready,please load ad first.");
            }
            //上报
            AdReporter.reportError(AdType.VIDEO, null, 1602, "广告未填充，请加载广告且填充后再展示");
            return;
        }
        // The previous pick is detached before selecting, so at most one of rewardVideoAd and
        // interstitialAd is set after the loop.
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdListener(null);
            rewardVideoAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
        if ((null != platforms) && !platforms.isEmpty()) {
            Object p;
            ThirdPartyAdHolder holder;
            IRewardVideoAd vad;
            IInterstitialAd iad;
            // Picks the first ready holder in config order, so a ready VIDEO entry wins only if no
            // earlier holder is ready.
            for (int i = 0, len = platforms.size(); i < len; i++) {
                p = platforms.get(i);
                if (p instanceof ThirdPartyAdHolder) {
                    holder = (ThirdPartyAdHolder) p;
                    vad = holder.getRewardVideoAd();
                    iad = holder.getInterstitialAd();
                    if ((vad != null) && vad.isReady()) {
                        rewardVideoAd = vad;
                        break;
                    } else if ((iad != null) && iad.isReady()) {
                        interstitialAd = iad;
                        break;
                    }
                }
            }
        }
        // Resetting here, and again in onAdShow, means clicks from an earlier show never add up
        // across shows.
        clickCount = 0;
        if (rewardVideoAd != null) {
            //上报展示事件
            ThirdPartyAdHolder holder = findEntryByRewardVideo(rewardVideoAd);
            if(holder != null) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("call_show_ad");
                eventInfo.setScene(this.scene);
                eventInfo.setAdType(AdType.VIDEO);
                eventInfo.setAdPlat(holder.getAdPlatform());
                eventInfo.setAdPosId(holder.getAdPosId());
                eventInfo.setZeusPosId(zeusPosId);
                ZeusAdsAnalytics.adEvent(eventInfo);
            }

            // The listener is attached just before show so its callbacks use this object's scene
            // and counters.
            rewardVideoAd.setAdListener(rewardVideoListener);
            rewardVideoAd.show(scene);
            // Cleared at once so a repeated show call needs a fresh isReady scan instead of
            // trusting the flag.
            ready = false;
        } else if (interstitialAd != null) {
            //上报展示事件
            ThirdPartyAdHolder holder = findEntryByInterstitial(interstitialAd);
            if(holder != null) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("call_show_ad");
                eventInfo.setScene(this.scene);
                // The event is tagged INTERSTITIAL, while the ad callbacks report this ad as
                // VIDEO.
                eventInfo.setAdType(AdType.INTERSTITIAL);
                eventInfo.setAdPlat(holder.getAdPlatform());
                eventInfo.setAdPosId(holder.getAdPosId());
                eventInfo.setZeusPosId(zeusPosId);
                ZeusAdsAnalytics.adEvent(eventInfo);
            }

            interstitialAd.setAdListener(interstitialListener);
            interstitialAd.show(scene, true);
            ready = false;
        }
    }

    /**
     * 用于缓存激励广告，获取缓存时间间隔
     * @return 缓存时间间隔（毫秒）
     */
    private long getCacheInterval() {
        // Maps retryCount to the poll delay: 1 gives 10000 ms, 2 gives 15000, 3 gives 25000, 4
        // gives 40000, 5 gives 60000, and 0 or any other value 30000.
        long result;
        switch (retryCount) {
            case 1:
                result = 10000;
                break;
            case 2:
                result = 15000;
                break;
            case 3:
                result = 25000;
                break;
            case 4:
                result = 40000;
                break;
            case 5:
                result = 60000;
                break;
            default:
                result = 30000;
                break;
        }
        return result;
    }

    /**
     * 用于缓存激励广告，定时轮询
     */
    private void scheduleCache() {
        // Delays are computed when each task is posted, from retryCount at that moment.
        AdTaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cacheActive) {
                    // Rescheduled before this run's retryCount change, so the next delay uses the
                    // old value. Example: from 0 it waits 30000 ms, this run raises it to 1, and
                    // the run after that waits 10000 ms.
                    scheduleCache();

                    // A run is skipped, not retried sooner, when the app is in the background,
                    // offline, loading or showing, or when the holder list is empty; the next run
                    // comes at the normal delay.
                    if (AppUtils.isAppForeground() && com.zeus.core.impl.utils.NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext()) && (!loading) && (!shown)
                            && (null != platforms) && !platforms.isEmpty()) {
                        List validators = new ArrayList();

                        AdPlatform adPlatform;
                        Object p;
                        for (int i = 0, len = platforms.size(); i < len; i++) {
                            p = platforms.get(i);
                            if (p instanceof ThirdPartyAdHolder) {
                                ThirdPartyAdHolder holder = (ThirdPartyAdHolder) p;
                                adPlatform = holder.getAdPlatform();
                                AdSwitch.setAdPlatform2(adPlatform);
                                if(AdSwitch.isShowAd()) {
                                    IRewardVideoAd vad = holder.getRewardVideoAd();
                                    IInterstitialAd iad = holder.getInterstitialAd();
                                    // Only holders whose ad is not ready are reloaded, so ads
                                    // already cached are kept.
                                    if (((vad != null) && !vad.isReady()) || ((iad != null) && !iad.isReady())) {
                                        validators.add(holder);
                                    }
                                } else {
                                    LogUtils.w(TAG, "[The ad platform can not show RewardVideoAd] " + holder.getAdPlatform());
                                    continue;
                                }
                            }
                        }
                        if (!validators.isEmpty()) {
                            LogUtils.d(TAG, "[start to cache reward video ad] " + validators);

                            // Raised only when a load really starts, then wrapped: after 5 it goes
                            // back to 0, so the delays step through 30000, 10000, 15000, 25000,
                            // 40000, 60000 ms and repeat.
                            retryCount++;
                            if(retryCount > 5) {
                                retryCount = 0;
                            }

                            //组装广告请求载体
                            BatchAdLoader batch = new BatchAdLoader(validators, new BatchAdLoader.BatchLoadCallback() {
                                @Override
                                public void onLoadComplete(List list, List list1, String msg) {
                                    LogUtils.d(TAG, "[to cache reward video ad is all return] successList=" +
                                            list + ",failedList=" + list1 + ",msg=" + msg);
                                    if ((null != list) && !list.isEmpty()) {
                                        // Any success restarts the backoff at 0. The callback
                                        // leaves loading untouched, so the poll and a user load
                                        // may overlap.
                                        retryCount = 0;
                                    }
                                }
                            });

                            //开始填充广告
                            batch.load();
                        }
                    }
                }
            }
        }, getCacheInterval());
    }

    /**
     * 停止激励广告缓存轮询
     */
    private void stopCaching() {
        // Only lowers the flag; a task already posted still runs once, sees false and neither
        // loads nor reschedules.
        cacheActive = false;
    }

    /**
     * Finds the first holder whose reward ad equals the given one by equals, or null when the ad
     * is null or unknown.
     */
    private ThirdPartyAdHolder findEntryByRewardVideo(IRewardVideoAd rewardVideoAd) {
        if ((rewardVideoAd != null) && (null != platforms)) {
            Object p;
            ThirdPartyAdHolder holder;
            for (int i = 0, len = platforms.size(); i < len; i++) {
                p = platforms.get(i);
                if (p instanceof ThirdPartyAdHolder) {
                    holder = (ThirdPartyAdHolder) p;
                    if(rewardVideoAd.equals(holder.getRewardVideoAd()))
                        return holder;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup for interstitial holders, used only to fill the call_show_ad event.
     */
    private ThirdPartyAdHolder findEntryByInterstitial(IInterstitialAd interstitialAd) {
        if ((interstitialAd != null) && (null != platforms)) {
            Object p;
            ThirdPartyAdHolder holder;
            for (int i = 0, len = platforms.size(); i < len; i++) {
                p = platforms.get(i);
                if (p instanceof ThirdPartyAdHolder) {
                    holder = (ThirdPartyAdHolder) p;
                    if(interstitialAd.equals(holder.getInterstitialAd()))
                        return holder;
                }
            }
        }
        return null;
    }

}
