/*
 * Connects a Cordova plugin to the UC game SDK. On initialize it registers an annotated event
 * receiver with the SDK singleton and starts SDK initialization, retrying after one second until
 * the init-success event sets a static flag. A successful login goes to JavaScript as an "onLogin"
 * event with the SDK name and session id. Thrown or reported login failures become a delayed -401
 * JS error. A confirmed exit finishes the activity and ends the process.
 */
package lantanix.plugins.ucgame;

import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import cn.tornevia.sdk.shell.even.SDKEventReceiver;
import cn.tornevia.sdk.shell.even.Subscribe;
import cn.tornevia.sdk.shell.exception.AliLackActivityException;
import cn.tornevia.sdk.shell.exception.AliNotInitException;
import cn.tornevia.sdk.shell.open.ParamInfo;
import cn.tornevia.sdk.shell.open.UCOrientation;
import cn.tornevia.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;

import lantanix.plugins.ChannelSDKBase;

public class UCCordova extends ChannelSDKBase {
	private static final String TAG = "UCCordova";
	private static final String SDK_NAME = "ucgame";

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);
		// Registering before tryInitSDK lets the init success and failure events reach the
		// receiver.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		tryInitSDK();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
	}

	/**
	 * Static, so it lasts across plugin instances in one process; once true, tryInitSDK does
	 * nothing.
	 */
	private static boolean m_Initalized = false;

	/**
	 * The SDK calls these private methods according to the event numbers in their Subscribe
	 * annotations.
	 */
	private SDKEventReceiver receiver = new SDKEventReceiver() {
		@Subscribe(event = 1)// init succeeded
		private void onInitSucc() {
			Log.d(TAG, "Init Success");
			m_Initalized = true;
			OnSDKInitSuccess();
		}

		@Subscribe(event = 2)// init failed, retry after a delay
		private void onInitFailed(String result) {
			Log.d(TAG, "Init Failed:" + result);
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					tryInitSDK();
				}
			}, 1000);
		}

		@Subscribe(event = 4)// login succeeded
		private void onLoginSucc(String sid) {
			Log.d(TAG, "Login Success");

			Map<String, String> data = new HashMap<String, String>(2);
			data.put("sdkName", SDK_NAME);
			data.put("sid", sid);
			raiseJSEvent("onLogin", data);
		}

		@Subscribe(event = 5)// login failed
		private void onLoginFailed(String result) {
			Log.d(TAG, "Login Failed: " + result);
			_login_failed_callback(result);
		}

		@Subscribe(event = 15)// exit confirmed
		private void onExitSucc() {
			Log.d(TAG, "SDK退出");
			cordova.getActivity().finish();
			System.exit(0);
		}

		@Subscribe(event = 16)// exit cancelled
		private void onExitCanceled() {
			Log.d(TAG, "放弃退出，继续游戏");
		}
	};

	private void tryInitSDK() {
		if (!m_Initalized) {
			ParamInfo mParamInfo = new ParamInfo();
			// The game id comes from the UC_APP_ID preference, or 0 if it is absent.
			mParamInfo.setGameId(webView.getPreferences().getInteger("UC_APP_ID", 0));
			// Portrait maps to PORTRAIT; any other configuration value, including undefined, maps
			// to LANDSCAPE.
			final UCOrientation ucOrientation = cordova.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? UCOrientation.PORTRAIT
					: UCOrientation.LANDSCAPE;
			mParamInfo.setOrientation(ucOrientation);
			final SDKParams mSDKParam = new SDKParams();
			mSDKParam.put("gameParams", mParamInfo);
			try {
				UCGameSdk.defaultSdk().initSdk(cordova.getActivity(),
						mSDKParam);
			} catch (AliLackActivityException e) {
				e.printStackTrace();
				final Handler handler = new Handler();
				// Retries every 1000 ms while the SDK reports no activity; each retry re-checks
				// the flag first.
				handler.postDelayed(() -> tryInitSDK(), 1000);
			}
		}
	}

	@Override
	protected void Login(JSONObject options) {
		try {
			// The result comes back later as event 4 or 5 on the receiver, not from this call.
			UCGameSdk.defaultSdk().login(cordova.getActivity(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
			_login_failed_callback(e.getMessage());
		} catch (AliNotInitException e) {
			e.printStackTrace();
			_login_failed_callback(e.getMessage());
		}
	}

	private void _login_failed_callback(final String msg) {
		// JavaScript gets code -401 and the message 1000 ms later; for exceptions the message may
		// be null.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				raiseJSError(-401, msg);
			}
		}, 1000);
	}

	@Override
	protected void Exit() {
		try {
			// This only starts the SDK exit flow; shutdown happens in onExitSucc, and any
			// exception is just printed.
			UCGameSdk.defaultSdk().exit(cordova.getActivity(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void GetPendingTransactions() {

	}
}
