/*
 * Turns JSON-string requests into asynchronous YFEmailAgent mail calls and sends each result back
 * through Common.response. Each request method reads an int "sessionId" and a nested "object"
 * holding the arguments from strJson, then calls the agent with a callback that keeps that
 * sessionId. Success replies are built as {"code":200} plus an optional "data" object. Failures go
 * through JSONUtils.getFailedH5ModeJSONString with the agent's code and message. The boolean
 * return only means the request was issued; init sets up the agent and sends no reply.
 */
package qx.playcity.yifan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.email.YFEmailAgent;
import com.zenratra.email.m.YFCommonCallBack;
import com.zenratra.email.m.YFEmailListCallBack;
import com.zenratra.gamemail.r.Mail;

import java.util.List;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

public final class YiFanEmailBridge {
	private static final String TAG = "YiFanEmailBridge";

    /**
     * Expects strJson like {"sessionId":7,"object":{"userId":"u1","id":"[101,102]"}}. The "id"
     * value is read as text and parsed by fastjson as a JSON array of Long, so that example
     * deletes mails 101 and 102 for u1 and answers session 7.
     */
    public static boolean deleteMail(String strJson) {
	    if (Logger.getEnable()) {
			Logger.i(TAG, "deleteMail strJson = " + strJson);
	    }
	    
		JSONObject json = JSONUtils.toObject(strJson);
		
		final int sessionId = JSONUtils.getInt(json, "sessionId");
		JSONObject jsonObject = json.getJSONObject("object");
		String userId = JSONUtils.getString(jsonObject, "userId");
		// The id list is parsed inline before the call, so a malformed "id" fails here, and no
		// callback or reply happens for it.
		YFEmailAgent.deleteMail(JSONArray.parseArray(JSONUtils.getString(jsonObject, "id"), Long.class),
		userId, new YFCommonCallBack() {
			@Override
			public void onFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.e(TAG, "deleteMail onFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
			}

			@Override
			public void onSuccess() {
				if (Logger.getEnable()) {
					Logger.i(TAG, "deleteMail onSuccess");
				}
				
				JSONObject request = new JSONObject();
				request.put("code", 200);
				Common.response(sessionId, JSONUtils.toObjectJSONString(request));
			}
		});
	
		return true;
    }
    
    public static boolean getMailList(String strJson) {
	    if (Logger.getEnable()) {
			Logger.i(TAG, "getMailList strJson = " + strJson);
	    }
	    
	    JSONObject json = JSONUtils.toObject(strJson);
		
		final int sessionId = JSONUtils.getInt(json, "sessionId");
		JSONObject jsonObject = json.getJSONObject("object");
		
		String userId = JSONUtils.getString(jsonObject, "userId");
		// "types" is read as text and parsed as a JSON array of Integer, for example "[1,3]"
		// becomes the list [1, 3] that filters the mail list.
		String typesJson = JSONUtils.getString(jsonObject, "types");
		
		YFEmailAgent.getMailList(userId, JSONArray.parseArray(typesJson, Integer.class), new YFEmailListCallBack() {
			@Override
			public void onFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.e(TAG, "getMailList onFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
			}

			@Override
			public void onSuccess(List<Mail.MailItem> mailItemList) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "getMailList onSuccess size:" + mailItemList.size());
				}
				
				JSONArray mailsJsonArr = new JSONArray();
				if (!mailItemList.isEmpty()) {
					for (int i = 0; i < mailItemList.size(); i++) {
						JSONObject mailJson = new JSONObject();
						// The object is added before it is filled. This works because the array
						// holds the same reference, so the puts below still reach the reply.
						mailsJsonArr.add(mailJson);
						
						Mail.MailItem mailItem = mailItemList.get(i);
						mailJson.put("id", mailItem.getId());
						mailJson.put("sendFrom", mailItem.getSendFrom());
						mailJson.put("type", mailItem.getType());
						mailJson.put("status", mailItem.getStatus());
						mailJson.put("title", mailItem.getTitle());
						mailJson.put("content", mailItem.getContent());
						mailJson.put("sendAt", mailItem.getSendAt());
					}
				}
				
				JSONObject request = new JSONObject();
				request.put("code", 200);
				JSONObject data = new JSONObject();
				data.put("mails", mailsJsonArr);
				request.put("data", data);
				
				Common.response(sessionId, JSONUtils.toObjectJSONString(request));
			}
		});
	
		return true;
    }
    
    /**
     * isDebug is only logged and is not passed to the agent. The agent gets the current activity's
     * Application, the region flag and email_bid, in that order.
     */
    public static void init(boolean isDebug, boolean isInLand, String email_bid) {
	    if (Logger.getEnable()) {
			Logger.i(TAG, "init isDebug = " + isDebug + ", isInLand = " + isInLand);
	    }
		
		YFEmailAgent.onApplicationCreate(Common.getActivity().getApplication());
    	YFEmailAgent.setInLand(isInLand);
    	YFEmailAgent.setEmailBid(email_bid);
    }
    
    public static boolean readMail(String strJson) {
        if (Logger.getEnable()) {
			Logger.i(TAG, "readMail strJson = " + strJson);
		}
		
	    JSONObject json = JSONUtils.toObject(strJson);
		
		final int sessionId = JSONUtils.getInt(json, "sessionId");
		JSONObject jsonObject = json.getJSONObject("object");
		
		String userId = JSONUtils.getString(jsonObject, "userId");
		// Same request shape and reply as deleteMail: "id" is text parsed into a Long list, and
		// success sends only {"code":200}.
		YFEmailAgent.readMail(JSONArray.parseArray(JSONUtils.getString(jsonObject, "id"), Long.class), userId, new YFCommonCallBack() {
			@Override
			public void onFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.e(TAG, "readMail onFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
			}

			@Override
			public void onSuccess() {
				if (Logger.getEnable()) {
					Logger.i(TAG, "readMail onSuccess");
				}
				
				JSONObject request = new JSONObject();
				request.put("code", 200);
				Common.response(sessionId, JSONUtils.toObjectJSONString(request));
			}
		});
	
		return true;
    }
    
    public static boolean sendMailtoMulti(String strJson) {
	    if (Logger.getEnable()) {
			Logger.i(TAG, "sendMailtoMulti strJson = " + strJson);
	    }
	    
	    JSONObject json = JSONUtils.toObject(strJson);
		
		final int sessionId = JSONUtils.getInt(json, "sessionId");
		JSONObject jsonObject = json.getJSONObject("object");
		// The sender comes from the "userId" field, and "sendTo" is text parsed as a JSON array of
		// String. For example "[\"a\",\"b\"]" sends one mail with the same type, title and content
		// to users a and b.
		String sendFrom = JSONUtils.getString(jsonObject, "userId"); 
		YFEmailAgent.sendMailtoMulti(sendFrom, 
			JSONArray.parseArray(JSONUtils.getString(jsonObject, "sendTo"), String.class), 
			JSONUtils.getInt(jsonObject, "type"), 
			JSONUtils.getString(jsonObject, "title"), 
			JSONUtils.getString(jsonObject, "content"), 
			new YFCommonCallBack() {
			@Override
			public void onFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.e(TAG, "sendMailtoMulti onFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
			}

			@Override
			public void onSuccess() {
				if (Logger.getEnable()) {
					Logger.i(TAG, "sendMailtoMulti onSuccess");
				}
				
				JSONObject request = new JSONObject();
				request.put("code", 200);
				Common.response(sessionId, JSONUtils.toObjectJSONString(request));
			}
		});
	
		return true;
    }
}
