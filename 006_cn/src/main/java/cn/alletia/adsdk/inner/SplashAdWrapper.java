/*
 * Adapts a CSJSplashAd to the NGSplashAd interface and holds a Context plus the position and bid
 * ids. Splash and card callbacks are passed on with each CSJSplashAd argument rewrapped in a new
 * SplashAdWrapper that shares this instance's context and ids. Show, click and close events also
 * send stat reports. Splash show and close also feed AdCacheManager: a shown splash is recorded,
 * and a closed one triggers a new splash preload. The click-eye methods do nothing and return null
 * where a value is expected.
 */
package cn.alletia.adsdk.inner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.alletia.nga.ad.NGSplashAd;
import cn.alletia.nga.inner.SdkLogger;
import cn.alletia.nga.mediation.MediationSplashManager;
import cn.alletia.nga.stat.BaseAdStat;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Map;

public class SplashAdWrapper extends BaseAdStat implements NGSplashAd {
    public final CSJSplashAd splashAd;
    /**
     * Kept so that rewrapped callback ads, and the splash preload on close, have a context to use.
     */
    public final Context context;

    public SplashAdWrapper(Context context, CSJSplashAd splashAd, String posId, String bidId) {
        this.context = context;
        this.posId = posId;
        this.splashAd = splashAd;
        this.bidId = bidId;
    }

    @Override
    public void showSplashView(ViewGroup container) {
        SdkLogger.log("NGAdSdk_Log#", "loadSplashAd showSplashView");

        // Unlike getSplashView, this makes no readiness check. The show request is reported before
        // the view is placed in the container.
        MediationAdEcpmInfo showEcpm = splashAd.getMediationManager().getShowEcpm();
        createStatEvent(showEcpm).reportShowRequest();
        splashAd.showSplashView(container);
    }

    @Override
    public View getSplashView() {
        // When the mediation manager is not ready, this returns null without reporting a show
        // request, so callers must handle a null view.
        if(!splashAd.getMediationManager().isReady()){
            SdkLogger.log("NGAdSdk_Log#", "loadSplashAd getSplashView isReady = false");
            return null;
        }
        SdkLogger.log("NGAdSdk_Log#", "loadSplashAd getSplashView");

        MediationAdEcpmInfo showEcpm = splashAd.getMediationManager().getShowEcpm();
        createStatEvent(showEcpm).reportShowRequest();
        return splashAd.getSplashView();
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                // Reads the manager of the callback's ad rather than the field, so the stats use
                // that ad's eCPM info.
                MediationAdEcpmInfo showEcpm = ad.getMediationManager().getShowEcpm();
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd onSplashAdShow, ADN名称：" +showEcpm.getSdkName() + ", ADN广告位ID：" + showEcpm.getSlotId());
                // The listener receives a fresh wrapper around the callback's ad with the same
                // context and ids, so an identity comparison with this wrapper fails.
                listener.onSplashAdShow(new SplashAdWrapper(context, ad, posId, bidId));
                // Reports through the outer wrapper, not through the new one handed to the
                // listener.
                SplashAdWrapper.this.createStatEvent(showEcpm).reportShow();
                SplashAdWrapper.this.reportLoadInfo(showEcpm, ad.getMediationManager().getAdLoadInfo());
                // Records the show with the shared AdCacheManager instance after the stats are
                // sent.
                AdCacheManager.getInstance().recordSplashShown();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                MediationAdEcpmInfo showEcpm = ad.getMediationManager().getShowEcpm();
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd onSplashAdClose");
                listener.onSplashAdClose(new SplashAdWrapper(context, ad, posId, bidId), closeType);
                SplashAdWrapper.this.createStatEvent(showEcpm).reportClose();
                // Starts loading the next splash with the stored context once this one closes.
                AdCacheManager.getInstance().preloadSplash(context);
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                MediationAdEcpmInfo showEcpm = ad.getMediationManager().getShowEcpm();
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd onSplashAdClick");
                listener.onSplashAdClick(new SplashAdWrapper(context, ad, posId, bidId));
                SplashAdWrapper.this.createStatEvent(showEcpm).reportClick();
            }
        });
    }

    /**
     * The click-eye methods below ignore their arguments, and the getters return null.
     */
    @Override
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {}
    @Override
    public void showSplashClickEyeView(ViewGroup container) {}
    @Override
    public void startClickEye() {}
    @Override
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }
    @Override
    public View getSplashClickEyeView() {
        return null;
    }

    @Override
    public void showSplashCardView(ViewGroup container, Activity activity) {
        // Card show passes straight through, with no readiness check and no stat report.
        splashAd.showSplashCardView(container, activity);
    }

    @Override
    public void setSplashCardListener(SplashCardListener listener) {
        // Card events are only logged and forwarded. None of them sends a stat report.
        splashAd.setSplashCardListener(new CSJSplashAd.SplashCardListener() {
            @Override
            public void onSplashCardReadyToShow(CSJSplashAd ad) {
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd onSplashCardReadyToShow");
                listener.onSplashCardReadyToShow(new SplashAdWrapper(context, ad, posId, bidId));
            }

            @Override
            public void onSplashCardClick() {
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd onSplashCardClick");
                listener.onSplashCardClick();
            }

            @Override
            public void onSplashCardClose() {
                SdkLogger.log("NGAdSdk_Log#", "loadSplashAd onSplashCardClose");
                listener.onSplashCardClose();
            }
        });
    }

    @Override
    public View getSplashCardView() {
        return splashAd.getSplashCardView();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return splashAd.getMediaExtraInfo();
    }

    @Override
    public MediationSplashManager getMediationManager() {
        // Builds a new wrapper on each call, around the splash ad's current manager.
        return new SplashManagerWrapper(splashAd.getMediationManager());
    }

    @Override
    public String getAdType() {
        return "splash";
    }
}
