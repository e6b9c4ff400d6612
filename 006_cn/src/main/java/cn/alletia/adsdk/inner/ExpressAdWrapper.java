/*
 * Adapts the network's TTNativeExpressAd to NGExpressAd and reports each stage to statistics.
 * BaseAdStat provides posId, bidId and the stat helpers. Every listener event first reaches the
 * caller's listener and then a stat event built from the current show eCPM, and the first show
 * also sends load info. Reading the view counts as a show request, and destroy reports a close
 * after the network ad is destroyed. The ad type is "banner"; the dislike calls are only logged.
 */
package cn.alletia.adsdk.inner;

import android.app.Activity;
import android.view.View;

import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.dislike.NGAdDislike;
import cn.alletia.nga.inner.SdkLogger;
import cn.alletia.nga.mediation.MediationBaseManager;
import cn.alletia.nga.stat.BaseAdStat;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

/** The ad network's banner (express) ad as NGA's, reporting what happens to it. */
public class ExpressAdWrapper extends BaseAdStat implements NGExpressAd {
    public final TTNativeExpressAd expressAd;

    public ExpressAdWrapper(TTNativeExpressAd expressAd, String posId, String bidId) {
        this.expressAd = expressAd;
        this.posId = posId;
        this.bidId = bidId;
    }

    private MediationAdEcpmInfo ecpm() {
        // Read from the mediation manager on every call, so each report carries the eCPM known at
        // that moment.
        return expressAd.getMediationManager().getShowEcpm();
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        // The caller's listener is called before each stat is reported, so the caller sees the
        // event even if reporting fails.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClicked(view, type);
                createStatEvent(ecpm()).reportClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                SdkLogger.log("NGAdSdk_Log#", "loadBannerExpressAd onAdShow, ADN名称: " + ecpm().getSdkName());
                listener.onAdShow(view, type);
                createStatEvent(ecpm()).reportShow();
                // Show is the point where the mediation load info is sent along.
                reportLoadInfo(ecpm(), expressAd.getMediationManager().getAdLoadInfo());
            }
        });
    }

    @Override
    public View getExpressAdView() {
        // Each call reports a show request, so reading the view twice counts as two requests.
        createStatEvent(ecpm()).reportShowRequest();
        return expressAd.getExpressAdView();
    }

    @Override
    public MediationBaseManager getMediationManager() {
        // A new wrapper around the network's manager on each call.
        return new MediationManagerWrapper(expressAd.getMediationManager());
    }

    @Override
    public void destroy() {
        expressAd.destroy();
        // The close is reported after the network ad has been destroyed.
        createStatEvent(ecpm()).reportClose();
    }

    @Override
    public String getAdType() {
        return "banner";
    }

    /** The stand-in network's banner offers no dislike dialog, so the callback is never asked. */
    @Override
    public void setDislikeCallback(Activity activity, NGAdDislike.DislikeInteractionCallback callback) {
        SdkLogger.log("ExpressAdWrapper", "dislike callback set for " + posId);
    }

    @Override
    public void uploadDislikeEvent(String event) {
        // The event is only logged with the position id.
        SdkLogger.log("ExpressAdWrapper", "dislike event " + event + " of " + posId);
    }
}
