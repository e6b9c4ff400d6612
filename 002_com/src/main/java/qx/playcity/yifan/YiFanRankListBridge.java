/*
 * Forwards JSON requests to the asynchronous YFRankListAgent ranking and activity calls, and sends
 * each result back as a JSON reply. Every public request method follows the same path. It parses a
 * string holding a top-level "sessionId" and a nested "object" payload, reads the named fields
 * from "object", and starts one agent call. It then returns true at once. Later the agent's
 * callback builds a reply and passes it to Common.response with that same sessionId. Success
 * replies carry "result": true plus fields specific to the operation, and failures are built by
 * JSONUtils.getFailedJSONString from the agent's code and message. The only shared state is
 * _defaultGeo, which init sets and which three ranking replies echo back when a request's geo is
 * empty.
 */
package qx.playcity.yifan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratra.rankinglist.YFRankListAgent;
import com.zenratra.rankinglist.d.ActivityPullFetch;
import com.zenratra.rankinglist.d.ActivtyRoomInfo;
import com.zenratra.rankinglist.d.RankingInfo;
import com.zenratra.rankinglist.m.CommitCallBack;
import com.zenratra.rankinglist.m.FetchActivityCallBack;
import com.zenratra.rankinglist.m.FetchActivityRoomCallBack;
import com.zenratra.rankinglist.m.FetchDailyLuckyCallBack;
import com.zenratra.rankinglist.m.FetchPullRoomCallback;
import com.zenratra.rankinglist.m.FetchRankingCallBack;
import com.zenratra.rankinglist.m.FetchUserRankInfoCallBack;
import com.zenratra.rankinglist.m.JoinActivityCallBack;
import com.zenratra.rankinglist.m.PullJoinRoomCallBack;
import com.zenratra.rankinglist.r.Rankinglist;
import com.zenratra.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import qx.playcity.common.Common;
import qx.playcity.common.JSONUtils;
import qx.playcity.common.Logger;

/**
 * All members are static, so callers use the class directly. The request methods keep no state
 * between calls, and all per-request data lives in the locals that their callbacks capture.
 */
public final class YiFanRankListBridge {
	private static final String TAG = "YiFanRankListBridge";
	/**
	 * Written only by init and read by the success replies of fetchRanking, fetchUserRanking and
	 * removeRankingUser. When a request's geo is empty, those replies report this value instead,
	 * which is the same geo init passed to YFRankListAgent.setUser_geo.
	 */
	private static String _defaultGeo = "";

	/**
	 * 一站式加入房间并同时提交分数
	 */
	public static boolean joinActivityAndCommit(final String strJson) {        
		// The enable check comes first, so the string concatenation is skipped when logging is
		// off. The same pattern guards every log call in this class.
		if(Logger.getEnable()) Logger.i(TAG, "joinActivityAndComit strJson = "+strJson);
		
		// sessionId comes from the outer object, and every operation argument comes from the
		// nested "object". The callbacks capture sessionId so that the later reply reaches the
		// caller that sent this request.
		JSONObject data = JSONUtils.toObject(strJson);        
		final int sessionId = JSONUtils.getInt(data, "sessionId");              
		JSONObject obj = data.getJSONObject("object");	
		
		final String user_id = JSONUtils.getString(obj, "user_id");
		final String activity_id = JSONUtils.getString(obj, "activity_id");
		final int weight = JSONUtils.getInt(obj, "weight");
		final long end_time = JSONUtils.getLong(obj, "end_time");
		// The agent takes active as an int, so a JSON boolean is mapped to 1 or 0. For example,
		// "active": true becomes 1, and false becomes 0.
		final int active = JSONUtils.getBool(obj, "active") ? 1 : 0;
		final String tag = JSONUtils.getString(obj, "tag");
		final String extends_info = JSONUtils.getString(obj, "extends_info");
		final int progress = JSONUtils.getInt(obj, "progress");
		final String room_id = JSONUtils.getString(obj, "room_id");
		final long score = JSONUtils.getLong(obj, "score");
		
		// A single agent call both joins the activity and commits the score. Unlike joinActivity,
		// this call also forwards the caller's room_id and reads end_time as a long.
		YFRankListAgent.joinActivityAndComit(user_id, activity_id, weight, end_time, active, tag, extends_info, progress, room_id, score, new JoinActivityCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String room_id) {
				if(Logger.getEnable()) Logger.i(TAG, "joinActivity onSuccess 用户加入活动成功，对应房间 room_id = " + room_id);
								
				// The success reply has the form {"result":true,"room_id":...}. Its room_id is the
				// one the agent passes to onSuccess, which can differ from the room_id in the
				// request.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("result", true);
				jsonObject.put("room_id", room_id);
				
				String js = JSONUtils.toObjectJSONString(jsonObject);			
				Common.response(sessionId, js);
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "joinActivity onFailed code = " + code + ", msg:" + msg);
				// Failures go back under the same sessionId, so the caller can match the outcome
				// to its request whether the call succeeded or failed.
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});
		
		// The return value only means the request was dispatched. The agent's real result arrives
		// later through Common.response.
		return true;
	}
	
	/**
     * 加入活动
     */
    public static boolean joinActivity(final String strJson) {        
    	if(Logger.getEnable()) Logger.i(TAG, "joinActivity strJson = "+strJson);
    	
        JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");	
        
        String user_id = JSONUtils.getString(obj, "user_id");
        String activity_id = JSONUtils.getString(obj, "activity_id");
        int weight = JSONUtils.getInt(obj, "weight");
        int end_time = JSONUtils.getInt(obj, "end_time");
        int active = JSONUtils.getBool(obj, "active") ? 1 : 0;
        String tag = JSONUtils.getString(obj, "tag");
        String extends_info = JSONUtils.getString(obj, "extends_info");
        int progress = JSONUtils.getInt(obj, "progress");
        // joinActivity sends no room_id. The room the user ends up in is only known from the
        // room_id that the agent passes to onSuccess.
        long score = JSONUtils.getLong(obj, "score");
        
        // Apart from omitting room_id, this call has the same argument order as
        // joinActivityAndComit, and its reply has the same shape.
        YFRankListAgent.joinActivity(user_id, activity_id, weight, end_time, active, tag, extends_info, progress, score, new JoinActivityCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String room_id) {
				if(Logger.getEnable()) Logger.i(TAG, "joinActivity onSuccess 用户加入活动成功，对应房间 room_id = " + room_id);
								
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("result", true);
				jsonObject.put("room_id", room_id);
				
				String js = JSONUtils.toObjectJSONString(jsonObject);			
				Common.response(sessionId, js);
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "joinActivity onFailed code = " + code + ", msg:" + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});
        
        return true;
    }
    
    /**
     * 提交活动榜信息
     */
    public static boolean commitActivityScore(final String strJson) {
        if(Logger.getEnable()) Logger.i(TAG, "commitActivityScore strJson = "+strJson);
        JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");
        
        final String user_id = JSONUtils.getString(obj, "user_id");
        String activity_id = JSONUtils.getString(obj, "activity_id");
        String room_id = JSONUtils.getString(obj, "room_id");
        String extends_info = JSONUtils.getString(obj, "extends_info");
        String tag = JSONUtils.getString(obj, "tag");
        int progress = JSONUtils.getInt(obj, "progress");
        // The agent's argument order here is extends_info, tag, progress, active, score. This
        // differs from the join calls, so keep it in step with the agent's signature when editing.
        int active = JSONUtils.getBool(obj, "active") ? 1: 0;
        long score = JSONUtils.getLong(obj, "score");
        
        // This call reuses JoinActivityCallBack. Its onSuccess parameter room_id shadows the local
        // room_id, so the reply reports the agent's room and not the request's.
        YFRankListAgent.commitActivityScore(user_id, activity_id, room_id, extends_info, tag, progress, active, score, new JoinActivityCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String room_id) {
				if(Logger.getEnable()) Logger.i(TAG, "commitActivityScore onSuccess 提交活动榜信息成功 room_id = " + room_id);				
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("result", true);
				jsonObject.put("room_id", room_id);
				
				String js = JSONUtils.toObjectJSONString(jsonObject);
				Common.response(sessionId, js);
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "commitActivityScore onFailed code = " + code + ", msg = " + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});
        
        return true;
    }

    /**
     * 查询活动榜信息
     */
    public static boolean fetchActivity(final String strJson) {
        if(Logger.getEnable()) Logger.i(TAG, "fetchActivity strJson = "+strJson);        
        JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");
        
        String activity_id = JSONUtils.getString(obj, "activity_id");
        // Only activity_id is read from the payload, and the other keys in "object" are ignored.
        YFRankListAgent.fetchActivity(activity_id, new FetchActivityCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int room_nums, int room_weight) {
				if(Logger.getEnable()) Logger.i(TAG, "fetchActivity onSuccess 当前查询活动榜单成功 （房间人数）room_nums = " + room_nums + ", （房间权重）room_weight:" + room_weight);
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("result", true);
				// room_nums and room_weight are copied into the reply exactly as the agent reports
				// them.
				jsonObject.put("room_nums", room_nums);
				jsonObject.put("room_weight", room_weight);
				
				String js = JSONUtils.toObjectJSONString(jsonObject);
				Common.response(sessionId, js);
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "fetchActivity onFailed code = " + code + ", msg = " + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});
        
        return true;	
    }
    
    /**
     * 查询活动房间信息
     */
    public static boolean fetchActivityRoom(final String strJson) {
    	if(Logger.getEnable()) Logger.i(TAG, "fetchActivityRoom strJson = "+strJson);        
        JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");
        
        String activity_id = JSONUtils.getString(obj, "activity_id");
        String room_id = JSONUtils.getString(obj, "room_id");
        YFRankListAgent.fetchActivityRoom(activity_id, room_id, new FetchActivityRoomCallBack() {
        	@SuppressWarnings({ "unchecked", "unused" })
			@Override
			public void onSuccess(List<ActivtyRoomInfo> mInfoList) {
				if(Logger.getEnable()) Logger.i(TAG, "fetchActivityRoom onSuccess");
				
				// Each ActivtyRoomInfo becomes a {user_id, extends_info} object. An empty list
				// from the agent gives an empty array, not a failure reply.
				JSONArray arr = new JSONArray();

				for(ActivtyRoomInfo info : mInfoList) {
					String user_id = info.getUser_id();
					String extends_info = info.getExtends_info();		
					JSONObject tempObj = new JSONObject();
					tempObj.put("user_id", user_id);
					tempObj.put("extends_info", extends_info);
					arr.add(tempObj);
					
					if(Logger.getEnable()) Logger.i(TAG, "fetchActivityRoom onSuccess 当前查询活动房间信息成功 user_id = " + user_id + ", extends_info = " + extends_info);
				}
				
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("result", true);
				// The reply key is spelled "activtyRoomInfos", and the caller has to read exactly
				// that key.
				jsonObject.put("activtyRoomInfos", arr);
				
				String js = JSONUtils.toObjectJSONString(jsonObject);
				Common.response(sessionId, js);
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "fetchActivityRoom onFailed code = " + code + ", msg = " + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});
    	return true;    
    }

    /**
     * 提交拉人活动信息
     */
    public static boolean commitPullRoom(final String strJson) {
        if(Logger.getEnable()) Logger.i(TAG, "commitPullRoom strJson = "+strJson);
        JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");
        
        final String user_id = JSONUtils.getString(obj, "user_id");
        final String activity_id = JSONUtils.getString(obj, "activity_id");
        final long end_time = JSONUtils.getLong(obj, "end_time");
        final String room_extends_info = JSONUtils.getString(obj, "room_extends_info");
        final String extends_info = JSONUtils.getString(obj, "extends_info");
        String room_id = JSONUtils.getString(obj, "room_id");
        
        // CommitCallBack returns no data, so success is reported with the generic JSONUtils
        // success string and not with a room_id.
        YFRankListAgent.commitPullActivityScore(user_id, activity_id, end_time, room_id,
        		room_extends_info, extends_info, new CommitCallBack() {			
			@Override
			public void onSuccess() {
				if(Logger.getEnable()) Logger.i(TAG, "commitPullRoom onSuccess");				
				String js = JSONUtils.getSuccessJSONString();
				Common.response(sessionId, js);
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "commitPullRoom onFailed code = " + code + ", msg:" + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});        
        return true;
    }
    
    /**
     * 创建拉人房间；action 为 "create" 时传 1，否则传 2
     */
    public static boolean createPullRoom(final String strJson) {
    	if(Logger.getEnable()) Logger.i(TAG, "createPullRoom strJson = "+strJson);
    	
        JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");
        
        final String user_id = JSONUtils.getString(obj, "user_id");
        final String activity_id = JSONUtils.getString(obj, "activity_id");
        final long end_time = JSONUtils.getLong(obj, "end_time");
        final String room_extends_info = JSONUtils.getString(obj, "room_extends_info");
        final String extends_info = JSONUtils.getString(obj, "extends_info");
        String action = JSONUtils.getString(obj, "action");
        
        // The action text is compared case-sensitively: "create" maps to 1, and any other value
        // maps to 2. For example, "join" and "Create" both map to 2.
        YFRankListAgent.createPullRoom(user_id, activity_id, end_time, room_extends_info, action.equals("create") ? 1 : 2, extends_info, new JoinActivityCallBack() {
        	
        	@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String room_id) {
				if(Logger.getEnable()) Logger.i(TAG, "createPullRoom onSuccess 创建拉人房间成功，对应房间 room_id = " + room_id);	
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("result", true);
				// The reply carries the room_id reported by the agent, which is the room that was
				// created or joined.
				jsonObject.put("room_id", room_id);
				String js = JSONUtils.toObjectJSONString(jsonObject);
				Common.response(sessionId, js);
			}

			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "createPullRoom onFailed code = " + code + ", msg:" + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
		        Common.response(sessionId, js);
			}
		});
        return true;
    }
    
    /**
     * 查询拉人活动信息 
     */
    public static boolean fetchPullRoom(final String strJson) {
    	if(Logger.getEnable()) Logger.i(TAG, "fetchPullRoom strJson = "+strJson);
    	
        JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");
        
        final String user_id = JSONUtils.getString(obj, "user_id");
        final String activity_id = JSONUtils.getString(obj, "activity_id");
        final long end_time = JSONUtils.getLong(obj, "end_time");
        // room_id is final because the callback captures it and echoes the requested room in the
        // reply.
        final String room_id = JSONUtils.getString(obj, "room_id");
        
        YFRankListAgent.fetchPullRoomInfo(user_id, activity_id, end_time, room_id, new FetchPullRoomCallback() {
        	@SuppressWarnings({ "unchecked", "unused" })
			@Override
			public void onSuccess(ActivityPullFetch activityPullFetch) {

				JSONObject jsObj = new JSONObject();
				jsObj.put("result", true);
				// The room_id in the reply is the one from the request, since ActivityPullFetch is
				// only read here for its extends info, full flag and member list.
				jsObj.put("room_id", room_id);
				jsObj.put("room_extends_info", activityPullFetch.getRoom_extends_info());
				jsObj.put("full", activityPullFetch.isIs_room_full());


				JSONArray arr = new JSONArray();
				// Each member becomes {user_id, extends_info, exists}. A status of 1 gives exists
				// true, and any other status gives false; for example, status 0 or 2 yields exists
				// false.
				for(Rankinglist.ActivityPullRoomInfo info : activityPullFetch.getList()) {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("user_id",info.getUserId());
					jsonObject.put("extends_info", info.getExtendsInfo());
					jsonObject.put("exists", info.getStatus() == 1/* 1:代表存在 */);
					arr.add(jsonObject);
				}
				jsObj.put("users", arr);

				String js = JSONUtils.toObjectJSONString(jsObj);

				// Logging happens after serialization, so the logged text is exactly the string
				// sent to the caller.
				if(Logger.getEnable()) Logger.i(TAG, "fetchPullRoom onSuccess: " + js);
    			Common.response(sessionId, js);
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "fetchPullRoom onFailed code = " + code + ", msg:" + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});
        return true;
    }
    
    /**
     * 加入拉人活动
     */
    public static boolean joinPullRoom(final String strJson) {
    	if(Logger.getEnable()) Logger.i(TAG, "joinPullRoom strJson = "+strJson);
        JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");
        
        final String user_id = JSONUtils.getString(obj, "user_id");
        final String activity_id = JSONUtils.getString(obj, "activity_id");
        final long end_time = JSONUtils.getLong(obj, "end_time");
        String room_extends_info = JSONUtils.getString(obj, "room_extends_info");
        String extends_info = JSONUtils.getString(obj, "extends_info");  
        // room_id is final so that onSuccess can echo it, because the agent only reports whether
        // the room is now full.
        final String room_id = JSONUtils.getString(obj, "room_id");
        
        YFRankListAgent.joinPullRoom(user_id, activity_id, end_time, room_id, room_extends_info, extends_info, new PullJoinRoomCallBack() {
			@Override
			public void onSuccess(boolean full) {
				if(Logger.getEnable()) Logger.i(TAG, "joinPullRoom onSuccess, full: " + full);
    			JSONObject jsonObject = new JSONObject();
    			jsonObject.put("result", true);
    			jsonObject.put("room_id", room_id);
    			// full is the boolean from PullJoinRoomCallBack, copied into the reply unchanged.
    			jsonObject.put("full", full);
    			String js = JSONUtils.toObjectJSONString(jsonObject);  				
    			Common.response(sessionId, js);
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "joinPullRoom onFailed code = " + code + ", msg:" + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});     
        return true;
    }    

    /**
     * 退出拉人房间
     */
    public static boolean quitPullRoom(final String strJson) {
    	if(Logger.getEnable()) Logger.i(TAG, "quitPullRoom strJson = "+strJson);
    	
    	JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");
        
        final String user_id = JSONUtils.getString(obj, "user_id");
        final String activity_id = JSONUtils.getString(obj, "activity_id");
        final long end_time = JSONUtils.getLong(obj, "end_time");
        final String room_id = JSONUtils.getString(obj, "room_id");
        // quit_rule is forwarded as a raw integer without any check, so its meaning rests entirely
        // with the agent.
        final int quit_rule = JSONUtils.getInt(obj, "quit_rule");
        
        // CommitCallBack carries no payload, so both outcomes use the generic JSONUtils reply
        // strings.
        YFRankListAgent.quitPullRoom(user_id, activity_id, end_time, room_id, quit_rule, new CommitCallBack() {
			@Override
			public void onSuccess() {
				if(Logger.getEnable()) Logger.i(TAG, "quitPullRoom onSuccess");
				String strjson = JSONUtils.getSuccessJSONString();
				Common.response(sessionId, strjson);
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "quitPullRoom onFailed code = " + code + ", msg:" + msg);
				String strjson = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, strjson);
			}
		});
        return true;
    } 

    /** 
     * 提交排行榜信息
     */
    public static boolean commitRankingScore(final String strJson) {
        if(Logger.getEnable()) Logger.i(TAG, "commitRankingScore strJson = "+strJson);
        JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");
        
        final String ranking_id = JSONUtils.getString(obj, "ranking_id");              
        final String user_id = JSONUtils.getString(obj, "user_id");
        final int grade_score = JSONUtils.getInt(obj, "grade_score");
        final int level_score = JSONUtils.getInt(obj, "level_score");
        final int credits_score = JSONUtils.getInt(obj, "credits_score");
        // Score positions are fixed: 0 is grade, 1 is level and 2 is credits. fetchRanking and
        // fetchUserRanking map the same positions back to these keys. For example, grade 5, level
        // 3 and credits 100 become [5, 3, 100].
        List<Integer> scores = new ArrayList<Integer>();
        scores.add(0, grade_score);
        scores.add(1, level_score);
        scores.add(2, credits_score);
        
        final String extends_info = JSONUtils.getString(obj, "extends_info");
        // is_overwrite and geo are passed to the agent unchanged. An empty geo is sent as it is;
        // _defaultGeo is only used to fill in the geo echoed in reply JSON.
        final boolean is_overwrite = JSONUtils.getBool(obj, "is_overwrite");
        final String geo = JSONUtils.getString(obj, "geo");
        // The agent's argument order is geo, ranking_id, user_id, scores, extends_info,
        // is_overwrite.
        YFRankListAgent.commitRankingScore(geo, ranking_id, user_id, scores, extends_info, is_overwrite, new CommitCallBack() {
			@Override
			public void onSuccess() {
				if(Logger.getEnable()) Logger.i(TAG, "commitRankingScore onSuccess 提交排行榜信息成功");
				String strjson = JSONUtils.getSuccessJSONString();
				Common.response(sessionId, strjson);
			}

			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "commitRankingScore onFailed code = " + code + ", msg = " + msg);
				String strjson = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, strjson);
			}
		});
        return true;
    }
    
    /**
     * 查询排行榜信息
     */
    public static boolean fetchRanking(final String strJson) {
    	if(Logger.getEnable()) Logger.i(TAG, "fetchRanking strJson = "+strJson);
    	JSONObject data = JSONUtils.toObject(strJson);        
        final int sessionId = JSONUtils.getInt(data, "sessionId");              
        JSONObject obj = data.getJSONObject("object");
        final String ranking_id = JSONUtils.getString(obj, "ranking_id");
        // start and end are forwarded unchanged, with no range or order check here. How they bound
        // the page is up to the agent.
        int start = JSONUtils.getInt(obj, "start");
        int end = JSONUtils.getInt(obj, "end");
        final String geo = JSONUtils.getString(obj, "geo");
        YFRankListAgent.fetchRanking(geo, ranking_id, start, end, new FetchRankingCallBack() {
			@SuppressWarnings({ "unchecked", "unused" })
			@Override
			public void onSuccess(List<RankingInfo> RankingInfoList) {

				JSONArray arr = new JSONArray();

				for(RankingInfo info : RankingInfoList) {
					String user_id = info.getUser_id();
					List<Integer> scores = info.getScores();
					JSONObject tempObj = new JSONObject();
					int i = 0;
					// The counter i maps list position to a key. Positions past 2 are logged but
					// dropped, and a shorter list leaves later keys absent. For example, [7, 2]
					// gives grade_score 7 and level_score 2, with no credits_score key.
					for(int score : scores) {
						if(Logger.getEnable()) Logger.i(TAG, "fetchRanking onSuccess 分值序列 = " +  i + ", 分值 = " + score);						
						if(i == 0)
							tempObj.put("grade_score", score);
						if(i == 1)
							tempObj.put("level_score", score);
						if(i == 2)
							tempObj.put("credits_score", score);
						++i;
					}
					String extends_info = info.getExtends_info();
					tempObj.put("user_id", user_id);
					tempObj.put("extends_info", extends_info);
					arr.add(tempObj);
					
					if(Logger.getEnable()) Logger.i(TAG, "fetchRanking onSuccess 当前查询活动房间信息成功 user_id = " + user_id + ", extends_info = " + extends_info);
				}

				JSONObject jsonObject = new JSONObject();
				jsonObject.put("result", true);
				// The reply geo is the request geo, or _defaultGeo when the request geo is empty.
				// For example, "" becomes whatever init stored.
				jsonObject.put("geo", StringUtils.isEmpty(geo)? _defaultGeo : geo);
				jsonObject.put("rankingInfos", arr);
				
				String js = JSONUtils.toObjectJSONString(jsonObject);
				Common.response(sessionId, js);
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "fetchRanking onFailed code = " + code + ", msg = " + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});
        
        return true;
    }

	/**
	 * 获取用户在各个排行榜中的排名情况
	 */
	public static boolean fetchUserRanking(final String strJson) {
		if(Logger.getEnable()) Logger.i(TAG, "fetchUserRanking strJson = "+strJson);
		JSONObject data = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(data, "sessionId");
		JSONObject obj = data.getJSONObject("object");

		// ranking_ids is either a JSON array or an object holding a "rankingId" array.
		Object rankingIdObj = obj.get("ranking_ids");
		// rankingId stays null when ranking_ids is missing or is neither an array nor an object.
		JSONArray rankingId = null;
		if(rankingIdObj instanceof  JSONArray){
			rankingId = (JSONArray) rankingIdObj;
		}
		else if(rankingIdObj instanceof JSONObject){
			JSONObject ridObj = (JSONObject) rankingIdObj;
			// If the object has no "rankingId" key, this gives null, and the empty list below is
			// used instead.
			rankingId = ridObj.getJSONArray("rankingId");
		}
		// The list starts empty, so when no ids are found the agent receives an empty list rather
		// than null.
		List<String> rankingIds = new ArrayList<>();
		if(rankingId!=null){
			rankingIds = rankingId.toJavaList(String.class);
		}

		final String user_id = JSONUtils.getString(obj, "user_id");
		final String geo = JSONUtils.getString(obj, "geo");

		YFRankListAgent.fetchUserRank(geo, rankingIds, user_id, new FetchUserRankInfoCallBack() {
			@Override
			public void onSuccess(List<Rankinglist.UserRankInfo> userInfos) {
				JSONObject output = new JSONObject();
				output.put("result",true);
				// The reply echoes the requested user_id, since each UserRankInfo is read only for
				// its ranking id, scores, extends info and rank.
				output.put("user_id",user_id);
				JSONArray rankings = new JSONArray();
				for(Rankinglist.UserRankInfo user:userInfos){
					JSONObject rankingObj = new JSONObject();
					rankingObj.put("ranking_id", user.getRankingId());
					List<Integer> scores = user.getScoresList();
					// Unlike fetchRanking, a missing score position is filled with 0 instead of
					// being left out. For example, scores [4] give grade_score 4, level_score 0
					// and credits_score 0.
					rankingObj.put("grade_score",scores.size()>0?scores.get(0):0);
					rankingObj.put("level_score",scores.size()>1?scores.get(1):0);
					rankingObj.put("credits_score",scores.size()>2?scores.get(2):0);
					rankingObj.put("extends_info", user.getExtendsInfo());
					rankingObj.put("rank", user.getRank());
					rankings.add(rankingObj);
				}
				output.put("rankings", rankings);
				output.put("geo",StringUtils.isEmpty(geo)?_defaultGeo:geo);
				// This reply is serialized with output.toJSONString directly and not through
				// JSONUtils.toObjectJSONString.
				String ranking = output.toJSONString();
				if(Logger.getEnable()) Logger.i(TAG, "fetchUserRanking onSuccess user_id = "+user_id+", ranking = "+ranking);
				Common.response(sessionId, ranking);
			}

			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "fetchUserRanking onFailed code = " + code + ", msg = " + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});

		return true;
	}

    /**
     * 删除排行榜中的用户
     */
    public static boolean removeRankingUser(final String strJson){
		if(Logger.getEnable()) Logger.i(TAG, "removeRankingUser strJson = "+strJson);
		JSONObject data = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(data, "sessionId");
		JSONObject obj = data.getJSONObject("object");
		final String ranking_id = JSONUtils.getString(obj, "ranking_id");
		final String user_id = JSONUtils.getString(obj, "user_id");
		final String geo = JSONUtils.getString(obj, "geo");

		// The agent takes geo, user_id, ranking_id in that order, which is not the order the
		// fields are read above.
		YFRankListAgent.removeRankingUser(geo, user_id, ranking_id, new CommitCallBack() {
			@Override
			public void onSuccess() {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("result", true);
				// The reply echoes the request's ranking_id and user_id, plus the geo with the
				// same empty-string fallback as the ranking fetches.
				jsonObject.put("ranking_id", ranking_id);
				jsonObject.put("user_id", user_id);
				jsonObject.put("geo", StringUtils.isEmpty(geo)?_defaultGeo:geo);
				String js = jsonObject.toJSONString();

				if(Logger.getEnable()) Logger.i(TAG, "removeRankingUser onSuccess: " + js);
				Common.response(sessionId, js);
			}

			@Override
			public void onFailed(int code, String msg) {
				if(Logger.getEnable()) Logger.e(TAG, "removeRankingUser onFailed code = " + code + ", msg = " + msg);
				String js = JSONUtils.getFailedJSONString(code, msg);
				Common.response(sessionId, js);
			}
		});

		return true;
	}

    /**
     * 每日幸运
     */
	public static boolean fetchActivityLottery(final String strJson) {
		if(Logger.getEnable()) Logger.i(TAG, "fetchActivityLottery strJson = "+ strJson);

		final JSONObject data = JSONUtils.toObject(strJson);
		final int sessionId = JSONUtils.getInt(data, "sessionId");
		final JSONObject obj = data.getJSONObject("object");

		final String activity_id = JSONUtils.getString(obj, "activity_id");
		final String user_id = JSONUtils.getString(obj, "user_id");
		final String group_id = JSONUtils.getString(obj, "group_id");
		final long end_time = JSONUtils.getLong(obj, "end_time");
		final int count = JSONUtils.getInt(obj, "count");

		// All five payload values are forwarded unchanged, and count is passed as read.
		YFRankListAgent.dailyLucky(activity_id, user_id, group_id, end_time, count, new FetchDailyLuckyCallBack() {
            @Override
            public void onSuccess(boolean win) {
                // The reply echoes the request's activity_id, user_id, group_id and end_time
                // alongside the agent's win flag, so the caller can tell which draw the result
                // belongs to.
                JSONObject dataOut = new JSONObject();
                dataOut.put("result", true);
                dataOut.put("activity_id", activity_id);
                dataOut.put("user_id", user_id);
                dataOut.put("group_id", group_id);
                dataOut.put("end_time", end_time);
                dataOut.put("win", win);

                String strJSON = dataOut.toJSONString();
                if(Logger.getEnable()) Logger.i(TAG, "fetchActivityLottery onSuccess: " + strJSON);
                Common.response(sessionId, strJSON);
            }

            @Override
            public void onFailed(int code, String msg) {
                if(Logger.getEnable()) Logger.e(TAG, "fetchActivityLottery onFailed code = " + code + ", msg = " + msg);
                String js = JSONUtils.getFailedJSONString(code, msg);
                Common.response(sessionId, js);
            }
		});

		return true;
	}

	/**
	 * Sets the agent's debug and in-land flags and stores the geo both here and in the agent. It
	 * then passes the application from Common.getActivity() and the bid to onApplicationCreate.
	 */
	public static void init(final boolean isDebug, final boolean isInLand, final String geo,final String bid) {
		if(Logger.getEnable()) Logger.i(TAG, "init isDebug = " + isDebug +", isInLand = " + isInLand + ", geo = " + geo + ", bid = " + bid);

		YFRankListAgent.setDebug(isDebug);
        YFRankListAgent.setInLand(isInLand);
        // Until this runs, _defaultGeo keeps its initial value, so ranking replies for requests
        // without a geo report that value.
        _defaultGeo = geo;
        YFRankListAgent.setUser_geo(geo);
		// This uses Common.getActivity() to reach the Application, so init depends on that
		// activity being available when it is called.
		YFRankListAgent.onApplicationCreate(Common.getActivity().getApplication(), bid);
	}
}
