/*
 * Adapts UCGameSdk to the MeldelixAccountComp contract. Init, login, pay, logout, role reporting
 * and exit each become an SDKParams call, and their results arrive later through the subscribed
 * eventReceiver, which forwards them to the base class's success and failure hooks. onCreate must
 * run first: it obtains the SDK, registers the receiver and captures the launch data string that
 * init passes on. When the activity arrives with FLAG_ACTIVITY_BROUGHT_TO_FRONT, onCreate finishes
 * it and sets mRepeatCreate instead; after that the lifecycle hooks only log and onDestroy skips
 * unregistering.
 */
package com.meldelix.components;

import android.content.Intent;
import android.os.Bundle;

import cn.tornevia.sdk.shell.even.SDKEventReceiver;
import cn.tornevia.sdk.shell.even.Subscribe;
import cn.tornevia.sdk.shell.open.GameParamInfo;
import cn.tornevia.sdk.shell.open.OrderInfo;
import cn.tornevia.sdk.shell.open.UCLogLevel;
import cn.tornevia.sdk.shell.open.UCOrientation;
import cn.tornevia.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.meldelix.core.MeldelixAccountComp;
import com.meldelix.core.MeldelixCallBacker;
import com.meldelix.core.MeldelixConfig;
import com.meldelix.utils.MeldelixLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UCComponent extends MeldelixAccountComp {

	/**
	 * This is assigned only in onCreate's non-repeat branch, and every SDK call below goes through
	 * it.
	 */
	private UCGameSdk ucSDK;
	/**
	 * Holds the data string of the launching intent, which may be null; init forwards it as
	 * pull_up info.
	 */
	private String pullupInfo;
	/**
	 * Kept so the asynchronous init success and failure events can answer whoever called init.
	 */
	private MeldelixCallBacker initCallbacker;
	/**
	 * Holds the bill_id of the latest charge, which is sent to the SDK as cpOrderId.
	 */
	private String billID = "";
	/**
	 * Set when this instance belongs to a duplicate activity that onCreate has already finished.
	 */
	private boolean mRepeatCreate = false;

	public UCComponent() {
		this.setCompName("UC");
		this.setCompVersion("7.1.3");

		// Loads the UC section of the component config, from which init later reads gameId.
		this.setCfg(mst.getCompConfig("UC"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// If the brought-to-front flag bit is set, this duplicate is closed rather than
		// initialising the SDK a second time.
		if ((mst.gameAct.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			MeldelixLog.d("onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
			mRepeatCreate = true;
			mst.gameAct.finish();
		} else {
			ucSDK = UCGameSdk.defaultSdk();

			// The receiver is registered here and unregistered in onDestroy, which keeps it
			// attached for the activity's life.
			ucSDK.registerSDKEventReceiver(eventReceiver);

			Intent intent = mst.gameAct.getIntent();

			pullupInfo = intent.getDataString();

		}
	}

	@Override
	public void init(MeldelixCallBacker mcb) {

		this.initCallbacker = mcb;

		// 设置游戏参数
		GameParamInfo gpi = new GameParamInfo();

		// gameId must be a decimal integer string; a missing or malformed value throws
		// NumberFormatException here, outside the try below.
		gpi.setGameId(Integer.parseInt(this.getCfg("gameId")));
		gpi.setEnablePayHistory(true);
		gpi.setEnableUserChange(true);
		// Any orientation other than exactly "portrait" falls through to landscape.
		if ("portrait".equals(MeldelixConfig.ORIENTATION)) {
			gpi.setOrientation(UCOrientation.PORTRAIT);
		} else {
			gpi.setOrientation(UCOrientation.LANDSCAPE);
		}

		SDKParams sdkParams = new SDKParams();
		sdkParams.put("pullup_info", pullupInfo);
		sdkParams.put("logLevel", UCLogLevel.DEBUG);
		sdkParams.put("debugMode", false);
		sdkParams.put("gameParams", gpi);

		// 游戏初始化SDK

		try {
			// The init outcome arrives later through eventReceiver; this catch only covers
			// exceptions thrown synchronously by the call.
			ucSDK.initSdk(mst.gameAct, sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
			this.initFail(initCallbacker);
		}
	}

	@Override
	public void login() {

		// A synchronous exception reports loginFail; otherwise the outcome comes back through the
		// login events.
		mst.gameAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					ucSDK.login(mst.gameAct, null);
				} catch (Exception e) {
					e.printStackTrace();
					UCComponent.this.loginFail();
				}
			}
		});
	}

	@Override
	protected void chargeDetail(final HashMap<String, String> orderParams) {

		MeldelixLog.d("支付参数：" + orderParams.toString());
		// Assigned before posting, so the Runnable, which runs later on the UI thread, reads this
		// order's id.
		billID = orderParams.get("bill_id");

		mst.gameAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKParams sdkParams = new SDKParams();
				sdkParams.put("callbackInfo", orderParams.get("ext"));
				// Integer division by 100, so a cash of "600" is sent as amount "6".
				sdkParams.put("amount", "" + Integer.parseInt(orderParams.get("cash")) / 100);
				sdkParams.put("cpOrderId", billID);
				sdkParams.put("accountId", mst.mstUser.get("channel_user_id"));
				sdkParams.put("signType", "MD5");
				try {
					// The signature comes from the channel_data JSON in the order params; if
					// parsing fails or sign is missing, the error is logged and pay is not called.
					JSONObject channelData = new JSONObject(orderParams.get("channel_data"));
					sdkParams.put("sign", channelData.get("sign"));
					ucSDK.pay(mst.gameAct, sdkParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void logout() {
		mst.gameAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					ucSDK.logout(mst.gameAct, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void sendUserInfo(HashMap<String, String> user) {
		// Each parse has its own try. A value that fails to parse is sent as 0.
		long roleCTime = 0;
		long roleLevel = 0;
		try {
			roleCTime = Long.parseLong(user.get("role_ctime"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			roleLevel = Long.parseLong(user.get("level"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		SDKParams params = new SDKParams();
		params.put("roleId", user.get("role_id"));
		params.put("roleName", user.get("role_name"));
		// Level and creation time are sent as longs; the other fields pass through as strings, or
		// as null if absent from the map.
		params.put("roleLevel", roleLevel);
		params.put("roleCTime", roleCTime);
		params.put("zoneId", user.get("sec"));
		params.put("zoneName", user.get("sec_name"));
		try {
			ucSDK.submitRoleData(mst.gameAct, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void exitPop() {
		mst.gameAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Confirmation comes back through the exit event, which then calls
					// mst.exitGame.
					ucSDK.exit(mst.gameAct, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onStart() {
		// Only a duplicate instance logs here; the normal instance does nothing in these lifecycle
		// hooks.
		if(mRepeatCreate){
			MeldelixLog.d("onStart is repeat activity!");
		}
	}
	@Override
	public void onRestart() {
		if(mRepeatCreate){
			MeldelixLog.d("onRestart is repeat activity!");
		}
	}
	
	@Override
	public void onStop() {
		if(mRepeatCreate){
			MeldelixLog.d("onStop is repeat activity!");
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		if(mRepeatCreate){
			MeldelixLog.d("onNewIntent is repeat activity!");
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mRepeatCreate){
			MeldelixLog.d("onActivityResult is repeat activity!");
		}
	}
	
	@Override
	public void onResume() {
		if(mRepeatCreate){
			MeldelixLog.d("onResume is repeat activity!");
		}
	}

	@Override
	public void onPause() {
		if(mRepeatCreate){
			MeldelixLog.d("AppActivity:onPause is repeat activity!");
		}

	}

	@Override
	public void onDestroy() {
		if(mRepeatCreate){
			MeldelixLog.d("onDestroy is repeat activity!");
		}else{
			// Only the non-repeat branch registered the receiver, so only that branch unregisters
			// it.
			ucSDK.unregisterSDKEventReceiver(eventReceiver);
		}
	}

	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		/**
		 * 初始化成功回调
		 */
		@Subscribe(event = 1)
		private void onInitSucc() {
			// init stores initCallbacker before calling initSdk, so it is already set when this
			// fires.
			initSuccess(initCallbacker);

			MeldelixLog.d("UC初始化成功");
		}

		/**
		 * 初始化失败回调
		 */
		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			initFail(initCallbacker);
			MeldelixLog.d("UC初始化失败 " + msg);
		}

		/**
		 * 登录成功回调
		 */
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// The session id is wrapped as {"sid": ...} for loginVerify, which still runs even if
			// the put throws JSONException.
			JSONObject loginData=new JSONObject();
			try {
				loginData.put("sid", sid);
				MeldelixLog.d("登录成功");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			loginVerify(loginData);
		}

		/**
		 * 登录失败回调
		 */
		@Subscribe(event = 5)
		private void onLoginFailed(String msg) {
			UCComponent.this.loginFail();
			MeldelixLog.d("登录失败 " + msg);
		}

		/**
		 * 订单创建成功回调
		 */
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {

			MeldelixLog.d("订单创建成功，渠道单号：" + orderInfo.getOrderId());

		}

		/**
		 * 支付界面退出回调
		 */
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {

			MeldelixLog.d("支付取消or完成");
			// The same finish call is made whether the pay screen closed on cancel or on
			// completion, whatever orderInfo holds.
			mcb.finish(10,"justStopWait");
		}

		/**
		 * 注销成功回调
		 */
		@Subscribe(event = 13)
		private void onLogoutSucc(String msg) {
			UCComponent.this.logoutSuccess();
		}

		/**
		 * 注销失败回调
		 */
		@Subscribe(event = 14)
		private void onLogoutFailed(String msg) {
			UCComponent.this.logoutFail();
		}

		/**
		 * 退出游戏回调
		 */
		@Subscribe(event = 15)
		private void onExitSucc() {
			mst.exitGame();
		}

		/**
		 * 取消退出回调
		 */
		@Subscribe(event = 16)
		private void onExitCanceled() {
		}
	};

}
