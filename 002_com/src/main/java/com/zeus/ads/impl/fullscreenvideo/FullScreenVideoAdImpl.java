/*
 * Combines the ad objects that several ad platforms provide for one position id behind a single
 * full-screen ad interface. The constructor reads the ad configs and asks each platform plugin to
 * create a full-screen video, native interstitial or interstitial object, storing each one as an
 * AdEntry in adList; if at least one was created, a timer starts and pre-loads entries that are
 * not ready. load and loadAndShow both go through loadAd, which checks policy gates on the main
 * thread and hands the eligible entries to an AdLoader; a successful result can trigger show. show
 * re-checks the gates, picks the first ready entry and attaches one of two internal listeners that
 * forward events to the caller as AdsInfo. The loading, showing, ready, scene and clickCount
 * fields are shared by all of these paths, and the cache timer pauses while a load or a showing is
 * in progress.
 */
package com.zeus.ads.impl.fullscreenvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.IZeusFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IZeusFullScreenVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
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
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FullScreenVideoAdImpl implements IZeusFullScreenVideoAd {

    private static final String TAG = "com.zeus.ads.impl.m.a";
    /**
     * Position id this wrapper was built for; it is copied into every AdsInfo and analytics event
     * sent from here.
     */
    private final String zeusPosId;
    /**
     * Raw list holding only AdEntry items, in config order. That order sets show priority. It is
     * filled once by the constructor and emptied by destroy.
     */
    private final List adList;
    /**
     * Wall-clock time in ms of the last load that passed every gate, used for the 2-second
     * throttle in loadAd; 0 means no load has been accepted yet.
     */
    private long lastLoadTime;
    /**
     * True from the moment an AdLoader starts in loadAd until its callback returns; it rejects a
     * second load and makes the cache timer skip its pass.
     */
    private boolean loading;
    /**
     * Set by an onAdShow callback and cleared by onAdClose; while it is true the cache timer does
     * not pre-load.
     */
    private boolean showing;
    /**
     * Overwritten by every isReady call, set true by a successful load, and set false right after
     * show hands off and again in onAdShow.
     */
    private boolean ready;
    /**
     * Set only by loadAndShow when nothing is ready; the load callback consumes it once and then
     * calls show.
     */
    private boolean showWhenLoaded;
    /**
     * Last scene passed to show or loadAndShow. AdsInfo gets an empty string in its place when it
     * is null or empty.
     */
    private String scene;
    private IZeusFullScreenVideoAdListener listener;
    /**
     * The timer and task are created together in scheduleCacheTimer and released together in
     * cancelTimers.
     */
    private Timer cacheTimer;
    private TimerTask cacheTask;
    /**
     * Counts clicks in the current showing; it is reset by show, onAdShow, onVideoPlayStart and
     * onAdClose.
     */
    private int clickCount;

    /**
     * Ad object picked by the latest show. At most one of these two fields is non-null, because
     * show clears both before it picks.
     */
    private IFullScreenVideoAd fullScreenVideoAd;
    private IInterstitialAd interstitialAd;

    /**
     * Attached only to a full-screen video object chosen in show. Each event callback wraps the
     * platform and source position id into an AdsInfo for the caller; errors are passed on in a
     * different form.
     */
    private IFullScreenVideoAdListener fullScreenListener = new IFullScreenVideoAdListener() {

        @Override
        public void onAdClose(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on FullScreenVideoAd close] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            // Closing resets the click counter and clears showing, so later cache timer passes may
            // pre-load again.
            clickCount = 0;
            showing = false;
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onAdClose(adsInfo);
            }

            AdStateHelper.refreshState();
        }

        @Override
        public void onVideoPlayStart(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on FullScreenVideoAd onVideoPlayStart] ");
            clickCount = 0;
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onVideoPlayStart(adsInfo);
            }
        }

        @Override
        public void onVideoPlayFinish(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on FullScreenVideoAd onVideoPlayFinish] ");
            // Completion is reported before the caller is notified, so the report goes out even
            // when no listener is set.
            AdReporter.reportVideoComplete(AdType.FULLSCREEN_VIDEO, scene);
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onVideoPlayFinish(adsInfo);
            }

            AdStateHelper.refreshState();
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on FullScreenVideoAd show] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            // The ad is reported as shown before any state changes. ready is then cleared because
            // the shown ad has been used up, and showing pauses the cache timer until onAdClose.
            AdReporter.reportShow(AdType.FULLSCREEN_VIDEO, scene);
            clickCount = 0;
            ready = false;
            showing = true;
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onAdShow(adsInfo);
            }

            AdStateHelper.refreshState();

            // Records the show time through AdSwitch; show checks AdSwitch.isInterstitialCdPassed
            // before it shows anything.
            AdSwitch.recordInterstitialTime();
        }

        @Override
        public void onAdError(int errCode, String msg) {
            LogUtils.e(TAG, "[on FullScreenVideoAd error] code=" + errCode + ",msg=" + msg);
            AdReporter.reportError(AdType.FULLSCREEN_VIDEO, scene, errCode, msg);
            if (listener != null) {
                // Every platform error reaches the caller as code 1902, with the original code and
                // message embedded; for example, code 5 with msg "x" becomes 1902 with
                // "[code=5,msg=x]".
                listener.onAdError(1902, "[code=" + errCode + ",msg=" + msg + "]");
            }
        }

        @Override
        public void onAdClick(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on FullScreenVideoAd click] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            AdReporter.reportClick(AdType.FULLSCREEN_VIDEO, scene);
            // Counting starts at 0 for each showing, so the 11th click and every click after it
            // calls handleExcessiveClick; the listener is still notified for each click.
            clickCount = clickCount + 1;
            // Too many clicks within one showing
            if (clickCount > 10) {
                AdClickGuard.handleExcessiveClick();
            }
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onAdClick(adsInfo);
            }

            AdStateHelper.refreshState();
        }
    };

    /**
     * Attached to the chosen object of both native interstitial and interstitial entries. Reports
     * still use the FULLSCREEN_VIDEO type. This interface has no video-play callbacks, so the
     * caller's onVideoPlayStart and onVideoPlayFinish never fire for these entries. The reward
     * callbacks do nothing.
     */
    private IInterstitialAdListener interstitialListener = new IInterstitialAdListener() {
        @Override
        public void onAdClose(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on InterstitialAd close] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            clickCount = 0;
            showing = false;
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onAdClose(adsInfo);
            }

            AdStateHelper.refreshState();

        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String sourcePosId) {

            LogUtils.d(TAG, "[on InterstitialAd show] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            AdReporter.reportShow(AdType.FULLSCREEN_VIDEO, scene);
            clickCount = 0;
            ready = false;
            showing = true;
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onAdShow(adsInfo);
            }

            AdStateHelper.refreshState();

            AdSwitch.recordInterstitialTime();
        }

        @Override
        public void onAdError(int errCode, String msg) {
            LogUtils.e(TAG, "[on InterstitialAd error] code=" + errCode + ",msg=" + msg);
            AdReporter.reportError(AdType.FULLSCREEN_VIDEO, scene, errCode, msg);
            if (listener != null) {
                listener.onAdError(1902, "[code=" + errCode + ",msg=" + msg + "]");
            }
        }

        @Override
        public void onAdClick(AdPlatform adPlatform, String sourcePosId) {
            LogUtils.d(TAG, "[on InterstitialAd click] adPlatform=" + adPlatform + ",sourcePosId=" + sourcePosId);
            AdReporter.reportClick(AdType.FULLSCREEN_VIDEO, scene);
            clickCount = clickCount + 1;
            // Same threshold as the full-screen path: the 11th click in one showing and each later
            // click trigger the guard.
            if (clickCount > 10) {
                AdClickGuard.handleExcessiveClick();
            }
            if (listener != null) {
                AdsInfo adsInfo = new AdsInfo();
                adsInfo.setAdPlatform(adPlatform);
                adsInfo.setZeusPosId(zeusPosId);
                adsInfo.setSourcePosId(sourcePosId);
                adsInfo.setScene(!TextUtils.isEmpty(scene) ? scene : "");
                listener.onAdClick(adsInfo);
            }

            AdStateHelper.refreshState();
        }

        @Override
        public void onAdReward(AdPlatform adPlatform, String sourcePosId) {

        }

        @Override
        public void onAdRewardFailed(AdPlatform adPlatform, String sourcePosId) {

        }
    };

    /**
     * Builds one AdEntry for each config whose plugin exists, supports the type and returns a
     * non-null object. Any other config is skipped after a log line, so adList can be shorter than
     * the config list, or empty.
     */
    public FullScreenVideoAdImpl(Activity activity, String zeusPosId) {
        LogUtils.d(TAG, "[Create FullScreenVideoAd] zeusPosId=" + zeusPosId);
        this.zeusPosId = zeusPosId;
        adList = new ArrayList();
        List<AdConfig> adConfigList = AdConfigLoader.getAdConfigs(zeusPosId, AdType.FULLSCREEN_VIDEO);
        LogUtils.d(TAG, "[Get third FullScreenVideoAd config] " + adConfigList);
        // With no configs, adList stays empty, no timer is scheduled, and later loads fail in
        // loadAd's empty-list branch.
        if (adConfigList == null || adConfigList.isEmpty()) {
            LogUtils.e(TAG, "[Get third FullScreenVideoAd config is null] " + zeusPosId);
        } else {
            Map<AdPlatform, IAdPlugin> adPlugins = PluginManager.getInstance().getPlugins();
            // A null plugin map has the same result as having no configs: an empty adList.
            if (adPlugins != null) {
                for (AdConfig adConfig : adConfigList) {
                    final AdPlatform adPlatform = adConfig.getAdPlatform();
                    final AdType adType = adConfig.getAdType();
                    final String sourcePosId = adConfig.getAdPosId();

                    IAdPlugin adPlugin = adPlugins.get(adPlatform);
                    LogUtils.d(TAG, "[Start create third FullScreenVideoAd] adPlatform=" + adPlatform + ",adType=" + adType);
                    if (adPlugin == null) {
                        LogUtils.w(TAG, "[Create third FullScreenVideoAd failed] Not found ad plugin:" + adPlatform);
                        continue;
                    }

                    if (!adPlugin.isSupport(adType)) {
                        LogUtils.w(TAG, "[Create third FullScreenVideoAd failed] The ad plugin is not support AdType:" + adType);
                        continue;
                    }

                    LogUtils.d(TAG, "[Start create third FullScreenVideoAd object] adPlatform=" + adPlatform + ",adType=" + adType);
                    // Only three config types are handled. An entry with any other type is
                    // silently dropped.
                    if (adType == AdType.FULLSCREEN_VIDEO) {
                        final IFullScreenVideoAd fullScreenVideoAd = adPlugin.createFullScreenVideoAd(activity, sourcePosId);
                        if (fullScreenVideoAd != null) {
                            AdEntry adEntry = new AdEntry();
                            adEntry.setPlatform(adPlatform);
                            adEntry.setAdPosId(sourcePosId);
                            adEntry.setFullScreenVideoAd(fullScreenVideoAd);
                            adList.add(adEntry);
                            LogUtils.d(TAG, "[Create third FullScreenVideoAd object success] adPlatform=" + adPlatform + ",adType=" + adType);
                        }
                    } else if (adType == AdType.NATIVE) {
                        // A NATIVE config becomes a native interstitial object, and only when
                        // AdSwitch allows NATIVE_INTERSTITIAL. Otherwise the config adds no entry.
                        if (AdSwitch.isUseNative(AdType.NATIVE_INTERSTITIAL)) {
                            final IInterstitialAd nativeInterstitialAd = adPlugin.createNativeInterstitialAd(activity, sourcePosId);
                            if (nativeInterstitialAd != null) {
                                AdEntry adEntry = new AdEntry();
                                adEntry.setPlatform(adPlatform);
                                adEntry.setAdPosId(sourcePosId);
                                adEntry.setInterstitialAd(nativeInterstitialAd);
                                adList.add(adEntry);
                                LogUtils.d(TAG, "[Create third NativeInterstitialAd object success] adPlatform=" + adPlatform + ",adType=" + adType);
                            }
                        }
                    } else if (adType == AdType.INTERSTITIAL) {
                        final IInterstitialAd interstitialAd = adPlugin.createInterstitialAd(activity, sourcePosId);
                        if (interstitialAd != null) {
                            AdEntry adEntry = new AdEntry();
                            adEntry.setPlatform(adPlatform);
                            adEntry.setAdPosId(sourcePosId);
                            adEntry.setInterstitialAd(interstitialAd);
                            adList.add(adEntry);
                            LogUtils.d(TAG, "[Create third InterstitialAd object success] adPlatform=" + adPlatform + ",adType=" + adType);
                        }
                    }
                }
            }
        }

        // The cache timer runs only when at least one ad object was created.
        if (adList.isEmpty()) {
            LogUtils.e(TAG, "[FullScreenVideoAd error] FullScreenVideoAd plugin list is null.");
        } else {
            scheduleCacheTimer();
        }
    }

    @Override
    public void destroy() {
        LogUtils.d(TAG, "[FullScreenVideoAd destroy] ");
        // The timer is cancelled first. A cache pass already posted to the main thread then finds
        // adList cleared below and does nothing.
        cancelTimers();
        // Clearing the caller's listener first means any callback still in flight is not
        // forwarded.
        listener = null;

        // The chosen object is only detached here. It is also an entry in adList, so the loop
        // below destroys it.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.setAdListener(null);
            fullScreenVideoAd = null;
        }

        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }

        if (adList != null) {
            for (Object obj : adList) {
                if (obj instanceof AdEntry) {
                    AdEntry adEntry = (AdEntry) obj;
                    IFullScreenVideoAd fullScreenVideoAd = adEntry.getFullScreenVideoAd();
                    if (fullScreenVideoAd != null) {
                        fullScreenVideoAd.setAdListener(null);
                        fullScreenVideoAd.destroy();
                    }

                    IInterstitialAd interstitialAd = adEntry.getInterstitialAd();
                    if (interstitialAd != null) {
                        interstitialAd.setAdListener(null);
                        interstitialAd.destroy();
                    }

                }
            }
            // After clearing, isReady returns false and loadAd takes its empty-list error branch.
            adList.clear();
        }
    }

    /**
     * Has a side effect: it overwrites the ready field. The result is true as soon as any entry's
     * full-screen or interstitial object reports ready. show calls this and then reads the field.
     */
    @Override
    public boolean isReady() {
        ready = false;
        if (adList != null) {
            for (Object obj : adList) {
                if (obj instanceof AdEntry) {
                    AdEntry adEntry = (AdEntry) obj;
                    IFullScreenVideoAd fullScreenVideoAd = adEntry.getFullScreenVideoAd();
                    IInterstitialAd interstitialAd = adEntry.getInterstitialAd();
                    if ((fullScreenVideoAd != null && fullScreenVideoAd.isReady()) ||
                            (interstitialAd != null && interstitialAd.isReady())) {
                        ready = true;
                        break;
                    }
                }
            }
        }
        LogUtils.d(TAG, "[FullScreenVideoAd isReady] " + ready);
        return ready;
    }

    @Override
    public void load() {
        // Clears any pending show-after-load left by an earlier loadAndShow, so this load only
        // caches.
        showWhenLoaded = false;
        loadAd();
    }

    @Override
    public void loadAndShow() {
        // A null scene reaches AdsInfo as an empty string and is passed to AdSceneConfig
        // unchanged.
        loadAndShow(null);
    }

    @Override
    public void setAdListener(IZeusFullScreenVideoAdListener listener) {
        LogUtils.d(TAG, "[Set FullScreenVideoAd listener] " + listener);
        this.listener = listener;
    }

    @Override
    public void show() {
        show(null);
    }

    @Override
    public void loadAndShow(String scene) {
        LogUtils.d(TAG, "[FullScreenVideoAd loadAndShow] scene=" + scene);
        // The scene is stored before loading because the load callback calls show with this field.
        // A later show or loadAndShow that changes scene before the load returns changes the scene
        // used there.
        this.scene = scene;
        if (isReady()) {
            show(scene);
        } else {
            // Nothing is ready, so the show is deferred until loadAd's callback reports a success.
            showWhenLoaded = true;
            loadAd();
        }
    }

    /**
     * Gates are checked in a fixed order: normal ads blocked, no-ad user, cooldown, scene
     * disabled, not ready. The first one that fails sends error 1902 to the listener, reports with
     * a null scene, and returns.
     */
    @Override
    public void show(String scene) {
        LogUtils.d(TAG, "[Call show FullScreenVideoAd] scene=" + scene);
        this.scene = scene;
        if (AdSwitch.isBlockNormalAd()) {
            LogUtils.e(TAG, "[FullScreenVideoAd error] isBlockAd=true.");
            if (listener != null) {
                listener.onAdError(1902, "isBlockAd=true.");
            }
            AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u5df2\u5c4f\u853d\u975e\u6fc0\u52b1\u6027\u5e7f\u544a");
            return;
        }

        if (AdSwitch.isNoAdUser()) {
            LogUtils.e(TAG, "[FullScreenVideoAd error] is no general ad.");
            if (listener != null) {
                listener.onAdError(1902, "is no general ad.");
            }
            AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u5df2\u9650\u5236\u975e\u6fc0\u52b1\u6027\u5e7f\u544a");
            return;
        }

        if (!AdSwitch.isInterstitialCdPassed()) {
            LogUtils.e(TAG, "[FullScreenVideoAd error] The FullScreenVideoAd is cd time.");
            if (listener != null) {
                listener.onAdError(1902, "The FullScreenVideoAd is cd time.");
            }
            AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u5e7f\u544a\u51b7\u5374\u9650\u5236\u65f6\u95f4\u5185\uff0c\u4e0d\u53ef\u5c55\u793a\u5e7f\u544a");
            return;
        }

        if (!AdSceneConfig.canShowAd(AdType.FULLSCREEN_VIDEO, scene)) {
            LogUtils.e(TAG, "[FullScreenVideoAd error] the ad scene can not show:" + scene);
            if (listener != null) {
                listener.onAdError(1902, "the ad scene can not show:" + scene);
            }
            AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u5e7f\u544a\u573a\u666f\u5df2\u5173\u95ed");
            return;
        }

        // Called for its side effect of refreshing the ready field, which the next line reads.
        isReady();
        if (!ready) {
            LogUtils.e(TAG, "[FullScreenVideoAd error] The FullScreenVideoAd is not ready,please load ad first.");
            if (listener != null) {
                listener.onAdError(1902, "The FullScreenVideoAd is not ready,please load ad first.");
            }
            AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u5e7f\u544a\u672a\u586b\u5145\uff0c\u8bf7\u52a0\u8f7d\u5e7f\u544a\u4e14\u586b\u5145\u540e\u518d\u5c55\u793a");
            return;
        }

        // Detaches the object used by the previous show so its late callbacks no longer reach this
        // wrapper.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.setAdListener(null);
            fullScreenVideoAd = null;
        }

        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }

        // Picks the first entry in list order that has a ready object, checking its full-screen
        // video before its interstitial. For example, with A (video not ready), B (interstitial
        // ready) and C (video ready), B is chosen.
        if (adList != null && adList.size() > 0) {
            for (Object obj : adList) {
                if (obj instanceof AdEntry) {
                    AdEntry adEntry = (AdEntry) obj;
                    IFullScreenVideoAd fullScreenVideoAdTemp = adEntry.getFullScreenVideoAd();
                    IInterstitialAd interstitialAdTemp = adEntry.getInterstitialAd();
                    if (fullScreenVideoAdTemp != null && fullScreenVideoAdTemp.isReady()) {
                        this.fullScreenVideoAd = fullScreenVideoAdTemp;
                        break;
                    } else if (interstitialAdTemp != null && interstitialAdTemp.isReady()) {
                        this.interstitialAd = interstitialAdTemp;
                        break;
                    }
                }
            }
        }

        // The click counter starts fresh for this showing, before any callback can arrive.
        clickCount = 0;
        if (fullScreenVideoAd != null) {
            AdEntry entry = findEntryByFullScreenAd(fullScreenVideoAd);
            if (entry != null) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("call_show_ad");
                eventInfo.setScene(this.scene);
                // This analytics event is tagged FULLSCREEN_VIDEO here and INTERSTITIAL in the
                // branch below, while every AdReporter call in this file uses FULLSCREEN_VIDEO.
                eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
                eventInfo.setAdPlat(entry.getPlatform());
                eventInfo.setAdPosId(entry.getAdPosId());
                eventInfo.setZeusPosId(zeusPosId);
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
            // The listener is attached before show so that an onAdShow fired synchronously is not
            // missed.
            fullScreenVideoAd.setAdListener(fullScreenListener);
            fullScreenVideoAd.show(this.scene);
            // ready is cleared right after handing off, without waiting for onAdShow, so an
            // immediate second show call re-runs isReady.
            ready = false;
        } else if (interstitialAd != null) {
            AdEntry adEntry = findEntryByInterstitialAd(interstitialAd);
            if (adEntry != null) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("call_show_ad");
                eventInfo.setScene(this.scene);
                eventInfo.setAdType(AdType.INTERSTITIAL);
                eventInfo.setAdPlat(adEntry.getPlatform());
                eventInfo.setAdPosId(adEntry.getAdPosId());
                eventInfo.setZeusPosId(zeusPosId);
                ZeusAdsAnalytics.adEvent(eventInfo);
            }

            interstitialAd.setAdListener(interstitialListener);
            interstitialAd.show(this.scene, false);
            ready = false;
        }
    }

    // Periodically re-caches ads that are not ready while the app is in the foreground
    private void scheduleCacheTimer() {
        // cancelTimers leaves both fields null, so a new Timer and TimerTask are always built. A
        // cancelled TimerTask cannot be scheduled again.
        cancelTimers();
        if (cacheTimer == null) {
            cacheTimer = new Timer();
        }

        if (cacheTask == null) {
            cacheTask = new TimerTask() {
                @Override
                public void run() {
                    // The pass is posted to the main thread, where loadAd's checks and its
                    // callback also read and write the loading and showing flags.
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                    boolean isAppForeground = AppUtils.isAppForeground();
                    boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext());
                    // A pass is skipped while the app is in the background, offline, loading,
                    // showing, or when there are no entries.
                    if (isAppForeground && isNetworkAvailable
                            && !loading && !showing
                            && adList != null && !adList.isEmpty()) {
                        List cacheList = new ArrayList();
                        for (Object obj : adList) {
                            if (obj instanceof AdEntry) {
                                AdEntry adEntry = (AdEntry) obj;
                                // setAdPlatform2 is called just before shouldShowAd for each
                                // entry, and shouldShowAd takes no argument. The two calls must
                                // stay in this order for each entry.
                                AdSwitch.setAdPlatform2(adEntry.getPlatform());
                                if (!AdSwitch.shouldShowAd()) {
                                    LogUtils.w(TAG, "[The ad platform can not show FullScreenVideoAd] " + adEntry.getPlatform());
                                    continue;
                                }
                                IFullScreenVideoAd fullScreenVideoAd = adEntry.getFullScreenVideoAd();
                                IInterstitialAd interstitialAd = adEntry.getInterstitialAd();
                                // An entry is queued if either of its objects is not ready.
                                // Entries whose objects are all ready are left alone.
                                if ((fullScreenVideoAd != null && !fullScreenVideoAd.isReady()) ||
                                        (interstitialAd != null && !interstitialAd.isReady())) {
                                    cacheList.add(adEntry);
                                }
                            }
                        }

                        if (!cacheList.isEmpty()) {
                            LogUtils.d(TAG, "[start to cache fullscreen video ad] " + cacheList);
                            // Cache loads do not touch the loading flag, the ready flag or the
                            // caller's listener; the result is only logged.
                            AdLoader adLoader = new AdLoader(cacheList, new AdLoader.LoadCallback() {
                                @Override
                                public void onResult(List successList, List failedList, String msg) {
                                    LogUtils.d(TAG, "[to cache fullscreen video ad is all return] successList="
                                            + successList + ",failedList=" + failedList + ",msg=" + msg);
                                }
                            });
                            adLoader.start();
                        }
                    }
                    }
                    });
                }
            };
        }
        // The first cache pass runs 10 s after scheduling, then every 30 s (30 * 1000 ms) with
        // fixed delay. The Timer fires on its own background thread, and the pass itself is
        // posted to the main thread.
        cacheTimer.schedule(cacheTask, 10 * 1000L, 30 * 1000);
    }

    /**
     * The load is reported at once, even if a gate later rejects it. All checks and loading run on
     * the main thread.
     */
    private void loadAd() {
        LogUtils.d(TAG, "[Load FullScreenVideoAd] zeusPosId=" + zeusPosId);
        AdReporter.reportLoad(AdType.FULLSCREEN_VIDEO, null);
        ZeusSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Network failure is the one gate that sends code 2004 to the listener; its report
                // still uses 1902.
                if (!com.zeus.core.impl.utils.NetworkUtils.isNetworkAvailable(AdManager.getInstance().getContext())) {
                    LogUtils.e(TAG, "[Load FullScreenVideoAd error] net is invalid.");
                    if (listener != null) {
                        listener.onAdError(2004, "FullScreenVideoAd net is invalid.");
                    }
                    AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u7f51\u7edc\u5f02\u5e38");
                    return;
                }

                if (AdSwitch.isBlockNormalAd()) {
                    LogUtils.e(TAG, "[FullScreenVideoAd error] isBlockAd=true.");
                    if (listener != null) {
                        listener.onAdError(1902, "isBlockAd=true.");
                    }
                    AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u5df2\u5c4f\u853d\u975e\u6fc0\u52b1\u6027\u5e7f\u544a");
                    return;
                }

                if (AdSwitch.isNoAdUser()) {
                    LogUtils.e(TAG, "[FullScreenVideoAd error] is no general ad.");
                    if (listener != null) {
                        listener.onAdError(1902, "is no general ad.");
                    }
                    AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u5df2\u9650\u5236\u975e\u6fc0\u52b1\u6027\u5e7f\u544a");
                    return;
                }

                // Only one load at a time; loading is cleared only in the AdLoader callback.
                if (loading) {
                    LogUtils.e(TAG, "[Load FullScreenVideoAd error] FullScreenVideoAd is loading.");
                    if (listener != null) {
                        listener.onAdError(1902, "FullScreenVideoAd is loading.");
                    }
                    AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u6b63\u5728\u8bf7\u6c42\u5e7f\u544a...");
                    return;
                }

                // Rejects loads less than 2000 ms apart. For example, with lastLoadTime = 10000, a
                // call at 11500 is rejected and a call at 12000 is accepted. If the clock reads at
                // or before lastLoadTime, the check is skipped.
                if (lastLoadTime > 0 && System.currentTimeMillis() > lastLoadTime
                        && (System.currentTimeMillis() - lastLoadTime) < 2000L) {
                    LogUtils.e(TAG, "[Load FullScreenVideoAd error] load too frequently.");
                    if (listener != null) {
                        listener.onAdError(1902, "FullScreenVideoAd is load too frequently.");
                    }
                    AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u5e7f\u544a\u8bf7\u6c42\u9891\u7e41");
                    return;
                }

                // The timestamp is updated only after every gate passes, so rejected calls do not
                // extend the throttle window.
                lastLoadTime = System.currentTimeMillis();
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.setEventName("game_load_ad");
                eventInfo.setScene(scene);
                eventInfo.setZeusPosId(zeusPosId);
                eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
                ZeusAdsAnalytics.adEvent(eventInfo);

                if (adList != null && adList.size() > 0) {
                    List loadList = new ArrayList();
                    for (Object obj : adList) {
                        if (obj instanceof AdEntry) {
                            AdEntry adEntry = (AdEntry) obj;
                            // Same per-entry platform check as in the cache pass; entries that
                            // fail it are left out of this load.
                            AdSwitch.setAdPlatform2(adEntry.getPlatform());
                            if (!AdSwitch.shouldShowAd()) {
                                LogUtils.w(TAG, "[The ad platform can not show FullScreenVideoAd] " + adEntry.getPlatform());
                                continue;
                            }
                            loadList.add(adEntry);
                        }
                    }
                    LogUtils.d(TAG, "[Loading FullScreenVideoAd] " + loadList);
                    // Set before start so that a second loadAd call posted in the meantime is
                    // rejected.
                    loading = true;
                    AdLoader adLoader = new AdLoader(loadList, new AdLoader.LoadCallback() {
                        @Override
                        public void onResult(List successList, List failedList, String msg) {
                            // Cleared on every result, success or failure, so another load can
                            // run.
                            loading = false;
                            LogUtils.d(TAG, "[FullScreenVideoAd is all return] successList="
                                    + successList + ",failedList=" + failedList + ",msg=" + msg);
                            // One successful entry is enough to count the whole load as a success.
                            if (successList != null && successList.size() > 0) {
                                ready = true;
                                if (listener != null) {
                                    listener.onAdLoaded();
                                }
                                AdReporter.reportLoadSuccess(AdType.FULLSCREEN_VIDEO, null);

                                AdsEventInfo eventInfo = new AdsEventInfo();
                                eventInfo.setEventName("game_load_ad_success");
                                eventInfo.setScene(scene);
                                eventInfo.setZeusPosId(zeusPosId);
                                eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
                                ZeusAdsAnalytics.adEvent(eventInfo);

                                // The flag is cleared before show, so the deferred show runs only
                                // once. show repeats all its gates and uses the current scene
                                // field.
                                if (showWhenLoaded) {
                                    showWhenLoaded = false;
                                    show(scene);
                                }
                            } else {
                                // All entries failed. The caller gets 1902 with AdLoader's
                                // message, and the failure is also reported and sent as an
                                // analytics event.
                                if (listener != null) {
                                    listener.onAdError(1902, "FullScreenVideoAd load failed:" + msg);
                                }
                                AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u5e7f\u544a\u8bf7\u6c42\u5931\u8d25:" + msg);

                                AdsEventInfo eventInfo = new AdsEventInfo();
                                eventInfo.setEventName("game_load_ad_failed");
                                eventInfo.setScene(scene);
                                eventInfo.setZeusPosId(zeusPosId);
                                eventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
                                eventInfo.setMsg("FullScreenVideoAd ad load failed:" + msg);
                                ZeusAdsAnalytics.adEvent(eventInfo);
                            }
                        }
                    });
                    adLoader.start();
                } else {
                    // Reached when adList is empty, either because no ad object was created in the
                    // constructor or because destroy cleared it.
                    LogUtils.e(TAG, "[Load FullScreenVideoAd error] FullScreenVideoAd plugin list is null.");
                    if (listener != null) {
                        listener.onAdError(1902, "FullScreenVideoAd plugin list is null.");
                    }
                    AdReporter.reportError(AdType.FULLSCREEN_VIDEO, null, 1902, "\u8bf7\u68c0\u67e5\u5e7f\u544a\u4f4dID\u548c\u5e7f\u544a\u5355\u5143\u5426\u5df2\u914d\u7f6e\uff0c\u6216\u8005\u5df2\u88ab\u5c4f\u853d\u5e7f\u544a");

                    AdsEventInfo failedEventInfo = new AdsEventInfo();
                    failedEventInfo.setEventName("game_load_ad_failed");
                    failedEventInfo.setScene(scene);
                    failedEventInfo.setZeusPosId(zeusPosId);
                    failedEventInfo.setAdType(AdType.FULLSCREEN_VIDEO);
                    failedEventInfo.setMsg("FullScreenVideoAd plugin list is null.");
                    ZeusAdsAnalytics.adEvent(failedEventInfo);
                }
            }
        });
    }

    /**
     * Timer.cancel discards any scheduled runs. Setting both fields to null lets
     * scheduleCacheTimer build fresh ones.
     */
    private void cancelTimers() {
        if (cacheTimer != null) {
            cacheTimer.cancel();
            cacheTimer = null;
        }
        if (cacheTask != null) {
            cacheTask.cancel();
            cacheTask = null;
        }
    }

    /**
     * Linear scan of adList using equals. Returns the first entry holding this full-screen object,
     * or null when the argument is null or nothing matches.
     */
    private AdEntry findEntryByFullScreenAd(IFullScreenVideoAd fullScreenVideoAd) {
        if (fullScreenVideoAd != null && adList != null) {
            for (Object obj : adList) {
                if (obj instanceof AdEntry) {
                    AdEntry adEntry = (AdEntry) obj;
                    if (fullScreenVideoAd.equals(adEntry.getFullScreenVideoAd())) {
                        return adEntry;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same scan as findEntryByFullScreenAd, matching on an entry's interstitial object instead.
     */
    private AdEntry findEntryByInterstitialAd(IInterstitialAd interstitialAd) {
        if (interstitialAd != null && adList != null) {
            for (Object obj : adList) {
                if (obj instanceof AdEntry) {
                    AdEntry adEntry = (AdEntry) obj;
                    if (interstitialAd.equals(adEntry.getInterstitialAd())) {
                        return adEntry;
                    }
                }
            }
        }
        return null;
    }

}
