/*
 * Splash screen that checks the SDK setup before it starts the game's main activity. It gathers
 * every failed check (Application type, whether mainActivityClass can be loaded, and the
 * orientation name) into one tip. If any check fails, it shows the tip in a toast and finishes.
 * Otherwise it applies the orientation and shows the zy_splash drawable for 1500 ms if that
 * drawable exists. Then splashFinish starts the main activity, notifies the listener and finishes.
 * The back key is ignored throughout.
 */
package com.ixrorix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixrorix.sdk.core.SDKProperties;
import com.ixrorix.sdk.libx.UiThreadX;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页：检查配置后，启动mainActivityClass对应的游戏主Activity
 */
public class ZYSplashActivity extends Activity {

    private String mainActivityClass;//游戏主Activity类名
    private String gameScreenOrientation;//游戏的启动方向
    private OnSplashListener onSplashListener;
    /**
     * Subclasses can register a listener, which splashFinish calls once after it tries to start
     * the main activity.
     */
    protected void setOnSplashListener(OnSplashListener onSplashListener) {
        this.onSplashListener = onSplashListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 解决重复启动问题
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
            return;
        }

        // The tip is built from one line per failed check; an empty tip means every check passed.
        String tip = "";
        //屏幕方向名称与取值的对应
        Map<String, Integer> orientationMap = new HashMap<>();
        orientationMap.put("portrait", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        orientationMap.put("landscape", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        orientationMap.put("reversePortrait", ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        orientationMap.put("reverseLandscape", ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        orientationMap.put("sensorPortrait", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        orientationMap.put("sensorLandscape", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        // Without ZYApplication, the properties are never read and both fields stay null, but the
        // tip is non-empty, so the code returns before they are used.
        if (!(getApplication() instanceof ZYApplication)) {
            tip += "应用的Application对象没有继承" + ZYApplication.class.getSimpleName() + "，\n";
        } else {
            SDKProperties sdkProperties = SDKProperties.get();
            mainActivityClass = sdkProperties.getMainActivityClass();
            gameScreenOrientation = sdkProperties.getGameScreenOrientation();

            try {
                // A null class name also throws here and is reported with the same missing-class
                // message.
                Class.forName(mainActivityClass);
            } catch (Exception e) {
                tip += "mainActivityClass=" + mainActivityClass + "不存在，\n";
            }

            // Names are case-sensitive and limited to the six keys above, e.g. "landscape" passes
            // but "Landscape" or null is reported.
            if (!orientationMap.containsKey(gameScreenOrientation)) {
                tip += "不支持的屏幕方向，gameScreenOrientation=" + gameScreenOrientation + "，\n";
            }
        }

        if (!TextUtils.isEmpty(tip)) {
            Toast.makeText(this, tip + "请查阅文档检查相关配置。", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The key was verified above, so get returns an Integer that can be unboxed.
        setRequestedOrientation(orientationMap.get(gameScreenOrientation));

        // getIdentifier returns 0 when the app has no drawable named zy_splash, and then the
        // splash goes straight to splashFinish.
        int resId = getResources().getIdentifier("zy_splash", "drawable", getPackageName());
        if (resId > 0) {
            ImageView splashView = new ImageView(this);
            splashView.setScaleType(ImageView.ScaleType.FIT_XY);
            splashView.setImageResource(resId);
            setContentView(splashView);
            UiThreadX.runDelay(new Runnable() {
                @Override
                public void run() {
                    splashFinish();
                }
            }, 1500L);
        } else {
            splashFinish();
        }
    }

    /**
     * If startActivity fails, the error is only printed; the listener is still notified and the
     * splash still finishes.
     */
    private void splashFinish() {
        try {
            Intent intent = new Intent();
            // Explicit component in this app's own package, using the configured class name.
            intent.setClassName(this.getPackageName(), mainActivityClass);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (onSplashListener != null) {
            onSplashListener.onFinish();
        }

        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Empty on purpose, so the user cannot leave during the 1500 ms splash delay.
     */
    @Override
    public void onBackPressed() {

    }

    public interface OnSplashListener {
        void onFinish();//启动流程结束
    }
}
