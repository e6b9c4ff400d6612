/*
 * Default SdkInterface, used when no other implementation is configured or when building one
 * fails. It reports no account system, and its login, payment, menu, tracking and lifecycle
 * methods do nothing. Its identity getters return empty strings, while the channel, logic and
 * currency getters return fixed numbers. Its only outward action is answering quitGame through
 * UnityPipe.
 */
package com.zaltanix.comsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;

public class UnitySdk implements SdkInterface {
	public void init() {
		Log.i("com.solrobex.comsdk", "init called");
	}

	public void login(int loginBy) {
	}

	public void logout() {
	}

	public void pay(String productId, String productName, String price,String roleId)
	{
	}
	
	/**
	 * Reports that login and logout have no real account flow behind them.
	 */
	public boolean hasAccountSystem() {
		return false;
	}

	public String getUserID() {
		return "";
	}

	public String getSessionID() {
		return "";
	}
	
	public String getLoginType() {
		return "";
	}

	/**
	 * The same constant is returned whatever the manifest or player info says.
	 */
	public int getChannelId() {
		return 999;
	}
	
	public int getLogicId() {
		return 1;
	}	
	
	public int getCurrencyCode() {
		return 0;
	};
	
	public void showMenu() {		
	}

	public void hideMenu() {		
	}
	
	public void switchUser() {
	}
	
	/**
	 * Replies at once with FAILD_CODE ("1") through OnSdkQuitCallBack, so the game gets an answer
	 * to a quit request even with no platform SDK.
	 */
	public void quitGame() {
		UnityPipe.onSdkQuitCallBack(UnityPipe.FAILD_CODE);
	}
	
	public void track(String event, HashMap<String, String> properties) {
	}
	
	public void setUserInfo() {
		
	}

	public void sendMsg(int msgType, String msg) {
		
	}

	public String getMsg(int msgType) {
		return "";
	}
	
	@Override
	public void setLanguage(int language) {
		
	}

	public String getGameID() {
		return "";
	}
	
	public String getGameCode() {
		return "";
	}
	
	public void onCreate(Bundle savedInstanceState) {
		
	}
	
	public void onStart() {
		
	}
	
	public void onBackPressed() {
		
	}
	
	public void onRestart() {
		
	}
	
	public void onPause() {
		
	}
	
	public void onResume() {
		
	}
	
	public void onStop() {
		
	}
	
	public void onDestroy() {
		
	}
	
	public void onNewIntent(Intent intent) {
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Returns 0, the value of PackageManager.PERMISSION_GRANTED, although SdkActivity ignores this
	 * result.
	 */
	public int checkPermission(String permission, int pid, int uid) {
		return 0;
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
	}
	
	public void onSaveInstanceState(Bundle outState) {
		
	}
	
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		
	}
	
	/**
	 * Leaves the platform context in effect by returning base as given.
	 */
	public Context attachBaseContext(Context base) {
		return base;
	}

	@Override
	public void contactCustomService() {
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
	}

}
