/*
 * A loaded full-screen video ad: set its interaction listener, then show it on an activity. The
 * listener hears show, bar click, completion, skip and close.
 */
package cn.alletia.nga.ad;

import android.app.Activity;

import cn.alletia.nga.mediation.MediationBaseManager;

import java.util.Map;

public interface NGFullScreenVideoAd {
    Map<String, Object> getMediaExtraInfo();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    MediationBaseManager getMediationManager();

    String getAdType();

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
