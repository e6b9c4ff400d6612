/*
 * Static entry points that the game activity calls. onCreate initialises ZeusPlatform with a
 * listener that only logs, and each lifecycle method forwards straight to ZeusPlatform.Lifecycle,
 * so the activity must call them from its matching callbacks. The request methods only log a
 * warning and return false or an empty string, and the touch and text-input hooks do nothing.
 */
package com.welsatec.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.user.api.entity.UserInfo;

/**
 * The C++ game's third-party glue: the Zeus SDK is started with the game activity and gets its
 * lifecycle; the back key opens the SDK's exit dialog. The game's plugin requests find no plugin in
 * this build.
 */
public class ThirdPlugin {
    private static final String TAG = "ThirdPlugin";

    public static void onCreate(Activity activity) {
        // Both listener callbacks only write to the log; nothing here stores the privacy choice or
        // the switched user.
        ZeusPlatform.getInstance().init(activity, new OnZeusInitListener() {
            @Override
            public void onPrivacyPolicyAccept() {
                Log.i(TAG, "privacy policy accepted");
            }

            @Override
            public void onSwitchUserAccount(UserInfo userInfo) {
                Log.i(TAG, "switched to " + userInfo);
            }
        });
    }

    public static boolean request(int requestCode) {
        Log.w(TAG, "no plugin for request " + requestCode);
        return false;
    }

    /**
     * The tag is logged, but the callback names and user data are ignored, and the answer is
     * always an empty string.
     */
    public static String StringRequest(String tag, String jsonString, String cb, String errcb, String userdata) {
        Log.w(TAG, "no plugin for request " + tag);
        return "";
    }

    public static void dispatchTouchEvent(MotionEvent ev) {
    }

    /** No plugin takes the player's text. */
    public static boolean isHaveInputEvent(String text) {
        return false;
    }

    /** The SDK's exit dialog decides. */
    public static boolean onBackPressed() {
        ZeusPlatform.getInstance().exitGame();
        return true;
    }

    /**
     * Activity results, configuration changes, new intents and permission results are passed on
     * unchanged, so the platform sees the same events as the activity.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }

    public static void onNewIntent(Intent intent) {
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each lifecycle forward does nothing else, so calling it from the wrong activity callback
     * would give the platform a wrong lifecycle.
     */
    public static void onStart() {
        ZeusPlatform.Lifecycle.onStart();
    }

    public static void onRestart() {
        ZeusPlatform.Lifecycle.onRestart();
    }

    public static void onResume() {
        ZeusPlatform.Lifecycle.onResume();
    }

    public static void onPause() {
        ZeusPlatform.Lifecycle.onPause();
    }

    public static void onStop() {
        ZeusPlatform.Lifecycle.onStop();
    }

    public static void onDestroy() {
        ZeusPlatform.Lifecycle.onDestroy();
    }
}
