/*
 * Turns JSON-string requests into asynchronous YFFriendAgent calls for card types and square
 * messages, and replies through Common.response. Each request method reads an int "sessionId" and,
 * where arguments are needed, a nested "object" from strJson. The agent callback keeps that
 * sessionId and answers either {"code":200} with an optional "data" object or the text from
 * JSONUtils.getFailedH5ModeJSONString. The boolean return only means the call was issued. init
 * hands the agent the application, region flag and bid, and sends no reply.
 */
package qx.playcity.yifan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.friend.YFFriendAgent;
import com.zenratra.friend.m.YFCardTypeCallBack;
import com.zenratra.friend.m.YFFriendCommonCallBack;
import com.zenratra.friend.m.YFSquareMsgListCallBack;
import com.zenratra.friend.m.YFSquareSendMsgCallBack;
import com.zenratra.friend.r.Friend;

import java.util.List;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

public final class YiFanFriendBridge {
	private static final String TAG = "YiFanFriendBridge";

    public static boolean fetchCardType(String strJson) {
	    if (Logger.getEnable()) {
			Logger.i(TAG, "fetchCardType strJson = " + strJson);
	    }
		
		JSONObject json = JSONUtils.toObject(strJson);
		
		final int sessionId = JSONUtils.getInt(json, "sessionId");
		// Only "currentType" from the nested object is used. A success reply looks like
		// {"code":200,"data":{"type":2}} when the agent reports type 2.
		YFFriendAgent.cardType(JSONUtils.getInt(json.getJSONObject("object"), "currentType"), new YFCardTypeCallBack() {
			@Override
			public void onFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.e(TAG, "fetchCardType onFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
			}

			@Override
			public void onSuccess(int type) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "fetchCardType onSuccess type:" + type);
				}
				
				JSONObject request = new JSONObject();
				request.put("code", 200);
				JSONObject data = new JSONObject();
				data.put("type", type);
				request.put("data", data);
				
				Common.response(sessionId, JSONUtils.toObjectJSONString(request));
			}
		});
	
		return true;
    }
    
    public static boolean fetchSquareMessages(String strJson) {
	    if (Logger.getEnable()) {
			Logger.i(TAG, "fetchSquareMessages strJson = " + strJson);
	    }
	    
	    JSONObject json = JSONUtils.toObject(strJson);
		
		final int sessionId = JSONUtils.getInt(json, "sessionId");
		JSONObject jsonObject = json.getJSONObject("object");
		
		String userId = JSONUtils.getString(jsonObject, "userId");
		int msgType = JSONUtils.getInt(jsonObject, "msgType");
		// "ids" is read as text and parsed as a JSON array of Long. The two log lines show the raw
		// text and then the parsed list, so a bad "ids" value can be traced from the log.
		String arrIdsStr = JSONUtils.getString(jsonObject, "ids");
		if (Logger.getEnable()) {
			Logger.i(TAG, "fetchSquareMessages arrIdsStr = " + arrIdsStr);
	    }
		// A malformed ids string fails here, before the agent is called, so no reply is sent for
		// that session.
		List<Long> idsList = JSONArray.parseArray(arrIdsStr, Long.class);
		if (Logger.getEnable()) {
			Logger.i(TAG, "fetchSquareMessages idsList = " + idsList);
	    }
		YFFriendAgent.fetchSquareMessages(userId, msgType, idsList, new YFSquareMsgListCallBack() {
			@Override
			public void onFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.e(TAG, "fetchSquareMessages onFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
			}

			@Override
			public void onSuccess(List<Friend.SquareMsgInfo> SquareMsgInfoList) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "fetchSquareMessages onSuccess size:" + SquareMsgInfoList.size());
				}
				
				JSONArray mailsJsonArr = new JSONArray();
				if (!SquareMsgInfoList.isEmpty()) {
					for (int i = 0; i < SquareMsgInfoList.size(); i++) {
						JSONObject mailJson = new JSONObject();
						// Added before it is filled, relying on the array holding the same
						// reference, so the puts below still appear in the reply.
						mailsJsonArr.add(mailJson);
						
						Friend.SquareMsgInfo SquareMsgInfo = SquareMsgInfoList.get(i);
						mailJson.put("id", SquareMsgInfo.getId());
						mailJson.put("sendUid", SquareMsgInfo.getSendUid());
						mailJson.put("giveUid", SquareMsgInfo.getGiveUid());
						mailJson.put("content", SquareMsgInfo.getContent());
						mailJson.put("status", SquareMsgInfo.getStatus());
						mailJson.put("createTime", SquareMsgInfo.getCreateTime());
						mailJson.put("expireTime", SquareMsgInfo.getExpireTime());
						mailJson.put("type", SquareMsgInfo.getType());
					}
				}
				
				JSONObject request = new JSONObject();
				request.put("code", 200);
				JSONObject data = new JSONObject();
				data.put("list", mailsJsonArr);
				request.put("data", data);
				
				Common.response(sessionId, JSONUtils.toObjectJSONString(request));
			}
		});
	
		return true;
    }
    
    public static boolean handleSquareMessages(String strJson) {
        if (Logger.getEnable()) {
			Logger.i(TAG, "handleSquareMessages strJson = " + strJson);
		}
		
	    JSONObject json = JSONUtils.toObject(strJson);
		
		final int sessionId = JSONUtils.getInt(json, "sessionId");
		JSONObject jsonObject = json.getJSONObject("object");
		
		String userId = JSONUtils.getString(jsonObject, "userId");
		// Arguments are passed by position as userId, msgId (long), status (int), content and
		// friendMsgExpire (int). Reordering these reads would send values to the wrong parameters
		// of squareMsgHandle without any compile error wherever the types match.
		YFFriendAgent.squareMsgHandle(userId, 
		JSONUtils.getLong(jsonObject, "msgId"), 
		JSONUtils.getInt(jsonObject, "status"), 
		JSONUtils.getString(jsonObject, "content"), 
		JSONUtils.getInt(jsonObject, "friendMsgExpire"), 
		new YFFriendCommonCallBack() {
			@Override
			public void onFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.e(TAG, "handleSquareMessages onFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
			}

			@Override
			public void onSuccess() {
				if (Logger.getEnable()) {
					Logger.i(TAG, "handleSquareMessages onSuccess");
				}
				
				JSONObject request = new JSONObject();
				request.put("code", 200);
				Common.response(sessionId, JSONUtils.toObjectJSONString(request));
			}
		});
	
		return true;
    }
    
    /**
     * isDebug is only logged and is not forwarded. The agent gets the current activity's
     * Application, then the region flag, then friend_bid.
     */
    public static void init(boolean isDebug, boolean isInLand, String friend_bid) {
        if (Logger.getEnable()) {
			Logger.i(TAG, "init isDebug = " + isDebug + ", isInLand = " + isInLand);
		}
		
		YFFriendAgent.onApplicationCreate(Common.getActivity().getApplication());
    	YFFriendAgent.setInLand(isInLand);
    	YFFriendAgent.setFriendBid(friend_bid);
    }
    
    public static boolean sendSquareMessage(String strJson) {
        if (Logger.getEnable()) {
			Logger.i(TAG, "sendSquareMessage strJson = " + strJson);
	    }    
	    JSONObject json = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(json, "sessionId");
		JSONObject jsonObject = json.getJSONObject("object");
		// Positional order is userId, content, expireTime (long), msgType (int), giveUid. The two
		// String pairs around the numbers would still compile if swapped, so keep the order
		// matched to squareMsgSend.
		YFFriendAgent.squareMsgSend(JSONUtils.getString(jsonObject, "userId"), JSONUtils.getString(jsonObject, "content"), 
			JSONUtils.getLong(jsonObject, "expireTime"), 
			JSONUtils.getInt(jsonObject, "msgType"), 
			JSONUtils.getString(jsonObject, "giveUid"), new YFSquareSendMsgCallBack() {
			@Override
			public void onFailed(int code, String msg) {
				if (Logger.getEnable()) {
					Logger.e(TAG, "sendSquareMessage onFailed code = " + code + ", msg = " + msg);
				}
				Common.response(sessionId, JSONUtils.getFailedH5ModeJSONString(code, msg));
			}

			@Override
			public void onSuccess(long mesgId) {
				if (Logger.getEnable()) {
					Logger.i(TAG, "sendSquareMessage onSuccess mesgId:" + mesgId);
				}
				
				JSONObject request = new JSONObject();
				request.put("code", 200);
				JSONObject data = new JSONObject();
				data.put("id", mesgId);
				request.put("data", data);
				
				Common.response(sessionId, JSONUtils.toObjectJSONString(request));
			}
		});
	
		return true;
    }
}
