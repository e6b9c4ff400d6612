/*
 * Connects a host game to login, real-name checks, anti-addiction heartbeats, floating-window
 * control, exit and payment dialogs, and ad event reporting, all through one static singleton.
 * initialize or initializeSuccess stores the current Activity and login stores the InitBean, and
 * most later calls read these static fields, so both must run first. A finished login calls
 * loginSuccess, which may show a real-name page and then runs startLoginOperation; that method
 * fires the login callback, starts the online heartbeat and reports the ad event. logout and
 * onDestroy cancel the shared heartbeat worker.
 */
package cn.evmevex.commsdk.merge.platform.view.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import cn.evmevex.commsdk.base.entity.ResultInfo;
import cn.evmevex.commsdk.base.entity.SdkOrderInfo;
import cn.evmevex.commsdk.base.entity.SdkRoleInfo;
import cn.evmevex.commsdk.base.entity.bean.InitBean;
import cn.evmevex.commsdk.base.internal.ICallback;
import cn.evmevex.commsdk.base.internal.IMsaDeviceCallback;
import cn.evmevex.commsdk.base.internal.IRequestCallback;
import cn.evmevex.commsdk.base.internal.feature.IApplication;
import cn.evmevex.commsdk.base.internal.feature.IFeature;
import cn.evmevex.commsdk.base.internal.feature.ILifeCycle;
import cn.evmevex.commsdk.base.internal.feature.IOrder;
import cn.evmevex.commsdk.base.utils.Logger;
import cn.evmevex.commsdk.core.entity.SdkLoginInfo;
import cn.evmevex.commsdk.core.network.SdkRequest;
import cn.evmevex.commsdk.core.utils.ResourceUtil;
import cn.evmevex.commsdk.merge.LoginViewModel;
import cn.evmevex.commsdk.merge.platform.advertisement.AdvertiseManager;
import cn.evmevex.commsdk.merge.channel.msa.MsaDeviceHandler;
import cn.evmevex.commsdk.merge.platform.view.YYXXLoginActivity;
import cn.evmevex.commsdk.merge.platform.view.dialog.CustomExitGameDialog;
import cn.evmevex.commsdk.merge.platform.view.dialog.EmailDialog;
import cn.evmevex.commsdk.merge.platform.view.dialog.HnPayDialog;
import cn.evmevex.commsdk.merge.platform.view.dialog.SingleButtonDialog;
import cn.evmevex.commsdk.merge.platform.view.dialog.WvPageListDialog;
import cn.evmevex.commsdk.merge.platform.view.floating.FloatViewManager;
import cn.evmevex.support.scheduler.ScheduledWorker;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkPlatformImpl implements IFeature, ILifeCycle, IApplication, IOrder {
    /**
     * Set by login; startRoleOnlineWorker, showFloat, logout and operateRealNameDialog read it
     * without a null check, so login must run before any of them.
     */
    public static InitBean initConfig;
    public static LoginViewModel loginViewModel;
    /**
     * Last Activity passed to initialize or initializeSuccess; the heartbeat callbacks, dialogs
     * and float methods all run against it.
     */
    private static Activity activity;
    private static SdkPlatformImpl manager;

    //登出回调
    private static ICallback logoutCallback;

    /**
     * 防沉迷在线上报计时任务
     */
    public static ScheduledWorker sScheduledWorker;

    /**
     * Double-checked lazy creation: later calls return the first instance, and the context passed
     * to them is ignored.
     */
    public static SdkPlatformImpl getInstance(Context context) {
        if (manager == null) {
            synchronized (SdkPlatformImpl.class) {
                if (manager == null) {
                    manager = new SdkPlatformImpl(context);
                }
            }
        }
        return manager;
    }

    /**
     * The context argument is not stored or used.
     */
    public SdkPlatformImpl(Context context) {

    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    @Override
    public void initMsaDeviceIds(Context context, IMsaDeviceCallback callback) {
        MsaDeviceHandler.initMsaDeviceIds(context, callback);
    }

    @Override
    public void initApplication(Application application) {
        AdvertiseManager.defaultManager(application).advertiseInitInApplication(application);
    }

    @Override
    public void initialize(Activity activity, ICallback callback) {
        // Kept so that loginSuccess, the float methods and the heartbeat callbacks, which get no
        // Activity of their own, have one to use.
        SdkPlatformImpl.activity = activity;
        AdvertiseManager.defaultManager(activity).advertiseInit(activity);
    }

    @Override
    public void initializeSuccess(Activity activity, int screenOrien) {
        SdkPlatformImpl.activity = activity;
        AdvertiseManager.defaultManager(activity).advertiseInitSuccess(activity);
    }

    @Override
    public void login(Activity activity, InitBean initBean, ICallback callback) {
        SdkPlatformImpl.initConfig = initBean;
        // A new view model is made on every login, which replaces the previous one held in the
        // static field.
        loginViewModel = new LoginViewModel(callback);
        YYXXLoginActivity.start(activity, callback);
    }

    public void loginSuccess() {
        // Uses the stored Activity rather than one from the caller, so initialize must already
        // have run.
        operateRealNameDialog(activity);
    }

    /**
     * 需要实名且未实名时先弹出实名页面，关闭后再继续登录流程
     */
    void operateRealNameDialog(Activity activity) {
        // The real-name page appears only when the config turns it on and the logged-in user is
        // not yet verified; otherwise login goes on at once.
        if (initConfig.isOpenRealName && !SdkLoginInfo.getInstance().isVefityRealName) {
            new WvPageListDialog(activity, ResourceUtil.getStyleId(activity, "yyxx_ui_half_black_dialog"),
                    SdkLoginInfo.getInstance().authentication, new WvPageListDialog.OnClosePageListener() {
                @Override
                public void onClose() {

                }

                // Login goes on from onDissmiss, so startLoginOperation runs whenever the page
                // goes away, whether by closing it or after a successful check. The other two
                // hooks are left empty.
                @Override
                public void onDissmiss() {
                    startLoginOperation();
                }

                @Override
                public void onRealNameSuccess() {

                }
            }, initConfig.isForceRealName).show();
        } else {
            startLoginOperation();
        }
    }

    /**
     * Order of steps: show the float, report success (code 1) with the session token through
     * LoginViewModel's static callback, start the heartbeat, send an ad event chosen by isNewUser,
     * then show the email dialog if an email is set.
     */
    void startLoginOperation() {
        //登录后，先展示浮窗
        showFloat();
        //登录回调
        LoginViewModel.mImplCallback.onResult(
                1,
                SdkLoginInfo.getInstance().token);
        //开启防沉迷在线上报
        startRoleOnlineWorker();
        //广告事件上报：新用户注册或登录
        if (SdkLoginInfo.getInstance().isNewUser) {
            // New users are reported as a registration and returning users as a login, both under
            // the session's uname.
            AdvertiseManager.defaultManager(activity).registration(activity, SdkLoginInfo.getInstance().uname);
        } else {
            AdvertiseManager.defaultManager(activity).login(activity, SdkLoginInfo.getInstance().uname);
        }
        openEmailDialog();
    }

    /**
     * 按 rn_bh 秒的间隔定时上报角色在线心跳，返回 -1039 时停止上报并开始5分钟下线倒计时
     */
    private void startRoleOnlineWorker() {
        // With no rn_si there is no anti-addiction session to report on, so no heartbeat is
        // scheduled.
        if (TextUtils.isEmpty(SdkLoginInfo.getInstance().rn_si)) {
            Logger.i(" rn_si is null");
            return;
        }
        if (sScheduledWorker == null) {
            // The worker is created once and reused for the heartbeat and the countdown alike.
            sScheduledWorker = new ScheduledWorker(1);
        }
        // Cancelling first stops any heartbeat left from an earlier login, so repeated logins do
        // not stack timers.
        sScheduledWorker.cancel();
        int onLineTime = initConfig.rn_bh;
        Logger.i(" ------ 开始防沉迷计时任务  : " + onLineTime);
        // rn_bh is both the first delay and the period, in seconds. For example, rn_bh = 60 sends
        // the first heartbeat 60 s after login and then one every 60 s.
        sScheduledWorker.invokeAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(" ------ 用户角色心跳 ------");
                        // Each heartbeat sends status "2" with the session's rn_si.
                        SdkRequest.getInstance().uploadUserOnlineAction(
                                activity, "2", SdkLoginInfo.getInstance().rn_si, new IRequestCallback() {
                                    @Override
                                    public void onResponse(ResultInfo result) {
                                        // Code 1 only logs. -1039 stops the heartbeat, starts the
                                        // countdown and shows the server's msg. Any other code
                                        // logs a failure, and the heartbeat keeps running.
                                        if (result.code == 1) {
                                            Logger.i("上报角色在线状态成功", result.toString());
                                        } else if (result.code == -1039) {
                                            //停止心跳上报，开始下线倒计时并提示用户
                                            sScheduledWorker.cancel();

                                            // The heartbeat is cancelled before the countdown is
                                            // scheduled on the same worker, so only the countdown
                                            // stays active.
                                            countDown5min();

                                            // The button on this notice only dismisses it; the
                                            // exit comes later, from countDown5min.
                                            new SingleButtonDialog.Builder(activity).setPositiveButton(
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                            ).Create(result.msg, false).show();
                                        } else {
                                            Logger.i("上报角色在线状态失败");
                                        }
                                    }
                                }
                        );
                    }
                },
                onLineTime,
                onLineTime,
                TimeUnit.SECONDS
        );
    }

    /**
     * 5分钟后上报下线，并弹框提示后退出应用
     */
    private void countDown5min() {
        // 300 s is the 5-minute delay. Because the task cancels the worker the first time it runs,
        // this fixed-rate schedule fires just once.
        sScheduledWorker.invokeAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(" ------ 防沉迷倒计时结束，关闭app ------");
                        sScheduledWorker.cancel();

                        // Sends status "0" with rn_si, the same value logout sends when it ends a
                        // session.
                        SdkRequest.getInstance().uploadUserOnlineAction(
                                activity, "0", SdkLoginInfo.getInstance().rn_si, new IRequestCallback() {
                                    @Override
                                    public void onResponse(ResultInfo result) {
                                        // The exit dialog is shown whatever result the report
                                        // returns, and its button ends the process with
                                        // System.exit(0).
                                        new SingleButtonDialog.Builder(activity).setPositiveButton(
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        System.exit(0);
                                                    }
                                                }
                                        ).Create(activity.getString(ResourceUtil.getStringId(activity, "yyxx_ui_anti_timeout")), false).show();
                                    }
                                }
                        );

                    }
                },
                300, 300,
                TimeUnit.SECONDS
        );
    }

    @Override
    public void logout() {
        // rn_si is read before reset() so that the offline report below still uses the value from
        // the session being ended.
        String rnSi = SdkLoginInfo.getInstance().rn_si;
        SdkLoginInfo.getInstance().reset();
        hideFloat();
        // Marks the next login as an account switch; this throws if login has never set
        // initConfig.
        SdkPlatformImpl.initConfig.isSwitchAccount = true;

        // The worker is non-null only if some login started a heartbeat, so the offline report is
        // sent only in that case.
        if (sScheduledWorker != null) {
            sScheduledWorker.cancel();
            SdkRequest.getInstance().uploadUserOnlineAction(
                    activity, "0", rnSi, new IRequestCallback() {
                        @Override
                        public void onResponse(ResultInfo result) {
                            if (result.code == 1) {
                                Logger.i("上报角色在线状态成功");
                            } else {
                                Logger.i("上报角色在线状态失败");
                            }
                        }
                    }
            );
        }

        //登出回调
        if (logoutCallback == null) {
            Logger.i("setLogoutListener接口未接入");
        } else {
            Logger.i("执行 Game Logout 操作");
            // The game's listener, registered through setLogoutListener, receives code 1 after the
            // SDK state has been cleared.
            logoutCallback.onResult(1, "Game Logout.");
        }
    }

    @Override
    public void openExitView(Activity activity, ICallback exitCallback) {
        // As written, hasExitView returns true, so the SDK dialog path is the one taken.
        if (hasExitView(activity)) {
            //弹出sdk页面
            CustomExitGameDialog.Builder build = new CustomExitGameDialog.Builder(activity);
            build.setPositiveButton(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming exit reports code 1 with the localized exit text.
                            exitCallback.onResult(
                                    1,
                                    activity.getString(ResourceUtil.getStringId(activity, "yyxx_ui_exit_game")));
                            dialog.dismiss();
                        }
                    });

            build.setnegativeButton(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing to continue reports -1 with the localized continue text.
                            exitCallback.onResult(
                                    -1,
                                    activity.getString(ResourceUtil.getStringId(activity, "yyxx_ui_continue_game")));
                            dialog.dismiss();
                        }
                    });
            CustomExitGameDialog customExitGameDialog = build.Create();
            customExitGameDialog.show();
        } else {
            // Code 1 here tells the game to show its own exit view.
            exitCallback.onResult(
                    1,
                    activity.getString(ResourceUtil.getStringId(activity, "yyxx_ui_open_cp_exit_view")));
        }
    }

    @Override
    public boolean hasExitView(Activity activity) {
        return true;
    }

    @Override
    public void setGameExitListener(Activity activity, ICallback exitCallback) {

    }

    @Override
    public void setLogoutListener(Activity activity, ICallback exitCallback) {
        // Stored statically so that logout can invoke it later; a second call replaces the first
        // listener.
        logoutCallback = exitCallback;
    }

    @Override
    public void uploadRoleInfo(Activity activity, String s, SdkRoleInfo sdkRoleInfo) {
        // The role data is only forwarded to the ad manager.
        AdvertiseManager.defaultManager(activity).upLoadRoleInfo(activity, s, sdkRoleInfo);
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // onResume and onPause only forward to the ad manager.
        AdvertiseManager.defaultManager(activity).onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AdvertiseManager.defaultManager(activity).onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Tear-down order: release the float, stop any heartbeat or countdown, then let the ad
        // manager clean up.
        releaseFloat();
        if (sScheduledWorker != null) {
            sScheduledWorker.cancel();
        }
        AdvertiseManager.defaultManager(activity).onDestory(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    public void showFloat() {
        // The float is shown only when the login config enables it; hiding and releasing have no
        // such check.
        if (!SdkPlatformImpl.initConfig.isOpenFloatView) {
            return;
        }
        // Float changes touch views, which Android allows only on the main thread, so each float
        // method posts its work there.
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        FloatViewManager.getInstance(activity).showFloat();
                    }
                });
    }

    public void hideFloat() {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        FloatViewManager.getInstance(activity).hideFloat();
                    }
                });
    }

    public void releaseFloat() {
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        FloatViewManager.getInstance(activity).releaseFloat();
                    }
                });
    }

    void openEmailDialog() {
        // The dialog opens only when the login returned a solo_email, which it then displays.
        if (TextUtils.isEmpty(SdkLoginInfo.getInstance().solo_email)) {
            return;
        }

        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        EmailDialog emailDialog = new EmailDialog(activity, ResourceUtil.getStyleId(activity, "yyxx_ui_half_black_dialog"),
                                SdkLoginInfo.getInstance().solo_email);
                        emailDialog.show();
                    }
                }
        );
    }

    @Override
    public void reportGameEvent(Activity activity, String eventName, JSONObject jsonObject) {
        // Game events go straight to the ad reporter; the activity is used only to look up the
        // manager.
        AdvertiseManager.defaultManager(activity).reportAdEvent(eventName, jsonObject);
    }

    @Override
    public String getChannelOrderExt() {
        return "";
    }

    @Override
    public void startPay(Activity activity, SdkOrderInfo sdkOrderInfo, ICallback resultCallBack) {

        // With no payment page URL there is nothing to pay on: the order fails.
        if (TextUtils.isEmpty(sdkOrderInfo.getPay_web_url())) {
            // Returns before any ad payment event is sent or a dialog is built.
            resultCallBack.onResult(-1, "no pay page");
            return;
        }
        // The ad payment event is sent before the payment dialog opens, so it counts attempts, not
        // completed payments.
        AdvertiseManager.defaultManager(activity).callPayment(activity, sdkOrderInfo);

        //支付弹窗回调订单查询结果
        HnPayDialog payDialog = new HnPayDialog(activity, ResourceUtil.getStyleId(activity, "yyxx_ui_base_dialog"), sdkOrderInfo, new ICallback() {
            @Override
            public void onResult(int code, String message) {
                //状态码正确 并且订单状态支付成功
                if (code == 1) {
                    // For code 1, the message is parsed as JSON and only order_status 1 counts as
                    // paid. For example, {"order_status":0}, or a JSON object with no order_status
                    // key (which defaults to 0), reports -1 "not paid".
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        int optInt = jsonObject.optInt("order_status", 0);
                        if (optInt == 1) {
                            resultCallBack.onResult(1, "支付成功");

                            // The payment-finished ad event is sent only after success has been
                            // reported to the game.
                            AdvertiseManager.defaultManager(activity).paymentFinish(activity, sdkOrderInfo);
                        } else {
                            resultCallBack.onResult(-1, "玩家未支付");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code == 2) {
                    // Code 2 from the dialog means the user cancelled, which is reported as -1.
                    // Any other code is reported as 400, a failed order query.
                    resultCallBack.onResult(-1, "支付取消");
                } else {
                    resultCallBack.onResult(400, "订单查询失败");
                }
            }
        });
        payDialog.show();
    }

    @Override
    public String getChannelOcfg(Activity activity) {
        return null;
    }
}
