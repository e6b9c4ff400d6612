/*
 * Takes the game's attribution reports (app start, init, registration, login, role events, custom
 * events, payment start and finish) and writes each one to the log under one tag; nothing is sent
 * anywhere else. One instance, created when the class loads, serves every caller. The activity
 * lifecycle hooks are empty, so these calls may come in any order and any number of times.
 */
package cn.evmevex.commsdk.merge.platform.advertisement;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.entity.SdkRoleInfo;

import org.json.JSONObject;

/**
 * Reports the player's way through the game (start, registration, login, roles, pay, events) for
 * ad attribution. The game ships no attribution SDK, so each report is logged (tag
 * "YYXXAdvertise").
 */
public class AdvertiseManager {
    private static final String TAG = "YYXXAdvertise";
    private static final AdvertiseManager INSTANCE = new AdvertiseManager();

    /**
     * The context is not used; every call returns the same instance.
     */
    public static AdvertiseManager defaultManager(Context context) {
        return INSTANCE;
    }

    public void advertiseInitInApplication(Application application) {
        Log.i(TAG, "app start " + application.getPackageName());
    }

    public void advertiseInit(Activity activity) {
        Log.i(TAG, "init");
    }

    public void advertiseInitSuccess(Activity activity) {
        Log.i(TAG, "init success");
    }

    public void registration(Activity activity, String uname) {
        Log.i(TAG, "registration " + uname);
    }

    public void login(Activity activity, String uname) {
        Log.i(TAG, "login " + uname);
    }

    public void upLoadRoleInfo(Activity activity, String event, SdkRoleInfo roleInfo) {
        Log.i(TAG, "role " + event + " " + roleInfo.getFields());
    }

    public void reportAdEvent(String event, JSONObject params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public void callPayment(Activity activity, SdkOrderInfo order) {
        Log.i(TAG, "pay " + order.getOrder_id());
    }

    public void paymentFinish(Activity activity, SdkOrderInfo order) {
        Log.i(TAG, "paid " + order.getOrder_id());
    }

    /**
     * The three lifecycle hooks have no body, so calling them has no effect.
     */
    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestory(Activity activity) {
    }
}
