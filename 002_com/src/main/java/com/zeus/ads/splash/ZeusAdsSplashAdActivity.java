/*
 * Shows a splash ad before handing off to the game activity. onCreate rejects non-launcher or
 * non-root starts, builds a full-screen container and asks for privacy consent; onAccept then
 * loads the ad, and onRefuse goes straight to the game. Listener callbacks and TimeoutHandler
 * messages (an 8-second load timeout, a 10-second forced close after show) all lead into
 * handleNext. handleNext pairs with onResume and onPause through nextPending, so the game starts
 * only while this activity is in the foreground. Back and Home are swallowed until the ad is
 * clicked.
 */
package com.zeus.ads.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zeus.ads.api.activity.ZeusFullScreenActivity;
import com.zeus.ads.api.entity.AdsInfo;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.splash.IZeusSplashAdListener;
import com.zeus.ads.api.splash.ZeusSplashAd;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;

import java.lang.ref.WeakReference;

/**
 * <p>Splash Activity</p>
 * <p>该页面负责调用开屏广告SDK，接收开屏广告回调</p>
 */
public class ZeusAdsSplashAdActivity extends ZeusFullScreenActivity implements OnPrivacyPolicyListener {

    private static final String logTag = ZeusAdsSplashAdActivity.class.getName();

    private String extraData;
    private ZeusSplashAd splashAd;
    private FrameLayout container;
    private TimeoutHandler timeoutHandler;
    // 开屏广告是否已加载或已超时
    private static volatile boolean adLoaded = false;
    private static AdPlatform adPlatform;
    private static AdsInfo adsInfo;
    private static String sourcePosId;
    // Activity是否处在Resume状态
    private boolean resumed;
    // 开屏广告完成后需要进入应用，需要判断自身生命周期，暂停时不能立即进入
    private boolean nextPending = false;
    // 是否点击过开屏广告，点击后不再拦截返回键和Home键
    private boolean adClicked = false;

    /**
     * Two-call gate: the first call only arms nextPending and the second starts the game. Example:
     * onResume arms it, then onAdClose arrives while resumed, calls here again and moves on; if
     * the ad closes while paused, the listener arms it instead and the next onResume completes the
     * pair.
     */
    private void handleNext() {
        LogUtils.d(logTag, "[next] ");
        if (nextPending) {
            startNextActivity();
        }
        nextPending = true;
    }

    /**
     * Cancels both pending timer messages first, so a late timeout or forced close cannot fire
     * after the hand-off, then launches the game with extraData and finishes.
     */
    private void startNextActivity() {
        LogUtils.d(logTag, "[startNextActivity] ");
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        try {
            // Looked up by name at runtime; if the class is absent the exception is only printed
            // and this activity stays open.
            Class<?> next = Class.forName("org.cocos2dx.javascript.GameActivity");
            Intent intent = new Intent(this, next);
            intent.putExtra("magic_extra_data", extraData);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Until the splash ad has been clicked, Back and Home presses are consumed here and never
     * reach the activity.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME)
                && !adClicked) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Consent given: show the splash in the container built by onCreate, or go straight to the
     * game when there is none.
     */
    @Override
    public void onAccept() {
        if (container != null) {
            loadSplashAd(container);
        } else {
            startNextActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On API 28 and above the window is laid out full screen and may extend into the display
        // cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //P以上适配刘海屏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//窗口可以延伸到刘海区
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String action = getIntent().getAction();
        LogUtils.w(logTag, "[action] " + action);
        // Only a launcher (ACTION_MAIN) start runs the splash; any other intent is forwarded to
        // the platform lifecycle and this duplicate instance closes.
        if (!Intent.ACTION_MAIN.equals(action)) {
            LogUtils.w(logTag, "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            ZeusPlatform.Lifecycle.onNewIntent(getIntent());
            finish();
            return;
        }
        // A launcher start into a task that already has activities below this one also closes,
        // leaving that task as it is.
        if (!isTaskRoot()) {
            LogUtils.w(logTag, "isTaskRoot: false");
            finish();
            return;
        }

        final Intent intent = getIntent();
        if (intent != null) {
            extraData = intent.getStringExtra("magic_extra_data");
        }
        container = new FrameLayout(this);
        // getIdentifier returns 0 when the drawable is absent, and the container is then left
        // without a background.
        int bgResId = getResources().getIdentifier("zeus_ads_splash_bg", "drawable", getPackageName());
        if (bgResId != 0) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(bgResId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        this.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Continues in onAccept or onRefuse, since this activity is passed as the policy listener.
        ZeusSDK.getInstance().showPrivacyPolicy(this, false, this);
    }

    /**
     * Cancels timer messages so they cannot reach the listener after destruction, then releases
     * the splash ad; a failing destroy is only printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d(logTag, "[onDestroy] ");
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        try {
            if (splashAd != null) {
                splashAd.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        LogUtils.d(logTag, "[onPause] ");
        // A pause normally disarms the gate, so the next onResume only re-arms it and waits for
        // the close callback. For the three listed platforms it stays armed, so the next onResume
        // starts the game at once.
        nextPending = false;
        if (adPlatform == AdPlatform.XIAOMI_AD || adPlatform == AdPlatform.TT_AD || adPlatform == AdPlatform.HUAWEI_AD) {
            nextPending = true;
        }
    }

    @Override
    public void onRefuse() {
        LogUtils.d(logTag, "[onRefuse] ");
        // Consent refused: no ad is loaded.
        startNextActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        LogUtils.d(logTag, "[onResume] ");
        handleNext();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(logTag, "[onStop] ");
    }

    private void loadSplashAd(ViewGroup container) {
        ZeusSplashAdListener adListener = new ZeusSplashAdListener();
        // The flag is static, so it is cleared before the timer is armed; message 1 then judges
        // only this load.
        adLoaded = false;
        timeoutHandler = new TimeoutHandler(adListener);
        // Message 1 fires after 8000 ms and reports a timeout unless onAdLoaded or onAdShow has
        // set adLoaded by then.
        timeoutHandler.sendEmptyMessageDelayed(1, 8000);
        splashAd = new ZeusSplashAd(this, "splash_ad", container);
        splashAd.setAdListener(adListener);
        splashAd.show("splash");
    }

    /**
     * Static nested class with no reference to the activity; it reaches the listener only through
     * a weak reference and does nothing once that listener is gone.
     */
    public static class TimeoutHandler extends Handler {

        private WeakReference<ZeusSplashAdListener> mReference;

        TimeoutHandler(ZeusSplashAdListener listener) {
            mReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Load timeout: reports error -1 once and sets adLoaded, so another message 1 is
                // ignored.
                case 1:
                    if (!adLoaded) {
                        if (mReference != null && mReference.get() != null) {
                            mReference.get().onAdError(-1, "load splash ad timeout");
                        }
                        adLoaded = true;
                    }
                    break;
                // Forced close: sent 10000 ms after onAdShow, it passes the stored adsInfo to
                // onAdClose whether or not the ad has closed itself.
                case 2:
                    if (mReference != null && mReference.get() != null) {
                        mReference.get().onAdClose(adsInfo);
                    }
                    break;
            }
        }
    }

    /**
     * Inner class, so its callbacks read and write the activity's flags directly; close and error
     * take the same path into handleNext.
     */
    public class ZeusSplashAdListener implements IZeusSplashAdListener {

        @Override
        public void onAdClick(AdsInfo adsInfo) {
            LogUtils.d(logTag, "[onAdClick] " + adsInfo);
            adClicked = true;
        }

        @Override
        public void onAdClose(AdsInfo adsInfo) {
            LogUtils.d(logTag, "[onAdClose] " + adsInfo);
            // A close or error while paused arms the gate, so the next onResume moves on.
            if (resumed) {
                handleNext();
            } else {
                nextPending = true;
            }
        }

        @Override
        public void onAdError(int code, String message) {
            LogUtils.e(logTag, "[onAdFailed] code=" + code + ",msg=" + message);
            if (resumed) {
                handleNext();
            } else {
                nextPending = true;
            }
        }

        @Override
        public void onAdLoaded() {
            LogUtils.d(logTag, "[onAdLoaded] ");
            // Only stops the load timeout from firing; the game is not started here.
            adLoaded = true;
        }

        @Override
        public void onAdShow(AdsInfo adsInfo) {
            LogUtils.d(logTag, "[onAdShow] " + adsInfo);
            // Keeps the shown ad's platform for onPause and its info for the forced close, then
            // starts the 10-second close timer if the handler has not been released.
            adLoaded = true;
            adPlatform = adsInfo.getAdPlatform();
            sourcePosId = adsInfo.getSourcePosId();
            ZeusAdsSplashAdActivity.adsInfo = adsInfo;
            if (timeoutHandler != null) {
                timeoutHandler.sendEmptyMessageDelayed(2, 10000);
            }
        }
    }
}
