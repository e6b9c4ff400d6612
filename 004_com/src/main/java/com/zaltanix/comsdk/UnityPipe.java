/*
 * Static helpers that pass results from Java to the Unity scene through UnitySendMessage. Each SDK
 * callback sends its string parameter to a fixed method on the "Client" game object. The two OBB
 * helpers send "0" for success or "-1" for dispose to FetchObbRet on the "GoogleObb" object.
 */
package com.zaltanix.comsdk;

import com.unity3d.player.UnityPlayer;

public class UnityPipe {
	private static final String SDK_CALLBACK_GAMEOBJECT = "Client";
	private static final String SDK_LOGIN_CALLBACK = "OnSdkLoginCallBack";
	private static final String SDK_PAY_CALLBACK = "OnPayResultCallBack";
	private static final String SDK_QUIT_CALLBACK = "OnSdkQuitCallBack";
	private static final String SDK_LOGOUT_CALLBACK = "OnLogoutSdkCallBack";
	private static final String SDK_SENDMSG_CALLBACK = "OnSdkSendMsgCallBack";

	/**
	 * Status strings used as callback parameters; UnitySdk.quitGame sends FAILD_CODE.
	 */
	public static final String FAILD_CODE = "1";
	public static final String SUCCESS_CODE = "0";
	
	public static final int CN = 0;
	public static final int USA = 1;
	public static final int JP = 2;
	
	/**
	 * Delivery is by object and method name only, so renaming the Unity-side object or methods
	 * breaks the link without any Java compile error.
	 */
	private static void callUnityMethod(String methodName, String param) {
		UnityPlayer.UnitySendMessage(SDK_CALLBACK_GAMEOBJECT, methodName, param);
	}
	
	public static void onSdkLoginCallBack(String param) {
		callUnityMethod(SDK_LOGIN_CALLBACK, param);
	}
	
	public static void onPayResultCallBack(String param) {
		callUnityMethod(SDK_PAY_CALLBACK, param);
	}
	
	public static void onSdkQuitCallBack(String param) {
		callUnityMethod(SDK_QUIT_CALLBACK, param);
	}
	
	public static void onSdkLogoutCallBack(String param){
		callUnityMethod(SDK_LOGOUT_CALLBACK, param);
	}
	
	public static void onSdkSendMsgCallBack(String param){
		callUnityMethod(SDK_SENDMSG_CALLBACK, param);
	}
	
	public static void onDownLoadObbSuccess() {
		UnityPlayer.UnitySendMessage("GoogleObb", "FetchObbRet", "0");
	}
	
	public static void onDownLoadObbDispose() {
		UnityPlayer.UnitySendMessage("GoogleObb", "FetchObbRet", "-1");
	}
}
