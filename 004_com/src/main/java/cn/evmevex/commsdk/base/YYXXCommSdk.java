/*
 * Routes each of the game's SDK calls to one implementation chosen when the application starts.
 * CHANNEL "uc" gives a ChannelBridge, and any other value gives SdkPlatformImpl; the one object
 * fills the feature, lifeCycle and order fields. initApplication must run before any other method,
 * because they all call through those fields. initialize must run before login, which passes along
 * the InitBean that initialize builds. charge has the SDK server create the order, then hands the
 * created order to the chosen implementation's startPay.
 */
package cn.evmevex.commsdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.base.entity.SdkChargeInfo;
import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.entity.SdkRoleInfo;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.base.internal.feature.IApplication;
import cn.evmevex.commsdk.base.internal.feature.IFeature;
import cn.evmevex.commsdk.base.internal.feature.ILifeCycle;
import cn.evmevex.commsdk.base.internal.feature.IOrder;
import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.network.SdkRequest;
import cn.evmevex.commsdk.merge.channel.ChannelBridge;
import cn.evmevex.commsdk.merge.channel.utils.ParamsUtils;
import cn.evmevex.commsdk.merge.platform.view.impl.SdkPlatformImpl;
import cn.evmevex.commsdk.merge.user.UserSessionManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common SDK's facade for the game. The channel config (CHANNEL) picks who does the work: "uc"
 * the UC channel (ChannelBridge), anything else the own platform (SdkPlatformImpl); orders are
 * made by the SDK server for both.
 */
public class YYXXCommSdk {
    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static YYXXCommSdk instance;
    /**
     * feature, lifeCycle and order stay null until initApplication fills them.
     */
    private IFeature feature;
    private ILifeCycle lifeCycle;
    private IOrder order;
    /**
     * Built by initialize and passed to each login; it is null until initialize runs.
     */
    private InitBean initBean;

    public static YYXXCommSdk getInstance() {
        if (instance == null) {
            instance = new YYXXCommSdk();
        }
        return instance;
    }

    public void initApplication(Application application) {
        UserSessionManager.init(application);
        IApplication channel;
        // The literal's equals is used, so a missing CHANNEL (null) also picks the own platform.
        if ("uc".equals(ParamsUtils.getCfgParam(application, "CHANNEL"))) {
            ChannelBridge bridge = new ChannelBridge(application);
            feature = bridge;
            lifeCycle = bridge;
            order = bridge;
            channel = bridge;
        } else {
            SdkPlatformImpl platform = SdkPlatformImpl.getInstance(application);
            feature = platform;
            lifeCycle = platform;
            order = platform;
            channel = platform;
        }
        // channel is the same object as the three fields, so one initApplication readies all of
        // them.
        channel.initApplication(application);
    }

    /** Reads the login settings, starts the channel, and answers 1. */
    public void initialize(Activity activity, ICallback callback) {
        initBean = new InitBean();
        // Each flag is true only when its config value is exactly "1"; missing or any other value
        // means false.
        initBean.isShowPhoneRegFrist = "1".equals(ParamsUtils.getCfgParam(activity, "PHONE_REG_FIRST"));
        initBean.isOpenRealName = "1".equals(ParamsUtils.getCfgParam(activity, "REAL_NAME"));
        initBean.isForceRealName = "1".equals(ParamsUtils.getCfgParam(activity, "FORCE_REAL_NAME"));
        initBean.isOpenFloatView = "1".equals(ParamsUtils.getCfgParam(activity, "FLOAT_VIEW"));
        // A missing or non-numeric HEARTBEAT_SECONDS makes Integer.parseInt throw
        // NumberFormatException, and initialize stops here.
        initBean.rn_bh = Integer.parseInt(ParamsUtils.getCfgParam(activity, "HEARTBEAT_SECONDS"));
        // feature.initialize gets the same callback, so the game may hear from it as well as the 1
        // sent below.
        feature.initialize(activity, callback);
        feature.initializeSuccess(activity, activity.getResources().getConfiguration().orientation);
        // Success is sent right after initializeSuccess, without waiting for the feature's own
        // answer.
        callback.onResult(1, "init success");
    }

    public void setLogoutListener(Activity activity, ICallback callback) {
        feature.setLogoutListener(activity, callback);
    }

    public void login(Activity activity, ICallback callback) {
        feature.login(activity, initBean, callback);
    }

    public void logout() {
        feature.logout();
    }

    /** Has the SDK server make the order, then the channel takes the payment. */
    public void charge(Activity activity, SdkChargeInfo chargeInfo, ICallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Every charge field goes into the order in the order it was set.
            for (Map.Entry<String, String> field : chargeInfo.getFields().entrySet()) {
                params.put(field.getKey(), field.getValue());
            }
            // token is the one from the last own-platform login held in SdkLoginInfo.
            params.put("token", SdkLoginInfo.getInstance().token);
            params.put("channel_ext", order.getChannelOrderExt());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // The answer arrives on the main thread, so startPay is called there.
        SdkRequest.getInstance().request("/order/create", params, result -> {
            // Any code other than CODE_SUCCESS reaches the game as -1 with the server's msg.
            if (result.code != ResultInfo.CODE_SUCCESS) {
                callback.onResult(-1, result.msg);
                return;
            }
            try {
                // order_id is required (getString throws when it is missing), while the other
                // three fall back to "" through optString.
                JSONObject created = new JSONObject(result.data);
                order.startPay(activity, new SdkOrderInfo(chargeInfo, created.getString("order_id"), created.optString("order_ext"),
                        created.optString("pay_web_url"), created.optString("query_params")), callback);
            } catch (JSONException e) {
                // Data that is not a JSON object, or that lacks order_id, gives -1.
                callback.onResult(-1, "bad order answer");
            }
        });
    }

    public void uploadRoleInfo(Activity activity, String event, SdkRoleInfo roleInfo) {
        feature.uploadRoleInfo(activity, event, roleInfo);
    }

    public void reportGameEvent(Activity activity, String event, JSONObject params) {
        feature.reportGameEvent(activity, event, params);
    }

    public boolean hasExitView(Activity activity) {
        return feature.hasExitView(activity);
    }

    public void openExitView(Activity activity, ICallback callback) {
        feature.openExitView(activity, callback);
    }

    /**
     * Each lifecycle method forwards to the same call on lifeCycle, so none works before
     * initApplication.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        lifeCycle.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        lifeCycle.onStart(activity);
    }

    public void onResume(Activity activity) {
        lifeCycle.onResume(activity);
    }

    public void onPause(Activity activity) {
        lifeCycle.onPause(activity);
    }

    public void onStop(Activity activity) {
        lifeCycle.onStop(activity);
    }

    public void onRestart(Activity activity) {
        lifeCycle.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        lifeCycle.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        lifeCycle.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        lifeCycle.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        lifeCycle.onConfigurationChanged(activity, configuration);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        lifeCycle.onWindowFocusChanged(activity, hasFocus);
    }

    /** No channel asks for permissions itself. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
