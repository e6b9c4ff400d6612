/*
 * Lazily created singleton that holds the Unity player, its activity, the last reported player
 * info and one SdkInterface implementation, and forwards game and lifecycle calls to that
 * implementation. init must run first: it reads the implementation class name from the manifest
 * metadata key "sdk.class.name", falls back to UnitySdk when the key is absent or construction
 * fails, then calls the implementation's init. Before init, every forwarding method dereferences a
 * null implementation, and the activity-based helpers have no activity.
 */
package com.zaltanix.comsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public final class SdkManager {
	/**
	 * Tag for writeLog; the error logs in this class use the separate tag "comsdk".
	 */
	static final String SDKTAG = "T7COMSDK";
	
    private UnityPlayer m_unityPlayer; 	
    
    private Activity m_activity;
    
	private SdkInterface m_sdkInterface;
	
	/**
	 * Created on the first setUserInfo call, so getPlayerInfo returns null until then.
	 */
	private PlayerInfo m_playerInfo;
	
	/**
	 * instance() creates this without any locking.
	 */
	private static SdkManager s_instance;

	
	public PlayerInfo getPlayerInfo(){
		return m_playerInfo;
	}
	
	public static void writeLog(String logString){
		Log.d(SDKTAG, logString);
	}
	
	/**
	 * The named class needs a public no-argument constructor and must implement SdkInterface. A
	 * missing class or constructor, a constructor that throws, or a failed cast is caught as
	 * Exception and leads to the UnitySdk fallback. For example, with no metadata the default name
	 * is loaded by reflection and yields a UnitySdk.
	 */
	private SdkInterface createSdkInstance(){
		String className = getStrFromMetaData("sdk.class.name");
		if(className == null){
			// 默认采用主lib中的类
			className = "com.zaltanix.comsdk.UnitySdk";
		}
		boolean bCreated = false;
		try{
			Class<?> clientClass = Class.forName(className);
			Constructor<?> constructor = clientClass.getConstructor();
			m_sdkInterface = (SdkInterface)constructor.newInstance();
			bCreated = true;
		} catch (Exception e) {
			Log.e("comsdk", "Construct class failed:"+className+" e:" + e.getMessage());
			bCreated = false;
		}
		
		if(!bCreated){
			m_sdkInterface = new UnitySdk();
		}
		
		// The logged name is the configured one even when the fallback was built, so the object
		// printed beside it shows what is actually in use.
		writeLog("createSdkInstance 1 " + className+ " " + m_sdkInterface);

		return m_sdkInterface;
	}

	/**
	 * Returns null when the key is absent, when the value is not a string, or when the app has no
	 * metadata: the null bundle throws, and the catch block handles it. Needs m_activity, so it
	 * only works once init has set it.
	 */
	public String getStrFromMetaData(String key){
		String result = null;
		try {
			PackageManager pm = m_activity.getPackageManager();
			ApplicationInfo appInfo =  pm.getApplicationInfo(m_activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			result = bundle.getString(key);
		} catch (Exception e) {
			Log.e("comsdk", "the key not find:" + key + " exception:" + e.toString());
			result = null;
		}
		return result;
	}
	
	public static SdkManager instance() {
		if( s_instance == null ) {
			s_instance = new SdkManager();
		}
		return s_instance;
	}
		
    public UnityPlayer getUnityPlayer() {
		return m_unityPlayer;
	}
	
	public Activity getActivity() {
		return m_activity;
	}
	
	/**
	 * The guard is m_sdkInterface, so only the first call takes effect, and later calls with
	 * another player are ignored. The activity comes from UnityPlayer.currentActivity, not from
	 * the argument.
	 */
	public void init(UnityPlayer unityPlayer) {
		if(m_sdkInterface != null){
			// already init. ignore.
			return;
		}
		
		m_unityPlayer = unityPlayer;
		m_activity = UnityPlayer.currentActivity;
		// m_activity must already be set here, because createSdkInstance reads the metadata
		// through it.
		m_sdkInterface = createSdkInstance();
		m_sdkInterface.init();
	}
	
	/**
	 * paras must hold at least 12 entries in this fixed order; a shorter array throws
	 * ArrayIndexOutOfBoundsException before the SDK is notified. The implementation's setUserInfo
	 * takes no arguments, so the stored values reach it only through getPlayerInfo.
	 */
	public void setUserInfo(String[] paras) {
		if(m_playerInfo == null){
			m_playerInfo = new PlayerInfo();
		}
				
		m_playerInfo.serverId = paras[0];
		m_playerInfo.serverName = paras[1];
		m_playerInfo.userName = paras[2];
		m_playerInfo.roleId = paras[3];
		m_playerInfo.vip = paras[4];
		m_playerInfo.money = paras[5];
		m_playerInfo.userInfoType = paras[6];
		m_playerInfo.level = paras[7];
		m_playerInfo.coin = paras[8];
		m_playerInfo.createTime = paras[9];
		m_playerInfo.guildId = paras[10];
		m_playerInfo.guildName = paras[11];
		
		m_sdkInterface.setUserInfo();
	}

	public void sendMsg(int msgType,String msg) {
		m_sdkInterface.sendMsg(msgType, msg);
	}
	
	public String getMsg(int msgType) {
		return m_sdkInterface.getMsg(msgType);
	}
	
	/**
	 * A single flag selects between the SDK's separate showMenu and hideMenu calls.
	 */
	public void showMenu(boolean isShow) {
		if(isShow) {
			m_sdkInterface.showMenu();
		}else {
			m_sdkInterface.hideMenu();
		}
	}
	
	public void quitGame() {
		m_sdkInterface.quitGame();
	}
	
	public void switchUser() {
		m_sdkInterface.switchUser();
	}
	
	public void contactCustomService() {
		m_sdkInterface.contactCustomService();
	}
	
	public void setLanguage(int language) {
		m_sdkInterface.setLanguage(language);
	}
	
	public void track(String event, HashMap<String, String> properties) {
		m_sdkInterface.track(event, properties);
	}
	
	public boolean hasAccountSystem() {
		return m_sdkInterface.hasAccountSystem();
	}
	
	public void login(int loginBy) {
		m_sdkInterface.login(loginBy);
	}

	public void logout() {
		m_sdkInterface.logout();
	}

	public void pay(String productId,String productName,String price,String roleId) {
		m_sdkInterface.pay(productId, productName, price, roleId);
	}
	
	public int getChannelID() {
		return m_sdkInterface.getChannelId();
	}

	public int getLogicID() {
		return m_sdkInterface.getLogicId();
	}
	
	public int getCurrencyCode() {
		return m_sdkInterface.getCurrencyCode();
	}
	
	public String getUserID() {
		return m_sdkInterface.getUserID();
	}

	public String getSessionID() {
		return m_sdkInterface.getSessionID();
	}
	
	public String getGameID() {
		return m_sdkInterface.getGameID();
	}
	
	public String getGameCode() {
		return m_sdkInterface.getGameCode();
	}
	
	public String getLoginType() {
		return m_sdkInterface.getLoginType();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		m_sdkInterface.onCreate(savedInstanceState);
	}
	
	public void onStart() {
		m_sdkInterface.onStart();
	}
	
	public void onBackPressed() {
		m_sdkInterface.onBackPressed();
	}
	
	public void onRestart() {
		m_sdkInterface.onRestart();
	}
	
	public void onPause() {
		m_sdkInterface.onPause();
	}
	
	public void onResume() {
		m_sdkInterface.onResume();
	}
	
	public void onStop() {
		m_sdkInterface.onStop();
	}
	
	public void onDestroy() {
		m_sdkInterface.onDestroy();
	}
	
	public void onNewIntent(Intent intent) {
		m_sdkInterface.onNewIntent(intent);
	}
	
	/**
	 * Formats the default display's refresh rate with Float.toString; for example 60.0f becomes
	 * "60.0". It uses m_activity, so it needs init first.
	 */
	public String getDisplayFrameRate() {
		WindowManager manager = (WindowManager) m_activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return Float.toString(display.getRefreshRate());
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		m_sdkInterface.onActivityResult(requestCode, resultCode, data);
	}
	
	public int checkPermission(String permission, int pid, int uid) {
		return m_sdkInterface.checkPermission(permission, pid, uid);
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		m_sdkInterface.onConfigurationChanged(newConfig);
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		m_sdkInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	public void onSaveInstanceState(Bundle outState) {
		m_sdkInterface.onSaveInstanceState(outState);
	}
	
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		m_sdkInterface.onRestoreInstanceState(savedInstanceState);
	}
	

	/**
	 * Unlike most forwards, this returns a value: the context chosen by the implementation.
	 */
	public Context attachBaseContext(Context base) {
		return m_sdkInterface.attachBaseContext(base);
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		m_sdkInterface.onWindowFocusChanged(hasFocus);
	}
		
	
}
