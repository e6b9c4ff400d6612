/*
 * Hosts the Unity player and connects it to the UC game SDK and TalkingData analytics. onCreate
 * stores the instance in a static field and reads the device id. It then loads the TalkingData app
 * id and channel name from manifest meta-data, starts analytics, registers the SDK event receiver
 * and initializes the SDK. Static methods pass the device id to the Unity login scene and log
 * analytics events. Exit goes through the SDK's exit call, from the back key or exit(); SDK exit
 * events, or a failure of that call, end the activity and kill the process.
 */
package com.beldemex.game;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.tornevia.sdk.shell.even.SDKEventReceiver;
import cn.tornevia.sdk.shell.even.Subscribe;
import cn.tornevia.sdk.shell.exception.AliLackActivityException;
import cn.tornevia.sdk.shell.open.ParamInfo;
import cn.tornevia.sdk.shell.open.UCOrientation;
import cn.tornevia.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class GameActivity extends UnityPlayerActivity{
    private static String TAG = "GameActivity";
    public static GameActivity mContext;
    public static String deviceId = "";
    public GameActivity Acontext = this;
    public static String talkingdata_id;
    public String channelname = "";
    private int mChannelId;
    private View view;


    /**
     * Registered with the SDK in onCreate and removed in onDestroy; its annotated methods are
     * picked by event number. Two methods listen to event 15: one finishes the static instance and
     * kills the process, the other calls exitApp.
     */
    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            System.out.println("初始化成功");
        }
        @Subscribe(event = 2)
        private void onInitFailed(String message) {
            System.out.println("初始化失败:" + message);
        }
        @Subscribe(event = 15)
        private void onExitSucc() {
            mContext.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            Log.d(TAG, "ON_EXIT_SUCC");
            exitApp();

        }

        // Event 16 posts an empty task to the UI thread, so the game just keeps running.
        @Subscribe(event = 16)
        private void onExitCanceled(String arg0) {
            GameActivity.this.runOnUiThread(new Runnable() {

                public void run() {

                }

            });
        }
    };

    private SDKEventReceiver eventreceiver = new SDKEventReceiver() {
        @Subscribe(event = 15)
        private void onExitSucc() {
            try {
                exit(view);
            } catch (Exception e) {
                e.printStackTrace();
                exitApp();
            }

        }

        @Subscribe(event = 16)
        private void onExitCanceled() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // deviceId stays "" until this runs, so the Unity bridge methods send an empty id if they
        // are called earlier.
        deviceId = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        view = view;
        // This must run before TalkingDataGA.init, which reads the static talkingdata_id that this
        // call sets.
        OpenTalkingData();
        channelname = checkChannelName();
        TalkingDataGA.init(this, talkingdata_id, channelname);
        // Registering before initSdk lets the receiver get the init result events 1 and 2.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        ucSdkInit();
    }

    private void ucSdkInit() {
        // 创建对象
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(1172557);
        // 设置横竖屏显示
        gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
        // 创建SDKParams
        SDKParams sdkParams = new SDKParams();
        // 将参数信息保存到SDKParams中
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("fee_type", 1);
        try {
            // 开始初始化
            UCGameSdk.defaultSdk().initSdk(this, sdkParams);
        } catch (AliLackActivityException e) {
            // A missing-activity failure is only printed, and onCreate goes on.
            e.printStackTrace();
        }
    }

    /**
     * Sends deviceId to OnDeviceID on the Unity object LoginSceneViewController; SilenceSignIn
     * below sends the same value as the player id.
     */
    public static void GetDeviceID() {
        UnityPlayer.UnitySendMessage("LoginSceneViewController", "OnDeviceID", deviceId);
    }

    public static void SilenceSignIn() {
        UnityPlayer.UnitySendMessage("LoginSceneViewController", "OnPlayerID", deviceId);
    }

    /**
     * Logs a TalkingData event named "Event" whose "key" property holds TD_name, and always
     * returns an empty string.
     */
    public static String Data_Event(String TD_name) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("key", TD_name);
        TalkingDataGA.onEvent("Event", properties);
        return "";
    }

    private String OpenTalkingData() {
        try {
            ApplicationInfo info = Acontext.getPackageManager().getApplicationInfo(Acontext.getPackageName(),
                    PackageManager.GET_META_DATA);
            talkingdata_id= info.metaData.getString("open_talkingdata");
            return talkingdata_id;
        }catch (PackageManager.NameNotFoundException | NullPointerException ignored){
            return "";
        }
    }

    private String checkChannelName() {
        try {
            ApplicationInfo info = Acontext.getPackageManager().getApplicationInfo(Acontext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString("channel_name");
        } catch (PackageManager.NameNotFoundException e) {
            mChannelId = 0;
            return "";
        } catch (NullPointerException e) {
            mChannelId = -1;
            return "";
        }
    }

    public void exit(View view) {
        try {
            // If the SDK exit call throws, the app exits directly through exitApp.
            UCGameSdk.defaultSdk().exit(this, null);
        } catch (Exception e) {
            e.printStackTrace();
            exitApp();
        }
    }

    private void exitApp() {
        finish();
        // After finish, the home intent brings the launcher to the front, and then killProcess
        // ends this app's process.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hands exit to the SDK and falls back to exitApp if that call throws. Every
        // key returns false, so no key event is marked as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                UCGameSdk.defaultSdk().exit(this, null);
            } catch (Exception e) {
                e.printStackTrace();
                exitApp();
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, so the SDK stops sending events to this
        // activity.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }
}
