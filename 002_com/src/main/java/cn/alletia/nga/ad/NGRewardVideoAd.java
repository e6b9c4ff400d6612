/*
 * A loaded reward video ad, shown on an activity, optionally with a RitScenes value and a custom
 * scene name. Its listener hears show, bar click, completion, video error, skip and close. It also
 * hears onRewardArrived, which tells whether the reward is valid, its type and extra data in a
 * Bundle.
 */
package cn.alletia.nga.ad;

import android.app.Activity;
import android.os.Bundle;

import cn.alletia.nga.config.NGAdConstant;
import cn.alletia.nga.mediation.MediationRewardManager;

import java.util.Map;

public interface NGRewardVideoAd {
    Map<String, Object> getMediaExtraInfo();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    @Deprecated
    void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    void showRewardVideoAd(Activity activity, NGAdConstant.RitScenes ritScenes, String scenes);

    MediationRewardManager getMediationManager();

    String getAdType();

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
