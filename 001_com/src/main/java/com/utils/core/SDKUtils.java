/*
 * Request methods take a string map from the caller, hand the work to the Meldelix account or
 * share component and return the VOID marker at once. Outcomes arrive later through gcb.finish,
 * either as Meldelix codes passed through by init's callback or as SMS codes remapped in onCreate.
 * Lifecycle methods forward each Activity event to Meldelix, and some of them also to the push
 * manager. Shared static state is the activity, the receiver, the cached channel tag and the SMS
 * instance created in onCreate.
 */
package com.utils.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.meldelix.basic.core.BasicSDK;
import com.meldelix.core.Meldelix;
import com.meldelix.core.MeldelixCallBacker;
import com.meldelix.core.MeldelixConfig;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.veltato.smsverify.SMSCallbacker;
import com.veltato.smsverify.SMSCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge to the Meldelix, push, crash-report and SMS SDKs. onCreate must run first, since
 * most methods read the static activity. setCallbacker must be called before any result arrives.
 */
public class SDKUtils{
	/**
	 * Marker returned by calls whose real result comes later through gcb, or which have no result.
	 */
	final static String VOID = "VOID";
	private static SDKCallbacker gcb;
	private static Activity activity;
	/**
	 * Cache for getTAG; null or empty means the asset has not been read yet.
	 */
	private static String tag = "";
	/**
	 * Set in onCreate; getVerificationCode and onDestroy use it.
	 */
	private static SMSCode smsSdk = null;
	
    static public void setCallbacker(SDKCallbacker cb) {
        gcb = cb;
    }
    
	/*init sdk*/
	public static String init(final HashMap<String,String> params) {
		Meldelix myp=Meldelix.getInstance();
		myp.init(new MeldelixCallBacker(){
			
			@Override
			public void finish(int resultCode, String data) {
				// The code is passed on unchanged, so the receiver gets the Meldelix code as is.
				gcb.finish(resultCode, data);
			}
			
		});
		return VOID;
	}
	
	/* get device info */
	public static String getDeviceInfo() {
		return BasicSDK.getInstance().getDeviceInfo();
	}
	
	/* get device id */
	public static String getDeviceID() {
		return BasicSDK.getInstance().getDeviceID();
	}
	
	/* 拉起电话拨打界面 */
	public static void launchCall(String phoneNum){
	}
	
	/*login*/
	public static String login(HashMap<String,String> params){
		Meldelix myp=Meldelix.getInstance();
		myp.getMstAccountComp().login();
		return VOID;
	}
	
	/* 认证用户信息发送 */
	public static String sendUserInfo(final HashMap<String,String> params){
		// The task runs later on the UI thread and the method returns before it does. The task
		// holds the caller's map itself, so changes made to it after return are seen by the task.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Meldelix.getInstance().mstUser.putAll(params);
				Meldelix.getInstance().getMstAccountComp().sendUserInfo(params);
				String role_id = params.get("role_id");
				// Push registration and the crash-report user id both use role_id, and only when
				// it is present and non-empty.
				if(role_id != null && !role_id.isEmpty()) {
					XGPushManager.registerPush(activity.getApplicationContext(), role_id);
					//使用Bugly设置用户Id标识
					CrashReport.setUserId(role_id);
				}
				String channel_alias = params.get("channel_alias");
				if (channel_alias != null && !channel_alias.isEmpty()) {
					CrashReport.setAppChannel(activity.getApplicationContext(), channel_alias);
				}
			}
		});
		return VOID;
	}
	
	/*logout*/
	public static String logout(HashMap<String,String> params){
		Meldelix myp=Meldelix.getInstance();
		myp.getMstAccountComp().logout();
		// Registers push again with "*" in place of the role id that sendUserInfo used.
		XGPushManager.registerPush(activity.getApplicationContext(), "*");
		return VOID;
	}	
	
	/*call charge sdk interface*/
	public static String charge(HashMap<String,String> params){
		Meldelix myp=Meldelix.getInstance();
		myp.getMstAccountComp().charge(params);
		return VOID;
	}
	
	/* call share sdk interface */
	public static String share(HashMap<String,String> params) {
		Meldelix myp=Meldelix.getInstance();
		myp.getMstShareComp().share(params);
		return VOID;
	}
	
	/*get Client's platform*/
	public static String getClientPlatform(HashMap<String,String> params){
		// The same fixed name is returned whatever the params hold.
		String name="dream";
		return name;
	}
	
	/*get the client's package name*/
	public static String getRunTimePackageNames(){
		// Result is a one-entry object keyed by the app's package name with the value 1.
		JSONObject jobj = new JSONObject();
		String pckName = activity.getApplication().getPackageName();
		try {
			jobj.put(pckName,1);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj.toString();
	}
	public static String switchUser(HashMap<String,String> params) {
		Meldelix myp=Meldelix.getInstance();
		myp.getMstAccountComp().switchUser();
		return VOID;
	}
	
	//邀请接口
	public static String invite(HashMap<String,String> params) {
		return VOID;
	}
	
	// 获取好友列表
	public static String getSDKFriendList(HashMap<String,String> params) {
		return VOID;
	}
	
	public static String openForum(HashMap<String,String> params) {
		Meldelix myp=Meldelix.getInstance();
		myp.getMstAccountComp().openForum();
		return VOID;
	}
	
	// 用户中心接口
	public static String openUserCenter(HashMap<String,String> params) {
		Meldelix myp=Meldelix.getInstance();
		myp.getMstAccountComp().openUserCenter();
		return VOID;
	}
	
	// 获取当前SDK支持的部分SDK接口方法
	public static String getSupportedMethods(HashMap<String,String> params) {
		// All five names map to the same value 0.
		JSONObject obj = new JSONObject();
		try {
			obj.put("logout", 0);
			obj.put("openForum", 0);
			obj.put("openUserCenter", 0);
			obj.put("switchUser", 0);
			obj.put("share", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return obj.toString();
	}
	
	// 事件上报
	public static String trackEvent(HashMap<String,String> params) {
		
		return VOID;
	}
	
	// 获取用户渠道的接口
	public static String getTAG() {
		// The asset is read at most once per successful load; if reading fails, tag stays empty
		// and the next call tries again.
		if(tag == null || "".equals(tag)) {
			InputStream is = null;
			try {
				is = activity.getAssets().open("cps.ini");
				BufferedReader in = new BufferedReader(new InputStreamReader(is));
				StringBuffer buffer = new StringBuffer();
				String line=null;
				
			    while ((line = in.readLine()) != null) {
			           // Lines are joined with no separator, so a file holding "a" and "b" on two
			           // lines yields "ab".
			           buffer.append(line);
			    }
			    
			    in.close();
			    is.close();
			    
			    tag = buffer.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return tag;
	}
	
	
	//加载Web或网页
	public static String loadUrl(HashMap<String, String> params){
		String url = params.get("url");
		// "type" must be a decimal integer string, or parseInt throws NumberFormatException before
		// anything is loaded.
		int loadType = Integer.parseInt(params.get("type"));
		BasicSDK.getInstance().loadUrl(activity, url, loadType);
		return VOID;
	}
	
	
	private static void exitGame(){
		activity.finish();  /* 退出游戏 */
		// Kills the current process right after finish, so no later lifecycle callbacks are waited
		// for.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static boolean isMainProcess() {
		ActivityManager am = ((ActivityManager)activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
		String mainProcessName = activity.getApplicationContext().getPackageName();
		int myPid = android.os.Process.myPid();
		for(ActivityManager.RunningAppProcessInfo info : processInfo){
			// Only an entry whose pid is this process and whose name equals the package name
			// counts, so a process named "pkg:remote" gives false.
			if (info.pid == myPid && mainProcessName.equals(info.processName)){
				return true;
			}
		}
		return false;
	}
	
	private static boolean isMethodSupported(String method) {
		// The component is queried once for the log line and again for the return value.
		Log.d("isMethodSupported in", method + Meldelix.getInstance().getMstAccountComp().isMethodSupported(method));
		return Meldelix.getInstance().getMstAccountComp().isMethodSupported(method);
	}
	
	public static void initApp(Application application){
		// Config is initialised before Meldelix.initApp runs.
		MeldelixConfig.initConfig();
		Meldelix.getInstance().initApp(application);
	}
	
	
	/* called by unity messages */
	public static void onCreate(Activity act,Bundle savedInstanceState) {
		// Stored first because the code below and most other methods read this static field.
		activity = act;
		Meldelix.getInstance().onCreate(activity, savedInstanceState);
		
		// 腾讯信鸽SDK通知
		Context ctx = activity.getApplicationContext();
		XGPushConfig.enableDebug(ctx,false);
		XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback(){
			@Override
			public void handleNotify(XGNotifaction xGNotifaction) {
				String title = xGNotifaction.getTitle();
				String context = xGNotifaction.getContent();
				
				// 获取自定义key-value
				String customContext = xGNotifaction.getCustomContent();
				// The notification is shown by doNotify without any change to title or content.
				xGNotifaction.doNotify();
			}
		});
		CrashReport.initCrashReport(ctx);
		smsSdk = SMSCode.getInstance();
		smsSdk.registerApp(act, new SMSCallbacker() {
			@Override
			public void finish(int resultCode, String result) {
				System.out.println(resultCode + "  " +result);
				// SMS code 0 becomes SDK_SMSCODE_GET_SUCCESS and 1 becomes SDK_SMSCODE_GET_FAIL.
				// Any other code is only printed and never reaches gcb.
				switch (resultCode) {
				case 0:
					gcb.finish(SDKCallbacker.SDK_SMSCODE_GET_SUCCESS, result);
					break;
				case 1:
					gcb.finish(SDKCallbacker.SDK_SMSCODE_GET_FAIL, result);
				default:
					break;
				}
			}
		});
	}
	
	public static void onStart() {
		Meldelix.getInstance().onStart();
		// onStart and onResume both report the activity as started to the push manager. Only
		// onPause reports it as stopped, and onStop does not call the push manager.
		XGPushManager.onActivityStarted(activity);
	}
	
	public static void onResume() {
		Meldelix.getInstance().onResume();
		XGPushManager.onActivityStarted(activity);
	}
	
	public static void onPause() {
		Meldelix.getInstance().onPause();
		XGPushManager.onActivityStoped(activity);
	}
	
	public static void onStop(){
		Meldelix.getInstance().onStop();
	}
	
	public static void onDestroy(){
		// 退出sdk
		Meldelix.getInstance().onDestroy();
		// smsSdk stays null if onCreate never ran, so unregistering is skipped in that case.
		if (smsSdk != null) {
			smsSdk.unregisterApp();
		}
	}
	
	public static void onNewIntent(final Intent intent){
		Meldelix.getInstance().onNewIntent(intent);
		// Replaces the activity's intent so that later getIntent calls return the newest one.
		activity.setIntent(intent);
	}
	
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Meldelix.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public static void onRestart() {
		Meldelix.getInstance().onRestart();
	}
	
	public static void onRequestPermissionsResult(int requestCode,
			final String[] permissions, final int[] grantResults) {
		Meldelix.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	public static void onConfigurationChanged(Configuration newConfig) {
		Meldelix.getInstance().onConfigurationChanged(newConfig);
	}
	
	
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Only the first back press counts, since a repeat count of 0 excludes key repeats. The
		// method returns true only when exitPop is supported and shown; otherwise it returns false
		// and the caller handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(Meldelix.getInstance().getMstAccountComp().isMethodSupported("exitPop")){
				Meldelix.getInstance().getMstAccountComp().exitPop();
				ret = true;
			}
		}
		return ret;
	}
	
		//退出游戏前提示
		static public void askQuitGame(){
			Meldelix myp=Meldelix.getInstance();
			// When the SDK has its own exit popup it is used. Otherwise a two-button dialog is
			// built on the UI thread: confirm calls exitGame, and cancel only closes the dialog.
			if(myp.getMstAccountComp().isMethodSupported("exitPop")){
				myp.getMstAccountComp().exitPop();
			}else{
				activity.runOnUiThread(new  Runnable(){
					public void run(){
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle("退出");
						builder.setMessage("是否退出游戏？");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface di, int arg1) {
								exitGame();
							}
						});
						
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
						
						builder.show();
					}
				});
			}
		}
		
		static public String getVerificationCode(HashMap<String,String> params){
			String zone = params.get("zone");
			String phoneNumber = params.get("phoneNumber");
			// A missing or empty zone or phone number is reported at once through gcb with the
			// plain string "params error", not JSON. The SMS SDK is not called in that case.
			if(zone == null || zone.isEmpty() || phoneNumber == null || phoneNumber.isEmpty()){
				gcb.finish(SDKCallbacker.SDK_SMSCODE_GET_FAIL, "params error");
			}else{
				smsSdk.getVerificationCode(zone, phoneNumber);
			}
			return VOID;
		}
}
