/*
 * Puts every configured interstitial source for one zeus position behind a single load and show
 * interface. The constructor builds the source list from config and plugins. doLoad gates a
 * request, filters sources by platform and hands them to a loader; its finish callback sets ready
 * and may chain into show. show re-checks its own gates, picks the first ready source in config
 * order and attaches the shared adListener. That listener forwards platform events to the app
 * listener, tagged with the zeus position and scene.
 */
package com.zeus.ads.impl.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.interstitial.IZeusInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZeusInterstitialAdImpl implements IZeusInterstitialAd {

    private static final String TAG = "com.zeus.ads.impl.n.a";
    /**
     * True from the loader's start until its finish callback; while it is set, further loads are
     * rejected.
     */
    private boolean loading;
    /**
     * Set by loadAndShow when nothing is ready. It is cleared by load() or by a successful load
     * finish, which then shows.
     */
    private boolean showAfterLoad;
    private IZeusInterstitialAdListener listener;
    /**
     * Time of the last load that passed the earlier gates, used to reject loads less than 2000 ms
     * apart.
     */
    private long lastLoadTime;
    private final String zeusPosId;
    /**
     * InterstitialAdInfo entries in config order; that order decides which ready source show()
     * uses.
     */
    private final List adInfos;
    /**
     * Recomputed by isReady(), set by a successful load, and cleared in show() and on the
     * platform's show event.
     */
    private boolean ready;
    /**
     * Clicks since the last show() call or show or close event.
     */
    private int clickCount;
    /**
     * Last scene passed to show or loadAndShow; events and the chained show after a load read it.
     */
    private String scene;
    /**
     * The source currently shown; its listener is detached before another source is chosen and on
     * destroy.
     */
    private IInterstitialAd readyAd;

    public ZeusInterstitialAdImpl(Activity activity, String zeusPosId) {
        LogUtils.d(TAG, "[Create ZeusInterstitialAd] zeusPosId=" + zeusPosId);
        this.zeusPosId = zeusPosId;
        this.adInfos = new ArrayList();
        // A null or empty config list leaves adInfos empty, so every later load that passes the
        // gates fails with the plugin-list error.
        List adConfigs = AdConfigLoader.getAdConfigs(zeusPosId, AdType.INTERSTITIAL);
        LogUtils.d(TAG, "[Get third InterstitialAd config] " + adConfigs);
        if (adConfigs != null && !adConfigs.isEmpty()) {
            Map plugins = PluginManager.getInstance().getPlugins();
            if (plugins != null) {
                Iterator adConfigI = adConfigs.iterator();
                while (adConfigI.hasNext()) {
                    AdPlatform adPlatform;
                    IAdPlugin plugin;
                    AdConfig adConfig = (AdConfig) adConfigI.next();
                    adPlatform = adConfig.getAdPlatform();
                    AdType adType = adConfig.getAdType();
                    String adPosId = adConfig.getAdPosId();
                    // Plugins are looked up by platform. A config is skipped with a warning when
                    // no plugin exists for its platform or the plugin rejects its type.
                    plugin = (IAdPlugin) plugins.get(adPlatform);
                    LogUtils.d(TAG, "[Start create third InterstitialAd] adPlatform=" + adPlatform + ",adType=" + adType);
                    if (plugin == null) {
                        LogUtils.w(TAG, "[Create third InterstitialAd failed] Not found ad plugin:" + adPlatform);
                    } else if (!plugin.isSupport(adType)) {
                        LogUtils.w(TAG, "[Create third InterstitialAd failed] The ad plugin is not support AdType:" + adType);
                    } else {
                        LogUtils.d(TAG, "[Start create third InterstitialAd object] adPlatform=" + adPlatform + ",adType=" + adType);
                        // Native configs become interstitials only when the native-interstitial
                        // switch is on. Types other than NATIVE and INTERSTITIAL add nothing, and
                        // neither does a null from the plugin.
                        if (adType == AdType.NATIVE) {
                            if (AdSwitch.isUseNative(AdType.NATIVE_INTERSTITIAL)) {
                                IInterstitialAd inInter = plugin.createNativeInterstitialAd(activity, adPosId);
                                if (inInter != null) {
                                    InterstitialAdInfo iInfo = new InterstitialAdInfo();
                                    iInfo.setAdPlatform(adPlatform);
                                    iInfo.setAdPosId(adPosId);
                                    iInfo.setInterstitialAd(inInter);
                                    this.adInfos.add(iInfo);
                                    LogUtils.d(TAG, "[Create third NativeInterstitialAd object success] adPlatform=" + adPlatform + ",adType=" + adType);
                                }
                            }
                        } else if (adType == AdType.INTERSTITIAL) {
                            IInterstitialAd iA = plugin.createInterstitialAd(activity, adPosId);
                            if (iA != null) {
                                InterstitialAdInfo iInfo = new InterstitialAdInfo();
                                iInfo.setAdPlatform(adPlatform);
                                iInfo.setAdPosId(adPosId);
                                iInfo.setInterstitialAd(iA);
                                this.adInfos.add(iInfo);
                                LogUtils.d(TAG, "[Create third InterstitialAd object success] adPlatform=" + adPlatform + ",adType=" + adType);
                            }
                        }
                    }
                }
            }
        } else {
            LogUtils.e(TAG, "[Get third InterstitialAd config is null] " + zeusPosId);
        }
        if (this.adInfos.isEmpty()) {
            LogUtils.e(TAG, "[InterstitialAd error] InterstitialAd plugin list is null.");
        }

    }

    @Override
    public void destroy() {
        // Afterwards adInfos is empty, so isReady() returns false and a load that passes the gates
        // ends in the plugin-list error.
        LogUtils.d(TAG, "[InterstitialAd destroy] ");
        listener = null;
        IInterstitialAd inter;
        if (readyAd != null) {
            readyAd.setAdListener(null);
            readyAd = null;
        }
        if (adInfos != null) {
            Iterator i = adInfos.iterator();
            while (i.hasNext()) {
                InterstitialAdInfo n = (InterstitialAdInfo) i.next();
                inter = n.getInterstitialAd();
                if (inter != null) {
                    inter.setAdListener(null);
                    inter.destroy();
                }
            }
            adInfos.clear();
        }
    }

    @Override
    public boolean isReady() {
        // Stops at the first ready source. The result is also kept in the ready field, which
        // show() reads right after calling this.
        ready = false;
        Iterator i = adInfos.iterator();
        while (i.hasNext()) {
            InterstitialAdInfo n = (InterstitialAdInfo) i.next();
            IInterstitialAd inter = n.getInterstitialAd();
            if (inter != null && inter.isReady()) {
                ready = true;
                break;
            }
        }
        LogUtils.d(TAG, "[InterstitialAd isReady] " + ready);
        return ready;
    }

    @Override
    public void load() {
        // A plain load must not lead to a show, even if an earlier loadAndShow left the flag set.
        showAfterLoad = false;
        doLoad();
    }

    private void doLoad() {
        LogUtils.d(TAG, "[Load InterstitialAd] zeusPosId=" + zeusPosId);
        // The load is reported before any gate runs, so rejected loads are reported as well.
        AdReporter.reportLoad(AdType.INTERSTITIAL, null);
        // The gates, the filtering and the loader start all run inside this task on the main
        // thread.
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Gates are checked in order: network, blocked normal ads, no-ad user, load in
                // progress, then the 2000 ms throttle. The first that fails sends its error to the
                // listener and reporter and stops.
                if (!NetworkUtils.isNetworkAvailable(AdManager.getInstance().getContext())) {
                    LogUtils.e(TAG, "[Load InterstitialAd error] net is invalid.");
                    if (listener != null) {
                        listener.onAdError(2004, "InterstitialAd net is invalid.");
                    }
                    AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "\u7F51\u7EDC\u5F02\u5E38");
                } else if (AdSwitch.isBlockNormalAd()) {// 判断是否屏蔽非激励性广告
                    LogUtils.e(TAG, "[InterstitialAd error] isBlockAd=true.");
                    if (listener != null) {
                        listener.onAdError(1402, "isBlockAd=true.");
                    }
                    AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "\u5DF2\u5C4F\u853D\u975E\u6FC0\u52B1\u6027\u5E7F\u544A");

                } else if (AdSwitch.isNoAdUser()) {// 判断是否屏蔽非激励性广告
                    LogUtils.e(TAG, "[InterstitialAd error] is no general ad.");
                    if (listener != null) {
                        listener.onAdError(1402, "is no general ad.");
                    }
                    AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "\u5DF2\u9650\u5236\u975E\u6FC0\u52B1\u6027\u5E7F\u544A");
                } else if (loading) {
                    LogUtils.e(TAG, "[Load InterstitialAd error] InterstitialAd is loading.");
                    if (listener != null) {
                        listener.onAdError(1402, "InterstitialAd is loading.");
                    }
                    AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "正在请求广告...");
                } else {
                    // Example: lastLoadTime 10000 and now 11500 gives 1500 < 2000, so the load is
                    // rejected; at 12100 it passes. If now is not after lastLoadTime, the check is
                    // skipped.
                    if (lastLoadTime > 0 && System.currentTimeMillis() > lastLoadTime && System.currentTimeMillis() - lastLoadTime < 2000) {
                        if (listener != null) {
                            listener.onAdError(1402, "InterstitialAd is load too frequently.");
                        }
                        AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "广告请求频繁");
                        return;
                    }
                    // Stamped before the source list is checked, so a load that then fails on an
                    // empty list still counts toward the throttle.
                    lastLoadTime = System.currentTimeMillis();

                    AdsEventInfo ae = new AdsEventInfo();
                    ae.setEventName("game_load_ad");
                    ae.setScene(scene);
                    ae.setZeusPosId(zeusPosId);
                    ae.setAdType(AdType.INTERSTITIAL);
                    ZeusAdsAnalytics.adEvent(ae);

                    if (adInfos == null || adInfos.isEmpty()) {
                        LogUtils.e(TAG, "[Load InterstitialAd error] InterstitialAd plugin list is null.");
                        if (listener != null) {
                            listener.onAdError(1402, "InterstitialAd plugin list is null.");
                        }
                        AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "请检查广告位ID和广告单元否已配置，或者已被屏蔽广告");
                        AdsEventInfo adsEventInfo = new AdsEventInfo();
                        adsEventInfo.setEventName("game_load_ad_failed");
                        adsEventInfo.setScene(scene);
                        adsEventInfo.setZeusPosId(zeusPosId);
                        adsEventInfo.setAdType(AdType.INTERSTITIAL);
                        adsEventInfo.setMsg("InterstitialAd plugin list is null.");
                        ZeusAdsAnalytics.adEvent(adsEventInfo);
                    } else {
                        List infos = new ArrayList();
                        Iterator iterator = adInfos.iterator();
                        while (iterator.hasNext()) {
                            InterstitialAdInfo n = (InterstitialAdInfo) iterator.next();
                            // shouldShowAd takes no argument and answers for the platform set just
                            // before it, so the set call must come first.
                            AdSwitch.setAdPlatform2(n.getAdPlatform());
                            if (AdSwitch.shouldShowAd()) {
                                infos.add(n);
                            } else {
                                LogUtils.w(TAG, "[The ad platform can not show InterstitialAd] " + n.getAdPlatform());
                            }
                        }
                        LogUtils.d(TAG, "[Loading InterstitialAd] " + infos);
                        // Set before the loader starts, so another doLoad in the meantime hits the
                        // loading gate. An empty filtered list is still handed to the loader.
                        loading = true;
                        InterstitialAdLoader loadTask = new InterstitialAdLoader(infos, new InterstitialAdLoader.LoadCallback() {
                            @Override
                            public void onFinished(List successList, List failedList, String errorMsg) {
                                // Cleared for both outcomes, before the app listener hears of
                                // either.
                                loading = false;
                                LogUtils.d(TAG, "[InterstitialAd is all return] successList=" + successList + ",failedList=" + failedList + ",msg=" + errorMsg);
                                if (successList == null || successList.isEmpty()) {
                                    if (listener != null) {
                                        listener.onAdError(1402, "InterstitialAd load failed:" + errorMsg);
                                    }
                                    AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "广告请求失败:" + errorMsg);
                                    AdsEventInfo ae = new AdsEventInfo();
                                    ae.setEventName("game_load_ad_failed");
                                    ae.setScene(scene);
                                    ae.setZeusPosId(zeusPosId);
                                    ae.setAdType(AdType.INTERSTITIAL);
                                    ae.setMsg("InterstitialAd ad load failed:" + errorMsg);
                                    ZeusAdsAnalytics.adEvent(ae);
                                } else {
                                    ready = true;
                                    if (listener != null) {
                                        listener.onAdLoaded();
                                    }
                                    AdReporter.reportLoadSuccess(AdType.INTERSTITIAL, null);
                                    AdsEventInfo ae = new AdsEventInfo();
                                    ae.setEventName("game_load_ad_success");
                                    ae.setScene(scene);
                                    ae.setZeusPosId(zeusPosId);
                                    ae.setAdType(AdType.INTERSTITIAL);
                                    ZeusAdsAnalytics.adEvent(ae);
                                    // Only loadAndShow sets this flag; the chained show uses the
                                    // scene field as it stands when the loader finishes.
                                    if (showAfterLoad) {
                                        showAfterLoad = false;
                                        show(scene);
                                    }
                                }
                            }
                        });
                        loadTask.start();
                    }
                }
            }
        });
    }

    @Override
    public void loadAndShow() {
        loadAndShow(null);
    }

    @Override
    public void loadAndShow(String scene) {
        LogUtils.d(TAG, "[InterstitialAd loadAndShow] scene=" + scene);
        // Stored before the branch so the chained show after the load sees this scene.
        this.scene = scene;
        if (isReady()) {
            show(scene);
        } else {
            showAfterLoad = true;
            doLoad();
        }
    }

    @Override
    public void setAdListener(IZeusInterstitialAdListener listener) {
        LogUtils.d(TAG, "[Set InterstitialAd listener] " + listener);
        this.listener = listener;
    }

    @Override
    public void show() {
        show(null);
    }

    @Override
    public void show(String scene) {
        LogUtils.d(TAG, "[Call show InterstitialAd] scene=" + scene);
        // Gates run in order: blocked normal ads, no-ad user, cooldown, scene switch, then
        // readiness. The first that fails reports an error and nothing is shown.
        this.scene = scene;
        if (AdSwitch.isBlockNormalAd()) {// 判断是否屏蔽非激励性广告
            LogUtils.e(TAG, "[InterstitialAd error] isBlockAd=true.");
            if (listener != null) {
                listener.onAdError(1402, "isBlockAd=true.");
            }
            AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "已屏蔽非激励性广告");
        } else if (AdSwitch.isNoAdUser()) {// 判断是否屏蔽非激励性广告
            LogUtils.e(TAG, "[InterstitialAd error] is no general ad.");
            if (listener != null) {
                listener.onAdError(1402, "is no general ad.");
            }
            AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "已限制非激励性广告");
        } else if (!AdSwitch.isInterstitialCdPassed()) {//插屏冷却时间限制判断
            LogUtils.e(TAG, "[InterstitialAd error] The InterstitialAd is cd time.");
            if (listener != null) {
                listener.onAdError(1402, "The InterstitialAd is cd time.");
            }
            AdReporter.reportError(AdType.INTERSTITIAL, scene, 1402, "广告冷却限制时间内，不可展示广告");
        } else if (!AdSceneConfig.canShowAd(AdType.INTERSTITIAL, scene)) {
            LogUtils.e(TAG, "[InterstitialAd error] the ad scene can not show:" + scene);
            if (listener != null) {
                listener.onAdError(1402, "the ad scene can not show:" + scene);
            }
            AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "广告场景已关闭");
        } else {
            // Called for its side effect on the ready field, which the next line reads.
            isReady();
            if (!ready) {
                LogUtils.e(TAG, "[InterstitialAd error] The InterstitialAd is not ready,please load ad first.");
                if (listener != null) {
                    listener.onAdError(1402, "The InterstitialAd is not ready,please load ad first.");
                }
                AdReporter.reportError(AdType.INTERSTITIAL, null, 1402, "广告未填充，请加载广告且填充后再展示");
            } else {
                // The previous ad's listener is detached so its late events no longer reach
                // adListener.
                if (readyAd != null) {
                    readyAd.setAdListener(null);
                    readyAd = null;
                }
                if (adInfos != null && !adInfos.isEmpty()) {
                    Iterator i = adInfos.iterator();
                    while (i.hasNext()) {
                        InterstitialAdInfo n = (InterstitialAdInfo) i.next();
                        IInterstitialAd inter = n.getInterstitialAd();
                        if (inter != null && inter.isReady()) {
                            readyAd = inter;
                            break;
                        }
                    }
                }
                // Starts the excessive-click count fresh for this show.
                clickCount = 0;
                if (readyAd != null) {
                    // The analytics event is sent only when the chosen ad is found in adInfos; the
                    // show happens either way.
                    InterstitialAdInfo info = findInfoByAd(readyAd);
                    if (info != null) {
                        AdsEventInfo ae = new AdsEventInfo();
                        ae.setEventName("call_show_ad");
                        ae.setScene(scene);
                        ae.setAdType(AdType.INTERSTITIAL);
                        ae.setAdPlat(info.getAdPlatform());
                        ae.setAdPosId(info.getAdPosId());
                        ae.setZeusPosId(zeusPosId);
                        ZeusAdsAnalytics.adEvent(ae);
                    }
                    // Attached before show so this ad's show, click and close events are caught.
                    readyAd.setAdListener(adListener);
                    readyAd.show(scene, false);
                    // Cleared at once; the next show() recomputes it through isReady() in any
                    // case.
                    ready = false;
                }
            }
        }
    }

    /**
     * Shared by every source. It tags each event with the zeus position and the current scene
     * before passing it to the app listener.
     */
    private final IInterstitialAdListener adListener = new IInterstitialAdListener() {
        @Override
        public void onAdClick(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on InterstitialAd click] adPlatform=" + adPlatform
                    + ",sourcePosId=" + sourcePosId);
            AdReporter.reportClick(AdType.INTERSTITIAL, scene);
            // Counts from the last show() call or show or close event. Example: clicks 1 to 10
            // pass, while click 11 gives 11 > 10 and calls the click guard, as does every later
            // click before a reset.
            clickCount++;
            if (clickCount > 10) {
                AdClickGuard.handleExcessiveClick();
            }
            if (listener != null) {
                AdsInfo iA = new AdsInfo();
                iA.setAdPlatform(adPlatform);
                iA.setZeusPosId(zeusPosId);
                iA.setSourcePosId(sourcePosId);
                // A null or empty scene is sent as an empty string.
                iA.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onAdClick(iA);
            }
            AdStateHelper.refreshState();
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on InterstitialAd close] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            // A close resets the count, so clicks on the next show start from zero.
            clickCount = 0;
            if (listener != null) {
                AdsInfo iA = new AdsInfo();
                iA.setAdPlatform(adPlatform);
                iA.setZeusPosId(zeusPosId);
                iA.setSourcePosId(sourcePosId);
                iA.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onAdClose(iA);
            }
            AdStateHelper.refreshState();
        }

        @Override
        public void onAdError(int code, String msg) {
            LogUtils.e(TAG, "[on InterstitialAd error] code=" + code + ",msg=" + msg);
            // The platform code goes to the reporter, while the app listener always gets 1402 with
            // the original code and message in the text.
            AdReporter.reportError(AdType.INTERSTITIAL, null, code, msg);
            if (listener != null) {
                listener.onAdError(1402, "[code=" + code + ",msg=" + msg + "]");
            }
        }

        // Reward events are ignored here.
        @Override
        public void onAdReward(AdPlatform adPlatform, String sourcePosId) {
        }

        @Override
        public void onAdRewardFailed(AdPlatform adPlatform, String sourcePosId) {
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on InterstitialAd show] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            AdReporter.reportShow(AdType.INTERSTITIAL, scene);
            clickCount = 0;
            // Ready is cleared on the platform's show event as well as in show().
            ready = false;
            if (listener != null) {
                AdsInfo iA = new AdsInfo();
                iA.setAdPlatform(adPlatform);
                iA.setZeusPosId(zeusPosId);
                iA.setSourcePosId(sourcePosId);
                iA.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onAdShow(iA);
            }
            AdStateHelper.refreshState();
            // 记录插屏广告展示时间
            AdSwitch.recordInterstitialTime();
        }
    };

    /**
     * Matches by equals on the wrapped ad and returns the first match. Returns null for a null ad
     * or when nothing matches.
     */
    private InterstitialAdInfo findInfoByAd(IInterstitialAd ad) {
        if (ad != null && adInfos != null) {
            Iterator i = adInfos.iterator();
            while (i.hasNext()) {
                InterstitialAdInfo n = (InterstitialAdInfo) i.next();
                if (ad.equals(n.getInterstitialAd())) {
                    return n;
                }
            }
        }
        return null;
    }

}
