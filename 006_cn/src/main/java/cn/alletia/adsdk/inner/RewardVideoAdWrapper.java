/*
 * Adapts a ByteDance mediation TTRewardVideoAd to the NGRewardVideoAd interface, keeping the
 * position and bid ids used for statistics. Callbacks from the wrapped ad are passed on to the
 * caller's listener, and most are then followed by a stat report built from the current show eCPM
 * info through createStatEvent. Show requests go through AdReadyChecker first. Only when it
 * answers ready is a show request reported and the wrapped ad shown.
 */
package cn.alletia.adsdk.inner;

import android.app.Activity;
import android.os.Bundle;

import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.config.NGAdConstant;
import cn.alletia.nga.inner.SdkLogger;
import cn.alletia.nga.mediation.MediationRewardManager;
import cn.alletia.nga.stat.BaseAdStat;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Map;

public class RewardVideoAdWrapper extends BaseAdStat implements NGRewardVideoAd {
    /**
     * The listener and show paths ask this ad for its mediation manager on each call instead of
     * holding one.
     */
    public final TTRewardVideoAd rewardVideoAd;

    public RewardVideoAdWrapper(TTRewardVideoAd rewardVideoAd, String posId, String bidId) {
        this.posId = posId;
        this.rewardVideoAd = rewardVideoAd;
        this.bidId = bidId;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return rewardVideoAd.getMediaExtraInfo();
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        // Replaces the wrapped ad's listener with an adapter. The caller's listener runs before
        // the matching stat report, so if the listener throws, that report is skipped.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // Read at callback time. Its SDK name and slot id are logged, and it then feeds
                // both the show report and reportLoadInfo, together with the manager's load info.
                MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd onAdShow, ADN名称: " + showEcpm.getSdkName() + ", ADN广告位ID: " + showEcpm.getSlotId());
                listener.onAdShow();
                createStatEvent(showEcpm).reportShow();
                reportLoadInfo(showEcpm, rewardVideoAd.getMediationManager().getAdLoadInfo());
            }

            @Override
            public void onAdVideoBarClick() {
                MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd onAdVideoBarClick");
                listener.onAdVideoBarClick();
                createStatEvent(showEcpm).reportClick();
            }

            @Override
            public void onAdClose() {
                MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd onAdClose");
                listener.onAdClose();
                createStatEvent(showEcpm).reportClose();
            }

            @Override
            public void onVideoComplete() {
                MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd onVideoComplete");
                listener.onVideoComplete();
                createStatEvent(showEcpm).reportVideoComplete();
            }

            @Override
            public void onVideoError() {
                // Only logs and forwards. Unlike the other events, no stat report is sent.
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd onVideoError");
                listener.onVideoError();
            }

            // Left empty because the reward outcome is handled in onRewardArrived, so the caller's
            // listener never gets this callback.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd onRewardArrived");
                listener.onRewardArrived(isRewardValid, rewardType, extraInfo);
                // The Bundle's toString form goes into the report alongside the validity flag.
                createStatEvent(showEcpm).reportReward(isRewardValid, extraInfo.toString());
            }

            @Override
            public void onSkippedVideo() {
                MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd onSkippedVideo");
                listener.onSkippedVideo();
                createStatEvent(showEcpm).reportSkip();
            }
        });
    }

    @Deprecated
    @Override
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
        // Kept only to satisfy the interface. The listener is ignored and only a log line is
        // written.
        SdkLogger.log("NGAdSdk_Log#", "setRewardPlayAgainInteractionListener is no longer supported since CSJ SDK 7.6.1.1");
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        // The show logic lives in the readiness callback. When the ad is not ready the callback
        // only logs, so neither the show-request stat nor the show call happens.
        AdReadyChecker.checkReady(rewardVideoAd.getMediationManager(), isReady->{
            if (!isReady) {
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd showRewardVideoAd isReady = false");
                return;
            }
            SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd showRewardVideoAd");

            MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
            // The show request is reported before control passes to the wrapped ad.
            createStatEvent(showEcpm).reportShowRequest();
            rewardVideoAd.showRewardVideoAd(activity);
        });
    }

    @Override
    public void showRewardVideoAd(Activity activity, NGAdConstant.RitScenes ritScenes, String scenes) {
        AdReadyChecker.checkReady(rewardVideoAd.getMediationManager(), isReady->{
            if (!isReady) {
                SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd showRewardVideoAd rit&scenes isReady = false");
                return;
            }
            SdkLogger.log("NGAdSdk_Log#", "loadRewardVideoAd loadRewardVideoAd ritScenes = " + ritScenes + ", scenes = " + scenes);

            MediationAdEcpmInfo showEcpm = rewardVideoAd.getMediationManager().getShowEcpm();
            createStatEvent(showEcpm).reportShowRequest();
            // RitScenesConverter maps the NG scene enum to the type the wrapped ad expects. The
            // free-text scenes string is passed on unchanged.
            rewardVideoAd.showRewardVideoAd(activity, RitScenesConverter.convert(ritScenes), scenes);
        });
    }

    @Override
    public MediationRewardManager getMediationManager() {
        // Builds a new wrapper on each call, around the wrapped ad's current manager.
        return new RewardManagerWrapper(rewardVideoAd.getMediationManager());
    }

    @Override
    public String getAdType() {
        // Fixed type tag for reward video ads.
        return "reward";
    }
}
