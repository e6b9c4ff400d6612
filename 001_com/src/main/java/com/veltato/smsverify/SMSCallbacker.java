package com.veltato.smsverify;

/**
 * 短信验证回调接口
 *  实现callback回调
 *
 */
public interface SMSCallbacker {
	
	/**
	 * These three values are the only result codes SMSCode passes to finish.
	 */
	public final int SMSCODE_GET_SUCCESS = 0x00;	//短信校验验证码成功
	public final int SMSCODE_GET_FAIL = 0x01;		//短信校验验证码失败
	public final int SMSCODE_CONTRIES_LIST = 0x02;	//短信验证支持的国家列表
	/*
	 * 回调接口
	 * @param   @b resultCode  结果码（SMSCODE_GET_SUCCESS / SMSCODE_GET_FAIL / SMSCODE_CONTRIES_LIST）
	 * 			@b msg 国家列表时返回数据，其他情况返回SDK结果码
	 */
	public void finish(int resultCode, String msg);
}
