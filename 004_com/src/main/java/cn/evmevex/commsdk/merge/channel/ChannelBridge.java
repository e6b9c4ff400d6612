/*
 * Adapts the common SDK's feature, lifecycle, application and order interfaces onto one
 * ChannelBridgeImpl built in the constructor. Callers hold this class, and every call except
 * getChannelOcfg is forwarded unchanged, including arguments and return values. No state lives
 * here besides the impl reference. Any order of calls that matters, such as onCreate registering
 * the event receiver before initializeSuccess starts SDK init, is kept by the impl.
 */
package cn.evmevex.commsdk.merge.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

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
import cn.evmevex.commsdk.merge.channel.uc.ChannelBridgeImpl;

import org.json.JSONObject;

public class ChannelBridge implements IFeature, ILifeCycle, IApplication,
		IOrder {
	
	/**
	 * Never reassigned after construction, so every forwarded call reaches the same impl and the
	 * same registered event receiver.
	 */
	private ChannelBridgeImpl impl = null;
	public ChannelBridge(Context context) {
		// The field is still null when the constructor body runs, so this check always passes and
		// one impl is built per bridge. The context is handed on, but ChannelBridgeImpl's
		// constructor keeps nothing from it.
		if(impl == null) {
			impl = new ChannelBridgeImpl(context);
		}
	}
	
	@Override
	public void attachBaseContext(Application app, Context base) {
		impl.attachBaseContext(app, base);
	}

	@Override
	public void initApplication(Application application) {
		impl.initApplication(application);
	}

	@Override
	public void initialize(Activity gameActivity, ICallback callback) {
		impl.initialize(gameActivity, callback);
	}

	@Override
	public void initializeSuccess(Activity gameActivity, int code) {
		impl.initializeSuccess(gameActivity, code);
	}

	/**
	 * Forwarded, but the impl ignores both arguments, so no logout callback is ever registered.
	 */
	@Override
	public void setLogoutListener(Activity gameActivity, ICallback callback) {
		impl.setLogoutListener(gameActivity, callback);
	}

	@Override
	public void login(Activity gameActivity, InitBean initBean, ICallback callback) {
		impl.login(gameActivity, initBean, callback);
	}

	@Override
	public void logout() {
		impl.logout();
	}

	/**
	 * The impl always answers true, so callers are expected to go through openExitView for the
	 * channel's exit flow.
	 */
	@Override
	public boolean hasExitView(Activity gameActivity) {
		return impl.hasExitView(gameActivity);
	}

	@Override
	public void openExitView(Activity gameActivity, ICallback callback) {
		impl.openExitView(gameActivity, callback);
	}

	@Override
	public void uploadRoleInfo(Activity gameActivity, String eventCode, SdkRoleInfo roleInfo) {
		impl.uploadRoleInfo(gameActivity, eventCode, roleInfo);
	}

	@Override
	public void reportGameEvent(Activity activity, String event, JSONObject jsonObjectParams) {
		impl.reportGameEvent(activity, event, jsonObjectParams);
	}

	@Override
	public void initMsaDeviceIds(Context context, IMsaDeviceCallback msaDeviceCallback) {
		impl.initMsaDeviceIds(context, msaDeviceCallback);
	}

	@Override
	public void setGameExitListener(Activity gameActivity, ICallback callback) {
		impl.setGameExitListener(gameActivity, callback);
	}

	/**
	 * Not part of the implemented interfaces, so only callers holding a ChannelBridge reach it;
	 * the impl's body is empty and the listener is never called.
	 */
	public void rewardAdShow(Activity activity, String adId, RewardAdStatusListener statusListener){
		impl.rewardAdShow(activity, adId,statusListener);
	}
	@Override
	public void onStart(Activity activity) {
		impl.onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		impl.onResume(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		impl.onRestart(activity);
	}

	@Override
	public void onPause(Activity activity) {
		impl.onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		impl.onStop(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		impl.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Activity activity, Intent data) {
		impl.onNewIntent(activity, data);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration configuration) {
		impl.onConfigurationChanged(activity, configuration);
	}

	@Override
	public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
		impl.onWindowFocusChanged(activity, hasFocus);
	}

	@Override
	public void onDestroy(Activity activity) {
		impl.onDestroy(activity);
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		impl.onCreate(activity, savedInstanceState);
	}

	@Override
	public void startPay(Activity gameActivity, SdkOrderInfo orderInfo, ICallback callback) {
		impl.startPay(gameActivity, orderInfo, callback);
	}

	/**
	 * Passes through the impl's value, which is null.
	 */
	@Override
	public String getChannelOrderExt() {
		return impl.getChannelOrderExt();
	}

	/**
	 * Answers null itself without consulting the impl, whose own getChannelOcfg also returns null.
	 */
	@Override
	public String getChannelOcfg(Activity activity) {
		return null;
	}
}
