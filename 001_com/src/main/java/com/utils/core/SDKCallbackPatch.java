/*
 * Packs SDK outcomes into a result code from SDKCallbacker plus a JSON string and passes both to
 * the static gcb receiver, which must be set before any of these methods run. Failure paths send
 * the literal "{}", while login and switch-user results share one payload shape built by
 * makeLoginData.
 */
package com.utils.core;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKCallbackPatch {

	static SDKCallbacker gcb;
	static final String EMPTY = "{}";

	public native static void callback(int resultcode, String jsonData);

	
	static void initSuccess() {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("version_text", "1.0");
			jobj.put("version_code", "1");

			// The version fields are fixed literals, so every init success carries the same
			// payload.
			gcb.finish(SDKCallbacker.SDK_INIT_SUCCESS, jobj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	
	static void initFail() {
		gcb.finish(SDKCallbacker.SDK_INIT_FAIL, EMPTY);
	}

	
	static void loginSuccess(String account_id, String account_token,
			String account_name, String ext) {
		gcb.finish(SDKCallbacker.SDK_LOGIN_SUCCESS,
				makeLoginData(account_id, account_token, account_name, ext));
	}


	static void loginFail() {
		gcb.finish(SDKCallbacker.SDK_LOGIN_FAIL, EMPTY);
	}

	
	static void switchUserSUccess(String account_id, String account_token,
			String account_name, String ext) {
		gcb.finish(SDKCallbacker.SDK_SWITCH_USER_SUCCESS,
				makeLoginData(account_id, account_token, account_name, ext));
	}


	/**
	 * Each argument goes under its own key and ext is stored as "origin_data"; with org.json a
	 * null argument leaves its key out of the string.
	 */
	private static String makeLoginData(String account_id,
			String account_token, String account_name, String ext) {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("account_id", account_id);
			jobj.put("account_token", account_token);
			jobj.put("account_name", account_name);
			jobj.put("origin_data", ext);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj.toString();
	}

}
