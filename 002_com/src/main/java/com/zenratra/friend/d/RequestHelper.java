/*
 * Wraps each friend, apply, card and message operation of a remote friend service as a static call
 * that reports its outcome only through the callback it is given. Every request method follows the
 * same path. It checks its arguments, checks connectivity against the Context stored by init, and
 * serializes a protobuf request from the Friend classes. It then optionally compresses the body,
 * applies SignTools.simple_xor keyed by bundle_id, signs the result with a fresh nid and posts it
 * with the headers from createRequestHeader. Replies go back through simple_xor with the same
 * bundle_id before they are parsed or acknowledged.
 */
package com.zenratra.friend.d;

import android.content.Context;

import com.zenratra.friend.d.URLConfig.Action;
import com.zenratra.friend.m.YFCardTypeCallBack;
import com.zenratra.friend.m.YFFriendApplyListCallBack;
import com.zenratra.friend.m.YFFriendCommonCallBack;
import com.zenratra.friend.m.YFFriendMsgListCallBack;
import com.zenratra.friend.m.YFFriendSendMsgCallBack;
import com.zenratra.friend.m.YFFriendUserListCallBack;
import com.zenratra.friend.m.YFSquareMsgListCallBack;
import com.zenratra.friend.m.YFSquareSendMsgCallBack;
import com.zenratra.friend.m.YFUserListCallBack;
import com.zenratra.friend.r.Friend;
import com.zenratra.friend.tools.GZIP;
import com.zenratra.friend.tools.SignTools;
import com.zenratra.utils.LogUtils;
import com.zenratra.utils.NetworkUtils;
import com.zenratra.utils.StringUtils;
import com.zenratra.utils.http.HttpUtils;
import com.zenratra.utils.http.Response;
import com.zenratra.utils.http.XCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All entry points are static. The only state they share is mContext and the three error code
 * constants, so calls with different bundle_id values do not interfere with each other.
 */
public class RequestHelper {
	/**
	 * Application context read by every request's NetworkUtils.isConnected check. Only init
	 * assigns it, so it stays null until init has run, and every request method depends on that
	 * call having happened first.
	 */
	private static Context mContext;

	 /**
	  * 分组卡片类型
	  * @param current_type
	  * @param bundle_id
	  * @param callBack
	  */
	 public static void CardType(final String bundle_id , int current_type , final YFCardTypeCallBack callBack){
		// Only bundle_id is required here, and current_type is sent exactly as given. An empty
		// bundle_id reports code 103 and returns before any connectivity, serialization or network
		// work. Every callback use in this class is guarded against null, so a null callBack still
		// lets the request run but nothing is reported back.
		if(StringUtils.isEmpty(bundle_id)) {
        	LogUtils.d("[YFFriendAgent] 卡片分组 bundle_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
        }
        // Connectivity is checked after argument validation, so an empty bundle_id reports 103
        // even when offline, while a valid call with no connection reports 4000. This reads
        // mContext, which init must have set.
        if(!NetworkUtils.isConnected(mContext)){
        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
        }
        LogUtils.d("[YFFriendAgent] 卡片分组 current_type:"+current_type+" bundle_id:"+bundle_id);
        // bundle_id fills the app key field of the request. The same string later keys simple_xor
        // on both the outgoing body and the incoming reply, so the value given here decides how
        // both directions are transformed.
        Friend.CardTypeReq req = Friend.CardTypeReq.newBuilder().setAppKey(bundle_id).setCurrentType(current_type).build();
		byte[] requestContet = req.toByteArray();
		// Debug dump of the serialized bytes. The catch is needed because new String(byte[],
		// String) declares UnsupportedEncodingException, and swallowing it keeps a logging problem
		// from stopping the request.
		try {LogUtils.d(requestContet.length+"[SquareMsgHandle] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		// This is the only step that selects the endpoint. Each request method passes its own
		// Action constant, and everything else in the pipeline is shared.
		String url = URLConfig.getFriendUrlAction(Action.CARD_TYPE);
		LogUtils.d("[CardType] http url=> " + url);
		
		// One try covers UUID generation, compression, the transform, signing, header building and
		// the post call. Any exception thrown in that span is reported as code 401 with the
		// exception's localized message.
		try {
			// A fresh nid for each request. It is mixed into the signature and also sent in the
			// x-friend-nid header, so both must come from this same value for the signature to
			// match what is sent.
			String nid = SignTools.getUUID();
			// Compression is conditional. When hasGzip returns true, the serialized bytes are
			// replaced by their compressed form and the flag later makes createRequestHeader add
			// content-encoding: gzip. When it returns false, the raw protobuf bytes go forward
			// unchanged and no encoding header is sent.
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[CardType] hasGzip ");
			}else{
				LogUtils.d("[CardType] not hasGzip ");
			}
			// Order matters here: compress first, then transform, then sign the transformed bytes.
			// body_xor is exactly what gets posted, so moving any of these steps would change what
			// the x-friend-sn signature covers.
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[CardType] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			// The headers carry bundle_id, nid and the signature. The gzip flag is passed so the
			// encoding header matches the body that was actually built above.
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			
			// Results reach the caller only through this XCallback; the method itself returns
			// nothing. The signing version from URLConfig goes along with the headers and the
			// transformed body, and the null and false arguments are passed through as they stand.
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                // The reply goes through simple_xor with the same bundle_id before
		                // parsing, mirroring the request side. No decompression step is applied to
		                // the response in this code.
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[CardType] http response=> " + new String(respbyte, "utf-8"));
		                // parseFrom throws on bytes that are not a valid CardTypeResp. That
		                // exception lands in the catch below and is reported as 401, so malformed
		                // replies never reach onSuccess.
		                Friend.CardTypeResp data = Friend.CardTypeResp.parseFrom(respbyte);
		                int type = data.getType();
		                LogUtils.d("[CardType] http type："+type);
		                // Success delivers only the integer type field. If the reply does not set
		                // it, protobuf's default for an int field is 0.
		                if(callBack != null) {callBack.onSuccess(type);}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					// Transport failures pass HttpUtils' own code and message through unchanged,
					// so callers can see codes other than 103, 4000 and 401 here.
					LogUtils.d("[CardType] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		}catch(Exception e){
			// Reached only for exceptions thrown before or while calling HttpUtils.post. Failures
			// inside the response callback are handled by its own catch above.
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		}
	 }
	 
	 /**
	  * 申请添加好友
	  * @param from_id
	  * @param to_id
	  * @param bundle_id
	  * @param is_convert 是否把自己的uid转成关联id传输
	  * @param callBack
	  */
	 public static void FriendApplyAdd(final String from_id,final String to_id , final String bundle_id ,boolean is_convert, final YFFriendCommonCallBack callBack){
		// All three identifiers are required and are checked in the order from_id, to_id,
		// bundle_id. The first empty one decides the message: with both from_id and to_id empty,
		// the callback gets 103 with "from_id is null!" and to_id is never examined.
		if(StringUtils.isEmpty(from_id)) {
        	LogUtils.d("[YFFriendAgent] 申请添加好友请求 from_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, from_id is null!");} return;
        }
		if(StringUtils.isEmpty(to_id)) {
        	LogUtils.d("[YFFriendAgent] 申请添加好友请求 to_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, to_id is null!");} return;
        }
		if(StringUtils.isEmpty(bundle_id)) {
        	LogUtils.d("[YFFriendAgent] 申请添加好友请求 bundle_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
        }
        // The network check runs only after all three arguments pass, so no combination of empty
        // arguments ever yields 4000.
        if(!NetworkUtils.isConnected(mContext)) {
        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
        }
        
        // is_convert is forwarded as the ConvertAssUid flag. This method does no id conversion
        // itself; the flag is just one more field of the request.
        Friend.FriendApplyAddReq req = Friend.FriendApplyAddReq.newBuilder().setAppKey(bundle_id).setToId(to_id).setConvertAssUid(is_convert).setFromId(from_id).build();
		byte[] requestContet = req.toByteArray();
		try {LogUtils.d(requestContet.length+"[FriendApplyAdd] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		String url = URLConfig.getFriendUrlAction(Action.APPLY_ADD);
		LogUtils.d("[FriendApplyAdd] http url=> " + url);
		
		try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[FriendApplyAdd] hasGzip ");
			}else{
				LogUtils.d("[FriendApplyAdd] not hasGzip ");
			}
			// Same compress, transform and sign sequence as CardType. The signature again covers
			// the transformed bytes that are actually posted.
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[FriendApplyAdd] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                // The decoded reply is only logged and never parsed. Any body that arrives
		                // through onResponse counts as success, and 401 appears only if the
		                // transform or the log call throws.
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[FriendApplyAdd] http response=> " + new String(respbyte, "utf-8"));
		                if(callBack != null) {callBack.onSuccess();}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[FriendApplyAdd] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					// Rejections from HttpUtils reach the caller with their original code and
					// message, unlike local exceptions, which are all mapped to 401.
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		}catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		}
	 }
	 
	 /**
	  * 处理申请好友
	  * @param apply_ids
	  * @param handle_type
	  * @param bundle_id
	  * @param callBack
	  */
	 public static void FriendApplyHandle(List<Long> apply_ids,int handle_type ,final String bundle_id , final YFFriendCommonCallBack callBack){
		// bundle_id is validated before apply_ids. A call with both missing therefore reports the
		// bundle_id message.
		if(StringUtils.isEmpty(bundle_id)) {
        	LogUtils.d("[YFFriendAgent] 处理好友申请 bundle_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
        }
        // Both null and empty lists are rejected here. For example, an empty ArrayList reports 103
        // with "applyIds is null!", whereas friendMsgHandle lets an empty list through.
        if(apply_ids == null || apply_ids.size() == 0) {
        	LogUtils.d("[YFFriendAgent] 处理好友申请 applyIds is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, applyIds is null!");} return;
        }
        if(!NetworkUtils.isConnected(mContext)){
        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
        }
        // handle_type is not range-checked. Whatever int the caller passes is placed on the
        // request as is.
        LogUtils.d("[YFFriendAgent] 处理好友申请 handleType[1同意 2拒绝]:"+handle_type+" bundle_id:"+bundle_id);
        Friend.FriendApplyHandleReq.Builder builder = Friend.FriendApplyHandleReq.newBuilder().setAppKey(bundle_id).setHandleType(handle_type);
        // Each Long is unboxed into a primitive loop variable, so a null element throws
        // NullPointerException at this point. That happens outside the try below, so it propagates
        // to the caller instead of reaching the callback.
        for(long applyId : apply_ids) {
        	LogUtils.d("[YFFriendAgent] 好友申请消息id:"+applyId);
        	builder.addIds(applyId);
        }
        // Ids are added in list order, and duplicates are not removed. The request carries exactly
        // what the caller passed.
        Friend.FriendApplyHandleReq req = builder.build();
		byte[] requestContet = req.toByteArray();
		try {LogUtils.d(requestContet.length+"[FriendApplyHandle] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		String url = URLConfig.getFriendUrlAction(Action.APPLY_HANDLE);
		LogUtils.d("[FriendApplyHandle] http url=> " + url);
		
		try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[FriendApplyHandle] hasGzip ");
			}else{
				LogUtils.d("[FriendApplyHandle] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[FriendApplyHandle] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[FriendApplyHandle] http response=> " + new String(respbyte, "utf-8"));
		                // As with the other acknowledgement-only calls, success is reported
		                // without parsing any response message.
		                if(callBack != null) {callBack.onSuccess();}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[FriendApplyHandle] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		}catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		}
	 }
	 
	 /**
	  * 获取申请列表
	  * @param from_id
	  * @param to_id
	  * @param bundle_id
	  * @param callBack
	  */
	 public static void FriendApplyList(final String from_id,final String to_id , final String bundle_id , final YFFriendApplyListCallBack callBack){
		// Only bundle_id is required. from_id and to_id act as optional filters, and neither is
		// checked for null.
		if(StringUtils.isEmpty(bundle_id)) {
        	LogUtils.d("[YFFriendAgent]  获取申请好友列表 bundle_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
        }
        if(!NetworkUtils.isConnected(mContext)){
        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
        }
        com.zenratra.friend.r.Friend.FriendApplyListReq.Builder builder = Friend.FriendApplyListReq.newBuilder().setAppKey(bundle_id);
        // Each filter is set only when it is non-empty, so the request may carry either, both or
        // neither. For example, from_id "" with to_id "u2" sets only ToId, and both empty sends
        // just the app key.
        if(!StringUtils.isEmpty(to_id)) {
        	LogUtils.d("[YFFriendAgent] 获取向我申请好友列表 from_id:"+from_id+" ToId:"+to_id+" bundle_id:"+bundle_id);
            builder.setToId(to_id);
        }
        if(!StringUtils.isEmpty(from_id)) {
        	LogUtils.d("[YFFriendAgent] 获取我向别人的申请好友列表 from_id:"+from_id+" ToId:"+to_id+" bundle_id:"+bundle_id);
            builder.setFromId(from_id);
        }
        // Unlike friendMsgList, which always sets both ids, this builder leaves unset fields at
        // their protobuf defaults.
        com.zenratra.friend.r.Friend.FriendApplyListReq req = builder.build();
		byte[] requestContet = req.toByteArray();
		try {LogUtils.d(requestContet.length+"[FriendApplyList] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		String url = URLConfig.getFriendUrlAction(Action.APPLY_LIST);
		LogUtils.d("[FriendApplyList] http url=> " + url);
		
		try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[FriendApplyList] hasGzip ");
			}else{
				LogUtils.d("[FriendApplyList] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[FriendApplyList] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[FriendApplyList] http response=> " + new String(respbyte, "utf-8"));
		                // A reply that is not a valid FriendApplyListResp throws here and is
		                // reported as 401.
		                com.zenratra.friend.r.Friend.FriendApplyListResp data = com.zenratra.friend.r.Friend.FriendApplyListResp.parseFrom(respbyte);
		                // onSuccess receives the repeated list field exactly as parsed, with no
		                // filtering or sorting. A reply with no entries yields an empty list
		                // rather than null.
		                if(callBack != null) {callBack.onSuccess(data.getListList());}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[FriendApplyList] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		}catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		}
	 }
	 
	 /**
	  * 删除好友
	  * @param from_id
	  * @param to_id
	  * @param bundle_id
	  * @param callBack
	  */
	 public static void FriendDelete(final String from_id,final String to_id , final String bundle_id , final YFFriendCommonCallBack callBack){
		// Only bundle_id is validated. from_id and to_id go straight to the builder, so callers
		// are expected to pass non-null values, because the builder runs before the try block that
		// routes errors to the callback.
		if(StringUtils.isEmpty(bundle_id)) {
        	LogUtils.d("[YFFriendAgent] 删除好友 bundle_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
        }
        if(!NetworkUtils.isConnected(mContext)){
        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
        }
        LogUtils.d("[YFFriendAgent] 删除好友接口 from_id:"+from_id+" ToId:"+to_id+" bundle_id:"+bundle_id);
        // Both ids are always set, even when empty. This contrasts with FriendApplyList, which
        // sets them only when non-empty.
        com.zenratra.friend.r.Friend.FriendDeleteReq req = Friend.FriendDeleteReq.newBuilder().setAppKey(bundle_id).setToId(to_id).setFromId(from_id).build();
		byte[] requestContet = req.toByteArray();
		try {LogUtils.d(requestContet.length+"[FriendDelete] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		String url = URLConfig.getFriendUrlAction(Action.FRIEND_DELETE);
		LogUtils.d("[FriendDelete] http url=> " + url);
		
		try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[FriendDelete] hasGzip ");
			}else{
				LogUtils.d("[FriendDelete] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[FriendDelete] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[FriendDelete] http response=> " + new String(respbyte, "utf-8"));
		                // Success carries no data. The caller only learns that a reply arrived and
		                // decoded without an exception.
		                if(callBack != null) {callBack.onSuccess();}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[FriendDelete] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					// Here responses is not used. Only the code and message reach the callback.
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		}catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		}
	 }
	  
	 /**
	  * 处理卡牌消息
	  * 
	  * @param bundle_id
	  * @param uid
	  * @param msg_id 卡牌消息id
	  * @param msg_status 卡牌消息处理状态
	  * @param content
	  * @param expire_time 好友消息过期时间
	  * @param callBack
	  */
	 public static void SquareMsgHandle(final String bundle_id , final String uid ,final long  msg_id, final int msg_status ,final String content,final int expire_time , final YFFriendCommonCallBack callBack){
		 // Only bundle_id is validated. uid and content are set on the builder directly, so they
		 // are expected to be non-null.
		 if(StringUtils.isEmpty(bundle_id)) {
	        	LogUtils.d("[YFFriendAgent] 处理卡牌消息 bundle_id is null");
	        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
	     }
	     if(!NetworkUtils.isConnected(mContext)){
	        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
	     }
	     LogUtils.d("[YFFriendAgent] 处理卡牌消息 uid:"+uid+" bundle_id:"+bundle_id+" msg_id:"+msg_id+" content:"+content+" status:"+msg_status+" friendMsgExpire:"+expire_time);
	     // expire_time is an int here and fills FriendMsgExpire, while squareMsgSend takes a long
	     // for its ExpireTime field. msg_id and msg_status are forwarded without range checks.
	     Friend.SquareMsgHandleReq req = Friend.SquareMsgHandleReq.newBuilder().setAppKey(bundle_id).setContent(content).setUid(uid).setStatus(msg_status).setFriendMsgExpire(expire_time).setMsgId(msg_id).build();
		 byte[] requestContet = req.toByteArray();
		 try {LogUtils.d(requestContet.length+"[SquareMsgHandle] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		 String url = URLConfig.getFriendUrlAction(Action.SQUARE_MSG_HANDLE);
		 LogUtils.d("[SquareMsgHandle] http url=> " + url);
			
			try {
				String nid = SignTools.getUUID();
				boolean is_gzip = GZIP.hasGzip(requestContet);
				if(is_gzip){
					requestContet = GZIP.compress(requestContet);
					LogUtils.d("[SquareMsgHandle] hasGzip ");
				}else{
					LogUtils.d("[SquareMsgHandle] not hasGzip ");
				}
				// The transform key is bundle_id, not uid. Every request in this class uses the
				// app identifier as the key, whichever user it concerns.
				byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
				String signContent = SignTools.getMD5Byte(body_xor, nid);
				LogUtils.d("[SquareMsgHandle] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
				Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
				HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
					@Override
					public void onResponse(final Response response) {
						try{
			                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
			                LogUtils.d("[SquareMsgHandle] http response=> " + new String(respbyte, "utf-8"));
			                // This call only acknowledges: nothing from the decoded reply is
			                // passed to the caller.
			                if(callBack != null) {callBack.onSuccess();}
			            }catch(Exception e){
			            	LogUtils.e(e.getMessage());
			            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
			            }
					}
					
					@Override
					public void onFailure(Response responses, int resultCode,String resMsg) {
						LogUtils.d("[SquareMsgHandle] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
						if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
					}
				});
			}catch(Exception e){
				LogUtils.e(e.getMessage());
				if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
			}
	 }
	 /**
	  * Local result codes: 103 for a missing or empty argument, 4000 when NetworkUtils reports no
	  * connection, and 401 for any exception raised while building, posting or decoding. As
	  * compile-time constants, they are visible to methods declared both above and below this
	  * line.
	  */
	 private static final int error_code103 = 103,error_code4000 = 4000,error_code401 = 401;
	 
	 /**
	  * 获取卡牌消息列表
	  * @param bundle_id
	  * @param uid
	  * @param msg_type 卡牌消息类型
	  * @param msg_ids 卡牌消息id
	  * @param callBack
	  */
	 public static void SquareMsgList(final String bundle_id , final String uid , final int msg_type ,final List<Long> msg_ids , final YFSquareMsgListCallBack callBack){
		// Only bundle_id is required. uid is set unconditionally, and msg_type is sent as given.
		if(StringUtils.isEmpty(bundle_id)) {
        	LogUtils.d("[YFFriendAgent] 获取卡牌消息列表 bundle_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
        }
        if(!NetworkUtils.isConnected(mContext)){
        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
        }
        LogUtils.d("[YFFriendAgent] 获取卡牌消息列表 uid:"+uid+" bundle_id:"+bundle_id+" msgType:"+msg_type);
        Friend.SquareMsgListReq.Builder builder = Friend.SquareMsgListReq.newBuilder().setAppKey(bundle_id).setMsgType(msg_type).setUid(uid);
        // msg_ids is optional. Null or empty sends no ids; otherwise all of them are added in list
        // order through a single addAllIds call.
        if(msg_ids != null && !msg_ids.isEmpty()) {
        	builder.addAllIds(msg_ids);
        }
        Friend.SquareMsgListReq req = builder.build();
		byte[] requestContet = req.toByteArray();
		try {LogUtils.d(requestContet.length+"[SquareMsgList] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		String url = URLConfig.getFriendUrlAction(Action.SQUARE_MSG_LIST);
		LogUtils.d("[SquareMsgList] http url=> " + url);
		
		try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[SquareMsgList] hasGzip ");
			}else{
				LogUtils.d("[SquareMsgList] not hasGzip ");
			}
			// Same transform and signing path as the other requests. Whether the ids list was
			// included affects only the body size, not the steps.
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[SquareMsgList] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[SquareMsgList] http response=> " + new String(respbyte, "utf-8"));
		                Friend.SquareMsgListResp data = Friend.SquareMsgListResp.parseFrom(respbyte);
		                // onSuccess gets the parsed repeated list of SquareMsgListResp, and an
		                // empty reply gives an empty list.
		                if(callBack != null) {callBack.onSuccess(data.getListList());}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[SquareMsgList] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		}catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		}
	 }
	 
	 /**
	  * 赠送卡牌
	  * @param bundle_id
	  * @param uid
	  * @param content
	  * @param expire_time
	  * @param msg_type 卡牌消息类型
	  * @param give_uid
	  * @param callBack
	  */
	 public static void squareMsgSend(final String bundle_id , final String uid ,final String content,long expire_time ,final int msg_type ,final String give_uid, final YFSquareSendMsgCallBack callBack){
		 // Only bundle_id is validated. content, uid and give_uid reach the builder unchecked, so
		 // they are expected to be non-null.
		 if(StringUtils.isEmpty(bundle_id)) {
	        	LogUtils.d("[YFFriendAgent] 发送卡牌消息 bundle_id is null");
	        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
	     }
	     if(!NetworkUtils.isConnected(mContext)){
	        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
	     }
	     LogUtils.d("[YFFriendAgent] 发送卡牌消息 uid:"+uid+" bundle_id:"+bundle_id+" content:"+content+" expire_time:"+expire_time+" msg_type:"+msg_type+" giveUid:"+give_uid);
	     // expire_time is a long here and is written to ExpireTime unchanged. The method does no
	     // conversion between time units.
	     Friend.SquareMsgSendReq req = Friend.SquareMsgSendReq.newBuilder().setAppKey(bundle_id).setContent(content).setUid(uid).setMsgType(msg_type).setGiveUid(give_uid).setExpireTime(expire_time).build();
		 byte[] requestContet = req.toByteArray();
		 try {LogUtils.d(requestContet.length+"[squareMsgSend] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		 String url = URLConfig.getFriendUrlAction(Action.SQUARE_MSG_SEND);
		 LogUtils.d("[squareMsgSend] http url=> " + url);
			
			try {
				String nid = SignTools.getUUID();
				boolean is_gzip = GZIP.hasGzip(requestContet);
				if(is_gzip){
					requestContet = GZIP.compress(requestContet);
					LogUtils.d("[squareMsgSend] hasGzip ");
				}else{
					LogUtils.d("[squareMsgSend] not hasGzip ");
				}
				byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
				String signContent = SignTools.getMD5Byte(body_xor, nid);
				LogUtils.d("[squareMsgSend] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
				Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
				HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
					@Override
					public void onResponse(final Response response) {
						try{
			                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
			                LogUtils.d("[squareMsgSend] http response=> " + new String(respbyte, "utf-8"));
			                // This is one of the calls that parses its reply. A body that is not a
			                // valid SquareMsgSendResp is reported as 401 instead of success.
			                Friend.SquareMsgSendResp resp = Friend.SquareMsgSendResp.parseFrom(respbyte);
			                // The new message id is read from the reply. If the field is absent,
			                // protobuf yields its default of 0, which is then passed to onSuccess
			                // like any other id.
			                long id = resp.getId();
			                LogUtils.d("[squareMsgSend] 卡牌消息Id："+id);
			                if(callBack != null) {callBack.onSuccess(id);}
			            }catch(Exception e){
			            	LogUtils.e(e.getMessage());
			            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
			            }
					}
					
					@Override
					public void onFailure(Response responses, int resultCode,String resMsg) {
						LogUtils.d("[squareMsgSend] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
						if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
					}
				});
			}catch(Exception e){
				LogUtils.e(e.getMessage());
				if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
			}
	 }
	 
	 /**
	  * 获取好友消息列表
	  * @param bundle_id
	  * @param from_id
	  * @param to_id
	  * @param msg_type 申请好友消息类型
	  * @param callBack
	  */
	 public static void friendMsgList(final String bundle_id , final String from_id , final String to_id , final int msg_type , final YFFriendMsgListCallBack callBack){
		// Only bundle_id is validated. msg_type is sent as given.
		if(StringUtils.isEmpty(bundle_id)) {
        	LogUtils.d("[YFFriendAgent] 获取好友消息列表 bundle_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
        }
        if(!NetworkUtils.isConnected(mContext)){
        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
        }
        LogUtils.d("[YFFriendAgent] 获取好友消息列表 from_id:"+from_id+" bundle_id:"+bundle_id+" to_id:"+to_id+" msgType:"+msg_type);
        // from_id and to_id are always set, not conditionally, so both are expected to be non-null
        // when this builder runs.
        Friend.FriendMsgListReq.Builder builder = Friend.FriendMsgListReq.newBuilder().setAppKey(bundle_id).setMsgType(msg_type).setToId(to_id).setFromId(from_id);
        Friend.FriendMsgListReq req = builder.build();
		byte[] requestContet = req.toByteArray();
		try {LogUtils.d(requestContet.length+"[friendMsgList] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		String url = URLConfig.getFriendUrlAction(Action.FRIEND_MSG_LIST);
		LogUtils.d("[friendMsgList] http url=> " + url);
		
		try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[friendMsgList] hasGzip ");
			}else{
				LogUtils.d("[friendMsgList] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[friendMsgList] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[friendMsgList] http response=> " + new String(respbyte, "utf-8"));
		                // A reply that fails to parse as FriendMsgListResp ends in the catch below
		                // with code 401.
		                Friend.FriendMsgListResp data = Friend.FriendMsgListResp.parseFrom(respbyte);
		                if(callBack != null) {callBack.onSuccess(data.getListList());}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[friendMsgList] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		}catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		}
	 }
	 
	 /**
	  * 发送好友消息
	  * @param bundle_id
	  * @param from_id
	  * @param to_ids
	  * @param content
	  * @param msg_type
	  * @param need_id 返回消息id
	  * @param callBack
	  */
	 public static void friendMsgSend(final String bundle_id , final String from_id , final List<String> to_ids ,final String content, final int msg_type ,final boolean need_id ,final YFFriendSendMsgCallBack callBack){
		// Only bundle_id is validated. to_ids, content and from_id go to the builder unchecked.
		if(StringUtils.isEmpty(bundle_id)) {
        	LogUtils.d("[YFFriendAgent] 发送好友消息 bundle_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
        }
        if(!NetworkUtils.isConnected(mContext)){
        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
        }
        LogUtils.d("[YFFriendAgent] 发送好友消息 from_id:"+from_id+" bundle_id:"+bundle_id+" content:"+content+" msg_type:"+msg_type+" needMsgId:"+need_id+" to_ids:"+to_ids);
        // The whole to_ids list is added in one addAllToIds call, so one request covers every
        // recipient. need_id is forwarded as the NeedMsgId flag.
        Friend.FriendMsgSendReq req = Friend.FriendMsgSendReq.newBuilder().setAppKey(bundle_id).setContent(content).setMsgType(msg_type).addAllToIds(to_ids).setNeedMsgId(need_id).setFromId(from_id).build();
		byte[] requestContet = req.toByteArray();
		try {LogUtils.d(requestContet.length+"[friendMsgSend] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		String url = URLConfig.getFriendUrlAction(Action.FRIEND_MSG_SEND);
		LogUtils.d("[friendMsgSend] http url=> " + url);
		
		try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[friendMsgSend] hasGzip ");
			}else{
				LogUtils.d("[friendMsgSend] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[friendMsgSend] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[friendMsgSend] http response=> " + new String(respbyte, "utf-8"));
		                // The reply is parsed as FriendMsgSendResp, and onSuccess receives its
		                // repeated list field as parsed.
		                Friend.FriendMsgSendResp data = Friend.FriendMsgSendResp.parseFrom(respbyte);
		                if(callBack != null) {callBack.onSuccess(data.getListList());}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[friendMsgSend] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		}catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		}
	 }
	 
	 /**
	  * 处理好友消息
	  * @param bundle_id
	  * @param msg_ids
	  * @param msg_status
	  * @param callBack
	  */
	 public static void friendMsgHandle(final String bundle_id , final List<Long> msg_ids ,final int msg_status , final YFFriendCommonCallBack callBack){
		// bundle_id is checked first, then connectivity, then msg_ids. That order decides which
		// code a caller sees when several conditions fail at once.
		if(StringUtils.isEmpty(bundle_id)) {
        	LogUtils.d("[YFFriendAgent] 处理好友消息 bundle_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
        }
        // Because the network check comes before the msg_ids check, a null msg_ids while offline
        // reports 4000, not 103.
        if(!NetworkUtils.isConnected(mContext)){
        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
        }
        // Only null is rejected. An empty list passes and is sent with no MsgIds, unlike
        // FriendApplyHandle, which rejects empty lists too.
        if(msg_ids == null) {
        	LogUtils.d("[YFFriendAgent] 处理好友消息 msg_ids is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, msg_ids is null!");} return;
        }
        LogUtils.d("[YFFriendAgent] 处理好友消息 status:"+msg_status+" bundle_id:"+bundle_id+" to_ids:"+msg_ids.toString());
        Friend.FriendMsgHandleReq.Builder builder= Friend.FriendMsgHandleReq.newBuilder().setAppKey(bundle_id).setStatus(msg_status);
        // Unboxing each Long means a null element throws NullPointerException here, before the try
        // block, so it reaches the caller rather than the callback.
        for(long msg_id : msg_ids) {
        	builder.addMsgIds(msg_id);
        }
        Friend.FriendMsgHandleReq req = builder.build();
		byte[] requestContet = req.toByteArray();
		try {LogUtils.d(requestContet.length+"[friendMsgHandle] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		String url = URLConfig.getFriendUrlAction(Action.FRIEND_MSG_HANDLE);
		LogUtils.d("[friendMsgHandle] http url=> " + url);
		
		try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[friendMsgHandle] hasGzip ");
			}else{
				LogUtils.d("[friendMsgHandle] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[friendMsgHandle] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[friendMsgHandle] http response=> " + new String(respbyte, "utf-8"));
		                // Acknowledgement only: the reply is decoded and logged, then onSuccess
		                // fires with no data.
		                if(callBack != null) {callBack.onSuccess();}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[friendMsgHandle] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		}catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		}
	 }
	 
	 /**
	  * 清除组队好友消息
	  * @param bundle_id
	  * @param uids
	  * @param callBack
	  */
	 public static void friendMsgTeamClean(final String bundle_id , final List<String> uids , final YFFriendCommonCallBack callBack){
		// Only bundle_id is validated. uids goes to the builder as a whole list.
		if(StringUtils.isEmpty(bundle_id)) {
        	LogUtils.d("[YFFriendAgent] 清除组队好友消息 bundle_id is null");
        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
        }
        if(!NetworkUtils.isConnected(mContext)){
        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
        }
        LogUtils.d("[YFFriendAgent] 清除组队好友消息 bundle_id:"+bundle_id+" uids:"+uids);
        // All uids are added in one addAllIds call. An empty list produces a request with no ids,
        // since nothing here rejects it.
        Friend.FriendMsgTeamCleanReq req = Friend.FriendMsgTeamCleanReq.newBuilder().setAppKey(bundle_id).addAllIds(uids).build();
		byte[] requestContet = req.toByteArray();
		try {LogUtils.d(requestContet.length+"[friendMsgTeamClean] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		String url = URLConfig.getFriendUrlAction(Action.FRIEND_TEAMMSG_CLEAN);
		LogUtils.d("[friendMsgTeamClean] http url=> " + url);
		
		try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[friendMsgTeamClean] hasGzip ");
			}else{
				LogUtils.d("[friendMsgTeamClean] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[friendMsgTeamClean] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[friendMsgTeamClean] http response=> " + new String(respbyte, "utf-8"));
		                // Success carries no data. A decode or log exception is the only way this
		                // path reports 401.
		                if(callBack != null) {callBack.onSuccess();}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[friendMsgTeamClean] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		}catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		}
	 }
	 
	 /**
	  * 获取好友用户列表
	  * @param uid
	  * @param bundle_id
	  * @param callBack
	  */
	 public static void UserFriendList(final String uid ,final String bundle_id , final YFFriendUserListCallBack callBack){
		 // Both uid and bundle_id are required and are checked in that order, each failing with
		 // 103. With both empty, the message names userId.
		 if(StringUtils.isEmpty(uid)) {
	        	LogUtils.d("[YFFriendAgent] 获取用户好友列表 userId is null");
	        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, userId is null!");} return;
	     }
		 if(StringUtils.isEmpty(bundle_id)) {
			 LogUtils.d("[YFFriendAgent] 获取用户好友列表 bundle_id is null");
			 if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
		 }
		 if(!NetworkUtils.isConnected(mContext)){
	        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
		 }
	     LogUtils.d("[YFFriendAgent] 获取用户好友列表 userId:"+uid+" bundle_id:"+bundle_id);
	     // The request carries only the app key and uid. No paging or filter fields are set here.
	     Friend.UserFriendReq req = Friend.UserFriendReq.newBuilder().setAppKey(bundle_id).setUid(uid).build();
		 byte[] requestContet = req.toByteArray();
		 try {LogUtils.d(requestContet.length+"[UserFriendList] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		 String url = URLConfig.getFriendUrlAction(Action.USER_FRIEND);
		 LogUtils.d("[UserFriendList] http url=> " + url);
			
		 try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[UserFriendList] hasGzip ");
			}else{
				LogUtils.d("[UserFriendList] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[UserFriendList] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[UserFriendList] http response=> " + new String(respbyte, "utf-8"));
		                Friend.UserFriendResp data = Friend.UserFriendResp.parseFrom(respbyte);
		                // Success reports the UidList field of UserFriendResp, which is a
		                // different field from the List field used by most other list calls.
		                if(callBack != null) {callBack.onSuccess(data.getUidListList());}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[UserFriendList] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		 }catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		 }
	 }

	 /**
	  * 获取推荐好友列表
	  * @param uid
	  * @param bundle_id
	  * @param callBack
	  */
	 public static void UserList(final String uid ,final String bundle_id , final YFUserListCallBack callBack){
		 // Same two required arguments and check order as UserFriendList. Only the request type,
		 // endpoint and callback type differ.
		 if(StringUtils.isEmpty(uid)) {
	        	LogUtils.d("[YFFriendAgent] 获取推荐好友列表 userId is null");
	        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, userId is null!");} return;
	     }
		 if(StringUtils.isEmpty(bundle_id)) {
			 LogUtils.d("[YFFriendAgent] 获取推荐好友列表 bundle_id is null");
			 if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
		 }
		 if(!NetworkUtils.isConnected(mContext)){
	        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
		 }
	     LogUtils.d("[YFFriendAgent] 获取推荐好友列表 userId:"+uid+" bundle_id:"+bundle_id);
	     // Identical request shape to UserFriendList, with app key plus uid. The Action constant
	     // below is what routes it to a different endpoint.
	     Friend.UserListReq req = Friend.UserListReq.newBuilder().setAppKey(bundle_id).setUid(uid).build();
		 byte[] requestContet = req.toByteArray();
		 try {LogUtils.d(requestContet.length+"[UserList] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		 String url = URLConfig.getFriendUrlAction(Action.USER_LIST);
		 LogUtils.d("[UserList] http url=> " + url);
			
		 try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[UserList] hasGzip ");
			}else{
				LogUtils.d("[UserList] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[UserList] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[UserList] http response=> " + new String(respbyte, "utf-8"));
		                com.zenratra.friend.r.Friend.UserListResp data = com.zenratra.friend.r.Friend.UserListResp.parseFrom(respbyte);
		                // onSuccess receives the List field of UserListResp as parsed.
		                if(callBack != null) {callBack.onSuccess(data.getListList());}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[UserList] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		 }catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		 }
	 }
	 /**
	  * 添加好友请求忽略
	  * 忽略申请
	  * @param from_id
	  * @param to_id
	  * @param bundle_id
	  * @param callBack
	  */
	 public static void addApplyIgnore(final String from_id,final String to_id , final String bundle_id , final YFFriendCommonCallBack callBack){
		 // Only bundle_id is validated. from_id and to_id reach the builder unchecked, as in
		 // FriendDelete, so they are expected to be non-null.
		 if(StringUtils.isEmpty(bundle_id)) {
	        	LogUtils.d("[YFFriendAgent] 添加好友申请忽略 bundle_id is null");
	        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
	     }
		 if(!NetworkUtils.isConnected(mContext)){
	        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
		 }
	     LogUtils.d("[YFFriendAgent] 添加好友申请忽略 from_id:"+from_id+" ToId:"+to_id+" bundle_id:"+bundle_id);
	     // Both ids are always set on the ignore request, with the same fields as a delete request
	     // but a different message type and endpoint.
	     Friend.ApplyIgnoreAddReq req = Friend.ApplyIgnoreAddReq.newBuilder().setAppKey(bundle_id).setToId(to_id).setFromId(from_id).build();
		 byte[] requestContet = req.toByteArray();
		 try {LogUtils.d(requestContet.length+"[addApplyIgnore] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		 String url = URLConfig.getFriendUrlAction(Action.APPLY_IGNORE);
		 LogUtils.d("[addApplyIgnore] http url=> " + url);
			
		 try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[addApplyIgnore] hasGzip ");
			}else{
				LogUtils.d("[addApplyIgnore] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[addApplyIgnore] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[addApplyIgnore] http response=> " + new String(respbyte, "utf-8"));
		                // Acknowledgement only: no response message is parsed before success is
		                // reported.
		                if(callBack != null) {callBack.onSuccess();}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[addApplyIgnore] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		 }catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		 }
	 }
	 
	 /**
	  * 获取好友申请忽略列表
	  * @param from_id
	  * @param bundle_id
	  * @param callBack
	  */
	 public static void applyIgnoreList(final String from_id ,final String bundle_id , final YFFriendUserListCallBack callBack){
		 // from_id is required and is checked before bundle_id. Its failure message and log call
		 // it userId, so callers matching on the text will see that word rather than from_id.
		 if(StringUtils.isEmpty(from_id)) {
	        	LogUtils.d("[YFFriendAgent] 获取好友申请忽略列表 userId is null");
	        	if(callBack != null) {callBack.onFailed(error_code103, "Failed, userId is null!");} return;
	     }
		 if(StringUtils.isEmpty(bundle_id)) {
			 LogUtils.d("[YFFriendAgent] 获取好友申请忽略列表 bundle_id is null");
			 if(callBack != null) {callBack.onFailed(error_code103, "Failed, bundle_id is null!");} return;
		 }
		 if(!NetworkUtils.isConnected(mContext)){
	        	if(callBack != null) {callBack.onFailed(error_code4000, "Network error ");} return;
		 }
	     LogUtils.d("[YFFriendAgent] 获取好友申请忽略列表 userId:"+from_id+" bundle_id:"+bundle_id);
	     // The ignore-list request carries only the app key and from_id. to_id has no part in it.
	     Friend.ApplyIgnoreListReq req = Friend.ApplyIgnoreListReq.newBuilder().setAppKey(bundle_id).setFromId(from_id).build();
		 byte[] requestContet = req.toByteArray();
		 try {LogUtils.d(requestContet.length+"[applyIgnoreList] http requestContet=> " + new String(requestContet, "utf-8"));} catch (Exception e){};
		 String url = URLConfig.getFriendUrlAction(Action.IGNORE_LIST);
		 LogUtils.d("[applyIgnoreList] http url=> " + url);
			
		 try {
			String nid = SignTools.getUUID();
			boolean is_gzip = GZIP.hasGzip(requestContet);
			if(is_gzip){
				requestContet = GZIP.compress(requestContet);
				LogUtils.d("[applyIgnoreList] hasGzip ");
			}else{
				LogUtils.d("[applyIgnoreList] not hasGzip ");
			}
			byte[] body_xor = SignTools.simple_xor(requestContet, bundle_id);
			String signContent = SignTools.getMD5Byte(body_xor, nid);
			LogUtils.d("[applyIgnoreList] bid:"+bundle_id+" nid:"+nid+" xor:"+body_xor +" sign:"+signContent+" 是否压缩:"+is_gzip);
			Map<String, String> headers = createRequestHeader(bundle_id,nid,signContent,is_gzip);
			HttpUtils.post(url,URLConfig.getSignVersion(),null,false, headers, body_xor, new XCallback() {
				@Override
				public void onResponse(final Response response) {
					try{
		                byte[] respbyte = SignTools.simple_xor(response.responseContent, bundle_id);
		                LogUtils.d("[applyIgnoreList] http response=> " + new String(respbyte, "utf-8"));
		                Friend.ApplyIgnoreListResp data = Friend.ApplyIgnoreListResp.parseFrom(respbyte);
		                // Like UserFriendList, this reports a UidList field through a
		                // YFFriendUserListCallBack, so both calls deliver the same kind of result
		                // to the caller.
		                if(callBack != null) {callBack.onSuccess(data.getUidListList());}
		            }catch(Exception e){
		            	LogUtils.e(e.getMessage());
		            	if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		            }
				}
				
				@Override
				public void onFailure(Response responses, int resultCode,String resMsg) {
					LogUtils.d("[applyIgnoreList] http onFailure errorCode=> " + resultCode + "; errorMsg: " + resMsg);
					if(callBack != null) {callBack.onFailed(resultCode,resMsg);}
				}
			});
		 }catch(Exception e){
			LogUtils.e(e.getMessage());
			if(callBack != null) {callBack.onFailed(error_code401,e.getLocalizedMessage());}
		 }
	 }
	 
	 /**
	  * Builds a new HashMap for each request, so nothing is shared between calls. x-friend-bid,
	  * x-friend-nid and x-friend-sn are always present. Every caller has already passed a
	  * StringUtils.isEmpty check on bundle_id before reaching this method.
	  */
	 private static Map<String, String> createRequestHeader(String bundle_id,String nid,String signContent,boolean is_gzip){
		    Map<String, String> map = new HashMap<String, String>();
			map.put("x-friend-bid", bundle_id);
			map.put("x-friend-nid", nid);
			map.put("x-friend-sn", signContent);
			// The encoding header is added only when the body was compressed, so the flag passed
			// in must be the same is_gzip that drove the compression step.
			if(is_gzip){
				map.put("content-encoding", "gzip");
			}
			return map;
	 }
	 
	/**
	 * Must run before any request method, because each one passes mContext to
	 * NetworkUtils.isConnected. A null context throws RuntimeException at once. Otherwise the
	 * application context is stored, so the static field does not keep a shorter-lived context
	 * such as an Activity alive, and a later call replaces it.
	 */
	public static void init(Context context) {
        if (context == null)
            throw new RuntimeException("Context is null!");
        mContext = context.getApplicationContext();
    }
}
