/*
 * Connects the common SDK calls to UCGameSdk, whose results come back asynchronously as numbered
 * events on eventReceiver. The expected order is: onCreate registers the receiver, initialize
 * stores the activity, and initializeSuccess starts SDK init, which reports through event 1 or 2.
 * login then waits on a background thread for isInitSuccess before asking the SDK to log in on the
 * UI thread. Login, exit and pay results come back through the handlers, which read the state set
 * by the earlier calls: loginViewModel, gameActivity, exitCallback and payCallback. The receiver
 * is dropped on the exit event or in onDestroy.
 */
package cn.evmevex.commsdk.merge.channel.uc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.tornevia.sdk.shell.even.SDKEventReceiver;
import cn.tornevia.sdk.shell.even.Subscribe;
import cn.tornevia.sdk.shell.exception.AliLackActivityException;
import cn.tornevia.sdk.shell.exception.AliNotInitException;
import cn.tornevia.sdk.shell.open.OrderInfo;
import cn.tornevia.sdk.shell.open.ParamInfo;
import cn.tornevia.sdk.shell.open.UCOrientation;
import cn.tornevia.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;
import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.entity.SdkRoleInfo;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.base.internal.IMsaDeviceCallback;
import cn.evmevex.commsdk.base.internal.RewardAdStatusListener;
import cn.evmevex.commsdk.base.internal.feature.IApplication;
import cn.evmevex.commsdk.base.internal.feature.IFeature;
import cn.evmevex.commsdk.base.internal.feature.ILifeCycle;
import cn.evmevex.commsdk.base.internal.feature.IOrder;
import cn.evmevex.commsdk.base.utils.Logger;
import cn.evmevex.commsdk.merge.LoginViewModel;
import cn.evmevex.commsdk.merge.channel.msa.MsaDeviceHandler;
import cn.evmevex.commsdk.merge.channel.utils.ParamsUtils;
import cn.evmevex.support.AppUtils;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelBridgeImpl implements IFeature, ILifeCycle, IApplication,
		IOrder {
	
	/**
	 * 初始化是否成功
	 */
	private volatile boolean isInitSuccess = false;
	/**
	 * Replaced by each login call; onLoginSucc reads it to verify the session id the SDK returns.
	 */
	LoginViewModel loginViewModel;
	/**
	 * Set only by initialize; logout and onLoginSucc use this stored activity rather than one
	 * passed in.
	 */
	private Activity gameActivity;
	private ICallback exitCallback;
	private ICallback payCallback;

	private SDKEventReceiver eventReceiver = new SDKEventReceiver() {

		@Subscribe(event = 1)
		private void onInitSucc() {
			Logger.i("Uc onInitSucc");
			// The flag is volatile so login's background thread sees this write made on the SDK's
			// thread.
			isInitSuccess = true;
		}

		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			// Only logged: the flag stays false, so a pending login waits out its five-second
			// loop.
			Logger.i("Uc onInitFailed:"+msg);
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			JSONObject object = new JSONObject();
			try {
				object.put("sid", sid);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The sid is wrapped as a JSON object with the single key "sid"; the callback given
			// here ignores its result.
			loginViewModel.verifyChannelInfo(gameActivity, object.toString(), new ICallback() {
				@Override
				public void onResult(int errorCode, String errorMsg) {
				}
			});
		}
		@Subscribe(event = 5)
		private void onLoginFailed(String msg){
			// Uses LoginViewModel's static mImplCallback, not the loginViewModel field.
			LoginViewModel.mImplCallback.onResult(-1, msg);
		}
		@Subscribe(event = 13)
		private void onLogoutSucc(){
		}
		@Subscribe(event = 14)
		private void onLogoutFailed(){
		}
		@Subscribe(event = 15)
		private void onExit(String msg){
			// Unregistering before answering means no further events reach this receiver after the
			// game is told to exit.
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
			exitCallback.onResult(1, "UC Exit Game.");
		}
		// Nothing is reported and exitCallback stays set, so a later exit event still answers it.
		@Subscribe(event = 16)
		private void onExitCanceled(String msg){

		}
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo){
			answerPay(1, "支付成功");
		}
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo){
			answerPay(-1, "玩家未支付");
		}
		@Subscribe(event = 8)
		private void onPayFailed(String errorMsg){
			answerPay(-1, errorMsg);
		}
	};

	/**
	 * Keeps nothing from the context; all state comes from later calls.
	 */
	public ChannelBridgeImpl(Context context) {
	}

	/** Answers the pay callback of startPay once: both event 8 handlers may fire for one order. */
	private void answerPay(int code, String msg) {
		ICallback callback = payCallback;
		// Clearing before invoking means a startPay made inside the callback installs a new
		// payCallback that this call does not wipe.
		payCallback = null;
		if (callback != null) {
			callback.onResult(code, msg);
		}
	}

	@Override
	public void attachBaseContext(Application app, Context base) {}

	@Override
	public void initApplication(Application application) {}

	@Override
	public void initialize(Activity gameActivity, ICallback callback) {
		// The callback is unused; SDK init waits for initializeSuccess.
		this.gameActivity = gameActivity;
	}

	@Override
	public void initializeSuccess(Activity gameActivity, int code) {
		Logger.i("Uc begin init.");
		// GAME_ID must parse as an int; a missing or non-numeric value throws
		// NumberFormatException out of this method before init starts.
		int channel_id = Integer.parseInt(ParamsUtils.getCfgParam(gameActivity, "GAME_ID"));
		ParamInfo pInfo = new ParamInfo();
		pInfo.setGameId(channel_id);
		pInfo.setOrientation(UCOrientation.PORTRAIT);
		SDKParams params = new SDKParams();
		params.put("gameParams", pInfo);
		params.put("game_had_request_permission", true);

		try {
			// Success or failure arrives later as event 1 or 2.
			UCGameSdk.defaultSdk().initSdk(gameActivity, params);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setLogoutListener(Activity gameActivity, ICallback callback) {
	}

	@Override
	public void login(final Activity activity, InitBean initBean, ICallback iCallback) {
		loginViewModel = new LoginViewModel(iCallback);
		// Counts seconds waited. It is atomic because the UI-thread runnable reads it after the
		// loop.
		final AtomicInteger timeCount = new AtomicInteger(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each pass sleeps 1s and then counts. If init never reports, the count reaches 5
				// and the flag is forced true, so the wait ends after about five seconds. An
				// interrupted sleep skips that pass's increment.
				while (!isInitSuccess){
					try {
						Logger.d("还未初始化成功，延迟1s初始化");
						Thread.sleep(1000);
						timeCount.getAndIncrement();
						if(timeCount.get() >= 5){
							// Forcing the shared flag means later login calls skip the wait
							// entirely.
							isInitSuccess = true;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(!isInitSuccess){
							Logger.d("已经等待"+ timeCount +"秒，仍初始化失败");
						}else{
							Logger.d("已经等待"+ timeCount +"秒,初始化成功");
						}

						// Runs whether init reported success or the wait timed out.
						beginLogin(activity);
					}
				});
			}
		}).start();
	}
	void beginLogin(Activity activity){
		try {
			// The outcome arrives as event 4 or 5.
			UCGameSdk.defaultSdk().login(activity, null);
		} catch (AliNotInitException e) {
			e.printStackTrace();
			// Reports failure with code -1 through the static callback; AliLackActivityException
			// below is only printed.
			LoginViewModel.mImplCallback.onResult(-1, "UC sdk not initialized");
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void logout() {
		try {
			// Events 13 and 14 have empty handlers, so no logout result is reported.
			UCGameSdk.defaultSdk().logout(gameActivity, null);
		} catch (AliLackActivityException | AliNotInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean hasExitView(Activity gameActivity) {
		// Always true, so exit goes through openExitView and the SDK's exit event.
		return true;
	}

	@Override
	public void openExitView(Activity gameActivity, ICallback callback) {
		// Stored before calling exit so the event-15 handler can answer it.
		this.exitCallback = callback;
		try {
			UCGameSdk.defaultSdk().exit(gameActivity, null);
		} catch (AliLackActivityException | AliNotInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void uploadRoleInfo(Activity gameActivity, String eventCode,
							   SdkRoleInfo roleInfo) {

		// 角色信息
		String roleLevel = roleInfo.getRoleLevel();
		String roleId = roleInfo.getRoleId();
		String roleName = roleInfo.getRoleName();

		// 服务器id与名称
		String serverId = roleInfo.getServerId();
		String serverName = roleInfo.getServerName();
		String roleCreateTime = roleInfo.getRoleCreateTime();

		SDKParams params = new SDKParams();
		// 角色id
		params.put("roleId", roleId);
		// 角色名称
		params.put("roleName", roleName);
		// 角色等级
		params.put("roleLevel", roleLevel);
		// 角色创建时间
		params.put("roleCTime", roleCreateTime);
		// 区服id
		params.put("zoneId", serverId);
		// 区服名字
		params.put("zoneName", serverName);
		// These three exceptions are swallowed without logging or any reported result.
		try {
			UCGameSdk.defaultSdk().submitRoleData(gameActivity, params);
		} catch (IllegalArgumentException | AliNotInitException | AliLackActivityException e) {
		}

	}

	@Override
	public void reportGameEvent(Activity activity, String event,
								JSONObject jsonObjectParams) {
	}

	@Override
	public void initMsaDeviceIds(Context context, IMsaDeviceCallback msaDeviceCallback) {
		// Device ids come from MsaDeviceHandler rather than UCGameSdk.
		MsaDeviceHandler.initMsaDeviceIds(context, msaDeviceCallback);
	}

	@Override
	public void setGameExitListener(Activity gameActivity, ICallback callback) {
	}

	public void rewardAdShow(Activity activity, String adId, RewardAdStatusListener statusListener){

	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
								 int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent data) {

	}

	@Override
	public void onConfigurationChanged(Activity activity,
									   Configuration configuration) {

	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

	}

	@Override
	public void onDestroy(Activity activity) {
		// May run after the exit handler already unregistered the same receiver.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		// Must run before initializeSuccess, or the init event that releases login's wait is not
		// received.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
	}

	@Override
	public void startPay(Activity gameActivity, SdkOrderInfo orderInfo, ICallback callback) {
		String pay_money = orderInfo.getSdkChargeInfo().getPay_money();
		orderInfo.getOrder_ext();
		// pay_money is divided by 100 and shown with two decimals: "1234" gives "12.34", while
		// "50" gives ".50" because the "#" pattern drops the leading zero.
		double d = Double.parseDouble(pay_money)/100.0;
		DecimalFormat df=new DecimalFormat("#.00");
		String amoutYC = df.format(d);


		// The order id is sent both as attach_info and cp_order_id.
		String private_data = orderInfo.getOrder_id();
		// Set before pay so events 7 and 8 and the catch below can answer it.
		this.payCallback = callback;
		SDKParams params = new SDKParams();
		// 应用名称
		params.put("app_name", AppUtils.getAppName(gameActivity));
		// 商品名称
		params.put("product_name", orderInfo.getSdkChargeInfo().getProduct_name());
		// 商品总金额，单位为元
		params.put("order_amount", amoutYC);
		// CP透传字符串
		params.put("attach_info", private_data);
		// 订单Id
		params.put("cp_order_id", private_data);

		try {
			UCGameSdk.defaultSdk().pay(gameActivity, params);
		} catch (AliLackActivityException | AliNotInitException e) {
			e.printStackTrace();
			// A pay that fails to start answers -1 through answerPay, clearing payCallback.
			answerPay(-1, "支付失败");
		}

	}

	@Override
	public String getChannelOrderExt() {
		return null;
	}

	@Override
	public String getChannelOcfg(Activity activity) {
		return null;
	}
}
