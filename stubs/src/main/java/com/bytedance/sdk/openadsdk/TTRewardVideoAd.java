// Stand-in for the closed Pangle/CSJ ad SDK: a loaded reward video. Showing it plays it through on
// the main thread: shown, then after PLAY_MS (a video takes a few seconds) completed, reward arrived
// (valid), closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Map;

public class TTRewardVideoAd {
    static final long PLAY_MS = 5000;
    private final MediationBaseManager mediation;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(MediationBaseManager mediation) {
        this.mediation = mediation;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Log.i(StandInAdNative.TAG, "show reward " + mediation.getShowEcpm().getSlotId());
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onAdShow);
        main.postDelayed(() -> {
            listener.onVideoComplete();
            Bundle extra = new Bundle();
            extra.putString("reward_name", "reward");
            extra.putString("ecpm", mediation.getShowEcpm().getEcpm());
            extra.putString("adnName", mediation.getShowEcpm().getSdkName());
            listener.onRewardArrived(true, 0, extra);
            listener.onAdClose();
        }, PLAY_MS);
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
        showRewardVideoAd(activity);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Map.of("ecpm", mediation.getShowEcpm().getEcpm());
    }

    public MediationBaseManager getMediationManager() {
        return mediation;
    }
}
