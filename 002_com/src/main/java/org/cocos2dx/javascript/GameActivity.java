/*
 * Runs the game's main Android activity: it starts the Zeus platform when created, forwards each
 * lifecycle callback it overrides to ZeusPlatform.Lifecycle, and marks the channel as initialized
 * through ChannelBridge only after an anti-addiction check. onCreate calls initDordevo, which
 * registers a tick listener and then initializes the platform. Once the privacy policy is
 * accepted, checkRealName runs. It reads leftPlayTime, the field the tick listener writes, and
 * either calls initAllSdk or schedules itself again on the main thread. The test channel skips the
 * wait and calls initAllSdk straight away.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.indulgence.api.OnIndulgenceTimeListener;
import com.zeus.user.api.entity.UserInfo;

import qx.playcity.common.Logger;
import qx.playcity.share.ShareBridge;
import qx.playcity.system.ChannelBridge;
import qx.playcity.dordevo.DordevoAuthBridge;

public class GameActivity extends AppActivity
{
    private static final String TAG = "GameAppActivity";
    /**
     * Holds the last value given to onTick. It starts at 0, so a certified minor's first check
     * keeps retrying until at least one tick has arrived.
     */
    private long leftPlayTime = 0;

    /**
     * 检查实名认证状态：未实名直接初始化；已实名的未成年人在剩余游戏时间不足时每秒重新检查
     */
    private void checkRealName() {
        ZeusPlatform zeusPlatform = ZeusPlatform.getInstance();
        boolean isRealName = ZeusPlatform.getInstance().isRealNameCertification();

        Logger.i(TAG, "checkRealName, isRealName: " + isRealName);

        if (!isRealName) {
            initAllSdk();
            return;
        }
        boolean isAdult = zeusPlatform.isAdult();
        long maxPlayTime = zeusPlatform.getMaxPlayTime();
        // For example, with a maximum of 3600000 and a leftPlayTime of 3599000, this is 1000,
        // which is 2000 or less, so a minor waits.
        long realLeftTime = maxPlayTime - leftPlayTime;

        Logger.i(TAG, "checkRealName, isAdult: " + isAdult + ", leftPlayTime: " + leftPlayTime + ", maxPlayTime: " + maxPlayTime + ", realLeftTime: " + realLeftTime);

        // Adults always pass this check. A minor waits while no tick has been received yet (0 or
        // below) or while the difference is at most 2000.
        if (!isAdult && (leftPlayTime <= 0 || realLeftTime <= 2000)) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Re-runs this method on the main looper one second from now. It keeps repeating each
            // second until the condition clears, and nothing cancels the pending post.
            handler.postAtTime(this::checkRealName, SystemClock.uptimeMillis() + 1000);
            return;
        }

        initAllSdk();
    }

    /**
     * 初始化其他SDK
     */
    private void initAllSdk() {
        // Every path that finishes the start-up check ends here.
        ChannelBridge.setChannelInited();
    }

    private void initDordevo() {
        // 设置防沉迷监听
        ZeusPlatform.getInstance().setOnIndulgenceTimeListener(new OnIndulgenceTimeListener() {
            @Override
            public void onTick(long leftTime) {
                // Overwrites the value on each tick, so checkRealName always sees only the most
                // recent remaining time.
                leftPlayTime = leftTime;
            }
        });

        // 云布接入初始化
        ZeusPlatform.getInstance().init(this, new OnZeusInitListener() {
            @Override
            public void onPrivacyPolicyAccept() {
                Logger.i(TAG, "onPrivacyPolicyAccept");
                // 进行实名认证检测
            checkRealName();
            }

            @Override
            public void onSwitchUserAccount(UserInfo userInfo) {
                // Accounts with a null object or a null user id are ignored and are not passed to
                // DordevoAuthBridge.
                if (userInfo != null && userInfo.getUserId() != null) {
                    Logger.i(TAG, "onSwitchUserAccount userInfo = " + userInfo.toString());
                    DordevoAuthBridge.onSwitchUserAccount(userInfo);
                }
            }
        });

        String channel = ZeusPlatform.getInstance().getChannelName();
        Logger.i(TAG, "initDordevo channel = " + channel);

        Logger.i(TAG, "initDordevo customParams = " + ZeusPlatform.getInstance().getCustomParam());

        // 游戏内退出弹出框显示文案
        ZeusPlatform.getInstance().setExitGameTipsText(getString(R.string.exit_game));

        Logger.i(TAG, "initDordevo end");

        // Test builds do not wait for privacy acceptance or the real-name check.
        if (channel.equals("test_channel")) {
            // 测试渠道立即初始化
            initAllSdk();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each override calls super first and then the platform. ShareBridge also receives
        // activity results.
        ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
        ShareBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity passed to the platform's init has already
        // been created.
        initDordevo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZeusPlatform.Lifecycle.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZeusPlatform.Lifecycle.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZeusPlatform.Lifecycle.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ZeusPlatform.Lifecycle.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZeusPlatform.Lifecycle.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ZeusPlatform.Lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZeusPlatform.Lifecycle.onStop();
    }
}
