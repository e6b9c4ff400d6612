package com.utils.core;

/**
 * Result codes passed to finish along with a payload string. Codes 0 to 16 cover the core flows,
 * and 1001 and up are extra flows. SDKUtils.init forwards Meldelix result codes unchanged, so a
 * receiver reads those codes against this table.
 */
public interface SDKCallbacker{
	public static final int SDK_INIT_SUCCESS = 0;  //初始化成功
	public static final int SDK_INIT_FAIL = 1;   //初始化失败
	
	public static final int SDK_LOGIN_SUCCESS = 2; //登录成功
	public static final int SDK_LOGIN_FAIL = 3;  //登录失败
	public static final int SDK_LOGIN_CANCEL = 4;  //登录取消
	
	public static final int SDK_LOGOUT_SUCCESS = 5; //登出成功
	public static final int SDK_LOGOUT_FAIL = 6;  //登出失败
	public static final int SDK_LOGOUT_CANCEL = 7; //登出取消
	
	public static final int SDK_CHARGE_SUCCESS = 8; //支付成功/验证成功
	public static final int SDK_CHARGE_FAIL = 9;   //支付失败/验证失败
	public static final int SDK_CHARGE_CANCEL = 10; //支付取消
	public static final int SDK_CHARGE_FORBIDDEN = 11; //支付被拒绝，无网络
	
	public static final int SDK_SWITCH_USER_SUCCESS = 12; //切换账号成功
	public static final int SDK_SWITCH_USER_FAIL = 13; //切换账号失败
	
	public static final int SDK_SHARE_SUCCESS = 14; //分享成功
	public static final int SDK_SHARE_FAIL = 15; //分享失败
	public static final int SDK_SHARE_CANCEL = 16; // 分享取消
	
	public static final int SDK_LOGIN_LAUNCH = 1001;  //启动登录界面成功
	public static final int SDK_CHARGE_VERIFY = 1002; //支付验证结果
	
	public static final int SDK_INVITE_SUCCESS = 1003; // 邀请成功
	public static final int SDK_INVITE_FAIL = 1004; // 邀请失败
	public static final int SDK_INVITE_CANCEL = 1005; // 邀请取消
	
	public static final int SDK_FRIENDLIST_SUCCESS = 1006; // 获取好友列表成功
	public static final int SDK_FRIENDLIST_FAIL = 1007; // 获取好友列表失败
	
	public static final int SDK_SMSCODE_GET_SUCCESS = 1008; // 获取验证码成功
	public static final int SDK_SMSCODE_GET_FAIL = 1009; // 获取验证码失败
	
	/**
	 * data is usually JSON text, but getVerificationCode sends the plain string "params error" on
	 * bad input.
	 */
	public void finish(int resultCode, String data);
}
