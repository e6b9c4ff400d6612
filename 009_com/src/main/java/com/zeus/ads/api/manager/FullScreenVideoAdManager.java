/*
 * Manages one full-screen video ad through a lazily created singleton: load checks the activity
 * and network and sets a loaded flag, show checks that flag and then asks an ad plugin for the ad
 * object and shows it, and destroy tears everything down. Load, show and destroy hand their work
 * to ZeusPlatform.runOnMainThread, so the shared fields are changed inside those tasks. The
 * internal videoAdListener relays the plugin ad's events to the caller's listener and clears the
 * loaded flag when the ad shows, so one load allows one show. Failures reach the caller as codes:
 * 1901 for a null activity, 2004 for no network and 1902 for showing before loading.
 */
package com.zeus.ads.api.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.fullscreenvideo.IZeusFullScreenVideoAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.utils.NetworkUtils;
import com.zeus.ads.api.utils.ToastUtils;
import com.zeus.core.api.ZeusPlatform;

import java.lang.ref.WeakReference;

/**
 * 🎬 全屏视频广告管理器
 *
 * 负责管理全屏视频广告的加载、展示和销毁，
 * 提供广告生命周期管理和事件监听机制。
 */
public class FullScreenVideoAdManager implements IZeusFullScreenVideoAd {

    // 🏷️ 日志标签
    private static final String TAG = "com.zeus.ads.api.a.e";

    // 🔒 线程安全的单例模式
    private static FullScreenVideoAdManager instance;
    /**
     * Monitor used only by getInstance to guard creation of the singleton.
     */
    private static final Object lock = new Object();

    // 🎯 广告核心组件
    private IAdPlugin adPlugin;
    /**
     * Assigned by each show that gets past its checks and released by destroy; null before the
     * first such show.
     */
    private IFullScreenVideoAd fullScreenVideoAd;
    /**
     * Caller's listener; every relayed event and every error from this class goes here when it is
     * non-null, and destroy clears it, so it must be set again after a destroy.
     */
    private IFullScreenVideoAdListener adListener;

    // 📊 广告状态管理
    private boolean loaded;
    /**
     * Replaced by load and show with the latest non-null activity; held weakly so this long-lived
     * singleton does not keep the activity from being collected.
     */
    private WeakReference<Activity> activityRef;

    // 🎪 广告场景标识
    private String scene;

    /**
     * 🔒 私有构造函数，防止外部实例化
     */
    private FullScreenVideoAdManager() {
    }

    /**
     * 🎯 获取广告管理器实例（线程安全的双重检查锁定）
     *
     * @return 全屏视频广告管理器实例
     */
    public static FullScreenVideoAdManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FullScreenVideoAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 💥 销毁广告资源
     * 清理所有广告相关组件并重置状态
     */
    @Override
    public void destroy() {
        Log.d(TAG, "[fullscreen video ad destroy] ");
        // Cleanup goes through runOnMainThread like load and show, so it is sequenced with their
        // tasks instead of running beside them.
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 清理广告实例
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.destroy();
                    fullScreenVideoAd = null;
                }
                // 重置状态
                loaded = false;
                // After this runs, events that still arrive at videoAdListener are only logged; a
                // listener set after destroy was called but before this task ran is cleared as
                // well.
                adListener = null;
                adPlugin = null;
            }
        });
    }

    /**
     * 🔍 检查广告是否已准备好
     * 会将加载状态置为已加载
     *
     * @return 总是返回true
     */
    @Override
    public boolean isReady() {
        // Sets loaded before returning it, so the result is always true and the next show passes
        // its loaded check even if load was never called.
        loaded = true;
        Log.d(TAG, "[fullscreen video ad isReady] " + loaded);
        return loaded;
    }

    /**
     * 📥 加载全屏视频广告
     * 验证Activity和网络状态后标记广告已加载
     *
     * @param activity 调用广告的Activity
     */
    @Override
    public void load(final Activity activity) {
        Log.d(TAG, "[load fullscreen video ad] ");
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 验证Activity有效性
                if (activity == null) {
                    if (adListener != null) {
                        // 1901 is the null-activity code, shared with show.
                        adListener.onAdError(1901, "activity is null.");
                    }
                    Log.e(TAG, "[fullscreen video ad error] activity is null.");
                    return;
                }

                // 使用弱引用避免内存泄漏
                activityRef = new WeakReference<>(activity);

                // 检查网络状态
                if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    if (adListener != null) {
                        adListener.onAdError(2004, "the network is unavailable.");
                    }
                    Log.e(TAG, "[fullscreen video ad error] the network is unavailable.");
                    return;
                }

                // 标记广告已加载
                FullScreenVideoAdManager.this.loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * 📥📺 加载并立即展示广告
     * 组合操作，先加载广告，然后立即展示
     *
     * @param activity 调用广告的Activity
     * @param scene    广告场景标识
     */
    @Override
    public void loadAndShow(Activity activity, String scene) {
        // Both calls queue their work; show passes its loaded check only if load's task has
        // already run, unless loaded was already true. Example: with no network, load reports 2004
        // and show then reports 1902.
        load(activity);
        show(activity, scene);
    }

    /**
     * 🎧 设置广告事件监听器
     * 用于监听广告生命周期事件和用户交互行为
     *
     * @param listener 广告事件监听器
     */
    @Override
    public void setAdListener(IFullScreenVideoAdListener listener) {
        // Runs directly on the calling thread, not through runOnMainThread.
        Log.d(TAG, "[fullscreen video ad setAdListener] " + listener);
        this.adListener = listener;
    }

    /**
     * 📺 展示全屏视频广告
     *
     * @param activity 调用广告的Activity
     * @param scene    广告场景标识
     */
    @Override
    public void show(final Activity activity, final String scene) {
        Log.d(TAG, "[call show fullscreen video ad] " + scene);
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 验证Activity有效性
                if (activity == null) {
                    if (adListener != null) {
                        adListener.onAdError(1901, "activity is null.");
                    }
                    Log.e(TAG, "[fullscreen video ad error] activity is null.");
                    return;
                }

                // 更新Activity引用和场景
                activityRef = new WeakReference<>(activity);
                FullScreenVideoAdManager.this.scene = scene;

                // 场景提示
                if (!TextUtils.isEmpty(scene)) {
                    // The toast comes before the loaded check, so it appears even when this call
                    // then fails with 1902.
                    ToastUtils.showLong(activity, "广告场景：" + scene);
                } else {
                    ToastUtils.showLong(activity, "广告场景未传，请传入广告场景id！");
                }

                // 验证广告是否已加载
                if (!FullScreenVideoAdManager.this.loaded) {
                    // 1902 means neither load nor isReady has set the flag since the last
                    // onAdShow.
                    if (adListener != null) {
                        adListener.onAdError(1902, "fullscreen video ad is not loaded.");
                    }
                    Log.e(TAG, "[fullscreen video ad is not loaded] please load ad first before show ad.");
                    return;
                }

                // 获取默认广告插件
                if (adPlugin == null) {
                    // The plugin is created on the first show that passes the checks and reused
                    // until destroy clears it.
                    adPlugin = new DefaultAdPlugin();
                }

                // 创建并展示广告
                fullScreenVideoAd = adPlugin.getFullScreenVideoAd(activity, "default");
                fullScreenVideoAd.setAdListener(videoAdListener);
                fullScreenVideoAd.show(activity, scene);
            }
        });
    }

    /**
     * 🎪 内部全屏视频广告事件监听器
     * 监听底层广告的事件并向上层传递
     */
    private IFullScreenVideoAdListener videoAdListener = new IFullScreenVideoAdListener() {

        @Override
        public void onAdClick(AdPlatform adPlatform, String scene) {
            // Clicks are logged and forwarded with the platform and scene the ad reports.
            Log.d(TAG, "[fullscreen video ad onAdClick] adPlatform=" + adPlatform + ",scene=" + scene);
            if (adListener != null) {
                adListener.onAdClick(adPlatform, scene);
            }
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String scene) {
            Log.d(TAG, "[fullscreen video ad onAdClose] adPlatform=" + adPlatform + ",scene=" + scene);
            if (adListener != null) {
                adListener.onAdClose(adPlatform, scene);
            }
        }

        @Override
        public void onAdError(int code, String message) {
            // Errors from the plugin's ad use the plugin's own codes, which reach the caller
            // unchanged alongside this class's 1901, 1902 and 2004.
            Log.d(TAG, "[fullscreen video ad onAdError] code=" + code + ",msg=" + message);
            if (adListener != null) {
                adListener.onAdError(code, message);
            }
        }

        @Override
        public void onAdLoaded() {
            // The plugin ad's onAdLoaded is forwarded too, so the caller can receive it in
            // addition to the one load sends.
            Log.d(TAG, "[fullscreen video ad onAdLoaded] ");
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String scene) {
            // Clears loaded before forwarding, so once onAdShow has fired a further show reports
            // 1902 until load or isReady is called again.
            Log.d(TAG, "[fullscreen video ad onAdShow] adPlatform=" + adPlatform + ",scene=" + scene);
            // 广告展示后重置加载状态
            loaded = false;
            if (adListener != null) {
                adListener.onAdShow(adPlatform, scene);
            }
        }

        @Override
        public void onVideoPlayFinish() {
            // Playback start and finish are forwarded unchanged and do not touch the loaded flag.
            Log.d(TAG, "[fullscreen video ad onVideoPlayFinish] ");
            if (adListener != null) {
                adListener.onVideoPlayFinish();
            }
        }

        @Override
        public void onVideoPlayStart() {
            Log.d(TAG, "[fullscreen video ad onVideoPlayStart] ");
            if (adListener != null) {
                adListener.onVideoPlayStart();
            }
        }
    };
}
