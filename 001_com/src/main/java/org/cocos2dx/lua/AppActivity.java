/*
 * The Lua game's activity. Each lifecycle callback, activity result, permission result and
 * configuration change runs the engine's handling first, then passes the same arguments to
 * SDKUtils. Keys go the other way: SDKUtils sees each key first, and the engine handles it only
 * when SDKUtils does not.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.utils.core.SDKUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The Lua game's activity: the engine's view, with its lifecycle and keys handed to SDKUtils. */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The engine's onCreate runs before SDKUtils receives the activity and its saved state.
        super.onCreate(savedInstanceState);
        SDKUtils.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKUtils.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKUtils.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtils.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKUtils.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKUtils.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKUtils.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities that the SDK started come back through here.
        SDKUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKUtils.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True from SDKUtils means it handled the key, as when back opens the channel's exit
        // dialog, and the engine never sees it; on false the default handling runs.
        return SDKUtils.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
