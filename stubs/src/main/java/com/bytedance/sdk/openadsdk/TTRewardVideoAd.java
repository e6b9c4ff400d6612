// Stand-in for the closed Pangle/CSJ ad SDK: a loaded reward video. Showing it plays it on the main
// thread as a plain screen (a dialog): shown, then after PLAY_MS (a video takes a few seconds)
// completed, reward arrived (valid), closed; its close button ends it before that: skipped, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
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

    /**
     * A plain dialog stands in for the real SDK's full-screen video activity, and the reward
     * always arrives valid after five seconds unless closed earlier.
     */
    public void showRewardVideoAd(Activity activity) {
        Log.i(StandInAdNative.TAG, "show reward " + mediation.getShowEcpm().getSlotId());
        Handler main = new Handler(Looper.getMainLooper());
        AlertDialog[] screen = new AlertDialog[1];
        Runnable played = () -> {
            screen[0].dismiss();
            listener.onVideoComplete();
            Bundle extra = new Bundle();
            extra.putString("reward_name", "reward");
            extra.putString("ecpm", mediation.getShowEcpm().getEcpm());
            extra.putString("adnName", mediation.getShowEcpm().getSdkName());
            listener.onRewardArrived(true, 0, extra);
            listener.onAdClose();
        };
        main.post(() -> {
            screen[0] = new AlertDialog.Builder(activity)
                    .setMessage("reward video")
                    .setCancelable(false)
                    .setNegativeButton("close", (dialog, which) -> {
                        main.removeCallbacks(played);
                        listener.onSkippedVideo();
                        listener.onAdClose();
                    })
                    .show();
            listener.onAdShow();
            main.postDelayed(played, PLAY_MS);
        });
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
