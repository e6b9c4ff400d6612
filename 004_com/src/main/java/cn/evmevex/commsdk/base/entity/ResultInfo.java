/*
 * Carries one outcome as a code, message and data string, with named code values to compare
 * against; toString prints all three.
 */
package cn.evmevex.commsdk.base.entity;

/**
 * 结果信息
 */
public class ResultInfo {
	public static final int CODE_SUCCESS = 1;
	public static final int CODE_CANCEL = 2;
	public static final int CODE_FAIL = -1;
	public static final int CODE_APP_NOT_INSTALL = 5;
	public static final int CODE_ERROR = 400;
	///防沉迷游戏时间已耗尽
	public static final int CODE_ANTI_ADDICTON_TIME_OUT = -1039;
	/**
	 * Starts as CODE_FAIL, so an instance whose code is never set reads as a failure.
	 */
	public int code = CODE_FAIL;
	public String msg = "";
	public String data = "";

	@Override
	public String toString() {
		return "ResultInfo{" +
				"code=" + code +
				", msg='" + msg + '\'' +
				", data='" + data + '\'' +
				'}';
	}
}
