/*
 * Loads banner, splash, reward-video and full-screen ads through the wrapped TTAdNative and passes
 * the results to NGAdSdk listeners inside this package's wrapper classes. Each public load method
 * binds the application, then inside NGAdSdk.execute starts the cache preload and runs the
 * matching internal loader. Every internal loader follows the same order: mark the load started,
 * pass the per-type request limiter, build a data identity, report the start, check the network,
 * issue the request, then forward callbacks, report the outcome, save a cache slot and mark the
 * load ended once. The slot type numbers 1, 3, 7 and 10 tie together the limiter key, the data
 * identity prefix and the cache slot of one ad type.
 */
package cn.alletia.adsdk.inner;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGAdError;
import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.inner.SdkLogger;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adapter from NGAdBase to one TTAdNative loader; the same instance's context builds splash
 * wrappers, the offline dialog and the settings launch.
 */
public class CsjAdLoader implements NGAdBase {

    /**
     * Its application context must be an Application, because every public load method casts it
     * before doing anything else.
     */
    public Context context;
    /**
     * Native loader that receives every request built here.
     */
    public TTAdNative adNative;

    public CsjAdLoader(TTAdNative tt, Context context) {
        this.context = context;
        this.adNative = tt;
    }

    /**
     * Splash entry point; timoutMs is not used here but is handed unchanged to the native splash
     * request as its timeout.
     */
    @Override
    public void loadSplashAd(final AdPlacement adPlacement, final SplashAdListener splashListener, final int timoutMs) {
        NGAdSdk.bindApplication((Application) context.getApplicationContext());
        NGAdSdk.execute(() -> {
            // The preload is started in the same task, before the loader, so the loader's
            // isCacheReady check runs after the preload has been started.
            AdCacheManager.getInstance().startPreloadOnce(context);
            loadSplashAdInternal(adPlacement, splashListener, timoutMs);
        });
    }

    /**
     * Same flow as the splash entry, running the reward loader instead.
     */
    @Override
    public void loadRewardVideoAd(AdPlacement adPlacement, final RewardVideoAdListener rewardVideoAdListener) {
        NGAdSdk.bindApplication((Application) context.getApplicationContext());
        NGAdSdk.execute(() -> {
            AdCacheManager.getInstance().startPreloadOnce(context);
            loadRewardAd(adPlacement, rewardVideoAdListener);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdPlacement adPlacement, final FullScreenVideoAdListener fullScreenVideoAdListener) {
        NGAdSdk.bindApplication((Application) context.getApplicationContext());
        NGAdSdk.execute(() -> {
            AdCacheManager.getInstance().startPreloadOnce(context);
            loadFullScreenAd(adPlacement, fullScreenVideoAdListener);
        });
    }

    @Override
    public void loadBannerExpressAd(AdPlacement adPlacement, ExpressAdListener expressAdListener) {
        NGAdSdk.bindApplication((Application) context.getApplicationContext());
        NGAdSdk.execute(() -> {
            AdCacheManager.getInstance().startPreloadOnce(context);
            loadBannerAd(adPlacement, expressAdListener);
        });
    }

    /**
     * Requests banner express ads under slot type 1. It returns early, after ending the load, when
     * the limiter refuses or when the network is down and no cache is ready; otherwise the outcome
     * arrives through the NativeExpressAdListener callbacks, each of which ends the load.
     */
    public final void loadBannerAd(AdPlacement adPlacement, ExpressAdListener nGExpressAdListener) {
        AdLoadMonitor.onLoadStart();
        // The flag belongs to this call alone, so every request gets its own single end even if
        // more than one callback reaches reserve.
        final AtomicBoolean firstFinish = new AtomicBoolean(false);
        // Ends the load at most once
        Runnable reserve = () -> {
            if (firstFinish.compareAndSet(false, true)) {
                AdLoadMonitor.onLoadEnd();
            }
        };
        // A refused request only logs, ends the load and returns; the listener hears nothing and
        // no event is reported.
        if (!RequestLimiter.tryAcquire(1)) {
            SdkLogger.log("NGAdSdk_Log#", "loadBannerExpressAd request limit: 请求过快，2s。");
            reserve.run();
            return;
        }
        // Gives, for example, "banner_" followed by the current milliseconds; the same identity
        // tags the slot, the start, error and success reports and every wrapper, which links them
        // all to this request.
        String dataIdentity = buildDataIdentity(1);
        SdkLogger.log("NGAdSdk_Log#", "loadBannerExpressAd request dataIdentity: " + dataIdentity);
        SdkLogger.log("NGAdSdk_Log#", "loadBannerExpressAd start");
        AdEventReporter.obtain().setAdType("banner").setCodeId(
                adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportStart();
        // Offline branch: if a cache is ready for this code id, its flag is cleared and the
        // request still goes out; if not, the listener gets error 900400 and the load ends here.
        if (!NetworkUtils.isAvailable()) {
            SdkLogger.log("NGAdSdk_Log#", "loadBannerExpressAd, network is not available");
            AdEventReporter.obtain().setAdType("banner").setCodeId(adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportNetworkError();
            if (AdCacheManager.getInstance().isCacheReady(adPlacement.getCodeId())) {
                SdkLogger.log("NGAdSdk_Log#", "loadBannerExpressAd, pre request data");
                AdCacheManager.getInstance().setCacheReady(adPlacement.getCodeId(), false);
            } else {
                if (nGExpressAdListener != null) {
                    nGExpressAdListener.onError(900400, "网络异常，请稍后再试");
                }
                reserve.run();
                return;
            }
        }

        adNative.loadBannerExpressAd(AdSlotFactory.create(adPlacement, dataIdentity), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                SdkLogger.log("NGAdSdk_Log#", "loadBannerExpressAd onError, code = " + code + " : " + message);
                if (nGExpressAdListener != null) {
                    nGExpressAdListener.onError(code, message);
                }
                // The SDK name and slot id are "no_param" because no ad exists yet to supply eCPM
                // info.
                AdEventReporter.obtain().setAdType("banner").setSdkName("no_param").setSlotId("no_param").setCodeId(
                        adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportError(code, message);
                reserve.run();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Every loaded ad is wrapped and the list is passed on even when empty; success is
                // reported only for a non-empty list, using the first ad's eCPM info for SDK name
                // and slot id.
                SdkLogger.log("NGAdSdk_Log#", "loadBannerExpressAd onNativeExpressAdLoad list size = " + list.size());
                ArrayList<NGExpressAd> csjExpressAdWrapperList = new ArrayList<>();
                for (TTNativeExpressAd ad : list) {
                    csjExpressAdWrapperList.add(new ExpressAdWrapper(ad, adPlacement.getCodeId(), dataIdentity));
                }
                if (nGExpressAdListener != null) {
                    nGExpressAdListener.onExpressAdLoad(csjExpressAdWrapperList);
                }
                if (!list.isEmpty()) {
                    MediationAdEcpmInfo ecpm = list.get(0).getMediationManager().getShowEcpm();
                    AdEventReporter.obtain().setAdType("banner").setSdkName(ecpm.getSdkName()).setSlotId(
                            ecpm.getSlotId()).setCodeId(
                            adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportSuccess();
                }
                // A type-1 cache slot is saved after every load callback, an empty list included,
                // and before the load ends.
                AdCacheManager.getInstance().saveCache(AdSlotFactory.createForCache(adPlacement, 1));
                reserve.run();
            }
        });
    }

    /**
     * Full-screen video under slot type 10, with the same limiter, offline and reporting steps as
     * the banner loader; the load ends on onError or onFullScreenVideoAdLoad, never on the cached
     * callbacks.
     */
    public final void loadFullScreenAd(AdPlacement adPlacement, FullScreenVideoAdListener fullScreenVideoAdListener) {
        AdLoadMonitor.onLoadStart();
        final AtomicBoolean firstFinish = new AtomicBoolean(false);
        // Ends the load at most once
        Runnable reserve = () -> {
            if (firstFinish.compareAndSet(false, true)) {
                AdLoadMonitor.onLoadEnd();
            }
        };
        if (!RequestLimiter.tryAcquire(10)) {
            SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd request limit: 请求过快，2s。");
            reserve.run();
            return;
        }
        String dataIdentity = buildDataIdentity(10);
        SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd request dataIdentity: " + dataIdentity);
        SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd start");
        AdEventReporter.obtain().setAdType("fullscreen").setCodeId(
                adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportStart();
        if (!NetworkUtils.isAvailable()) {
            SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd, network is not available");
            AdEventReporter.obtain().setAdType("fullscreen").setCodeId(adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportNetworkError();
            if (AdCacheManager.getInstance().isCacheReady(adPlacement.getCodeId())) {
                SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd, pre request data");
                AdCacheManager.getInstance().setCacheReady(adPlacement.getCodeId(), false);
            } else {
                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onError(900400, "网络异常，请稍后再试");
                }
                reserve.run();
                return;
            }
        }
        adNative.loadFullScreenVideoAd(AdSlotFactory.create(adPlacement, dataIdentity), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd onError, code = " + code + " : " + message);
                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onError(code, message);
                }
                AdEventReporter.obtain().setAdType("fullscreen").setSdkName("no_param").setSlotId("no_param").setCodeId(
                        adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportError(code, message);
                reserve.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd onFullScreenVideoAdLoad");
                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onFullScreenVideoAdLoad(new FullScreenVideoAdWrapper(ad, adPlacement.getCodeId(), dataIdentity));
                }
                // eCPM info is read from the loaded ad only after the listener has received its
                // wrapper.
                MediationAdEcpmInfo ecpm = ad.getMediationManager().getShowEcpm();
                AdEventReporter.obtain().setAdType("fullscreen").setSdkName(ecpm.getSdkName()).setSlotId(
                        ecpm.getSlotId()).setCodeId(
                        adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportSuccess();
                AdCacheManager.getInstance().saveCache(AdSlotFactory.createForCache(adPlacement, 10));
                reserve.run();
            }

            // This overload does nothing; only the one that receives the ad forwards to the
            // listener.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd onFullScreenVideoCached");
                if (fullScreenVideoAdListener != null) {
                    fullScreenVideoAdListener.onFullScreenVideoCached(new FullScreenVideoAdWrapper(ad, adPlacement.getCodeId(), dataIdentity));
                }
            }
        });
    }

    /**
     * Reward video under slot type 7; of the four loaders, only this one shows the network dialog
     * when the device is offline and no cache is ready.
     */
    public final void loadRewardAd(AdPlacement adPlacement, RewardVideoAdListener rewardVideoAdListener) {
        AdLoadMonitor.onLoadStart();
        final AtomicBoolean firstFinish = new AtomicBoolean(false);
        // Ends the load at most once
        Runnable reserve = () -> {
            if (firstFinish.compareAndSet(false, true)) {
                AdLoadMonitor.onLoadEnd();
            }
        };
        // Type 7 is the reward key for the limiter, and the same number selects the "reward"
        // prefix and the cache slot below.
        if (!RequestLimiter.tryAcquire(7)) {
            SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd request limit: 请求过快，2s。");
            reserve.run();
            return;
        }
        String dataIdentity = buildDataIdentity(7);
        SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd request dataIdentity: " + dataIdentity);
        SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd start");
        AdEventReporter.obtain().setAdType("reward").setCodeId(
                adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportStart();
        if (!NetworkUtils.isAvailable()) {
            SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd, network is not available");
            AdEventReporter.obtain().setAdType("reward").setCodeId(adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportNetworkError();
            if (AdCacheManager.getInstance().isCacheReady(adPlacement.getCodeId())) {
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd, pre request data");
                AdCacheManager.getInstance().setCacheReady(adPlacement.getCodeId(), false);
            } else {
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onError(900400, "网络异常，请稍后再试");
                }
                // The dialog is posted to the main thread after the listener hears the error, and
                // before the load is ended.
                showNetworkDialog();
                reserve.run();
                return;
            }
        }
        // Callbacks mirror the full-screen loader: errors and loads end the load, cached callbacks
        // only forward.
        adNative.loadRewardVideoAd(AdSlotFactory.create(adPlacement, dataIdentity), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd onError, code = " + code + " : " + message);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onError(code, message);
                }
                AdEventReporter.obtain().setAdType("reward").setSdkName("no_param").setSlotId("no_param").setCodeId(
                        adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportError(code, message);
                reserve.run();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd onRewardVideoAdLoad");
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVideoAdLoad(new RewardVideoAdWrapper(ad, adPlacement.getCodeId(), dataIdentity));
                }
                MediationAdEcpmInfo ecpm = ad.getMediationManager().getShowEcpm();
                AdEventReporter.obtain().setAdType("reward").setSdkName(ecpm.getSdkName()).setSlotId(
                        ecpm.getSlotId()).setCodeId(
                        adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportSuccess();
                // The cache slot is saved after success is reported and before the load is ended.
                AdCacheManager.getInstance().saveCache(AdSlotFactory.createForCache(adPlacement, 7));
                reserve.run();
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd onRewardVideoCached");
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVideoCached(new RewardVideoAdWrapper(ad, adPlacement.getCodeId(), dataIdentity));
                }
            }
        });
    }

    /**
     * Splash under slot type 3, with the caller's timeout passed to the native request. A
     * successful load does not end the load here: it ends on load failure, render failure or
     * render success, so the end marks the final render outcome.
     */
    public final void loadSplashAdInternal(AdPlacement adPlacement, SplashAdListener nGSplashAdListener, int timeout) {
        AdLoadMonitor.onLoadStart();
        final AtomicBoolean firstFinish = new AtomicBoolean(false);
        // Ends the load at most once
        Runnable reserve = () -> {
            if (firstFinish.compareAndSet(false, true)) {
                AdLoadMonitor.onLoadEnd();
            }
        };
        if (!RequestLimiter.tryAcquire(3)) {
            SdkLogger.log("NGAdSdk_Log#", "loadSplashAd request limit: 请求过快，2s。");
            reserve.run();
            return;
        }
        String dataIdentity = buildDataIdentity(3);
        SdkLogger.log("NGAdSdk_Log#", "loadSplashAd request dataIdentity: " + dataIdentity);
        SdkLogger.log("NGAdSdk_Log#", "loadSplashAd start");
        AdEventReporter.obtain().setAdType("splash").setCodeId(
                adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportStart();
        // Offline without cache, the failure goes out as an NGAdError from createNetworkError,
        // because the splash listener takes an error object rather than a code and message.
        if (!NetworkUtils.isAvailable()) {
            SdkLogger.log("NGAdSdk_Log#", "loadSplashAd, network is not available");
            AdEventReporter.obtain().setAdType("splash").setCodeId(adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportNetworkError();
            if (AdCacheManager.getInstance().isCacheReady(adPlacement.getCodeId())) {
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd, pre request data");
                AdCacheManager.getInstance().setCacheReady(adPlacement.getCodeId(), false);
            } else {
                if (nGSplashAdListener != null) {
                    nGSplashAdListener.onSplashLoadFail(createNetworkError());
                }
                reserve.run();
                return;
            }
        }
        adNative.loadSplashAd(AdSlotFactory.create(adPlacement, dataIdentity), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd onSplashLoadSuccess");
                if (nGSplashAdListener != null) {
                    nGSplashAdListener.onSplashLoadSuccess(new SplashAdWrapper(context, csjSplashAd, adPlacement.getCodeId(), dataIdentity));
                }
                AdCacheManager.getInstance().saveCache(AdSlotFactory.createForCache(adPlacement, 3));
            }

            @Override
            public void onSplashLoadFail(CSJAdError adError) {
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd onSplashLoadFail");
                if (nGSplashAdListener != null) {
                    nGSplashAdListener.onSplashLoadFail(new AdErrorWrapper(adError));
                }
                reserve.run();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError adError) {
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd onSplashRenderFail, csjAdError = " + adError.getCode() + " : " + adError.getMsg());
                if (nGSplashAdListener != null) {
                    nGSplashAdListener.onSplashRenderFail(new SplashAdWrapper(context, ad, adPlacement.getCodeId(), dataIdentity), new AdErrorWrapper(adError));
                }
                MediationAdEcpmInfo ecpm = ad.getMediationManager().getShowEcpm();
                AdEventReporter.obtain().setAdType("splash").setSdkName(ecpm.getSdkName()).setSlotId(
                        ecpm.getSlotId()).setCodeId(
                        adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportError(adError.getCode(), adError.getMsg());
                reserve.run();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd onSplashRenderSuccess");
                if (nGSplashAdListener != null) {
                    nGSplashAdListener.onSplashRenderSuccess(new SplashAdWrapper(context, csjSplashAd, adPlacement.getCodeId(), dataIdentity));
                }
                MediationAdEcpmInfo ecpm = csjSplashAd.getMediationManager().getShowEcpm();
                AdEventReporter.obtain().setAdType("splash").setSdkName(ecpm.getSdkName()).setSlotId(
                        ecpm.getSlotId()).setCodeId(
                        adPlacement.getCodeId()).setDataIdentity(dataIdentity).reportSuccess();
                reserve.run();
            }
        }, timeout);
    }

    /**
     * Static accessor for an instance's context field.
     */
    public static Context getContext(CsjAdLoader csjAdLoader) {
        return csjAdLoader.context;
    }

    /**
     * Builds an error with the same code 900400 and message that the other loaders pass to onError
     * when offline.
     */
    public static NGAdError createNetworkError() {
        return new NGAdError() {
            @Override
            public int getCode() {
                return 900400;
            }

            @Override
            public String getMsg() {
                return "网络异常，请稍后再试";
            }
        };
    }

    /**
     * Maps the slot type to a prefix and appends System.currentTimeMillis; for example, 10 gives
     * "fullscreen_" plus the current milliseconds, and an unknown type gives "_" plus the
     * milliseconds. Two calls for one type within the same millisecond yield the same identity.
     */
    public static String buildDataIdentity(int slotType) {
        String slotName;
        switch (slotType) {
            case 1:
                slotName = "banner";
                break;
            case 3:
                slotName = "splash";
                break;
            case 7:
                slotName = "reward";
                break;
            case 10:
                slotName = "fullscreen";
                break;
            default:
                slotName = "";
        }
        return slotName + "_" + System.currentTimeMillis();
    }

    /**
     * Shows a non-cancelable offline dialog unless the config's extra params map the reward-video
     * key to false; a missing map or a missing key still shows it. A present value must be a
     * Boolean, since it is cast.
     */
    public final void showNetworkDialog() {
        Map<String, Object> extraParams = NGAdSdk.getCore().getConfig().getExtraParams();
        if (extraParams != null) {
            Object showNetWorkDialog = extraParams.get("showNetWorkDialogRewardVideo");
            if (showNetWorkDialog != null && !(Boolean) showNetWorkDialog) {
                return;
            }
        }
        // Posting to the main looper keeps building and showing the dialog on the UI thread,
        // whichever thread loadRewardAd runs on.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("当前无网络可用，请联网后再试！")
                    .setPositiveButton("联网", (dialogInterface, i) -> {
                        if (null != dialogInterface) {
                            dialogInterface.dismiss();
                        }
                        // After dismissing, the positive button opens the system settings screen
                        // through the stored context.
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        context.startActivity(intent);
                    }).setNegativeButton("取消", (dialogInterface, i) -> {
                        if (null != dialogInterface) {
                            dialogInterface.dismiss();
                        }
                    }).setCancelable(false)
                    .create();

            alertDialog.show();
        });
    }
}
