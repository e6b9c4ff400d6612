// Stand-in for the closed Pangle/CSJ ad SDK's loader: every load is served, on the main thread, by a
// plain ad of the stand-in network "pangle" with a made-up ecpm.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.List;

class StandInAdNative implements TTAdNative {
    static final String TAG = "TTAdNative";
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    StandInAdNative(Context context) {
        this.context = context;
    }

    static MediationBaseManager mediation(AdSlot slot) {
        return new MediationBaseManager(new MediationAdEcpmInfo("pangle", slot.getCodeId(), "1250"));
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        Log.i(TAG, "load reward " + slot.getCodeId());
        TTRewardVideoAd ad = new TTRewardVideoAd(mediation(slot));
        main.post(() -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        Log.i(TAG, "load fullscreen " + slot.getCodeId());
        TTFullScreenVideoAd ad = new TTFullScreenVideoAd(mediation(slot));
        main.post(() -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        Log.i(TAG, "load banner " + slot.getCodeId());
        TTNativeExpressAd ad = new TTNativeExpressAd(context, mediation(slot));
        main.post(() -> listener.onNativeExpressAdLoad(List.of(ad)));
    }

    /**
     * The timeout is ignored and no load fails here, while the real SDK calls onSplashLoadFail
     * when the timeout passes without an ad.
     */
    @Override
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        Log.i(TAG, "load splash " + slot.getCodeId());
        CSJSplashAd ad = new CSJSplashAd(context, mediation(slot));
        main.post(() -> {
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}
