/*
 * Starts the Cocos engine, then the common game helpers and a hidden banner container at the
 * bottom of the engine's frame. Next come the game SDK and the JiuYou ad manager. Resume, pause,
 * destroy and activity results are forwarded to Common. The container stays hidden until
 * showBanner reveals it; closeBanner empties and hides it again. sendMessageToTs builds a script
 * call with the data quoted as a JSON string and runs it on the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veldetix.game.SdkManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

import qx.playcity.common.Common;
import qx.playcity.system.NotificationManager;
import qx.playcity.system.PrefsBridge;

/**
 * The Cocos JS game's main activity: the engine's view with a banner container at its bottom, and
 * the game's SDKs and script bridges started from here.
 */
public class AppActivity extends Cocos2dxActivity {
    private FrameLayout mBannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine's setup runs first, because the steps below add to its mFrameLayout.
        super.onCreate(savedInstanceState);
        Common.onCreate(this);
        PrefsBridge.init(this);
        // GONE keeps the container from taking space until a banner is shown.
        mBannerContainer = new FrameLayout(this);
        mBannerContainer.setVisibility(View.GONE);
        // WRAP_CONTENT height with BOTTOM gravity pins the banner strip to the foot of the game
        // view, on top of it.
        mFrameLayout.addView(mBannerContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        SdkManager.getInstance().init(this);
        // With the splash switch on, the splash ad shows as soon as the ad SDK reports ready. The
        // listener is set before init so it is in place for that signal.
        if (JiuYouAdManager.ENABLE_SPLASH) {
            JiuYouAdManager.getInstance().setOnAdSdkReadyListener(JiuYouAdManager.getInstance()::showSplashAd);
        }
        JiuYouAdManager.getInstance().init(this, this);
        NotificationManager.checkNotificationEnterGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Common.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.onPause();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) { // a re-created activity keeps the ads; they end with the game
            JiuYouAdManager.getInstance().destroyAllAds();
        }
        // Common is torn down before the engine's own onDestroy.
        Common.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to Common after the engine has seen it.
        Common.onActivityResult(requestCode, resultCode, data);
    }

    // The script reaches the ad manager through these statics; its answers come back through
    // sendMessageToTs.

    public static void showRewardAd() {
        JiuYouAdManager.getInstance().showRewardAd();
    }

    public static void showBannerAd() {
        JiuYouAdManager.getInstance().showBannerAd();
    }

    public static void hideBannerAd() {
        JiuYouAdManager.getInstance().hideBannerAd();
    }

    public static void showInterstitialAd() {
        JiuYouAdManager.getInstance().showInterstitialAd();
    }

    public static void showSplashAd() {
        JiuYouAdManager.getInstance().showSplashAd();
    }

    public static void destroyAllAds() {
        JiuYouAdManager.getInstance().destroyAllAds();
    }

    /**
     * Lets the script ask the ad manager whether it is ready before it asks for an ad.
     */
    public static boolean isReady() {
        return JiuYouAdManager.getInstance().isReady();
    }

    /**
     * The bottom container that banner views go into; showBanner and closeBanner toggle it.
     */
    public ViewGroup getmBannerContainer() {
        return mBannerContainer;
    }

    public void showBanner() {
        // This only reveals the container; the banner view must already be inside it.
        mBannerContainer.setVisibility(View.VISIBLE);
    }

    public void closeBanner() {
        // Removing the views as well as hiding them means the next banner starts in an empty
        // container.
        mBannerContainer.removeAllViews();
        mBannerContainer.setVisibility(View.GONE);
    }

    public boolean checkPermissionGranted(String permission) {
        // Only checks the grant; it does not ask the player for the permission.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Calls the TS layer's function methodName with data, on the GL thread. */
    public static void sendMessageToTs(String methodName, String data) {
        ((Cocos2dxActivity) getContext()).runOnGLThread(
                () -> Cocos2dxJavascriptJavaBridge.evalString(methodName + "(" + JSONObject.quote(data) + ")"));
    }

    public static String getAndroidId() {
        // Reads Settings.Secure.ANDROID_ID through the engine's static context.
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
