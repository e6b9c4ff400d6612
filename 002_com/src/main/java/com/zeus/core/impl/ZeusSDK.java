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
import com.zeus.core.impl.oaid.OaidManager;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.policy.api.OnPrivacyPolicyListener;
import com.zeus.realname.impl.base.RealNameStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The Zeus SDK's core: the game's settings (asset zeus_config.properties: appKey, channel,
 * customParam, ucGameId, addAd), the privacy consent, the main thread and the SDK's services.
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

    /** Whether the game plays in landscape (setting "landscape"). */
    public boolean isLandscapeGame() {
        return Boolean.parseBoolean(config.getProperty("landscape", "false"));
    }

    public boolean isDebugMode() {
        return Boolean.parseBoolean(config.getProperty("debug", "false"));
    }

    /** The device's OAID, once known. */
    public String getOID() {
        return OaidManager.getOaid();
    }

    /** The game ships the Zeus ("dordevo") ad config and scenes. */
    public boolean isDordevo() {
        return true;
    }

    /** Whether this is a package build, which asks the platform server for nothing. */
    public boolean isNeedPackage() {
        return Boolean.parseBoolean(config.getProperty("needPackage", "false"));
    }

    /** Whether the build ships ad plugins (settings "addAd", "addHermesAd"). */
    public boolean isAddAd() {
        return Boolean.parseBoolean(config.getProperty("addAd", "false"));
    }

    public boolean isAddHermesAd() {
        return Boolean.parseBoolean(config.getProperty("addHermesAd", "false"));
    }

    /** What the player paid in total, in fen (none through the UC channel here). */
    public int getPayAmount() {
        return (int) ZeusCache.getInstance().getLong("zeus_pay_amount");
    }

    /** Today's play time in ms, as anti-addiction counts it. */
    public long getPlayDuration() {
        return ZeusCache.getInstance().getLong("Indulgence_Play_Time_" + DateUtils.getDateStringOfYearMonthDay(System.currentTimeMillis())
                + (RealNameStore.getIdCardNumber() == null ? "" : RealNameStore.getIdCardNumber()));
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
        init(activity.getApplication());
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
