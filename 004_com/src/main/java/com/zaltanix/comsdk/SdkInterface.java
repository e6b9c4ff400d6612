/*
 * Contract a platform SDK implements so SdkManager can drive it: account and payment actions,
 * identity and channel queries, free-form messages by id, analytics events, and mirrors of the
 * activity callbacks. SdkManager holds one implementation, chosen at run time, and routes every
 * call through it.
 */
package com.zaltanix.comsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

public interface SdkInterface {
	void init();
	
	void login(int loginBy);
	
	void logout();
	
	void pay(String productId,String productName,String price,String roleId);
	
	String getUserID();
	
	String getSessionID();
	
	String getGameID();
	
	String getGameCode();
	
	String getLoginType();
	
	void setUserInfo();

	int getChannelId();
	
	int getLogicId();
	
	int getCurrencyCode();	
	
	void sendMsg(int msgId,String msg);

	String getMsg(int msgId);
	
	void hideMenu();

	void showMenu();
	
	void switchUser();

	void track(String event, HashMap<String, String> properties);
	
	void setLanguage(int language);
	
	void quitGame();
	
	void contactCustomService();
	
	void onCreate(Bundle savedInstanceState);
	
	void onStart();
	
	void onBackPressed();
	
	void onRestart();
	
	void onPause();
	
	void onResume();
	
	void onStop();
	
	void onDestroy();
	
	void onNewIntent(Intent intent);
	
	void onActivityResult(int requestCode, int resultCode, Intent data);
	
	/**
	 * SdkManager passes this result back, but SdkActivity discards it and returns the platform's
	 * own check.
	 */
	int checkPermission(String permission, int pid, int uid);
	
	void onConfigurationChanged(Configuration newConfig);
	
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	
	void onSaveInstanceState(Bundle outState);

	void onRestoreInstanceState(Bundle savedInstanceState);
	
	/**
	 * Returns the context the activity should use; UnitySdk hands back base unchanged.
	 */
	Context attachBaseContext(Context base);
	
	void onWindowFocusChanged(boolean hasFocus);
	
	boolean hasAccountSystem();
}
