/*
 * Plugin-activity adapter built around a host Activity, which it keeps and passes to
 * ZYSDK.getLifecycle(). Lifecycle events from start to destroy, activity results, new intents,
 * permission results and configuration changes are forwarded there. onCreate, finish and all four
 * startActivity overloads have empty bodies, so calls to them do nothing in this class.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calvevia.sdk.plugin.IPluginActivity;
import com.ixrorix.sdk.ZYSDK;

public class AnFengPluginActivity extends IPluginActivity {

    private Activity activity;

    /**
     * The host activity is stored because every forwarded call passes it to the SDK lifecycle.
     */
    public AnFengPluginActivity(Activity hostActivity) {
        super(hostActivity);
        this.activity = hostActivity;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        ZYSDK.getLifecycle().onStart(activity);
    }

    @Override
    public void onRestart() {
        ZYSDK.getLifecycle().onRestart(activity);
    }

    @Override
    public void onResume() {
        ZYSDK.getLifecycle().onResume(activity);
    }

    @Override
    public void onPause() {
        ZYSDK.getLifecycle().onPause(activity);
    }

    @Override
    public void onStop() {
        ZYSDK.getLifecycle().onStop(activity);
    }

    @Override
    public void onDestroy() {
        ZYSDK.getLifecycle().onDestroy(activity);
    }

    @Override
    public void finish() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZYSDK.getLifecycle().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        ZYSDK.getLifecycle().onNewIntent(activity, intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {

    }

    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public void startActivity(Intent intent, Bundle options) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The parent handler runs first, and then the result is forwarded to the SDK.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZYSDK.getLifecycle().onRequestPermissionsResult(activity,requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ZYSDK.getLifecycle().onConfigurationChanged(activity,newConfig);
    }
}
