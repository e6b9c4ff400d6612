/*
 * Connects a game-side caller to the Zeus ad SDK for two ad types, interstitial and rewarded, and
 * reports every ad event back as a JSON message through Common.response under the session id given
 * to init. init stores that session and then, on the UI thread, initializes the SDK and creates
 * the ad objects with their listeners. preload and show check that init has happened, then post
 * load and show calls to the UI thread. The interstitial type is served by a full-screen video ad
 * or a plain interstitial ad, and the full-screen video is tried first. show records a caller
 * position that later listener events carry, and close resets it.
 */
package qx.playcity.dordevo;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.zeus.ads.api.ZeusAds;
import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.fullscreenvideo.IZeusFullScreenVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.ZeusFullScreenVideoAd;
import com.zeus.ads.api.interstitial.IZeusInterstitialAdListener;
import com.zeus.ads.api.interstitial.ZeusInterstitialAd;
import com.zeus.ads.api.rewardvideo.IZeusRewardVideoAdListener;
import com.zeus.ads.api.rewardvideo.ZeusRewardVideoAd;

import java.util.Locale;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

public class DordevoAdBridge {
    private static final String TAG = "DordevoAdBridge";

    /**
     * Type codes that callers pass in and that come back as the "type" field of each callback;
     * TYPE_INTERSTITIAL covers both the full-screen video object and the interstitial object.
     */
    private static final int TYPE_INTERSTITIAL = 0;
    private static final int TYPE_REWARDED = 1;

    /**
     * Values of the "code" field in callback JSON, one for each ad event that is forwarded.
     */
    private static final int RESULT_CODE_SHOW = 0;
    private static final int RESULT_CODE_CLICK = 1;
    private static final int RESULT_CODE_CLOSE = 2;
    private static final int RESULT_CODE_ERROR = 3;
    private static final int RESULT_CODE_REWARD = 4;

    /**
     * Platform of the ad now showing in each slot. It is set on show and cleared on load and
     * close. Error callbacks carry no AdsInfo, so they send this value, which is empty when the
     * error comes before any show.
     */
    private static String lastInterstitialPlat = "";
    private static String lastRewardedPlat = "";
    private static String lastFullscreenPlat = "";
    /**
     * Session that receives all ad callbacks; zero means init has not run yet, see isInited.
     */
    private static int sessionId = 0;

    private static ZeusInterstitialAd interstitialAd;
    private static ZeusFullScreenVideoAd fullScreenVideoAd;
    private static ZeusRewardVideoAd rewardVideoAd;

    /**
     * Position passed to show, echoed as "pos" in that ad's events; -1 means no position, and
     * close puts it back to -1.
     */
    private static int lastInterstitialPos = -1;
    private static int lastRewardedPos = -1;
    private static int lastFullscreenPos = -1;

    private static void callbackNative(int type, int code, String plat) {
        callbackNative(type, code, plat, -1);
    }

    /**
     * Builds {"type","code","plat","pos"} and sends it to the stored session. Example: a reward
     * from platform P after show(1, 3) sends type 1, code 4, plat P, pos 3.
     */
    private static void callbackNative(int type, int code, String plat, int pos) {
        JSONObject jo = new JSONObject();
        jo.put("type", type);
        jo.put("code", code);
        jo.put("plat", plat);
        jo.put("pos", pos);

        Common.response(sessionId, JSONUtils.toObjectJSONString(jo));
    }

    /**
     * Returns false before init and for unknown types. The null checks are needed because init
     * returns before its UI-thread runnable has created the ad objects.
     */
    public static boolean has(int type) {
        Logger.i(TAG, "has with type: " + type);
        if (!isInited()) {
            return false;
        }

        boolean result = false;
        if (type == TYPE_INTERSTITIAL) {
            // Either ready object makes the interstitial type available.
            boolean fullscreen = fullScreenVideoAd != null && fullScreenVideoAd.isReady();
            boolean inter = interstitialAd != null && interstitialAd.isReady();
            result = fullscreen || inter;
            Logger.i(TAG, String.format(Locale.US, "has interstitial, fullscreen video: %s, interstitial: %s", fullscreen, inter));
        }
        if (type == TYPE_REWARDED) {
            result = rewardVideoAd != null && rewardVideoAd.isReady();
            Logger.i(TAG, "has rewarded: " + result);
        }

        return result;
    }

    /**
     * Fails only when there is no activity. A repeated call just moves callbacks to the new
     * session and skips SDK setup. It returns true once the setup is posted, before the SDK is
     * initialized. Passing 0 leaves the bridge looking uninitialized.
     */
    public static boolean init(int sessionId) {
        Logger.i(TAG, "init");
        final Activity act = Common.getActivity();
        if (act == null) {
            Logger.e(TAG, "init failed: no activity");
            return false;
        }

        if (isInited()) {
            DordevoAdBridge.sessionId = sessionId;
            return true;
        }
        // Set before posting, so isInited is already true while the SDK setup is still pending on
        // the UI thread.
        DordevoAdBridge.sessionId = sessionId;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.i(TAG, "ZeusAds init start");
                ZeusAds.getInstance().init(act);
                Logger.i(TAG, "ZeusAds init finish");
                // Ad objects are created only after ZeusAds init has run in this same runnable.
                initInterstitial();
                initRewarded();
            }
        });
        return true;
    }

    /**
     * Each ad object is created only once, but its listener is replaced on every call.
     */
    private static void initInterstitial() {
        Logger.i(TAG, "init interstitial");
        if (fullScreenVideoAd == null) fullScreenVideoAd = new ZeusFullScreenVideoAd(Common.getActivity(), "main_pos_pop_video");
        if (interstitialAd == null) interstitialAd = new ZeusInterstitialAd(Common.getActivity(), "main_pos_pop");
        fullScreenVideoAd.setAdListener(new IZeusFullScreenVideoAdListener() {
            @Override
            public void onAdClick(AdsInfo adsInfo) {
                Logger.d(TAG, "interstitial fullscreen, click");
                callbackNative(TYPE_INTERSTITIAL, RESULT_CODE_CLICK, adsInfo.getAdPlatform().getValue(), lastFullscreenPos);
            }

            @Override
            public void onAdClose(AdsInfo adsInfo) {
                Logger.d(TAG, "interstitial fullscreen, close");
                // Click and close take the platform from the event, not from the stored value.
                callbackNative(TYPE_INTERSTITIAL, RESULT_CODE_CLOSE, adsInfo.getAdPlatform().getValue(), lastFullscreenPos);
                lastFullscreenPlat = "";
                // Reset so a later show without a position does not report this ad's position.
                lastFullscreenPos = -1;
            }

            @Override
            public void onAdError(int i, String s) {
                // The error is reported with the stored platform and position, because this
                // callback gives only a code and a message.
                Logger.e(TAG, String.format(Locale.CHINA, "interstitial fullscreen, error. last plat: %s, code: %d, msg: %s", lastFullscreenPlat, i, s));
                callbackNative(TYPE_INTERSTITIAL, RESULT_CODE_ERROR, lastFullscreenPlat, lastFullscreenPos);
            }

            @Override
            public void onAdLoaded() {
                Logger.d(TAG, "interstitial fullscreen, loaded");
                // A new load clears the platform left over from the last ad shown.
                lastFullscreenPlat = "";
            }

            @Override
            public void onAdShow(AdsInfo adsInfo) {
                Logger.d(TAG, "interstitial fullscreen, show");
                lastFullscreenPlat = adsInfo.getAdPlatform().getValue();
                callbackNative(TYPE_INTERSTITIAL, RESULT_CODE_SHOW, lastFullscreenPlat, lastFullscreenPos);
            }

            // Video start and finish are only logged and are never sent to the caller.
            @Override
            public void onVideoPlayFinish(AdsInfo adsInfo) {
                Logger.d(TAG, "interstitial fullscreen, finish play video");
            }

            @Override
            public void onVideoPlayStart(AdsInfo adsInfo) {
                Logger.d(TAG, "interstitial fullscreen, start play video");
            }
        });
        interstitialAd.setAdListener(new IZeusInterstitialAdListener() {
            @Override
            public void onAdClick(AdsInfo adsInfo) {
                Logger.d(TAG, "interstitial, click");
                callbackNative(TYPE_INTERSTITIAL, RESULT_CODE_CLICK, adsInfo.getAdPlatform().getValue(), lastInterstitialPos);
            }

            @Override
            public void onAdClose(AdsInfo adsInfo) {
                Logger.d(TAG, "interstitial, close");
                callbackNative(TYPE_INTERSTITIAL, RESULT_CODE_CLOSE, adsInfo.getAdPlatform().getValue(), lastInterstitialPos);
                lastInterstitialPlat = "";
                lastInterstitialPos = -1;
            }

            @Override
            public void onAdError(int i, String s) {
                Logger.e(TAG, String.format(Locale.CHINA, "interstitial, error. last plat: %s, code: %d, msg: %s", lastInterstitialPlat, i, s));
                // Errors with code 1602 are logged but not forwarded; every other code sends
                // RESULT_CODE_ERROR.
                if (i == 1602) {
                    return;
                }
                callbackNative(TYPE_INTERSTITIAL, RESULT_CODE_ERROR, lastInterstitialPlat, lastInterstitialPos);
            }

            @Override
            public void onAdLoaded() {
                Logger.d(TAG, "interstitial, loaded");
                lastInterstitialPlat = "";
            }

            @Override
            public void onAdShow(AdsInfo adsInfo) {
                Logger.d(TAG, "interstitial, show");
                lastInterstitialPlat = adsInfo.getAdPlatform().getValue();
                callbackNative(TYPE_INTERSTITIAL, RESULT_CODE_SHOW, lastInterstitialPlat, lastInterstitialPos);
            }
        });
    }

    /**
     * Same pattern as the interstitial setup, with one object and an extra reward event.
     */
    private static void initRewarded() {
        Logger.i(TAG, "init rewarded");
        if (rewardVideoAd == null) rewardVideoAd = new ZeusRewardVideoAd(Common.getActivity(), "main_pos_reward");
        rewardVideoAd.setAdListener(new IZeusRewardVideoAdListener() {
            @Override
            public void onAdClick(AdsInfo adsInfo) {
                Logger.d(TAG, "rewarded, click");
                callbackNative(TYPE_REWARDED, RESULT_CODE_CLICK, adsInfo.getAdPlatform().getValue(), lastRewardedPos);
            }

            @Override
            public void onAdClose(AdsInfo adsInfo) {
                Logger.d(TAG, "rewarded, close");
                callbackNative(TYPE_REWARDED, RESULT_CODE_CLOSE, adsInfo.getAdPlatform().getValue(), lastRewardedPos);
                lastRewardedPlat = "";
                lastRewardedPos = -1;
            }

            @Override
            public void onAdError(int i, String s) {
                Logger.e(TAG, String.format(Locale.CHINA, "rewarded, error. last plat: %s, code: %d, msg: %s", lastRewardedPlat, i, s));
                // As for interstitials, code 1602 is logged only.
                if (i == 1602) {
                    return;
                }
                callbackNative(TYPE_REWARDED, RESULT_CODE_ERROR, lastRewardedPlat, lastRewardedPos);
            }

            @Override
            public void onAdLoaded() {
                Logger.d(TAG, "rewarded, loaded");
                lastRewardedPlat = "";
            }

            @Override
            public void onAdReward(AdsInfo adsInfo) {
                Logger.d(TAG, "rewarded, reward");
                // A reward is sent as code 4; onAdRewardFailed below only logs and sends nothing.
                callbackNative(TYPE_REWARDED, RESULT_CODE_REWARD, adsInfo.getAdPlatform().getValue(), lastRewardedPos);
            }

            @Override
            public void onAdRewardFailed(AdsInfo adsInfo) {
                Logger.d(TAG, "rewarded, failed");
            }

            @Override
            public void onAdShow(AdsInfo adsInfo) {
                Logger.d(TAG, "rewarded, show");
                lastRewardedPlat = adsInfo.getAdPlatform().getValue();
                callbackNative(TYPE_REWARDED, RESULT_CODE_SHOW, lastRewardedPlat, lastRewardedPos);
            }

            @Override
            public void onVideoPlayFinish(AdsInfo adsInfo) {
                Logger.d(TAG, "rewarded, finish play video");
            }

            @Override
            public void onVideoPlayStart(AdsInfo adsInfo) {
                Logger.d(TAG, "rewarded, start play video");
            }
        });
    }

    private static boolean isInited() {
        return sessionId != 0;
    }

    /**
     * Returns true once the load is posted, not when loading succeeds. Load errors arrive through
     * the listeners, while a successful load is only logged. Unknown types return false.
     */
    public static boolean preload(int type) {
        Logger.i(TAG, "preload with type: " + type);
        if (!isInited()) {
            return false;
        }

        if (type == TYPE_INTERSTITIAL) {
            Logger.i(TAG, "preload interstitial");
            Common.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.load();
                    fullScreenVideoAd.load();
                }
            });
            return true;
        }
        if (type == TYPE_REWARDED) {
            Logger.i(TAG, "preload rewarded");
            Common.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideoAd.load();
                }
            });
            return true;
        }

        return false;
    }

    public static boolean show(int type) {
        return show(type, -1);
    }

    /**
     * Checks has() first, so it returns false when nothing is ready. Both interstitial position
     * fields are set because the UI thread decides later which object shows.
     */
    public static boolean show(int type, int pos) {
        Logger.i(TAG, "show with type: " + type);
        if (!has(type)) {
            return false;
        }

        if (type == TYPE_INTERSTITIAL) {
            DordevoAdBridge.lastInterstitialPos = pos;
            DordevoAdBridge.lastFullscreenPos = pos;
            Common.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Readiness is checked again on the UI thread. If neither object is still
                    // ready, nothing is shown even though true was already returned.
                    if (fullScreenVideoAd.isReady()) {
                        Logger.i(TAG, "show interstitial fullscreen");
                        fullScreenVideoAd.show();
                    } else if (interstitialAd.isReady()) {
                        Logger.i(TAG, "show interstitial");
                        interstitialAd.show();
                    }
                }
            });
            return true;
        }
        if (type == TYPE_REWARDED) {
            DordevoAdBridge.lastRewardedPos = pos;
            Logger.i(TAG, "show rewarded");
            Common.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardVideoAd.show();
                }
            });
            return true;
        }

        return false;
    }
}
