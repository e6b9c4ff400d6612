/*
 * Wraps a third-party ad SDK in one process-wide singleton that the Android activity drives, and
 * reports results to the script layer through AppActivity.sendMessageToTs. init must come first.
 * It stores the activity, runs the SDK's init and then its start on the UI thread, and sets
 * sdkReady. Every show method is gated by checkReady on that flag and a non-null activity. Each
 * show method builds an AdPlacement, gets a loader from the SDK, and on the load callbacks passes
 * the ad to a show helper guarded by a one-shot flag. Banner and splash views go into FrameLayouts
 * added to the window's decor view, while rewarded results and splash completion each funnel
 * through a single idempotent method.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGAdError;
import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.ad.NGFullScreenVideoAd;
import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.ad.NGSplashAd;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.config.NGAdConfig;
import cn.alletia.nga.config.NGCustomController;

import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 九游广告 SDK 统一管理器
 *
 * 【层级说明】
 *   本类只做"广告底层 SDK 的封装与调度"：
 *     · 启动 init → start 两阶段流程
 *     · Banner / 插屏 / 激励 / 开屏 按需拉起
 *     · 激励回调记录后做"一次性"回传，并生成 once 串
 *     · SDK init/start 出错只打日志并通知就绪监听，开屏会直接放行
 *
 * 【对外方法】
 *   · showBannerAd()          加载并展示 Banner
 *   · hideBannerAd()          隐藏（不销毁，下次 show 直接复用）
 *   · showSplashAd()          加载开屏广告；加载/渲染失败也会调 finishSplash() 放行
 *   · showInterstitialAd()    加载插屏并展示
 *   · showRewardAd()          加载激励并展示；结果通过 onLookAdSuccess / onLookAdFail 回传
 *   · isReady()               判断 SDK 是否已 init + start
 *   · destroyAllAds()         释放所有广告资源
 *
 * 【激励回传 once 串】
 *   格式：{ecpm}_{adnName}_{一次性短码}_{app_id}_{ANDROID_ID}
 *
 * 【宿主转发】
 *   通过 AppActivity.sendMessageToTs(methodName, data) 把消息投递给 TS 层
 */
public class JiuYouAdManager {

    private static final String TAG = "AppActivity-JiuYouAd";
    public static final boolean ENABLE_SPLASH = true;
    /**
     * Passed to setDebug when init builds the SDK config.
     */
    private static final boolean AD_DEBUG = false;
    /**
     * Returned by resolveAppName when the application label is missing, empty or cannot be read.
     */
    private static final String APP_NAME_FALLBACK = "sdk-module";
    /**
     * Used twice: as the app id in the SDK config and as the fourth underscore-separated segment
     * of the reward once string.
     */
    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * ===== 九游广告位 ID（在九游广告后台配置） =====
     */
    private static final String REWARD_PLACEMENT_ID = "YOUR_REWARD_PLACEMENT_ID";
    /**
     * Each placement ID feeds setCodeId of the AdPlacement built by the matching show method.
     */
    private static final String SPLASH_PLACEMENT_ID = "YOUR_SPLASH_PLACEMENT_ID";
    private static final String BANNER_PLACEMENT_ID = "YOUR_BANNER_PLACEMENT_ID";
    private static final String INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    /**
     * Banner 尺寸（设计稿像素，按 320×50 等比缩放）。
     * 屏宽是运行时测量的，高 = screenWidth * 50 / 320。
     */
    private static final int BANNER_DESIGN_WIDTH = 320;
    private static final int BANNER_DESIGN_HEIGHT = 50;

    /**
     * 单例（双重检查锁定），整个进程复用。
     */
    private static volatile JiuYouAdManager instance;

    /**
     * Overwritten on every init call that passes non-null arguments, even after the SDK has
     * started, so later loads use the latest activity; its nullness also picks the branch in
     * runOnUi.
     */
    private Activity currentActivity;
    /**
     * Application context, used here only to resolve the app name for the SDK config.
     */
    private Context appContext;
    /** Handler 指向主线程，currentActivity 为 null 时用于把任务投递到 UI 线程 */
    private Handler mainHandler = new Handler(android.os.Looper.getMainLooper());

    /** 当前加载到的广告实例 */
    private NGRewardVideoAd mRewardVideoAd;
    /**
     * Set when the splash renders successfully; finishSplash destroys it through its mediation
     * manager and clears it.
     */
    private NGSplashAd mSplashAd;
    /**
     * Together with dynamicBannerContainer, decides whether showBannerAd only makes the existing
     * banner visible or loads a new one.
     */
    private NGExpressAd mBannerAd;
    /**
     * Held from a load callback until the interstitial is closed or skipped, or destroyAllAds
     * runs.
     */
    private NGFullScreenVideoAd mInterstitialAd;

    /** 动态创建的展示 View 容器（Banner / 开屏 各一个，插屏走 SDK 内部 View） */
    private FrameLayout dynamicBannerContainer;
    /**
     * Created lazily by ensureSplashContainer; finishSplash removes it from the decor view and
     * nulls it, so each splash gets a fresh container.
     */
    private FrameLayout dynamicSplashContainer;

    /**
     * 激励回传的"一次性"守卫标志：
     * · isRewardGranted：onRewardArrived 且 valid 时置 true，代表奖励有效
     * · isRewardNotified：notifyRewardResult 后置 true，防止 onVideoError / close 重复回传
     * · rewardShowTriggered：展示动作由 onRewardVideoCached / onRewardVideoAdLoad 任一触发一次
     */
    private boolean isRewardGranted = false;
    /**
     * Also set when showing the rewarded ad throws, so no later callback sends a second result.
     */
    private boolean isRewardNotified = false;
    /** 激励回传的 ecpm 串（SDK 回调 extraInfo 里取），空串代表回调没带 */
    private String rewardEcpm = "";
    /** 激励回传的 adnName（广告源名称），空串代表回调没带 */
    private String rewardAdnName = "";
    /** 激励展示防重入开关，首次展示后置 true */
    private boolean rewardShowTriggered = false;
    /** 插屏展示防重入开关，同 rewardShowTriggered 用途 */
    private boolean interstitialShowTriggered = false;

    /** 开屏是否已结束，保证 finishSplash() 只执行一次 */
    private boolean isSplashAdCompleted = false;

    /** 外部监听：广告 SDK init/start 流程结束（含失败）时触发 */
    private Runnable onAdSdkReadyListener;
    /** 外部监听：开屏广告关闭/放行时触发 */
    private Runnable onSplashClosedListener;

    /**
     * 启动状态机：
     * · initStarted：是否已经开始 init/start（多次 init 不会重复启动 SDK）
     * · sdkReady：是否 init+start 都成功（展示 API 必须等它变 true 才会加载）
     */
    private boolean initStarted = false;
    /**
     * Becomes true only in the start success callback; destroyAllAds sets it back to false but
     * leaves initStarted true, so calling init again does not restart the SDK.
     */
    private boolean sdkReady = false;

    // ===== once 短码生成：Base62 编码当前毫秒 + 4095 内随机数 =====
    private static final char[] BASE62_TABLE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
    /**
     * Shared generator, used only for the random part of the short once code.
     */
    private static final Random RAND = new Random();

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private JiuYouAdManager() {
    }

    public static JiuYouAdManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; volatile on the field
        // makes the fully constructed object visible to other threads.
        if (instance == null) {
            synchronized (JiuYouAdManager.class) {
                // Re-checked under the lock so two threads that both saw null do not each create
                // an instance.
                if (instance == null) {
                    instance = new JiuYouAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化九游广告 SDK。
     *
     * <p>启动两阶段说明：
     * <ul>
     *   <li>1) NGAdSdk.init(activity, config, callback)：注册 AppID + APP 名称。</li>
     *   <li>2) NGAdSdk.start(callback)：启动广告服务。</li>
     * </ul>
     * 任一步失败都只打印日志并通知 readyListener，sdkReady 保持 false。
     */
    public void init(Context context, Activity activity) {
        // Rejects nulls before anything is stored, so an activity saved by an earlier call stays
        // in place.
        if (context == null || activity == null) {
            Log.e(TAG, "初始化广告SDK失败：context或activity为null");
            return;
        }

        // Stored before the initStarted check, so a repeated call still refreshes the activity and
        // context without touching the SDK again.
        this.currentActivity = activity;
        this.appContext = context.getApplicationContext();
        if (initStarted) return;
        // Set before calling the SDK, so even if building the config or init throws, later calls
        // will not retry.
        initStarted = true;

        try {
            // The anonymous NGCustomController overrides nothing, so the base class's behavior
            // stays in effect.
            NGAdConfig config = new NGAdConfig.Builder()
                    .setAppId(APP_ID)
                    .setAppName(resolveAppName(appContext))
                    .setDebug(AD_DEBUG)
                    .setCustomController(new NGCustomController() {
                    })
                    .build();
            NGAdSdk.init(currentActivity, config, new NGAdSdk.Callback() {
                @Override
                public void success() {
                    Log.d(TAG, "【广告SDK】第一步 init 成功，准备 start");
                    // start is reached only from init's success callback and is posted through
                    // runOnUi, so it never runs before init has succeeded.
                    runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            NGAdSdk.start(new NGAdSdk.Callback() {
                                @Override
                                public void success() {
                                    // This is the only place sdkReady becomes true; every showXXX
                                    // method checks it.
                                    sdkReady = true;
                                    Log.d(TAG, "【广告SDK】初始化完成（isSdkReady=true），可正常加载广告");
                                    notifyAdSdkReady();
                                }

                                @Override
                                public void fail(int code, String msg) {
                                    // Listeners are still notified on failure, so a caller waiting
                                    // for readiness continues; with sdkReady false, showSplashAd
                                    // then returns at checkReady.
                                    sdkReady = false;
                                    Log.e(TAG, "【广告SDK】start 失败 " + code + ": " + msg + "（不影响登录，开屏将跳过）");
                                    notifyAdSdkReady();
                                }
                            });
                        }
                    });
                }

                @Override
                public void fail(int code, String msg) {
                    // Same handling as a start failure: sdkReady stays false and the ready
                    // listener still fires.
                    sdkReady = false;
                    Log.e(TAG, "【广告SDK】init 失败 " + code + ": " + msg + "（不影响登录，开屏将跳过）");
                    notifyAdSdkReady();
                }
            });
        } catch (Throwable t) {
            // A throw here is only logged; notifyAdSdkReady is not called on this path and
            // initStarted stays true.
            Log.e(TAG, "九游广告SDK初始化异常", t);
        }
    }

    /**
     * 把"广告 SDK 就绪"情况告知外部监听器。
     * 成功/失败都回调。
     */
    private void notifyAdSdkReady() {
        // The listener field is read when the posted task runs, so a listener set between the SDK
        // callback and that task still fires; one set later is never replayed.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (onAdSdkReadyListener != null) onAdSdkReadyListener.run();
            }
        });
    }

    /**
     * 从 Application 标签读取应用名，读失败走兜底值。
     */
    private static String resolveAppName(Context ctx) {
        try {
            if (ctx != null) {
                // An empty label falls through to APP_NAME_FALLBACK just like a failed read.
                CharSequence name = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
                if (name != null && name.length() > 0) return name.toString();
            }
        } catch (Throwable t) {
            Log.w(TAG, "读取应用名失败，使用兜底值", t);
        }
        return APP_NAME_FALLBACK;
    }

    /**
     * 把 Runnable 投递到主线程执行。
     * 优先走 currentActivity.runOnUiThread；
     * Activity 为 null 时 fallback 到 mainHandler.post，再不行直接执行。
     */
    private void runOnUi(Runnable r) {
        // Activity.runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so tasks started from UI callbacks run in call order.
        if (currentActivity != null) {
            currentActivity.runOnUiThread(r);
        } else {
            Handler h = mainHandler;
            if (h != null) h.post(r);
            else r.run();
        }
    }

    // ===== 外部监听器的设置入口 =====

    public void setOnAdSdkReadyListener(Runnable listener) {
        // Must be set before init finishes, because notifyAdSdkReady fires once per init outcome
        // and is not repeated for late listeners.
        this.onAdSdkReadyListener = listener;
    }

    public void setOnSplashClosedListener(Runnable listener) {
        // finishSplash reads this field when the splash ends, so it must be set before then.
        this.onSplashClosedListener = listener;
    }

    /** 查询 SDK 是否 init+start 都完成。false 时 showXXX 系列不会真正加载广告 */
    public boolean isReady() {
        // isReady and isSdkReady both return the same flag.
        return sdkReady;
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    /**
     * 展示激励广告，由 onRewardVideoCached / onRewardVideoAdLoad 任一触发。<br>
     * 防重入开关 rewardShowTriggered 保证只真正调用一次 showRewardVideoAd。
     * onAdClose/onVideoError 都会调用 notifyRewardResult，未获奖励时回传 onLookAdFail。
     */
    private void showRewardVideoAd(final NGRewardVideoAd ad) {
        // Both load callbacks may arrive for one request; the second one returns here.
        if (ad == null || rewardShowTriggered) return;
        rewardShowTriggered = true;

        runOnUi(new Runnable() {
            @Override
            public void run() {
                // 通知 TS 激励已缓存
                AppActivity.sendMessageToTs("onRewardAdLoaded", "九游激励已缓存");

                // The listener is attached before showRewardVideoAd, so close and error events
                // reach notifyRewardResult.
                ad.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "激励已展示");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "激励关闭，isRewardGranted=" + isRewardGranted);
                        // Whichever of close or error comes first decides the result; success only
                        // if a valid reward arrived earlier.
                        notifyRewardResult();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "激励播放完成");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "激励播放出错");
                        // 视频出错也要通知结果（未获奖励时走 onLookAdFail 分支）
                        notifyRewardResult();
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        Log.d(TAG, "激励奖励到达，valid=" + isRewardValid + " extraInfo=" + extraInfo);
                        // 记录 ecpm/adnName，回传时带给 TS
                        if (extraInfo != null) {
                            // Each arrival overwrites both values, stringifying whatever type the
                            // Bundle holds; a missing key becomes an empty string, and a null
                            // Bundle leaves the values unchanged.
                            Object ecpm = extraInfo.get("ecpm");
                            rewardEcpm = ecpm != null ? String.valueOf(ecpm) : "";
                            Object adnName = extraInfo.get("adnName");
                            rewardAdnName = adnName != null ? String.valueOf(adnName) : "";
                        }
                        // An invalid arrival does not clear a grant set by an earlier valid one.
                        if (isRewardValid) {
                            isRewardGranted = true;
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "激励被跳过，是否发奖以 onRewardArrived 为准，isRewardGranted=" + isRewardGranted);
                    }
                });

                try {
                    // Readiness is only logged; the show call below runs either way.
                    if (ad.getMediationManager() != null && !ad.getMediationManager().isReady()) {
                        Log.w(TAG, "广告未就绪，尝试直接展示");
                    }
                    ad.showRewardVideoAd(currentActivity);
                } catch (Throwable t) {
                    Log.e(TAG, "激励展示异常", t);
                    AppActivity.sendMessageToTs("onLookAdFail", "激励广告展示异常");
                    // Set after the failure message so that later close or error callbacks return
                    // early in notifyRewardResult.
                    isRewardNotified = true; // 防止之后的回调重复回传结果
                }
            }
        });
    }

    /**
     * 回传激励结果（每次激励只回传一次）：
     * 获得奖励时发 onLookAdSuccess（JSON：ecpm/adnName/once），否则发 onLookAdFail。
     */
    private void notifyRewardResult() {
        // The first caller wins; later calls do nothing until showRewardAd resets the flag for the
        // next request.
        if (isRewardNotified) return;
        isRewardNotified = true;

        if (isRewardGranted) {
            // once 串：<ecpm>_<adnName>_<一次性短码>_<APP_ID>_<ANDROID_ID>
            String shortOnce = genShortOnce();
            // Missing values leave empty segments: with ecpm "120" and no adnName the string
            // starts "120__" followed by the short code, APP_ID and the device id.
            String once = rewardEcpm + "_" + rewardAdnName + "_" + shortOnce + "_" + APP_ID + "_" + AppActivity.getAndroidId();
            String resultJson;
            try {
                JSONObject json = new JSONObject();
                json.put("ecpm", rewardEcpm);
                json.put("adnName", rewardAdnName);
                json.put("once", once);
                resultJson = json.toString();
            } catch (Throwable t) {
                // If building the JSON fails, TS still gets onLookAdSuccess, but with an empty
                // object.
                resultJson = "{}";
            }
            Log.d(TAG, "回传TS onLookAdSuccess once=" + once);
            AppActivity.sendMessageToTs("onLookAdSuccess", resultJson);
        } else {
            AppActivity.sendMessageToTs("onLookAdFail", "未完成观看，奖励未发放");
        }

        // 状态重置
        mRewardVideoAd = null;
        // Reward data is cleared for the next request, but isRewardNotified stays true until
        // showRewardAd resets it, which blocks late callbacks from this ad.
        isRewardGranted = false;
        rewardEcpm = "";
        rewardAdnName = "";
    }

    /**
     * 生成一次性短码：当前毫秒的 Base62 编码 + 随机数的 Base62 编码（左补 0 到 3 位）。
     */
    private static String genShortOnce() {
        long now = System.currentTimeMillis();
        String a = longToBase62(now);
        // nextInt(4095) yields 0 to 4094, and 4094 = 1*3844 + 4*62 + 2 encodes as "142", so this
        // part is at most three characters; the padding makes it exactly three, e.g. 5 becomes
        // "005".
        String b = longToBase62(RAND.nextInt(4095));
        StringBuilder sb = new StringBuilder();
        if (b.length() < 3) {
            for (int i = 0; i < 3 - b.length(); i++) {
                sb.append('0');
            }
        }
        sb.append(b);
        // The time part varies in length, so only the last three characters are known to be the
        // random part.
        return a + sb;
    }

    /** 10 进制 long → Base62 字符串（0-9A-Za-z 共 62 字符） */
    private static String longToBase62(long num) {
        // Zero is handled separately because the loop would produce nothing; callers here pass
        // only non-negative values.
        if (num == 0) return "0";
        StringBuilder sb = new StringBuilder();
        while (num > 0) {
            // Digits come out least significant first, hence the reverse: 125 gives remainder 1
            // then quotient 2, so "12" reversed to "21".
            sb.append(BASE62_TABLE[(int) (num % 62)]);
            num = num / 62;
        }
        return sb.reverse().toString();
    }

    /**
     * 展示开屏广告：<br>
     * · 广告 SDK 未就绪时直接返回<br>
     * · 宽高用屏幕宽高；加载失败、渲染失败、无 View 或关闭时都调用 finishSplash() 放行
     */
    public void showSplashAd() {
        // When not ready this returns without calling finishSplash, so the splash-closed listener
        // does not fire on this path.
        if (!checkReady("开屏")) return;

        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Reset per show so that finishSplash can run again for this splash.
                isSplashAdCompleted = false;

                // The requested image size is the full screen in pixels.
                DisplayMetrics dm = currentActivity.getResources().getDisplayMetrics();
                AdPlacement placement = new AdPlacement.Builder()
                        .setCodeId(SPLASH_PLACEMENT_ID)
                        .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .build();
                NGAdBase manager = NGAdSdk.getAdManager().createAdNative(currentActivity);
                // A missing loader is treated like a load failure: the splash is released at once.
                if (manager == null) {
                    Log.e(TAG, "createAdNative 返回 null，跳过开屏放行登录");
                    finishSplash();
                    return;
                }
                // Load failure and render failure both end the splash; load success waits for the
                // render callback, which is the one that shows the view.
                manager.loadSplashAd(placement, new NGAdBase.SplashAdListener() {
                    @Override
                    public void onSplashLoadFail(NGAdError adError) {
                        finishSplash();
                    }

                    @Override
                    public void onSplashLoadSuccess(NGSplashAd splashAd) {
                    }

                    @Override
                    public void onSplashRenderFail(NGSplashAd splashAd, NGAdError adError) {
                        finishSplash();
                    }

                    @Override
                    public void onSplashRenderSuccess(final NGSplashAd splashAd) {
                        // Stored so that finishSplash can destroy it however the splash ends.
                        mSplashAd = splashAd;
                        runOnUi(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    View splashView = splashAd.getSplashView();
                                    // No view to show is treated the same as a render failure.
                                    if (splashView == null) {
                                        finishSplash();
                                        return;
                                    }
                                    // Only a close ends the splash; show and click events need no
                                    // action.
                                    splashAd.setSplashAdListener(new NGSplashAd.SplashAdListener() {
                                        @Override
                                        public void onSplashAdShow(NGSplashAd ad) {

                                        }

                                        @Override
                                        public void onSplashAdClick(NGSplashAd ad) {

                                        }

                                        @Override
                                        public void onSplashAdClose(NGSplashAd ad, int closeType) {
                                            finishSplash();
                                        }
                                    });

                                    // An existing container is reused and emptied first, so only
                                    // this splash view is in it.
                                    FrameLayout container = ensureSplashContainer();
                                    container.removeAllViews();
                                    container.addView(splashView, new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                    // Made visible explicitly because finishSplash hides the
                                    // container before removing it.
                                    container.setVisibility(View.VISIBLE);
                                } catch (Throwable t) {
                                    Log.e(TAG, "开屏渲染异常", t);
                                    finishSplash();
                                }
                            }
                        });
                    }

                }, 3500);
            }
        });
    }

    /**
     * 隐藏 Banner 容器（不释放 View，下次 show 时直接复用）。
     */
    public void hideBannerAd() {
        // Only hides the container; mBannerAd is kept, so the next showBannerAd takes its fast
        // path and just shows it again.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (dynamicBannerContainer != null) {
                    dynamicBannerContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * ===== 统一就绪检查（Banner / 开屏 / 插屏 / 激励 的前置判定） =====
     * sdkReady + currentActivity 可用才返回 true。
     * 未就绪时，激励请求会额外把 onLookAdFail 发给 TS。
     */
    private boolean checkReady(String caller) {
        // Both the ready flag and a non-null activity are required, since every show path builds
        // views from currentActivity.
        if (!sdkReady || currentActivity == null) {
            Log.w(TAG, caller + " 请求被忽略：广告SDK尚未 ready");
            // Matched by exact caller label; only the rewarded flow tells TS, because TS waits for
            // a success or failure result.
            if ("激励".equals(caller)) {
                AppActivity.sendMessageToTs("onLookAdFail", "广告SDK尚未初始化完成");
            }
            return false;
        }
        return true;
    }

    /**
     * 加载插屏广告并交由 SDK 内部 View 展示。<br>
     * 不需要额外容器 View。
     */
    public void showInterstitialAd() {
        if (!checkReady("插屏")) return;

        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Reset per request so the new ad can pass showCachedInterstitial's one-shot
                // guard.
                interstitialShowTriggered = false;
                AdPlacement placement = new AdPlacement.Builder()
                        .setCodeId(INTERSTITIAL_PLACEMENT_ID)
                        .setOrientation(1)
                        .build();
                NGAdBase manager = NGAdSdk.getAdManager().createAdNative(currentActivity);
                // A missing loader or a load error only goes to the log; TS receives nothing for
                // interstitials.
                if (manager == null) return;

                manager.loadFullScreenVideoAd(placement, new NGAdBase.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e(TAG, "插屏加载失败 " + code + ": " + message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad) {
                        // Both load callbacks may fire; showCachedInterstitial shows only the
                        // first one.
                        mInterstitialAd = ad;
                        showCachedInterstitial(ad);
                    }

                    @Override
                    public void onFullScreenVideoCached(NGFullScreenVideoAd ad) {
                        mInterstitialAd = ad;
                        showCachedInterstitial(ad);
                    }
                });
            }
        });
    }

    private void showCachedInterstitial(final NGFullScreenVideoAd ad) {
        // Flag set before posting, so a second callback is dropped even if the first show has not
        // run yet.
        if (ad == null || interstitialShowTriggered) return;
        interstitialShowTriggered = true;
        runOnUi(new Runnable() {
            @Override
            public void run() {
                ad.setFullScreenVideoAdInteractionListener(new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closing or skipping drops the reference; the interstitial is never
                        // reused.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onSkippedVideo() {
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onVideoComplete() {

                    }
                });
                try {
                    // A show failure is only logged, with no message to TS.
                    ad.showFullScreenVideoAd(currentActivity);
                } catch (Throwable t) {
                    Log.e(TAG, "插屏展示异常", t);
                }
            }
        });
    }

    /**
     * 加载激励广告并交由 SDK 内部 View 展示。<br>
     * onRewardVideoCached 与 onRewardVideoAdLoad 都会走 showRewardVideoAd，
     * 由其内部的 rewardShowTriggered 标志保证只展示一次。
     */
    public void showRewardAd() {
        if (!checkReady("激励")) return;

        runOnUi(new Runnable() {
            @Override
            public void run() {
                // All three reward flags are reset before loading, so state left from the previous
                // request cannot block or falsify this one.
                isRewardGranted = false;
                isRewardNotified = false;
                rewardShowTriggered = false;

                // 宽高不设置，使用默认值
                AdPlacement placement = new AdPlacement.Builder()
                        .setCodeId(REWARD_PLACEMENT_ID)
                        .setOrientation(1)
                        .build();
                NGAdBase manager = NGAdSdk.getAdManager().createAdNative(currentActivity);
                if (manager == null) {
                    // The rewarded flow always answers TS, including when no loader can be
                    // created.
                    AppActivity.sendMessageToTs("onLookAdFail", "广告加载器创建失败");
                    return;
                }

                manager.loadRewardVideoAd(placement, new NGAdBase.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e(TAG, "激励加载失败 " + code + ": " + message);
                        // A load failure reports directly rather than through notifyRewardResult,
                        // so isRewardNotified is not set here.
                        AppActivity.sendMessageToTs("onLookAdFail", "激励广告加载失败 " + code);
                        mRewardVideoAd = null;
                    }

                    @Override
                    public void onRewardVideoCached(NGRewardVideoAd ad) {
                        // Both callbacks store the ad and try to show it; the rewardShowTriggered
                        // guard means only the first one shows.
                        mRewardVideoAd = ad;
                        showRewardVideoAd(ad);
                    }

                    @Override
                    public void onRewardVideoAdLoad(NGRewardVideoAd ad) {
                        mRewardVideoAd = ad;
                        showRewardVideoAd(ad);
                    }
                });
            }
        });
    }

    private void finishSplash() {
        // Load failure, render failure, missing view, close and destroyAllAds all funnel here;
        // only the first call has any effect per splash.
        if (isSplashAdCompleted) return;
        isSplashAdCompleted = true;

        // 通知外部 —— 触发"开屏关闭"回调
        if (onSplashClosedListener != null) {
            // The listener is captured now, so replacing it afterwards does not change which one
            // this splash calls.
            final Runnable listener = onSplashClosedListener;
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    listener.run();
                }
            });
        }

        // Teardown is a separate task queued after the listener task, so the listener runs before
        // the container is removed.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (dynamicSplashContainer != null) {
                    dynamicSplashContainer.removeAllViews();
                    dynamicSplashContainer.setVisibility(View.GONE);
                    try {
                        ((ViewGroup) currentActivity.getWindow().getDecorView()).removeView(dynamicSplashContainer);
                    } catch (Throwable ignored) {
                    }
                    dynamicSplashContainer = null;
                }
                if (mSplashAd != null && mSplashAd.getMediationManager() != null) {
                    try {
                        // The SDK object is destroyed through its mediation manager when one
                        // exists, and the reference is cleared either way.
                        mSplashAd.getMediationManager().destroy();
                    } catch (Throwable ignored) {
                    }
                }
                mSplashAd = null;
            }
        });
    }

    /**
     * 创建 Banner 的 FrameLayout 容器并挂到 Window 根 DecorView；第一次 show 时创建，后续复用。<br>
     * 钉在 Gravity.BOTTOM，高度由调用方按比例算好传进来。
     */
    private FrameLayout ensureBannerContainer(int height) {
        // height is used only on first creation; later calls return the existing container with
        // its original height.
        if (dynamicBannerContainer != null) return dynamicBannerContainer;

        FrameLayout container = new FrameLayout(currentActivity);
        // The MATCH_PARENT width and BOTTOM gravity pin the banner strip to the bottom edge of the
        // decor view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                height,
                Gravity.BOTTOM
        );
        container.setLayoutParams(lp);
        ViewGroup decor = (ViewGroup) currentActivity.getWindow().getDecorView();
        // Added to the decor view so the banner overlays the whole activity content.
        decor.addView(container, lp);
        dynamicBannerContainer = container;
        return container;
    }

    /**
     * 在 UI 线程注册展示监听并把 Banner View 挂到 Window 容器。
     */
    private void attachBannerView(final NGExpressAd ad, final int height) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    ad.setExpressInteractionListener(new NGExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onAdClicked(View view, int type) {
                        }
                    });

                    View bannerView = ad.getExpressAdView();
                    // With no view nothing is attached; mBannerAd stays set but the container may
                    // still be null, so the next show loads again.
                    if (bannerView == null) return;

                    FrameLayout container = ensureBannerContainer(height);
                    container.removeAllViews();
                    container.addView(bannerView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            height
                    ));
                    container.setVisibility(View.VISIBLE);
                } catch (Throwable t) {
                    Log.e(TAG, "Banner 挂载异常", t);
                }
            }
        });
    }

    /**
     * 展示 Banner：已有容器和广告时直接显示，否则重新加载并挂载。<br>
     * 尺寸：按设计稿 320×50 等比拉伸到屏宽。
     */
    public void showBannerAd() {
        if (!checkReady("Banner")) return;

        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The fast path needs both an existing container and a loaded ad; otherwise a
                // fresh load replaces both.
                if (dynamicBannerContainer != null && mBannerAd != null) {
                    dynamicBannerContainer.setVisibility(View.VISIBLE);
                    return;
                }

                // 从屏幕宽度算出 Banner 实际高（320:50 比例）
                int screenWidth = currentActivity.getResources().getDisplayMetrics().widthPixels;
                // Integer arithmetic truncates: a 1080-pixel-wide screen gives 1080 * 50 / 320 =
                // 168 pixels.
                int bannerHeight = screenWidth * BANNER_DESIGN_HEIGHT / BANNER_DESIGN_WIDTH;

                AdPlacement placement = new AdPlacement.Builder()
                        .setCodeId(BANNER_PLACEMENT_ID)
                        .setImageAcceptedSize(screenWidth, bannerHeight)
                        .build();
                NGAdBase manager = NGAdSdk.getAdManager().createAdNative(currentActivity);
                if (manager == null) return;

                // The anonymous listener can only capture a final local.
                final int finalBannerHeight = bannerHeight;
                manager.loadBannerExpressAd(placement, new NGAdBase.ExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.e(TAG, "Banner 加载失败 " + code + ": " + message);
                    }

                    @Override
                    public void onExpressAdLoad(List<NGExpressAd> ads) {
                        // Only the first ad in the list is used; an empty or null list leaves the
                        // banner unchanged.
                        if (ads == null || ads.isEmpty()) return;
                        mBannerAd = ads.get(0);
                        attachBannerView(mBannerAd, finalBannerHeight);
                    }
                });
            }
        });
    }

    /**
     * 释放全部广告资源并把 sdkReady 置 false。
     */
    public void destroyAllAds() {
        // If a splash is still pending, this also fires the splash-closed listener before the
        // splash is torn down.
        finishSplash();
        removeBannerContainer();

        mRewardVideoAd = null;
        mInterstitialAd = null;
        // initStarted stays true, so after this the showXXX methods stay gated until the process
        // restarts.
        sdkReady = false;

        Log.d(TAG, "已释放全部广告");
    }

    /** 把 Banner 容器从 Window 根 DecorView 移除，并清空 Banner 广告引用 */
    private void removeBannerContainer() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The removal and the nulling of mBannerAd run on the UI thread, after any banner
                // task already queued there.
                if (dynamicBannerContainer != null) {
                    try {
                        ((ViewGroup) currentActivity.getWindow().getDecorView()).removeView(dynamicBannerContainer);
                    } catch (Throwable ignored) {
                    }
                    dynamicBannerContainer = null;
                }
                mBannerAd = null;
            }
        });
    }

    /** 开屏容器：FrameLayout 挂在 Window 根 DecorView，match-parent 盖满全屏 */
    private FrameLayout ensureSplashContainer() {
        // Lazily created full-screen overlay; finishSplash nulls it, so a new one is made for each
        // splash.
        if (dynamicSplashContainer != null) return dynamicSplashContainer;

        FrameLayout container = new FrameLayout(currentActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        // Added on top of the decor view's existing children, so the splash covers the game until
        // it is removed.
        ViewGroup decor = (ViewGroup) currentActivity.getWindow().getDecorView();
        decor.addView(container, lp);
        dynamicSplashContainer = container;
        return container;
    }
}
