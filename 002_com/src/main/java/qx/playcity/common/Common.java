/*
 * Keeps the Cocos2dx activity handed to onCreate and uses it to answer script-side requests.
 * onCreate must run first: response and responseWithFile return early with a warning while no
 * activity is set, and getMeta and the test methods need it. A request string is parsed by
 * parseParams into a session id, an optional JSON object and a string value. A reply is encoded by
 * encodeString and queued on the GL thread as a script call carrying the same session id. For
 * large replies the encoded text is written to a file and only the file's path goes into the
 * script call. Destroy and activity-result events are forwarded to the system and auth bridges.
 */
package qx.playcity.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import qx.playcity.system.SystemBridge;
import qx.playcity.yifan.YiFanAuthBridge;

public final class Common {

	private static final String TAG = "Common";

	/**
	 * Reply files are named prefix + counter + ".txt", so the first two are responseWithFile_1.txt
	 * and responseWithFile_2.txt.
	 */
	private final static String RESPONSE_FILE_NAME_PREFIX = "responseWithFile_";

	/**
	 * Set only by onCreate and never cleared, so it stays null until the first onCreate.
	 */
	private static Cocos2dxActivity _activity;

	public static void onCreate(Cocos2dxActivity activity) {
		Logger.i(TAG, "onCreate");

		_activity = activity;
	}

	public static void onDestroy() {
		Logger.i(TAG, "onDestroy");

		SystemBridge.unregisterNetworkStatusChangeListener();
	}

	public static void onPause() {
		Logger.i(TAG, "onPause");
	}

	public static void onResume() {
		Logger.i(TAG, "onResume");
	}

	/**
	 * URI-component-decodes the input first, then Base64-decodes the result and builds a String
	 * from the bytes with the platform default charset.
	 */
	public static String decodeString(String source) {
		String value = source;

		value = EncodingUtil.decodeURIComponent(value);
		value = new String(Base64.decode(value.getBytes(), Base64.NO_WRAP));

		return value;
	}

	/**
	 * URI encoding turns non-ASCII text into ASCII escapes, then Base64 with NO_WRAP gives one
	 * line with no quotes or backslashes, so it can sit inside the double-quoted literal of the
	 * generated script.
	 */
	public static String encodeString(String source) {
		String value = source;

		value = EncodingUtil.encodeURIComponent(value);
		value = Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);

		return value;
	}

	public static Cocos2dxActivity getActivity() {
		return _activity;
	}

	/**
	 * Returns the manifest application meta-data, or null when the package manager is missing or
	 * the lookup fails. Needs onCreate to have run, because the context comes from the activity.
	 */
	public static Bundle getMeta() {
		try {
			Context context = getActivity().getApplicationContext();
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA);

				if (applicationInfo != null) {
					return applicationInfo.metaData;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Returns "" when no meta-data or no such key exists. Any other value is turned into text with
	 * toString, so an integer entry comes back as its decimal text.
	 */
	public static String getMetadata(String key) {
		String value = "";

		Bundle meta = getMeta();
		if (meta != null) {
			Object object = meta.get(key);
			if (object != null) {
				value = object.toString();
			}
		}

		return value;
	}

	/**
	 * Counter for reply file names. It only grows during a process and restarts at 0 with the
	 * class, so a later run reuses names; the delete below handles that.
	 */
	private static int _id = 0;

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.i(TAG, "onActivityResult");

		YiFanAuthBridge.onActivityResult(requestCode, resultCode, data);
	}

	public static class Params {
		public int sessionId = 0;
		public JSONObject object = null;
		public String value = "";

		@Override
		public String toString() {
			return String.format(
				"Params: sessionId = %d, object = %s, value = %s",
				sessionId,
				JSONUtils.toObjectJSONString(object),
				value);
		}
	}

	/**
	 * A null script gives an empty object, so the result is sessionId 0, object null and value "".
	 * "object" is copied only when the key is present, otherwise it stays null.
	 */
	public static Params parseParams(String script) {
		JSONObject jsonObject = JSONUtils.toObject(script);
		Params params = new Params();
		params.sessionId = JSONUtils.getInt(jsonObject, "sessionId");
		if (jsonObject.containsKey("object")) {
			params.object = jsonObject.getJSONObject("object");
		}
		params.value = JSONUtils.getString(jsonObject, "value");
		return params;
	}

	public static void response(int sessionId, String stringValue) {
		// The check skips building the log string when logging is switched off.
		if (Logger.getEnable()) {
			Logger.i(TAG, "response sessionId = " + sessionId + ", stringValue = " + stringValue);
		}

		if (getActivity() == null) {
			Logger.w(TAG, "response activity is null");
			return;
		}

		String sessionIdFinal = String.valueOf(sessionId);
		// Worked example: "ok" needs no URI escaping and Base64 turns it into "b2s=", so session 7
		// produces the script call response(7, "b2s=").
		String base64String = encodeString(stringValue);
		// Queued, not run: response returns before the script runs, and evalString is only called
		// on the GL thread where the script engine lives.
		getActivity().runOnGLThread(new Runnable() {
			public void run() {
				String script = "PlaycityBridge.response(" + sessionIdFinal + ", \"" + base64String + "\")";
				if (Logger.getEnable()) {
					Logger.i(TAG, "response script = " + script);
				}

				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	// Large payloads are written to a file and only its path is handed to the script side
	public static void responseWithFile(int sessionId, String stringValue) {
		if (Logger.getEnable()) {
			// Only the first 128 characters are logged, so large payloads don't flood the log.
			if (stringValue.length() > 128) {
				Logger.i(TAG, "responseWithFile sessionId = " + sessionId + ", bigStringValue = "
					+ stringValue.substring(0, 128));
			} else {
				Logger.i(TAG, "responseWithFile sessionId = " + sessionId + ", bigStringValue = "
					+ stringValue);
			}
		}

		if (getActivity() == null) {
			Logger.w(TAG, "responseWithFile activity is null");
			return;
		}

		String base64String = encodeString(stringValue);
		String fileName = String.format(
			"%s%d.txt",
			RESPONSE_FILE_NAME_PREFIX,
			++_id);
		File outputFile = new File(getActivity().getFilesDir(), fileName);
		try {
			// A leftover file with the same name from an earlier run is removed before writing.
			if (outputFile.exists()) {
				outputFile.delete();

				outputFile = new File(getActivity().getFilesDir(), fileName);
			}

			// The file holds the same Base64 text that response would put inline;
			// try-with-resources closes the stream even if the write throws.
			try (FileOutputStream fileOutputStream = new FileOutputStream(outputFile)) {
				fileOutputStream.write(base64String.getBytes());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		String sessionIdFinal = String.valueOf(sessionId);
		String absolutePathFinal = outputFile.getAbsolutePath();
		getActivity().runOnGLThread(new Runnable() {
			public void run() {
				String script = "PlaycityBridge.responseWithFile(" + sessionIdFinal + ", \"" + absolutePathFinal + "\")";
				if (Logger.getEnable()) {
					Logger.i(TAG, "responseWithFile script = " + script);
				}

				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	/**
	 * Returns true at once. The fixed JSON reply is built later on the UI thread and answers the
	 * parsed session id through response.
	 */
	public static boolean testResponse(String value) {
		Logger.i(TAG, "testResponse stringValue = " + value);

		Common.Params params = Common.parseParams(value);
		Logger.i(TAG, params.toString());

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				json.put("name", "playcity");
				json.put("company", "qx");
				json.put("location", "shenzhen");
				json.put("country", "china");
				json.put("special", "中文中文");
				String jsonString = JSONUtils.toObjectJSONString(json);

				Common.response(params.sessionId, jsonString);
			}
		});
		return true;
	}

	/**
	 * Same pattern as testResponse, but the fixed JSON reply goes through the file-based path.
	 */
	public static boolean testResponseWithFile(String value) {
		Logger.i(TAG, "testResponseWithFile stringValue = " + value);

		Common.Params params = Common.parseParams(value);
		Logger.i(TAG, params.toString());

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				json.put("name", "荷塘月色");
				json.put("author", "朱自清");
				json.put("category", "散文");
				json.put("date", "1927年7月");
				String jsonString = JSONUtils.toObjectJSONString(json);

				Common.responseWithFile(params.sessionId, jsonString);
			}
		});
		return true;
	}
}
