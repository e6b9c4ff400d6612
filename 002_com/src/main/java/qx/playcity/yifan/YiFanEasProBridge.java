/*
 * Wraps YFDataAgent calls in static methods that take and return plain strings, ints and booleans.
 * Most methods call the agent and return true at once. setSuperProperties is the one that can
 * return false, when its JSON does not parse. getNetTime, getRegion and init instead reply later
 * through Common.response with the caller's sessionId, so their true return only means the request
 * was started. The static _inited flag is shared only by init and its success callback.
 */
package qx.playcity.yifan;

import com.alibaba.fastjson.JSONObject;
import com.zenratra.sdk.dataacqu.YFDataAgent;
import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;
import com.zenratra.sdk.dataacqu.listener.RegionCallback;
import com.zenratra.sdk.dataacqu.listener.TimeCallBack;

import java.util.HashMap;
import java.util.Map;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

public final class YiFanEasProBridge {
	private static final String TAG = "YiFanEasProBridge";
	/**
	 * Set only in onInitSuccess, so a failed init leaves it false and a later init call tries
	 * YFDataAgent.init again.
	 */
	private static boolean _inited;
	
    public static String getSuperProperties() {
		// A null from the agent is turned into an empty string rather than passed to the caller.
		org.json.JSONObject properties = YFDataAgent.getSuperProperties();
        return properties != null ? properties.toString() : "";
    }
	
	public static boolean abTesttranEven(String strConfig) {
		YFDataAgent.abTesttranEven(strConfig);
		return true;
    }

    public static boolean clearSuperProperties() {
		YFDataAgent.clearSuperProperties();

		return true;
    }

	public static boolean flushData() {
		YFDataAgent.flushData();
		return true;
    }
	
	public static String getDataFid() {
		return YFDataAgent.getDataFid();
	}
	
	/**
	 * The time is not returned here; it arrives through Common.response under sessionId. On
	 * failure the reply is only the numeric code as text, such as "-1", and on success it is the
	 * agent's result string unchanged, so the receiver must tell them apart by content.
	 */
	public static boolean getNetTime(int sessionId) {
		Logger.i(TAG, "getNetTime");
		YFDataAgent.getNtpTime(new TimeCallBack() {
			@Override
			public void onFail(int code, String errMsg) {
				Logger.e(TAG, "getNetTime failed, code: " + code + ", msg: " + errMsg);
				Common.response(sessionId, "" + code);
			}

			@Override
			public void onSuccess(String result) {
				Logger.i(TAG, "getNetTime success: " + result);
				Common.response(sessionId, result);
			}
		});
		return true;
    }

    /**
     * Both outcomes reply as a JSON object whose "result" field names the callback, for example
     * {"result":"onRegSuccess","reg":"<reg>"} or {"result":"onRegFailed","error":"<error>"}.
     */
    public static boolean getRegion(int sessionId) {
		Logger.i(TAG, "getRegion");
		YFDataAgent.getRegion(new RegionCallback() {
			@Override
			public void onRegFailed(String error) {
				Logger.i(TAG, "getRegion onRegFailed error = " + error);
				
				JSONObject request = new JSONObject();
				request.put("result", "onRegFailed");
				request.put("error", error);
				
				Common.response(sessionId, JSONUtils.toObjectJSONString(request));
			}

			@Override
			public void onRegSuccess(String reg) {
				Logger.i(TAG, "getRegion onRegSuccess reg = " + reg);
				
				JSONObject request = new JSONObject();
				request.put("result", "onRegSuccess");
				request.put("reg", reg);
				
				Common.response(sessionId, JSONUtils.toObjectJSONString(request));
			}
		});
		return true;
    }

    public static boolean init(int sessionId) {
		Logger.i(TAG, "init");
		// The flag check and the agent setup both run inside this Runnable on the UI thread, so
		// init returns true before either has happened.
		Common.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// After one successful init, a repeat call answers success at once without
				// touching the agent again.
				if (_inited) {
					Logger.i(TAG, "already inited");
					Common.response(sessionId, JSONUtils.getSuccessJSONString());
					return;
				}
				
				// Called before YFDataAgent.init on every attempt that gets past the flag check.
				YFDataAgent.enabledLoginSettingBid();
				YFDataAgent.init(Common.getActivity().getApplication(), new AcquInitCallBack() {
					@Override
					public void onInitFailed(String errorMsg) {
						Logger.i(TAG, "onInitFailed errorMsg = " + errorMsg);
						
						// init失败，回调错误码和错误文本
						Common.response(sessionId, JSONUtils.getFailedJSONString(0, errorMsg));
					}

					@Override
					public void onInitSuccess() {
						Logger.i(TAG, "onInitSuccess");
						_inited = true;
						
						// init成功，回调JSON格式的success
						Common.response(sessionId, JSONUtils.getSuccessJSONString());
					}
				});
			}
		});

		return true;
    }
	
	public static boolean setLogSwitch(boolean value) {
		Logger.i(TAG, "setLogSwitch value = " + value);
		YFDataAgent.setLogSwitch(value);
		return true;
    }

	public static boolean setLoginAccount(String uid, String loginType) {
		YFDataAgent.setLoginAccount(uid, loginType);
		return true;
    }
	
    public static boolean setSuperProperties(String properties) {
        try {
            // Invalid JSON throws here. The exception is printed, nothing is set, and false is
            // returned.
            org.json.JSONObject jsonObj = new org.json.JSONObject(properties);
            YFDataAgent.setSuperProperties(jsonObj);
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }

		return true;
    }
	
	/**
	 * A null or empty properties string skips JSONUtils.toMap and sends an empty HashMap. The
	 * trackUser* methods below have no such check and pass their string straight to
	 * JSONUtils.toMap.
	 */
	public static boolean trackEvents(String eventId, String properties) {
		Map<String, Object> props;
		if (properties == null || properties.isEmpty()) {
			props = new HashMap<String, Object>();
		} else {
			props = JSONUtils.toMap(properties);
		}

		YFDataAgent.trackEvents(eventId, props);
		return true;
    }

	public static boolean trackUserAdd(String properties) {
    	YFDataAgent.trackUserAdd(JSONUtils.toMap(properties));
		return true;
    }

    public static boolean trackUserSet(String properties) {
		YFDataAgent.trackUserSet(JSONUtils.toMap(properties));
		return true;
    }

    public static boolean trackUserSetOnce(String properties) {
		YFDataAgent.trackUserSetOnce(JSONUtils.toMap(properties));
		return true;
    }
	
    public static boolean unsetSuperProperty(String propertyName) {
		YFDataAgent.unsetSuperProperty(propertyName);
		return true;
    }
}
