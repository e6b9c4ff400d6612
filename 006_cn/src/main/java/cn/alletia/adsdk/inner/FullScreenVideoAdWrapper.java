/*
 * Adapts the network's TTFullScreenVideoAd to NGFullScreenVideoAd and reports each stage to
 * statistics, with posId and bidId kept in BaseAdStat fields. The listener maps the network's five
 * callbacks one to one: show, bar click, close, video complete and skip. Each one calls the
 * caller's listener first and then reports a stat built from the current show eCPM, and show also
 * sends the load info. showFullScreenVideoAd shows the ad and reports a show request only when
 * AdReadyChecker finds the manager non-null and ready; otherwise it logs and returns without
 * showing. The ad type is "fullscreen".
 */
package cn.alletia.adsdk.inner;

import android.app.Activity;

import cn.alletia.nga.ad.NGFullScreenVideoAd;
import cn.alletia.nga.inner.SdkLogger;
import cn.alletia.nga.mediation.MediationBaseManager;
import cn.alletia.nga.stat.BaseAdStat;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Map;

/** The ad network's full-screen video as NGA's, reporting what happens to it. */
public class FullScreenVideoAdWrapper extends BaseAdStat implements NGFullScreenVideoAd {
    public final TTFullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdWrapper(TTFullScreenVideoAd fullScreenVideoAd, String posId, String bidId) {
        this.fullScreenVideoAd = fullScreenVideoAd;
        this.posId = posId;
        this.bidId = bidId;
    }

    private MediationAdEcpmInfo ecpm() {
        // Read again for each report, so the eCPM matches the moment of the event.
        return fullScreenVideoAd.getMediationManager().getShowEcpm();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        // Passed through from the network ad as it returns it.
        return fullScreenVideoAd.getMediaExtraInfo();
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd onAdShow, ADN名称: " + ecpm().getSdkName());
                listener.onAdShow();
                createStatEvent(ecpm()).reportShow();
                // The load info goes out once per show, after the show stat.
                reportLoadInfo(ecpm(), fullScreenVideoAd.getMediationManager().getAdLoadInfo());
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdVideoBarClick();
                // A click on the video bar counts as the ad's click.
                createStatEvent(ecpm()).reportClick();
            }

            @Override
            public void onAdClose() {
                SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd onAdClose");
                listener.onAdClose();
                createStatEvent(ecpm()).reportClose();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
                // Complete and skip are reported separately, so one playback can report either of
                // the two.
                createStatEvent(ecpm()).reportVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkippedVideo();
                createStatEvent(ecpm()).reportSkip();
            }
        });
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        // checkReady calls the consumer on the calling thread before it returns, so the show
        // happens within this call or not at all.
        AdReadyChecker.checkReady(fullScreenVideoAd.getMediationManager(), isReady -> {
            if (!isReady) {
                SdkLogger.log("NGAdSdk_Log#", "loadFullScreenVideoAd showFullScreenVideoAd isReady = false");
                // Returning here means no show request is reported and the caller gets no signal
                // beyond the log.
                return;
            }
            // Reported only once the ad is ready, before the network is asked to show it.
            createStatEvent(ecpm()).reportShowRequest();
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        });
    }

    @Override
    public MediationBaseManager getMediationManager() {
        // A new wrapper around the network's manager on each call.
        return new MediationManagerWrapper(fullScreenVideoAd.getMediationManager());
    }

    @Override
    public String getAdType() {
        return "fullscreen";
    }
}
