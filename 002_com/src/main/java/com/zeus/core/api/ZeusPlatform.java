package com.zeus.core.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Process;

import cn.tornevia.sdk.shell.even.SDKEventReceiver;
import cn.tornevia.sdk.shell.even.Subscribe;
import cn.tornevia.sdk.shell.open.ParamInfo;
import cn.tornevia.sdk.shell.open.UCOrientation;
import cn.tornevia.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.zeus.core.api.base.ContentType;
import com.zeus.core.api.base.OnSensitiveWordsCheckListener;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.account.UserAccountHelper;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.location.CityCodeManager;
import com.zeus.core.impl.oaid.OaidManager;
import com.zeus.core.impl.proxy.RequestProxy;
import com.zeus.download.impl.html.HtmlCache;
import com.zeus.indulgence.api.OnIndulgenceTimeListener;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.realname.impl.base.RealNameParser;
import com.zeus.realname.impl.base.RealNameStore;
import com.zeus.user.api.ZeusUser;

import java.lang.ref.WeakReference;

/**
 * The Zeus SDK as the game sees it: init with the privacy consent, the channel (UC), anti-addiction
 * and real name, the user center, the exit dialog and the text check; Lifecycle takes the game
 * activity's lifecycle.
 */
public class ZeusPlatform {
    private static final String TAG = "ZeusPlatform";
    private static final ZeusPlatform INSTANCE = new ZeusPlatform();

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private String exitGameTipsText = "确定要退出游戏吗？";

    private final SDKEventReceiver channelEvents = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            LogUtils.i(TAG, "[channel init] success");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            LogUtils.w(TAG, "[channel init failed] " + msg);
        }
    };

    public static ZeusPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the SDK for the game activity. The privacy policy is asked on the first start; once it
     * is accepted the channel, the OAID, the policy pages, the city code and anti-addiction start and
     * listener.onPrivacyPolicyAccept runs; refusing it ends the game.
     */
    public void init(final Activity activity, final OnZeusInitListener listener) {
        this.activity = new WeakReference<>(activity);
        final ZeusSDK sdk = ZeusSDK.getInstance();
        sdk.init(activity.getApplication());
        sdk.setInitListener(listener);
        sdk.showPrivacyPolicy(activity, false, new OnPrivacyPolicyListener() {
            @Override
            public void onAccept() {
                Context context = sdk.getContext();
                initChannel(activity);
                OaidManager.init(context);
                HtmlCache.init(context);
                CityCodeManager.refreshCityCode();
                IndulgenceManager.start();
                listener.onPrivacyPolicyAccept();
            }

            @Override
            public void onRefuse() {
                activity.finish();
                Process.killProcess(Process.myPid());
            }
        });
    }

    private void initChannel(Activity activity) {
        UCGameSdk.defaultSdk().registerSDKEventReceiver(channelEvents);
        ParamInfo game = new ParamInfo();
        game.setGameId(ZeusSDK.getInstance().getUcGameId());
        game.setOrientation(UCOrientation.PORTRAIT);
        SDKParams params = new SDKParams();
        params.put("gameParams", game);
        try {
            UCGameSdk.defaultSdk().initSdk(activity, params);
        } catch (Exception e) {
            LogUtils.e(TAG, "[channel init failed] " + e);
        }
    }

    /** The game activity that init was given, while it lives. */
    public Activity getActivity() {
        return activity.get();
    }

    public String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }

    public String getCustomParam() {
        return ZeusSDK.getInstance().getCustomParam();
    }

    public void setExitGameTipsText(String text) {
        exitGameTipsText = text;
    }

    public boolean isRealNameCertification() {
        return RealNameParser.isValidIdCard(RealNameStore.getIdCardNumber()) || RealNameStore.getAgeText() != null;
    }

    public boolean isAdult() {
        String idCard = RealNameStore.getIdCardNumber();
        return (RealNameParser.isValidIdCard(idCard) ? RealNameParser.getAge(idCard) : RealNameStore.getAge()) >= 18;
    }

    /** The length of today's play window for a minor (0: none today); Long.MAX_VALUE for others. */
    public long getMaxPlayTime() {
        return IndulgenceManager.getMaxPlayTime();
    }

    public void setOnIndulgenceTimeListener(OnIndulgenceTimeListener listener) {
        IndulgenceManager.setListener(listener);
    }

    /** The account: who is signed in, and switching to another account of the channel. */
    public void showUserCenter(final Activity activity) {
        String userId = UserAccountHelper.getCurrentUserId();
        new AlertDialog.Builder(activity)
                .setTitle("用户中心")
                .setMessage(userId == null ? "未登录" : "当前账号：" + userId)
                .setPositiveButton("切换账号", (dialog, which) -> ZeusUser.getInstance().switchAccount(activity))
                .setNegativeButton("关闭", null)
                .show();
    }

    /** Asks with the exit text, on the game's UI thread whatever thread calls; confirming ends the game. */
    public void exitGame() {
        final Activity game = getActivity();
        if (game == null) {
            return;
        }
        game.runOnUiThread(() -> new AlertDialog.Builder(game)
                .setMessage(exitGameTipsText)
                .setPositiveButton("退出", (dialog, which) -> {
                    game.finish();
                    Process.killProcess(Process.myPid());
                })
                .setNegativeButton("取消", null)
                .show());
    }

    /** Has the platform server check a player's text; listener.onSuccess gets the text that passed. */
    public void sensitiveWordsCheck(String text, ContentType type, final OnSensitiveWordsCheckListener listener) {
        RequestProxy.sendGetRequest2(RequestProxy.fixUrl("/api/client/v1/content/check?type=" + type.name()
                + "&text=" + Uri.encode(text)), null, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailed(int code, String message) {
                listener.onFailed(code, message);
            }
        });
    }

    /** The game activity's lifecycle; the UC channel needs none of it, so it is logged. */
    public static class Lifecycle {

        private static void log(String event) {
            LogUtils.d(TAG, "[Lifecycle] " + event);
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            log("onActivityResult " + requestCode + " " + resultCode);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            log("onConfigurationChanged");
        }

        public static void onNewIntent(Intent intent) {
            log("onNewIntent");
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            log("onRequestPermissionsResult " + requestCode);
        }

        public static void onStart() {
            log("onStart");
        }

        public static void onRestart() {
            log("onRestart");
        }

        public static void onResume() {
            log("onResume");
        }

        public static void onPause() {
            log("onPause");
        }

        public static void onStop() {
            log("onStop");
        }

        public static void onDestroy() {
            log("onDestroy");
        }
    }
}
