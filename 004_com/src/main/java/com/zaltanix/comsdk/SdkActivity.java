/*
 * Unity player activity that hands every lifecycle, intent, permission, configuration and focus
 * callback to the SdkManager singleton. Each override runs the base-class behavior first and then
 * forwards to the SDK, except onBackPressed, which only forwards. onCreate is the setup point: it
 * starts the SDK with the Unity player, forwards onCreate, and on first launch shows a privacy
 * dialog.
 */
package com.zaltanix.comsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solrobex.util.PrivateDialog;
import com.solrobex.util.PrivateDialogListener;
import com.unity3d.player.UnityPlayerActivity;

public class SdkActivity extends UnityPlayerActivity {


	protected void onCreate(Bundle bundle) {
		SdkManager.writeLog("SdkActivity onCreate 2");
		
		// The base onCreate creates mUnityPlayer, so it must run before init, which receives that
		// player.
		super.onCreate(bundle);

		//统一在这个函数中初始化所有平台sdk
		SdkManager.instance().init(mUnityPlayer);   
		// Must follow init, because SdkManager.onCreate calls the SDK object that init creates.
		SdkManager.instance().onCreate(bundle);
		// 首次启动先征得隐私政策同意
		if (getSharedPreferences(PrivateDialogListener.kGameShareKeyName, MODE_PRIVATE).getBoolean(PrivateDialogListener.kFirstStartKeyName, true)) {
			PrivateDialog.getInstace().setOnTipItemClickListener(new PrivateDialogListener(this)).create(this);
		}
		
		SdkManager.writeLog("SdkActivity onCreate done");
	}
	
	/**
	 * super is not called, so the default back handling does not run; the SDK alone decides what
	 * Back does.
	 */
	public void onBackPressed() {
		SdkManager.instance().onBackPressed();
	}
	
	protected void onStart() {
		super.onStart();
		SdkManager.instance().onStart();
	}
		
	protected void onRestart() {
		super.onRestart();
		SdkManager.instance().onRestart();
	}

	protected void onPause() {
		super.onPause();
		SdkManager.instance().onPause();
	}

	protected void onResume() {
		super.onResume();
		SdkManager.instance().onResume();
	}

	protected void onStop() {
		super.onStop();
		SdkManager.instance().onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
		SdkManager.instance().onDestroy();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkManager.instance().onActivityResult(requestCode, resultCode, data);
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkManager.instance().onNewIntent(intent);
	}

	public int checkPermission(String permission, int pid, int uid) {
		// The SDK's return value is discarded; the caller always gets the platform's answer from
		// super.
		SdkManager.instance().checkPermission(permission, pid, uid);
		return super.checkPermission(permission, pid, uid);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SdkManager.instance().onConfigurationChanged(newConfig);
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SdkManager.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * Runs before onCreate, so SdkManager has no SDK object yet; only logging happens here.
	 */
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		SdkManager.writeLog("SdkActivity attachBaseContext");
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SdkManager.instance().onWindowFocusChanged(hasFocus);
	}

}
