// Stand-in for the closed Pangle/CSJ ad SDK: a loaded full-screen video. Showing it plays it
// through on the main thread: shown, completed, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Map;

public class TTFullScreenVideoAd {
    private final MediationBaseManager mediation;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(MediationBaseManager mediation) {
        this.mediation = mediation;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * No screen is shown and the activity is ignored; the callbacks fire at once, unlike the real
     * SDK, which plays a video first.
     */
    public void showFullScreenVideoAd(Activity activity) {
        Log.i(StandInAdNative.TAG, "show fullscreen " + mediation.getShowEcpm().getSlotId());
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Map.of("ecpm", mediation.getShowEcpm().getEcpm());
    }

    public MediationBaseManager getMediationManager() {
        return mediation;
    }
}
