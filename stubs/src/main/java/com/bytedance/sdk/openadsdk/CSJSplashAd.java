// Stand-in for the closed Pangle/CSJ ad SDK: a loaded splash ad. Its view reports the show once it
// is attached to a window, and closes itself (close type 1, the countdown ran out) on the main
// thread right after.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Map;

public class CSJSplashAd {
    private final MediationBaseManager mediation;
    private final View view;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashCardListener {
        void onSplashCardReadyToShow(CSJSplashAd ad);

        void onSplashCardClick();

        void onSplashCardClose();
    }

    CSJSplashAd(Context context, MediationBaseManager mediation) {
        this.mediation = mediation;
        view = new AdView(context, "splash");
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                    // The close comes on the next main-loop turn here, not after the few-second
                    // countdown or skip tap of the real SDK's splash.
                    new Handler(Looper.getMainLooper()).post(() -> listener.onSplashAdClose(CSJSplashAd.this, 1));
                }
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
        view.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(view);
    }

    /** The stand-in network has no splash cards. */
    public void setSplashCardListener(SplashCardListener listener) {
    }

    public void showSplashCardView(ViewGroup container, Activity activity) {
    }

    public View getSplashCardView() {
        return null;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return Map.of("ecpm", mediation.getShowEcpm().getEcpm());
    }

    public MediationBaseManager getMediationManager() {
        return mediation;
    }
}
