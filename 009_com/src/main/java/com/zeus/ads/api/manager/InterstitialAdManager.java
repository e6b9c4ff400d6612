/*
 * Manages one interstitial ad through a lazily created singleton, in the same load, show and
 * destroy pattern as the full-screen video manager. Load only validates the activity and network
 * and sets a loaded flag; show checks that flag, lazily creates a DefaultAdPlugin, obtains the
 * interstitial ad from it and shows it. Load, show and destroy run their work through
 * ZeusPlatform.runOnMainThread. The internal interstitialAdListener forwards the ad's events to a
 * caller-supplied IAdListener, clears the loaded flag on show and drops the reward callbacks.
 * Errors use 1401 for a null activity, 1402 for showing before loading and 2004 for no network.
 */
package com.zeus.ads.api.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.interstitial.IZeusInterstitialAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdListener;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.utils.NetworkUtils;
import com.zeus.ads.api.utils.ToastUtils;
import com.zeus.core.api.ZeusPlatform;

import java.lang.ref.WeakReference;

/**
 * 🎬 插屏广告管理器
 *
 * 负责管理插屏广告的加载、展示和销毁，
 * 提供广告生命周期管理和回调处理机制。
 */
public class InterstitialAdManager implements IZeusInterstitialAd {

    // 🏷️ 日志标签
    private static final String TAG = "com.zeus.ads.api.a.g";

    // 🔒 单例实例和线程锁
    private static InterstitialAdManager instance;
    /**
     * Monitor used only by getInstance to guard creation of the singleton.
     */
    private static final Object lock = new Object();

    // 🎯 广告核心组件
    private IInterstitialAd interstitialAd;
    /**
     * Created lazily by the first show that passes its checks and cleared by destroy.
     */
    private IAdPlugin adPlugin;
    /**
     * Caller's listener, typed as the generic IAdListener, so only the events this class forwards
     * reach it; destroy clears it.
     */
    private IAdListener adListener;

    // 📊 广告状态管理
    private boolean loaded;
    /**
     * Replaced by load and show with the latest non-null activity and held weakly so the singleton
     * does not keep it alive.
     */
    private WeakReference<Activity> activityRef;

    // 🎪 广告场景标识
    private String scene;

    /**
     * 🔒 私有构造函数，防止外部实例化
     */
    private InterstitialAdManager() {
    }

    /**
     * 🎯 获取插屏广告管理器单例实例
     * 使用双重检查锁定模式确保线程安全
     *
     * @return 插屏广告管理器实例
     */
    public static InterstitialAdManager getInstance() {
        // Outer check avoids locking once created; the inner check stops two threads that both saw
        // null from creating two instances.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 💥 销毁广告实例
     * 在主线程中执行销毁操作，清理相关资源
     */
    @Override
    public void destroy() {
        Log.d(TAG, "[interstitial ad destroy] ");
        // Cleanup is queued like load and show so it is sequenced with their tasks.
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 销毁广告实例
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }

                // 清理状态和资源
                loaded = false;
                // Once cleared, events still arriving at interstitialAdListener are only logged; a
                // listener set after destroy was called but before this task ran is lost too.
                adListener = null;
                adPlugin = null;
            }
        });
    }

    /**
     * 🔍 检查广告是否准备就绪
     * 会将加载状态置为已加载
     *
     * @return 总是返回true
     */
    @Override
    public boolean isReady() {
        // Sets loaded before returning it, so the result is always true and the next show passes
        // its loaded check even without a load.
        loaded = true;
        Log.d(TAG, "[interstitial ad isReady] " + loaded);
        return loaded;
    }

    /**
     * 📥 加载插屏广告
     * 验证Activity有效性和网络状态后标记广告已加载
     *
     * @param activity 调用者Activity
     */
    @Override
    public void load(final Activity activity) {
        Log.d(TAG, "[load interstitial ad] ");
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 验证Activity有效性
                if (activity == null) {
                    if (adListener != null) {
                        // 1401 is the null-activity code, shared with show.
                        adListener.onAdError(1401, "activity is null.");
                    }
                    Log.e(TAG, "[interstitial ad error] activity is null.");
                    return;
                }

                // 使用弱引用避免内存泄漏
                activityRef = new WeakReference<>(activity);

                // 验证网络状态
                if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    if (adListener != null) {
                        adListener.onAdError(2004, "the network is unavailable.");
                    }
                    Log.e(TAG, "[interstitial ad error] the network is unavailable.");
                    return;
                }

                // 标记广告已加载
                InterstitialAdManager.this.loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * 📥📺 加载并立即展示广告
     *
     * @param activity 调用者Activity
     * @param scene    广告场景标识
     */
    @Override
    public void loadAndShow(Activity activity, String scene) {
        // Both steps are queued; show sees loaded as true only if load's task ran first or the
        // flag was already set. Example: with no network, load reports 2004 and show then reports
        // 1402.
        load(activity);
        show(activity, scene);
    }

    /**
     * 🎧 设置广告监听器
     * 用于接收广告事件回调
     *
     * @param listener 广告事件监听器
     */
    @Override
    public void setAdListener(IAdListener listener) {
        // Runs on the calling thread, not through runOnMainThread.
        Log.d(TAG, "[interstitial ad setAdListener] " + listener);
        this.adListener = listener;
    }

    /**
     * 📺 展示插屏广告
     * 验证广告状态并通过默认广告插件进行展示
     *
     * @param activity    调用者Activity
     * @param adPlacement 广告场景标识
     */
    @Override
    public void show(final Activity activity, final String adPlacement) {
        Log.d(TAG, "[call show interstitial ad] " + adPlacement);
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 验证Activity有效性
                if (activity == null) {
                    if (adListener != null) {
                        adListener.onAdError(1401, "activity is null.");
                    }
                    Log.e(TAG, "[interstitial ad error] activity is null.");
                    return;
                }

                // 更新Activity引用和场景信息
                activityRef = new WeakReference<>(activity);
                InterstitialAdManager.this.scene = adPlacement;

                // 显示场景信息提示
                if (!TextUtils.isEmpty(adPlacement)) {
                    // The toast is shown before the loaded check, so it appears even when the call
                    // then fails with 1402.
                    ToastUtils.showLong(activity, "广告场景：" + adPlacement);
                } else {
                    ToastUtils.showLong(activity, "广告场景未传，请传入广告场景id！");
                }

                // 验证广告是否已加载
                if (!InterstitialAdManager.this.loaded) {
                    // 1402 means neither load nor isReady has set the flag since the last
                    // onAdShow.
                    if (adListener != null) {
                        adListener.onAdError(1402, "interstitial ad is not loaded.");
                    }
                    Log.e(TAG, "[interstitial ad is not loaded] please load ad first before show ad.");
                    return;
                }

                // 初始化广告插件并展示广告
                if (adPlugin == null) {
                    adPlugin = new DefaultAdPlugin();
                }
                // Each show requests the ad under the "default" id, replacing interstitialAd, and
                // wires interstitialAdListener before showing so no early event is missed.
                interstitialAd = adPlugin.getInterstitialAd(activity, "default");
                interstitialAd.setAdListener(interstitialAdListener);
                // The placement is passed through unchanged together with a fixed false third
                // argument.
                interstitialAd.show(activity, adPlacement, false);
            }
        });
    }

    /**
     * 🎪 插屏广告内部监听器
     * 监听底层广告回调并向上传递
     */
    private IInterstitialAdListener interstitialAdListener = new IInterstitialAdListener() {
        @Override
        public void onAdClick(AdPlatform adPlatform, String adPlacement) {
            // Clicks are logged and forwarded with the platform and placement reported by the ad.
            Log.d(TAG, "[interstitial ad onAdClick] adPlatform=" + adPlatform + ",scene=" + adPlacement);
            if (adListener != null) {
                adListener.onAdClick(adPlatform, adPlacement);
            }
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String adPlacement) {
            Log.d(TAG, "[interstitial ad onAdClose] adPlatform=" + adPlatform + ",scene=" + adPlacement);
            if (adListener != null) {
                adListener.onAdClose(adPlatform, adPlacement);
            }
        }

        @Override
        public void onAdError(int code, String message) {
            // Plugin errors are logged at error level and forwarded with their own codes.
            Log.e(TAG, "[interstitial ad onAdError] code=" + code + ",msg=" + message);
            if (adListener != null) {
                adListener.onAdError(code, message);
            }
        }

        @Override
        public void onAdLoaded() {
            // The ad's own onAdLoaded is forwarded too, so the caller may get it besides the one
            // load sends.
            Log.d(TAG, "[interstitial ad onAdLoaded] ");
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String adPlacement) {
            // Clears loaded before forwarding, so after onAdShow a further show reports 1402 until
            // load or isReady runs again.
            Log.d(TAG, "[interstitial ad onAdShow] adPlatform=" + adPlatform + ",scene=" + adPlacement);
            // 广告展示后重置加载状态
            loaded = false;
            if (adListener != null) {
                adListener.onAdShow(adPlatform, adPlacement);
            }
        }

        // Reward events from the ad are swallowed: IAdListener is never told about them.
        @Override
        public void onAdReward() {
            // 插屏广告不处理奖励回调
        }

        @Override
        public void onAdRewardFailed() {
            // 插屏广告不处理奖励回调
        }
    };
}
