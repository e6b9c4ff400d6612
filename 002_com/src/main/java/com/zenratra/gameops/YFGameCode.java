/*
 * Static entry point for redemption codes, notifications, reward reissue and invites; it holds no
 * state of its own. The code and notification calls validate their arguments here and then
 * delegate to the GameOpsService singleton. Failures are reported through the callback: 104 for a
 * missing code or user info, 105 for a missing bid, and 106 for missing id arrays. A null callback
 * makes a failed check return silently. The invite calls pass straight to the InviteService
 * singleton without any checks.
 */
package com.zenratra.gameops;

import android.content.Context;
import android.text.TextUtils;

import com.zenratra.gameops.api.InviteService;
import com.zenratra.gameops.d.GameOpsService;
import com.zenratra.gameops.invite.bean.YFInviteUpdateInfo;
import com.zenratra.gameops.invite.callback.CommonCallBack;
import com.zenratra.gameops.invite.callback.InviteCodeCallBack;
import com.zenratra.gameops.invite.callback.InviteListCallBack;
import com.zenratra.utils.StringUtils;

import java.util.List;

/**
 * 游戏兑换码类
 */
public class YFGameCode {
	/**
	 * 初始化 兑换码SDK
	 * @param context
	 * @param bid : 游戏bid
	 * @param bkey ：游戏bkey
	 */
	public static void init(Context context, String bid, String bkey) {
		// Throws instead of reporting, because there is no callback here; the service receives the
		// application context, not the one passed in.
		if(context == null) {throw new RuntimeException("Context is null!");}
		GameOpsService.getInstance().init(context.getApplicationContext(), bid, bkey);
	}

	/**
	 * 使用Application的Context初始化
	 * @param app ： 使用Application
	 */
	public static void init(Context app) {
		if(app == null) {throw new RuntimeException("Context is null!");}
		// Same as the three-argument init with bid and bkey null; the null check runs before
		// getApplicationContext is called on app.
		init(app.getApplicationContext(), null, null);
	}
    
    /**
     * 获取SDK的版本
     */
	public static String getVersion() {
	    return "2.0.4";
	}

	/**
	 * 设置是否在LandingPage内
	 * @param bool ： SDK开发者传入
	 */
	public static void setInLand(boolean bool) {
		GameOpsService.getInstance().setInLand(bool);
	}


	/**兑换码**/

	/**
	 * 查询兑换码类型
	 * @param gcCode ： 兑换码
	 * @param callBack
	 */
	public static void query(String gcCode, GCQueryListener callBack) {
		if(StringUtils.isEmpty(gcCode)) {
			if(callBack != null) {
				callBack.onFailed(104, "gcCode is null");
			}
			return;
		}
		// Uses type -1; apart from that, this overload behaves like the three-argument query
		// below.
		GameOpsService.getInstance().query(gcCode, -1, callBack);
	}
	
	/**
	 * 查询兑换码类型
	 * @param gcCode ： 兑换码
	 * @param type ： 兑换码的类型
	 * @param callback
	 */
	public static void query(String gcCode, int type, GCQueryListener callback) {
		if(StringUtils.isEmpty(gcCode)) {
			if(callback != null) {
				callback.onFailed(104, "gcCode is null");
			}
			return;
		}
		GameOpsService.getInstance().query(gcCode, type, callback);
	}
	
	
	/**
	 * 根据兑换码和loginfo进行兑换
	 * @param loginfo ： 登录接口返回的loginfo
	 * @param cdkey ： 兑换码
	 * @param callback
	 */
	public static void activate(String loginfo, String cdkey, GCActivateListener callback) {
		// Only cdkey is checked here, and TextUtils.isEmpty treats null and "" alike; loginfo
		// reaches GameOpsService as given, even when it is null or empty.
		if(TextUtils.isEmpty(cdkey)) {
			if(callback != null) {
				callback.onError(cdkey, 104, "cdkey is null");
			}
			return;
		}
		
		GameOpsService.getInstance().activate(loginfo, cdkey, callback);
	}

	/**
	 * 回收游戏内兑换过的兑换码、发放过的通知奖励
	 * @param readNotifyIds : 已读通知的id集合
	 * @param claimNotifyIds : 领取过奖励的通知的id集合
	 * @param loginfo ：兑换过的loginfo
	 * @param extra ：随请求一并传递的参数
	 * @param callBack ：结果回调
	 */
	public static void claimNotify(int[] readNotifyIds, int[] claimNotifyIds, String loginfo, String extra, GCClaimNotifyListener callBack) {
		// Checks run in order, so an empty loginfo yields 104 before the arrays are looked at; if
		// both are wrong, the caller sees 104.
		if(TextUtils.isEmpty(loginfo)) {
			if(callBack != null) {
				callBack.onError(readNotifyIds, claimNotifyIds, 104, "userid is null");
			}
			return;
		}
		
		// Empty arrays pass this check; only null arrays lead to 106.
		if(readNotifyIds == null || claimNotifyIds == null) {
			if(callBack != null) {
				callBack.onError(readNotifyIds, claimNotifyIds, 106, "readNotifyIds or claimNotifyIds is null");
			}
			return;
		}
		GameOpsService.getInstance().claimNotify(readNotifyIds, claimNotifyIds, loginfo, extra, callBack);
	}
	
	/**
	 * 补发兑换码对应的奖励
	 * @param rl				需要补发的兑换码的id集合
	 * @param logInfo         登陆返回的loginInfo
	 * @param callBack        补发奖励的回调接口
	 */
	public static void reissueReward(int[] rl, String logInfo, GCReissueRewardListener callBack) {
		if(TextUtils.isEmpty(logInfo)) {
			if(callBack != null) {
				callBack.onError(rl, 104, "userid is null");
			}
			return;
		}
		
		// Unlike claimNotify, this rejects an empty rl as well as a null one, both with 106.
		if(rl == null || rl.length == 0) {
			if(callBack != null) {
				callBack.onError(rl, 106, "reissueRewardIds is null");
			}
			return;
		}
		
		GameOpsService.getInstance().reissueReward(rl, logInfo, callBack);
	}

	/**
	 * 查询通知
	 * @param bid             游戏bid
	 * @param logInfo         用户id
	 * @param extra           随请求一并传递的参数
	 * @param callBack
	 */
	public static void queryNotify(String bid, String logInfo, String extra, GCNotifyRewardListener callBack) {
		// logInfo is checked before bid, so when both are empty the callback gets 104, not 105.
		if(StringUtils.isEmpty(logInfo)) {
			if(callBack != null) {
				callBack.onError(104, "userId is null");
			}
			return;
		}

		if(StringUtils.isEmpty(bid)) {
			if(callBack != null) {
				callBack.onError(105, "bid is null");
			}
			return;
		}
		GameOpsService.getInstance().queryNotify(bid, logInfo, extra, callBack);
	}
	
	/**
	 * 查询当前用户的兑换码是否有发放失败的
	 * @param logInfo           用户id
	 * @param bid               游戏bid
	 * @param callBack        查询结果回调
	 */
	public static void queryReward(String logInfo,String bid, GCQueryRewardListener callBack) {
		if(StringUtils.isEmpty(logInfo)) {
			if(callBack != null) {
				callBack.onFailed(104, "userid is null");
			}
			return;
		}
		// Same 104-then-105 order as queryNotify, written with the delegation in the first branch
		// and the bid error in the else.
		if(!StringUtils.isEmpty(bid)) {
			GameOpsService.getInstance().queryReward(logInfo,bid, callBack);
		}else {
			if(callBack != null) {
				callBack.onFailed(105, "bid is null");
			}
		}
	
	}
	
	/**
	 * 获取邀请码
	 * @param logInfo        用户id
	 * @param gameKey		游戏code
	 * @param callback        邀请码回调，返回错误，或者返回错误码
	 */
	public static void createInviteCode(String logInfo, String gameKey, InviteCodeCallBack callback) {
		// This and the invite calls below forward their arguments unchecked, so null or empty
		// values reach InviteService as given.
		InviteService.getInstance().generateInviteCode(logInfo, gameKey, callback);
	}
	
	/**
	 * 添加、完成邀请任务
	 * @param loginfo         课查询的loginfo
	 * @param inviteCode        这个邀请码是我登录的邀请码
	 * @param gameKey        游戏code
	 * @param callback        返回成功或者返回错误
	 */
	public static void inviteAdd(String loginfo, String inviteCode, String gameKey, CommonCallBack callback) {
		InviteService.getInstance().addInviteRecord(loginfo, inviteCode, gameKey, callback);
	}
	
	/**
	 * 初始化邀请码
	 * @param context
	 * @param gameKey         游戏code
	 */
	public static void initInvite(Context context, String gameKey) {
		// Unlike init, the context is passed on as given rather than converted to the application
		// context.
		InviteService.getInstance().init(context, gameKey);
	}

	/**
	 * 更新邀请数据
	 * @param loginfo        用户id
	 * @param list        邀请数据
	 * @param callback        返回成功或者返回错误
	 */
	public static void updateInviteInfo(String loginfo, List<YFInviteUpdateInfo> list, CommonCallBack callback) {
		InviteService.getInstance().updateInviteRecords(loginfo, list, callback);
	}

	/**
	 * 更新邀请等级
	 * @param logInfo        用户id
	 * @param level        邀请等级
	 * @param invite_code        邀请码
	 * @param callback        返回成功或者返回错误
	 */
	public static void updateInviteLevel(String logInfo, int level, String invite_code, CommonCallBack callback) {
		InviteService.getInstance().updateInviteeLevel(logInfo, level, invite_code, callback);
	}

	/**
	 * 获取邀请列表
	 * @param userId         用户id
	 * @param callBack        邀请数据
	 */
	public static void inviteList(String userId, InviteListCallBack callBack) {
		InviteService.getInstance().fetchInviteList(userId, callBack);
	}

	/**
	 * 使用邀请码
	 * @param userId        用户id
	 * @param inviteCode        邀请码
	 * @param callBack        返回成功或者返回错误
	 */
	public static void useInviteCode(String userId, String inviteCode, CommonCallBack callBack) {
		InviteService.getInstance().useInviteCode(userId, inviteCode, callBack);
	}

	/**
	 * 检测是否在在LangPage
	 */
	public static boolean isInLanda() {
		// Reads from the same GameOpsService singleton that setInLand writes to.
		return GameOpsService.getInstance().isInLand();
	}

}
