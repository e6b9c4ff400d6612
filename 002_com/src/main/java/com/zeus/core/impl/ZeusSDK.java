package com.zeus.core.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zeus.analytics.impl.base.Analytics;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.base.lifecycle.AppStateMonitor;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.internal.service.ServiceRegistry;
import com.zeus.policy.api.OnPrivacyPolicyListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The Zeus SDK's core: the game's settings (asset zeus_config.properties: appKey, channel,
 * customParam, ucGameId), the privacy consent, the main thread and the SDK's services.
 */
public class ZeusSDK {
    private static final ZeusSDK INSTANCE = new ZeusSDK();
    private static final String PRIVACY_AGREED = "zeus_privacy_policy_agreed";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Properties config = new Properties();
    private Context context;
    private OnZeusInitListener initListener;

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    /** Reads the settings and starts the SDK's own services, once for the application. */
    public synchronized void init(Application application) {
        if (context == application) {
            return;
        }
        context = application;
        try (InputStream in = application.getAssets().open("zeus_config.properties")) {
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/zeus_config.properties", e);
        }
        AppStateMonitor.register(application);
        ServiceRegistry.getInstance().register("analytics", Analytics.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return config.getProperty("appKey", "");
    }

    public String getChannelName() {
        return config.getProperty("channel", "");
    }

    public String getCustomParam() {
        return config.getProperty("customParam", "");
    }

    /** The UC channel's id of the game. */
    public int getUcGameId() {
        return Integer.parseInt(config.getProperty("ucGameId", "0"));
    }

    public void setInitListener(OnZeusInitListener initListener) {
        this.initListener = initListener;
    }

    public OnZeusInitListener getInitListener() {
        return initListener;
    }

    public boolean isAgreePrivacyPolicy() {
        return ZeusCache.getInstance().getBoolean(PRIVACY_AGREED);
    }

    /**
     * Asks for consent to the privacy policy (user agreement, privacy policy, third-party SDK list)
     * unless it was given before and force is false, in which case listener.onAccept runs at once.
     */
    public void showPrivacyPolicy(Activity activity, boolean force, OnPrivacyPolicyListener listener) {
        if (isAgreePrivacyPolicy() && !force) {
            listener.onAccept();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读《用户协议》《隐私政策》和《第三方SDK目录》。同意后开始游戏；不同意将无法进入游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    ZeusCache.getInstance().saveBoolean(PRIVACY_AGREED, true);
                    listener.onAccept();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.onRefuse())
                .show();
    }

    public void runOnMainThread(Runnable task) {
        main.post(task);
    }

    public void runOnMainThread(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }

    /** The SDK's hidden values are not recovered in this build: every one reads as empty. */
    public String decryption(String value, KeyType type) {
        return "";
    }
}
