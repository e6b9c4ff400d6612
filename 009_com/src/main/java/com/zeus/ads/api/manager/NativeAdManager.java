/*
 * Manages one native ad through a lazily created singleton, placing it either in a caller-supplied
 * container or in a FrameLayout this class inserts into the activity's content view at a given
 * offset and size. Load only validates the activity and network and sets a loaded flag; both show
 * overloads validate their input, show a scene toast and end in showInternal, which checks the
 * flag, lazily creates a DefaultAdPlugin and shows the plugin's native ad. Load, show, hide and
 * destroy run their work through ZeusPlatform.runOnMainThread. The internal nativeAdListener
 * forwards events to the caller and clears the loaded flag on show. Errors use 1501 for a null
 * activity, 1502 for not loaded, 1503 for a null container and 2004 for no network.
 */
package com.zeus.ads.api.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.nativead.IZeusNativeAd;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.IAdPlugin;
import com.zeus.ads.api.utils.DimensUtils;
import com.zeus.ads.api.utils.NetworkUtils;
import com.zeus.ads.api.utils.ToastUtils;
import com.zeus.core.api.ZeusPlatform;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 📱 原生广告管理器
 *
 * 统一管理原生广告的加载、展示和销毁
 *
 * 功能特性：
 * • 支持原生广告的生命周期管理
 * • 提供加载并展示的组合操作
 * • 支持自定义展示位置和尺寸
 * • 事件监听和错误处理
 * • 在主线程中执行广告操作
 */
public class NativeAdManager implements IZeusNativeAd {

    // ==================== 常量定义 ====================

    /**
     * 日志标签
     */
    private static final String TAG = "com.zeus.ads.api.a.i";

    // ==================== 核心字段 ====================

    /**
     * 单例实例
     */
    private static NativeAdManager instance;

    /**
     * 同步锁对象
     */
    private static final Object lock = new Object();

    /**
     * 视图缓存映射，用于缓存广告展示容器
     * Key: Activity哈希码, Value: 容器视图
     */
    private Map viewCache;

    // ==================== 广告相关字段 ====================

    /**
     * 广告插件接口
     */
    private IAdPlugin adPlugin;

    /**
     * 广告事件监听器
     */
    private INativeAdListener adListener;

    /**
     * 原生广告实例
     */
    private INativeAd nativeAd;

    /**
     * 广告加载状态
     */
    private boolean loaded;

    /**
     * Activity弱引用，避免内存泄漏
     */
    private WeakReference<Activity> activityRef;

    /**
     * 广告场景标识
     */
    private String scene;

    // ==================== 构造函数 ====================

    /**
     * 私有构造函数，防止外部实例化
     */
    private NativeAdManager() {
        // 初始化视图缓存
        viewCache = new HashMap<>(1);
    }

    // ==================== 单例方法 ====================

    /**
     * 获取单例实例
     *
     * @return NativeAdManager实例
     */
    public static NativeAdManager getInstance() {
        // Outer check skips the lock once created; the inner check stops two threads that both saw
        // null from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    // ==================== 核心业务方法 ====================

    @Override
    public void destroy() {
        // Unlike the other managers, loaded is left as it is, while viewCache is cleared. A load done
        // before destroy still lets the next show through.
        Log.d(TAG, "[native ad destroy] ");

        // 确保在主线程执行
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            // Runs as a queued task, so it is sequenced with pending load and show tasks.
            @Override
            public void run() {
                // 销毁原生广告实例
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }

                // 清理广告监听器
                adListener = null;
                adPlugin = null;
                // Clearing the cache means the next positioned show builds a fresh container; a
                // container already added to an activity's content view is not removed from it
                // here.
                viewCache.clear();
            }
        });
    }

    /**
     * Hides the current ad if one exists; loaded and the cached container are left untouched, and
     * before any show this does nothing.
     */
    @Override
    public void hide() {
        Log.d(TAG, "[native ad hide] ");
        // 确保在主线程执行
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null) {
                    nativeAd.hide();
                }
            }
        });
    }

    /**
     * Sets loaded before returning it, so the result is always true and the next show passes
     * showInternal's check even without a load.
     */
    @Override
    public boolean isReady() {
        loaded = true;
        Log.d(TAG, "[native ad isReady] " + loaded);
        return loaded;
    }

    /**
     * Loading fetches nothing; it validates the activity and network, then only sets the flag and
     * reports onAdLoaded.
     */
    @Override
    public void load(final Activity activity) {
        Log.d(TAG, "[load native ad] ");

        // 确保在主线程执行
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 参数验证：Activity不能为null
                if (activity == null) {
                    if (adListener != null) {
                        // 1501 is the null-activity code, shared by both show overloads.
                        adListener.onAdError(1501,
                                "activity is null.");
                    }
                    Log.e(TAG, "[native ad error] activity is null.");
                    return;
                }

                // 保存Activity弱引用
                activityRef = new WeakReference<>(activity);

                // 检查网络状态
                if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    // Uses the application context; on failure the method returns before touching
                    // loaded, so an earlier true value survives.
                    if (adListener != null) {
                        adListener.onAdError(2004,
                                "the network is unavailable.");
                    }
                    Log.e(TAG, "[native ad error] the network is unavailable.");
                    return;
                }

                // 标记广告已加载
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * Both steps are queued; showInternal sees loaded as true only if load's task ran first or the
     * flag was already set.
     */
    @Override
    public void loadAndShow(Activity activity, ViewGroup viewGroup, String adPlacement) {
        load(activity);
        show(activity, viewGroup, adPlacement);
    }

    /**
     * Same ordering as the container variant, but the ad goes into the positioned container built
     * by the coordinate show.
     */
    @Override
    public void loadAndShow(Activity activity, String adPlacement, int offsetX, int offsetY, int width, int height) {
        load(activity);
        show(activity, adPlacement, offsetX, offsetY, width, height);
    }

    /**
     * Runs on the calling thread, not through runOnMainThread; destroy later clears whatever
     * listener is set.
     */
    @Override
    public void setAdListener(INativeAdListener listener) {
        Log.d(TAG, "[native ad setAdListener] " + listener);
        this.adListener = listener;
    }

    /**
     * The caller owns the container; this overload adds no view of its own and passes the
     * container straight to showInternal.
     */
    @Override
    public void show(final Activity activity, final ViewGroup viewGroup, final String adPlacement) {
        Log.d(TAG, "[call show native ad] " + adPlacement);

        // 确保在主线程执行
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 参数验证：Activity不能为null
                if (activity == null) {
                    if (adListener != null) {
                        adListener.onAdError(1501,
                                "activity is null.");
                    }
                    Log.e(TAG, "[native ad error] activity is null.");
                    return;
                }

                // 参数验证：ViewGroup不能为null
                if (viewGroup == null) {
                    // 1503 is reported before activityRef or scene is updated, so a failed call
                    // leaves both unchanged.
                    if (adListener != null) {
                        adListener.onAdError(1503,
                                "native ad container is null.");
                    }
                    Log.e(TAG, "[native ad error] native ad container is null.");
                    return;
                }

                // 保存Activity弱引用
                activityRef = new WeakReference<>(activity);
                NativeAdManager.this.scene = adPlacement;

                // 显示场景信息提示
                if (!TextUtils.isEmpty(adPlacement)) {
                    // The toast comes before showInternal's loaded check, so it appears even when
                    // the show then fails with 1502.
                    ToastUtils.showLong(activity, "广告场景：" + adPlacement);
                } else {
                    ToastUtils.showLong(activity, "广告场景未传，请传入广告场景id！");
                }

                // 执行广告展示逻辑
                NativeAdManager.this.showInternal(activity, viewGroup, adPlacement);
            }
        });
    }

    /**
     * Builds or reuses a FrameLayout inside the activity's content view, positions it with margins
     * and shows the ad in it; there is no container null check because the container is created
     * here.
     */
    @Override
    public void show(final Activity activity, final String adPlacement, final int offsetX, final int offsetY, final int width, final int height) {
        Log.d(TAG, "[call show native ad] " + adPlacement);

        // 确保在主线程执行
        ZeusPlatform.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 参数验证：Activity不能为null
                if (activity == null) {
                    if (adListener != null) {
                        adListener.onAdError(1501,
                                "activity is null.");
                    }
                    Log.e(TAG, "[native ad error] activity is null.");
                    return;
                }

                // 保存Activity弱引用
                activityRef = new WeakReference<>(activity);
                NativeAdManager.this.scene = adPlacement;

                // 显示场景信息提示
                if (!TextUtils.isEmpty(adPlacement)) {
                    ToastUtils.showLong(activity, "广告场景：" + adPlacement);
                } else {
                    ToastUtils.showLong(activity, "广告场景未传，请传入广告场景id！");
                }

                // Logs the coordinates as received, before negative offsets are flipped.
                Log.d(TAG, "[native ad] x=" + offsetX + " ,y=" + offsetY + " ,width=" + width + " ,height=" + height);

                // 处理负坐标
                int adjustedOffsetX = offsetX;
                // Negative offsets are made positive, so an x of -50 places the container 50
                // pixels from the left; Integer.MIN_VALUE stays negative because its negation
                // overflows.
                int adjustedOffsetY = offsetY;
                if (adjustedOffsetX < 0) {
                    adjustedOffsetX = -adjustedOffsetX;
                }
                if (adjustedOffsetY < 0) {
                    adjustedOffsetY = -adjustedOffsetY;
                }

                // 获取根容器
                ViewGroup rootView = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

                // 创建或获取广告容器（缓存机制）
                FrameLayout container = (FrameLayout) viewCache.get(activity.hashCode());
                // The cache is keyed by the activity's boxed hash code; reusing the container for
                // the same activity avoids piling up views across repeated shows.
                if (container == null) {
                    container = new FrameLayout(activity);
                    // Clearing before the put keeps at most one entry, so switching activities
                    // drops the previous activity's container from the cache.
                    viewCache.clear();
                    viewCache.put(activity.hashCode(), container);
                }

                // 配置容器属性
                container.setVisibility(View.GONE);
                // Detaching first means the same container is never added twice, since the addView
                // below would fail for a view that still has a parent; the cast above requires the
                // content view to be a FrameLayout.
                rootView.removeView(container);

                // 设置布局参数
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                // Right and bottom margins fill the rest of the window. Example: window 1080x1920,
                // x 100, y -200 (becomes 200), size 600x300 gives margins 100, 200, 380 and 1420.
                layoutParams.setMargins(adjustedOffsetX, adjustedOffsetY,
                        DimensUtils.getWindowWidth(activity) - adjustedOffsetX - width,
                        DimensUtils.getWindowHeight(activity) - adjustedOffsetY - height);

                // 将容器添加到根视图
                rootView.addView(container, layoutParams);

                // 展示广告
                NativeAdManager.this.showInternal(activity, container, adPlacement);
            }
        });
    }

    // ==================== 私有方法 ====================

    /**
     * 内部广告展示方法
     *
     * @param activity    上下文Activity
     * @param viewGroup   广告容器
     * @param adPlacement 广告场景标识
     */
    private void showInternal(Activity activity, ViewGroup viewGroup, String adPlacement) {
        // 检查广告是否已加载
        if (!loaded) {
            // 1502 is reported when neither load nor isReady has set the flag since the last
            // onAdShow; both show overloads reach this check.
            if (adListener != null) {
                adListener.onAdError(1502,
                        "native ad is not loaded.");
            }
            // Reached after the positioned overload has already re-added its container, so the
            // empty container stays in the layout.
            Log.e(TAG, "[native ad is not loaded] please load ad first before show ad.");
            return;
        }

        // 初始化广告插件
        if (adPlugin == null) {
            // The plugin is created on the first show that gets this far and reused until destroy
            // clears it.
            adPlugin = new DefaultAdPlugin();
        }

        // 创建原生广告实例
        nativeAd = adPlugin.getNativeAd(activity, "default");
        // Each show requests a native ad under the "default" id, replacing nativeAd, and wires
        // nativeAdListener before showing so early events are relayed.
        nativeAd.setAdListener(nativeAdListener);

        // 显示广告
        nativeAd.show(activity, viewGroup, adPlacement);
    }

    /**
     * 原生广告事件监听器
     */
    private INativeAdListener nativeAdListener = new INativeAdListener() {
        @Override
        public void onAdClick(AdPlatform adPlatform, String adPlacement) {
            // Clicks are logged and forwarded with the platform and placement the ad reports.
            Log.d(TAG, "[native ad onAdClick] adPlatform=" + adPlatform + ",scene=" + adPlacement);
            if (adListener != null) {
                adListener.onAdClick(adPlatform, adPlacement);
            }
        }

        @Override
        public void onAdClose(AdPlatform adPlatform, String adPlacement) {
            // Close events are forwarded only; they do not hide or remove the positioned
            // container.
            Log.d(TAG, "[native ad onAdClose] adPlatform=" + adPlatform + ",scene=" + adPlacement);
            if (adListener != null) {
                adListener.onAdClose(adPlatform, adPlacement);
            }
        }

        @Override
        public void onAdError(int errorCode, String errorMessage) {
            // Plugin errors are logged at error level and forwarded with their own codes.
            Log.e(TAG, "[native ad onAdError] code=" + errorCode + ",msg=" + errorMessage);
            if (adListener != null) {
                adListener.onAdError(errorCode, errorMessage);
            }
        }

        @Override
        public void onAdLoaded() {
            // The ad's own onAdLoaded is forwarded too, so the caller may receive it besides the
            // one load sends.
            Log.d(TAG, "[native ad onAdLoaded] ");
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }

        @Override
        public void onAdShow(AdPlatform adPlatform, String adPlacement) {
            // Clears loaded before forwarding, so after onAdShow another show reports 1502 until
            // load or isReady runs again.
            Log.d(TAG, "[native ad onAdShow] adPlatform=" + adPlatform + ",scene=" + adPlacement);
            // 广告展示后重置加载状态
            loaded = false;
            if (adListener != null) {
                adListener.onAdShow(adPlatform, adPlacement);
            }
        }
    };
}
