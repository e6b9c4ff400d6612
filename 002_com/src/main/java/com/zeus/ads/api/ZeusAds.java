package com.zeus.ads.api;

import android.app.Activity;

import com.zeus.ads.impl.manager.AdManager;
import com.zeus.ads.impl.policy.AdSwitch;
import com.zeus.ads.impl.policy.DefaultAdConfig;
import com.zeus.ads.impl.policy.PluginManager;
import com.zeus.ads.impl.thread.AdTaskExecutor;
import com.zeus.core.impl.ZeusSDK;

/** The Zeus ads: init starts them for the game (their thread, config, scenes, switches, plugins). */
public class ZeusAds {
    private static final ZeusAds INSTANCE = new ZeusAds();
    private static boolean started;

    public static ZeusAds getInstance() {
        return INSTANCE;
    }

    /** Once per process; a later call only hands the plugins the player's consent when it is there. */
    public synchronized void init(Activity activity) {
        ZeusSDK.getInstance().init(activity.getApplication());
        if (!started) {
            started = true;
            AdTaskExecutor.getInstance().start();
            AdManager.getInstance().init(activity);
            AdSwitch.loadBlockConfig();
            DefaultAdConfig.loadDefaultConfig();
        }
        if (ZeusSDK.getInstance().isAgreePrivacyPolicy()) {
            PluginManager.getInstance().notifyPrivacyAgreed();
        }
    }
}
