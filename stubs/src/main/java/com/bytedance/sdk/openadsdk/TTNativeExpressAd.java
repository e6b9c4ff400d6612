// Stand-in for the closed Pangle/CSJ ad SDK: a loaded banner; its view reports the show once it is
// attached to a window.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {
    private final MediationBaseManager mediation;
    private final View view;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    TTNativeExpressAd(Context context, MediationBaseManager mediation) {
        this.mediation = mediation;
        // A plain text label made at load; the real SDK's express view shows the rendered ad
        // creative.
        view = new AdView(context, "banner");
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                if (listener != null) {
                    listener.onAdShow(attached, 1);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
        view.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onAdClicked(clicked, 1);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        return view;
    }

    public MediationBaseManager getMediationManager() {
        return mediation;
    }

    public void destroy() {
        mediation.destroy();
    }
}
