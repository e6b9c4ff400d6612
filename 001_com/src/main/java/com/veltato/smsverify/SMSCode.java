package com.veltato.smsverify;

import android.content.Context;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * 功能描述：短信校验，获取验证码。验证手机。
 * 备注：注意：这里为单例模式
 */
public class SMSCode {
	
	private static SMSCode instance = null;
	private static final  String appkey ="YOUR_APP_KEY";
	private static final String appSecrect = "YOUR_APP_SECRET";
	private static SMSCallbacker scb;
	private static EventHandler eHandler;

	private SMSCode(){}
	
	/**
	 * Created lazily on the first call. The callback and handler are static, so every caller
	 * shares them.
	 */
	public  static SMSCode getInstance()
	{
		if (instance==null) {
			instance = new SMSCode();
		}
		return instance;
	}
	
	
	/*
	 * 功能：获取短信验证支持的国家列表
	 */
	public void getSupportedCountries(){
		SMSSDK.getSupportedCountries();
	}
	/*
	 * 获取短信验证码
	 * @param	@b country 国家
	 * 			@b phoneNumber 手机号码
	 */
	public void getVerificationCode(String country, String phoneNumber){
		SMSSDK.getVerificationCode(country, phoneNumber);
	}
	/*
	 * 获取语音验证码
	 * @param	@b country 国家
	 * 			@b phoneNumber 手机号码
	 */
	public void getVoiceVerifyCode(String country, String phoneNumber){
		SMSSDK.getVoiceVerifyCode(country, phoneNumber);
	}
	/*
	 * 初始化，验证码注册应用
	 */
	public void registerApp(Context mContext, SMSCallbacker callback){
		// A later registerApp replaces the callback for all callers.
		scb = callback;
		SMSSDK.initSDK(mContext, appkey, appSecrect);
		eHandler = new EventHandler() {
			
			
			@Override
			public void afterEvent(int event, int result, Object data) {
				// Result -1 is dispatched by event, and any other result is reported as a
				// failure. For success and fail, msg is built from result.
				if (result == -1) {
					//回调完成
					if (event == 2) {
						//验证码事件完成
						scb.finish(SMSCallbacker.SMSCODE_GET_SUCCESS, result + "");
					}else if (event == 1) {
						//获取支持的国家列表
						scb.finish(SMSCallbacker.SMSCODE_CONTRIES_LIST, data.toString() );
					}else {
						// Any event other than 1 or 2 is reported as a failure.
						scb.finish(SMSCallbacker.SMSCODE_GET_FAIL, result + "");
					}
				} else {
					//回调失败
					scb.finish(SMSCallbacker.SMSCODE_GET_FAIL, result + "");
				}
			}
		};
		//注册短信回调（记得注销，避免引起内存泄露）
		SMSSDK.registerEventHandler(eHandler);
	}
	
	/*
	 * 反注册
	 */
	
	public void unregisterApp(){
		// Guards against unregisterApp being called before registerApp.
		if (eHandler != null) {
			SMSSDK.unregisterEventHandler(eHandler);
		}
	}
}
