/*
 * Hosts a landscape, fullscreen WebView game and connects it to a game SDK for login and exit, and
 * to an ad SDK for rewarded videos. onCreate installs the privacy provider and registers the SDK
 * event receiver, then either starts the game or shows a consent dialog. Only consent, stored in
 * SharedPreferences, leads to startGame, which initialises both SDKs and builds the WebView. The
 * page calls native code through four JavaScript bridge objects, and native code answers by
 * evaluating window.__ callbacks through callJs. Rewarded ads run in a fixed cycle: preload caches
 * one ad, showRewardAd consumes it and resets the per-show flags, and settleAd reports the outcome
 * once and preloads the next ad.
 */
package com.landevo.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.tornevia.sdk.shell.even.SDKEventReceiver;
import cn.tornevia.sdk.shell.even.Subscribe;
import cn.tornevia.sdk.shell.open.ParamInfo;
import cn.tornevia.sdk.shell.open.SdkPrivacyManager;
import cn.tornevia.sdk.shell.open.UCOrientation;
import cn.tornevia.sdk.shell.param.SDKParams;
import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.config.NGAdConfig;
import cn.uc.gamesdk.GamePrivacyManager;
import cn.uc.gamesdk.UCGameSdk;

public class MainActivity extends Activity {

    private static final String TAG = "ShanHai9Game";
    /**
     * Passed to the game SDK as the game id through ParamInfo in initSdk.
     */
    private static final int GAME_ID = 3136390;

    /**
     * SharedPreferences file and boolean key that hold consent; a missing key reads as not agreed
     * because isPrivacyAgreed defaults to false.
     */
    private static final String PREFS = "shanhai_privacy";
    private static final String KEY_AGREED = "agreed";

    private static final boolean ENABLE_LOGIN = true;

    private static final String AD_APP_ID           = "YOUR_AD_APP_ID";
    private static final String AD_REWARD_CODE_ID   = "YOUR_REWARD_CODE_ID";

    /**
     * Delay between onAdClose and settleAd(false). A reward callback that arrives within 400 ms
     * after the close still sets rewardArrived before the outcome is computed.
     */
    private static final long AD_SETTLE_DELAY_MS = 400;

    private WebView web;
    /**
     * Stops showPrivacyDialog from stacking a second dialog and makes onBackPressed ignore the
     * back key. The dialog's dismiss listener clears it.
     */
    private boolean privacyDialogShowing = false;

    /**
     * Set only by the init-success and init-failure events. It gates sdkLogin, the SDK exit path
     * in requestExit and the bridge login.
     */
    private boolean sdkReady  = false;
    /**
     * Both flags are mirrored to the page through __ngLogin(logged, offline). ngOffline is true
     * when login succeeded with an empty or null sid.
     */
    private boolean ngLogged  = false;
    private boolean ngOffline = false;

    /**
     * Set once, after the ad SDK's start callback succeeds. Until then preloadRewardAd returns at
     * once, so every show request takes the failure path.
     */
    private boolean adReady = false;

    /**
     * Holds at most one cached ad, and adLoading marks a load in flight. preloadRewardAd refuses
     * to start while either is set, so only one ad is ever loading or cached.
     */
    private NGRewardVideoAd rewardAd = null;
    private boolean adLoading = false;

    /**
     * Per-show outcome flags. showRewardAd resets them before each show, the interaction listener
     * sets them, and settleAd reads them to decide the result.
     */
    private boolean rewardArrived   = false;
    private boolean videoCompleted  = false;
    private boolean adSkipped       = false;
    private boolean adClosed        = false;
    private boolean adShown         = false;
    private boolean adSettled       = false;

    /**
     * Set by a successful settle and consumed once by AdBridge.claimReward. showRewardAd also
     * clears it, so an unclaimed reward is dropped when the next ad is shown.
     */
    private boolean rewardPendingClaim = false;

    /**
     * Runs the delayed settlement runnables. showRewardAd clears every pending message on it, so
     * timers left over from an earlier ad cannot settle the current one.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unused")
    private final SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            sdkReady = true;
            Log.d(TAG, "九游 SDK 初始化成功");
            // The automatic login is chained to init success. Earlier sdkLogin calls return early
            // because sdkReady is still false.
            sdkLogin();
        }
        @Subscribe(event = 2)
        private void onInitFailed(String message) {
            sdkReady = false;
            Log.w(TAG, "九游 SDK 初始化失败: " + message);
        }
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            ngLogged  = true;
            // A null or empty sid counts as an offline trial session. For example, a sid of ""
            // makes ngOffline true, and the page receives __ngLogin(true,true).
            ngOffline = (sid == null || sid.length() == 0);
            Log.d(TAG, "九游登录成功" + (ngOffline ? "（离线试玩）" : "，sid=<hidden>"));
            // If the WebView does not exist yet, callJs drops this call. onPageFinished later
            // pushes the stored ngLogged and ngOffline values, so the page still learns the state.
            callJs("window.__ngLogin&&window.__ngLogin(true," + ngOffline + ");");
        }
        @Subscribe(event = 5)
        private void onLoginFailed(String desc) {
            ngLogged = false; ngOffline = false;
            Log.w(TAG, "九游登录失败: " + desc);
            callJs("window.__ngLogin&&window.__ngLogin(false,false);");
            // runOnUiThread runs the Toast at once when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    Toast.makeText(MainActivity.this, "九游登录失败：" + desc, Toast.LENGTH_LONG).show();
                }
            });
        }
        @Subscribe(event = 13)
        private void onLogoutSucc(String unused) {
            ngLogged = false; ngOffline = false;
            callJs("window.__ngLogin&&window.__ngLogin(false,false);");
            Log.d(TAG, "九游注销成功");
        }
        @Subscribe(event = 14)
        private void onLogoutFailed(String desc) {
            Log.w(TAG, "九游注销失败: " + desc);
        }
        @Subscribe(event = 15)
        private void onExit(String unused) { releaseAndExit(); }
        @Subscribe(event = 16)
        private void onExitCanceled(String unused) {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    // Resumes the WebView's rendering and timers when the SDK's exit flow is
                    // cancelled.
                    if (web != null) web.onResume();
                }
            });
        }
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String unused) {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    // Failures of the switch acknowledgment are only logged, so the WebView resume
                    // and the fresh login below still run.
                    try { UCGameSdk.defaultSdk().switchAccountCallback(MainActivity.this, new SDKParams()); }
                    catch (Throwable t) { Log.w(TAG, "switchAccountCallback failed: " + t.getMessage()); }
                    if (web != null) web.onResume();
                    sdkLogin();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(
                android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        enterFullscreen();
        // The privacy provider and the event receiver are both in place before either path below
        // can initialise the SDK.
        initPrivacyManager();
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        // On a first launch, or after consent has been withdrawn, nothing else starts until the
        // dialog is accepted.
        if (isPrivacyAgreed()) {
            startGame();
        } else {
            showPrivacyDialog();
        }
    }

    private void startGame() {
        // Order is game SDK, then ads, then WebView. Only initWebView guards against a repeat call
        // (web != null); the two SDK inits run again on every call.
        initSdk();
        initAds();
        initWebView();
    }

    private void enterFullscreen() {
        getWindow().setFlags(1024, 1024);
        // Hides the status and navigation bars in sticky immersive mode. onWindowFocusChanged
        // reapplies these flags each time the window regains focus.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private boolean isPrivacyAgreed() {
        // Read on every call rather than cached, so the Android ID provider and
        // PrivacyBridge.agreed see withdrawal at once.
        return getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }

    private void setPrivacyAgreed(boolean v) {
        // apply() writes to disk in the background, but the in-memory value changes right away.
        // startGame, which runs next, therefore already reads true.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_AGREED, v).apply();
    }

    private void initPrivacyManager() {
        try {
            // Runs in onCreate, before consent. The provider returns no IMEI or IMSI, and returns
            // an Android ID only while consent is stored, checking on each call.
            GamePrivacyManager.disableOaidCollection();
            GamePrivacyManager.setPrivacyManager(new SdkPrivacyManager() {
                @Override public String getImei() { return null; }
                @Override public String getImsi() { return null; }
                @Override
                public String getAndroidId() {
                    if (!isPrivacyAgreed()) return null;
                    try {
                        return Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                    } catch (Throwable t) { return null; }
                }
                // Always reports the dialog as shown. The SDK itself is still only initialised
                // after consent, through startGame.
                @Override public boolean hadShowPrivacyDlg() { return true; }
            });
        } catch (Throwable t) {
            // Any Throwable is caught, so a failure here cannot stop onCreate from reaching the
            // consent check.
            Log.w(TAG, "setPrivacyManager failed: " + t.getMessage());
        }
    }

    private void initSdk() {
        ParamInfo gameParam = new ParamInfo();
        gameParam.setGameId(GAME_ID);
        gameParam.setOrientation(UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParam);
        sdkParams.put("game_had_request_permission", false);
        // A failure is only logged. sdkReady then stays false, so login is skipped and requestExit
        // falls back to the local confirm dialog.
        try { UCGameSdk.defaultSdk().initSdk(MainActivity.this, sdkParams); }
        catch (Throwable t) { Log.w(TAG, "initSdk failed: " + t.getMessage()); }
    }

    private void sdkLogin() {
        // A no-op before init success. onInitSucc calls it again once the SDK is ready.
        if (!sdkReady) return;
        try { UCGameSdk.defaultSdk().login(MainActivity.this, null); }
        catch (Throwable t) { Log.w(TAG, "login failed: " + t.getMessage()); }
    }

    private void initAds() {
        try {
            // Two-stage start: the init callback starts the SDK, and only start success sets
            // adReady and triggers the first preload. A failure at either stage leaves adReady
            // false, so showRewardAd always fails at once and its preload call does nothing.
            NGAdSdk.init(this, new NGAdConfig.Builder()
                            .setAppId(AD_APP_ID)
                            .setAppName("山海幻灵")
                            .build(),
                    new NGAdSdk.Callback() {
                        @Override public void success() {
                            Log.d(TAG, "广告 SDK 初始化成功");
                            NGAdSdk.start(new NGAdSdk.Callback() {
                                @Override
                                public void success() {
                                    adReady = true;
                                    Log.d(TAG, "广告 SDK start 成功，开始预加载激励视频");
                                    preloadRewardAd();
                                }
                                @Override
                                public void fail(int code, String msg) {
                                    Log.w(TAG, "广告 SDK start 失败 " + code + " " + msg);
                                }
                            });
                        }
                        @Override public void fail(int code, String msg) {
                            Log.w(TAG, "广告 SDK 初始化失败 " + code + " " + msg);
                        }
                    });
        } catch (Throwable t) {
            Log.w(TAG, "initAds failed: " + t.getMessage());
        }
    }

    private void preloadRewardAd() {
        // Called after every settle and every failed show. It returns if ads are not ready, if a
        // load is in flight, or if an ad is already cached.
        if (!adReady || adLoading || rewardAd != null) return;
        // Set before posting, so a second call made before the Runnable runs is already rejected.
        adLoading = true;
        runOnUiThread(new Runnable() {
            @Override public void run() {
                try {
                    NGAdSdk.getAdManager().createAdNative(MainActivity.this)
                            .loadRewardVideoAd(
                                    new AdPlacement.Builder()
                                            .setCodeId(AD_REWARD_CODE_ID)
                                            .setOrientation(2)
                                            .setImageAcceptedSize(
                                                    getResources().getDisplayMetrics().widthPixels,
                                                    getResources().getDisplayMetrics().heightPixels)
                                            .build(),
                                    new NGAdBase.RewardVideoAdListener() {
                                        // Clears adLoading without caching anything, so the next
                                        // preloadRewardAd call retries the load.
                                        @Override public void onError(int code, String msg) {
                                            adLoading = false;
                                            Log.w(TAG, "激励视频请求失败 " + code + " " + msg);
                                        }
                                        // A loaded ad is not stored yet; only the cached callback
                                        // below makes it showable and clears adLoading.
                                        @Override public void onRewardVideoAdLoad(NGRewardVideoAd ad) {
                                            Log.d(TAG, "激励视频已加载");
                                        }
                                        @Override public void onRewardVideoCached(NGRewardVideoAd ad) {
                                            adLoading = false;
                                            rewardAd  = ad;
                                            Log.d(TAG, "激励视频已缓存，可展示");
                                        }
                                    });
                } catch (Throwable t) {
                    adLoading = false;
                    Log.w(TAG, "loadRewardVideoAd failed: " + t.getMessage());
                }
            }
        });
    }

    /**
     * 展示激励视频。
     * <p>
     * 展示失败时回调 {@code window.__adShown} + {@code window.__adResult(false)}
     * 保证 JS 侧 Promise 一定能 resolve。
     */
    private void showRewardAd() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                // Takes the cached ad and clears the field, so each ad is shown at most once and
                // preloadRewardAd may fetch the next.
                final NGRewardVideoAd ad = rewardAd;
                // With no cached ad, the page still receives __adShown followed by
                // __adResult(false), so its pending request always completes.
                if (ad == null) {
                    callJs("window.__adShown&&window.__adShown();");
                    callJs("window.__adResult&&window.__adResult(false);");
                    preloadRewardAd();
                    return;
                }
                rewardAd = null;

                // 重置本次展示的状态
                rewardArrived      = false;
                videoCompleted     = false;
                adSkipped          = false;
                adClosed           = false;
                adShown            = false;
                adSettled          = false;
                rewardPendingClaim = false;
                // Flags are reset and stale timers dropped before the listener is attached, so
                // nothing from the previous show leaks into this one.
                mainHandler.removeCallbacksAndMessages(null);

                ad.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {
                    @Override public void onAdShow() {
                        adShown = true;
                        Log.d(TAG, "激励视频开始展示");
                        // __adShown may be called up to three times per show (show, completion,
                        // reward), so the page's handler must tolerate repeats.
                        callJs("window.__adShown&&window.__adShown();");
                    }
                    @Override public void onVideoComplete() {
                        videoCompleted = true;
                        adShown        = true;
                        callJs("window.__adShown&&window.__adShown();");
                        Log.d(TAG, "激励视频播放完成");
                    }
                    @Override public void onVideoError() {
                        Log.w(TAG, "激励视频播放出错");
                    }
                    @Override public void onRewardArrived(boolean isValid, int rewardType, Bundle extraInfo) {
                        Log.d(TAG, "onRewardArrived isValid=" + isValid);
                        // Only a valid reward sets rewardArrived; an invalid one is just logged
                        // and leaves the outcome to the completion and skip flags.
                        if (isValid) {
                            rewardArrived = true;
                            adShown = true;
                            callJs("window.__adShown&&window.__adShown();");
                            // 延迟兜底结算，不必等待 onAdClose
                            mainHandler.postDelayed(new Runnable() {
                                @Override public void run() { settleAd(true); }
                            }, 1500);
                        }
                    }
                    @Override public void onSkippedVideo() {
                        adSkipped = true;
                        Log.d(TAG, "onSkippedVideo");
                    }
                    @Override public void onAdClose() {
                        adClosed = true;
                        // The normal path settles 400 ms after the close, using whatever flags
                        // have arrived by then.
                        mainHandler.postDelayed(new Runnable() {
                            @Override public void run() { settleAd(false); }
                        }, AD_SETTLE_DELAY_MS);
                    }
                    @Override public void onAdVideoBarClick() {}
                });

                try {
                    ad.showRewardVideoAd(MainActivity.this);
                } catch (Throwable t) {
                    Log.w(TAG, "showRewardVideoAd failed: " + t.getMessage());
                    callJs("window.__adShown&&window.__adShown();");
                    callJs("window.__adResult&&window.__adResult(false);");
                    preloadRewardAd();
                }
            }
        });
    }

    /**
     * 广告结算——由 onAdClose 与 onRewardArrived 的延迟兜底调用，
     * {@code adSettled} 保证只结算一次，不会重复回调 JS。
     */
    private void settleAd(final boolean force) {
        // Calls made off the main looper are re-posted to it, so all settlement state is read and
        // written on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override public void run() { settleAd(force); }
            });
            return;
        }
        // The first settle wins; later forced or delayed calls return, so the page gets exactly
        // one __adResult per show.
        if (adSettled) return;
        // Without force, settlement waits for onAdClose. The forced call skips this wait, and it
        // also marks the ad closed.
        if (!adClosed && !force) return;        // 正常路径需等 onAdClose
        adSettled = true;
        adClosed  = true;

        // A reward counts even if the video was skipped. Without a reward, a completed, unskipped
        // video still counts. Examples: completed and skipped gives false; closed before
        // completion with no reward gives false.
        boolean ok = rewardArrived || (videoCompleted && !adSkipped);
        Log.d(TAG, "广告结算 ok=" + ok
                + " reward=" + rewardArrived
                + " completed=" + videoCompleted
                + " skipped=" + adSkipped);

        if (ok) {
            // The claim flag is raised before the page is told, so a claimReward call made from
            // __adResult(true) already sees it.
            rewardPendingClaim = true;
            callJs("window.__adClaimPending&&window.__adClaimPending();");
            callJs("window.__adResult&&window.__adResult(true);");
        } else {
            rewardPendingClaim = false;
            callJs("window.__adResult&&window.__adResult(false);");
        }
        // Refills the cache after every settlement, whether it succeeded or failed.
        preloadRewardAd();
    }

    private void requestExit() {
        // When the SDK is ready, its exit call handles confirmation and the receiver's exit events
        // react. The return skips the fallback only if the call did not throw.
        if (sdkReady) {
            try { UCGameSdk.defaultSdk().exit(MainActivity.this, null); return; }
            catch (Throwable t) { Log.w(TAG, "exit failed: " + t.getMessage()); }
        }
        confirmExitLocal();
    }

    private void confirmExitLocal() {
        new AlertDialog.Builder(
                this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setTitle("退出游戏")
                .setMessage("确定要退出《山海幻灵》吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    // Only the positive button tears down; the null negative listener just
                    // dismisses the dialog.
                    @Override public void onClick(DialogInterface d, int w) { releaseAndExit(); }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showPrivacyDialog() {
        // Returns if consent is already stored or a dialog is already visible.
        if (isPrivacyAgreed() || privacyDialogShowing) return;
        privacyDialogShowing = true;
        AlertDialog dialog = new AlertDialog.Builder(
                MainActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setTitle("山海幻灵 隐私政策提示")
                .setMessage(
                        "《山海幻灵》隐私政策提示\n\n"
                                + "感谢您游玩《山海幻灵》。我们非常重视您的个人信息保护。\n"
                                + "本版本不提供云存档、多人联机功能；游戏存档仅保存在您的设备本地。\n"
                                + "账号登录由九游 SDK 提供（渠道账号），用于实名认证、防沉迷与账号服务。\n"
                                + "本游戏接入的第三方 SDK：九游游戏 SDK（广州爱九游信息技术有限公司），"
                                + "用于渠道账号登录、启动校验、防沉迷及运营服务，"
                                + "可能收集九游账号ID、昵称、头像、设备标识（Android ID）、设备型号、"
                                + "系统版本、网络状态等信息；本游戏不读取 IMEI、IMSI、通讯录、相册。\n"
                                + "本版本已接入九游激励视频广告 SDK（广州爱九游信息技术有限公司），"
                                + "仅在您主动点击「看广告」时加载，可能收集 OAID、设备型号、系统版本、"
                                + "网络状态等用于广告投放与防作弊；支付功能暂未启用。\n"
                                + "上述 SDK 均仅在您点击「同意」后初始化。\n\n"
                                + "点击「同意并继续」即表示您已阅读并同意《山海幻灵隐私政策》。")
                .setCancelable(false)
                .setPositiveButton("同意并继续",
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface d, int w) {
                                d.dismiss();
                                // Consent is saved before startGame, so the Android ID provider
                                // already returns a value during SDK init.
                                setPrivacyAgreed(true);
                                startGame();
                            }
                        })
                .setNegativeButton("不同意（退出游戏）",
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface d, int w) {
                                d.dismiss();
                                // Declining saves nothing, so the dialog appears again on the next
                                // launch.
                                exitGame();
                            }
                        })
                .setNeutralButton("查看完整隐私政策",
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface d, int w) {
                                d.dismiss();
                                // The dismiss listener clears privacyDialogShowing first, so the
                                // full policy's close button can show this dialog again.
                                showFullPrivacy();
                            }
                        })
                .create();
        // Runs for every button path, because each one calls dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface d) {
                privacyDialogShowing = false;
            }
        });
        dialog.show();
    }

    private void showFullPrivacy() {
        // 若 WebView 加载失败仍能回到引导对话框，保证玩家有「关闭」或「退出」出口
        try {
            final WebView pv = new WebView(this);
            WebSettings s = pv.getSettings();
            // The policy page is shown as static content: scripts, content access, geolocation and
            // form saving are off.
            s.setJavaScriptEnabled(false);
            s.setAllowFileAccess(true);
            s.setAllowContentAccess(false);
            s.setGeolocationEnabled(false);
            s.setSaveFormData(false);
            s.setSavePassword(false);
            s.setSupportZoom(true);
            s.setBuiltInZoomControls(false);
            s.setDisplayZoomControls(false);
            pv.setWebViewClient(new WebViewClient() {
                // Returning true for every URL keeps links inside the page from navigating
                // anywhere.
                @Override public boolean shouldOverrideUrlLoading(WebView v, String url) {
                    return true;  // 阻止浏览器跳出
                }
            });
            pv.loadUrl("file:///android_asset/www/privacy.html");
            AlertDialog privacyDlg = new AlertDialog.Builder(
                    this, android.R.style.Theme_DeviceDefault_Light_Dialog)
                    .setTitle("山海幻灵 隐私政策")
                    .setView(pv)
                    .setCancelable(false)
                    .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int w) {
                            // The viewer WebView is destroyed before the summary dialog returns,
                            // and any error there is ignored so the dialog always comes back.
                            try { pv.destroy(); } catch (Throwable ignored) {}
                            showPrivacyDialog();
                        }
                    })
                    .create();
            privacyDlg.show();
            // The size is set after show(), once the dialog has a window, and the null check
            // guards against a missing window.
            if (privacyDlg.getWindow() != null) {
                privacyDlg.getWindow().setLayout(
                        android.view.WindowManager.LayoutParams.MATCH_PARENT,
                        android.view.WindowManager.LayoutParams.MATCH_PARENT);
            }
        } catch (Throwable t) {
            Log.w("Privacy", "打开隐私政策失败: " + t.getMessage());
            // Any failure while building the viewer falls back to the summary dialog, so the
            // player keeps the agree or exit choice.
            showPrivacyDialog();
        }
    }

    private void initWebView() {
        // Only one game WebView is ever created, and its presence is what callJs and the lifecycle
        // handlers test.
        if (web != null) return;
        web = new WebView(this);
        web.setBackgroundColor(0xFF000000);
        web.setOverScrollMode(View.OVER_SCROLL_NEVER);
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        WebSettings s = web.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setAllowFileAccess(false);
        s.setAllowContentAccess(false);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        s.setSupportZoom(false);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        // Lets the page start audio and video without a user tap.
        s.setMediaPlaybackRequiresUserGesture(false);
        s.setSaveFormData(false);
        s.setSavePassword(false);
        s.setGeolocationEnabled(false);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            s.setSafeBrowsingEnabled(false);
        }
        s.setDatabaseEnabled(false);

        // 注入 Bridge
        web.addJavascriptInterface(new PrivacyBridge(),    "PrivacyBridge");
        web.addJavascriptInterface(new ClockBridge(),      "ClockBridge");
        web.addJavascriptInterface(new BrivoViaBridge(),   "BrivoViaBridge");
        web.addJavascriptInterface(new AdBridge(),         "AdBridge");

        web.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load and pushes the stored login state, so a login that
                // finished before the page was ready still reaches the page.
                callJs("window.__ngLogin&&window.__ngLogin(" + ngLogged + "," + ngOffline + ");");
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override public boolean onConsoleMessage(ConsoleMessage c) {
                // Forwards page console output to logcat; returning true marks the message as
                // handled.
                Log.d("WebConsole", c.message() + "@" + c.lineNumber());
                return true;
            }
        });
        setContentView(web);
        // The game page is loaded from app assets with the query app=1.
        web.loadUrl("file:///android_asset/www/index.html?app=1");
    }

    private void exitGame() {
        Toast.makeText(this, "游戏将退出", Toast.LENGTH_SHORT).show();
        releaseAndExit();
    }

    private void releaseAndExit() {
        try {
            if (web != null) {
                // The page is blanked and history cleared before destroy. Setting web to null
                // afterwards turns callJs and the lifecycle handlers into no-ops.
                web.loadUrl("about:blank");
                web.clearHistory();
                web.destroy();
                web = null;
            }
        } catch (Throwable ignored) {}

        // Unregistering here stops further SDK events from calling back into a finishing activity.
        try { UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver); }
        catch (Throwable ignored) {}

        // finishAffinity closes the task's activities, and the process is then ended 250 ms later.
        finishAffinity();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override public void run() { System.exit(0); }
        }, 250);
    }

    /**
     * Every native-to-page message goes through here. Each script checks its window.__ handler
     * first, so an undefined handler is skipped; a null WebView drops the message and exceptions
     * are swallowed.
     */
    private void callJs(final String js) {
        if (web == null) return;
        try { web.evaluateJavascript(js, null); }
        catch (Throwable ignored) {}
    }

    // ── 生命周期 ──────────────────────────────────────────────

    @Override protected void onPause() {
        super.onPause();
        if (web != null) {
            web.onPause();
            // Pauses the WebView and then tells the page through __appPause, if the page defines
            // it.
            callJs("if(window.__appPause){window.__appPause();}");
        }
    }

    @Override protected void onResume() {
        super.onResume();
        if (web != null) {
            web.onResume();
            // Resumes the WebView first, so the page's __appResume handler runs with timers active
            // again.
            callJs("if(window.__appResume){window.__appResume();}");
        }
    }

    @Override public void onWindowFocusChanged(boolean f) {
        super.onWindowFocusChanged(f);
        // Only focus gains reapply fullscreen; losing focus, for example to a dialog, changes
        // nothing.
        if (f) enterFullscreen();
    }

    @Override public void onBackPressed() {
        // The back key is ignored while the consent dialog is visible; at other times it starts
        // the exit flow.
        if (privacyDialogShowing) return;
        requestExit();
    }

    @Override protected void onDestroy() {
        // After releaseAndExit, web is already null, so only the SDK cleanup below runs. Each step
        // sits in its own try, so one failure does not skip the rest.
        if (web != null) {
            try {
                web.removeJavascriptInterface("PrivacyBridge");
                web.removeJavascriptInterface("ClockBridge");
                web.removeJavascriptInterface("BrivoViaBridge");
                web.removeJavascriptInterface("AdBridge");
                web.loadUrl("about:blank");
                web.destroy();
            } catch (Throwable ignored) {}
            web = null;
        }
        try { UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver); }
        catch (Throwable ignored) {}
        // Releases the ad SDK only here, at activity destruction.
        try { NGAdSdk.release(); } catch (Throwable ignored) {}
        super.onDestroy();
    }

    // ── JS Bridges ────────────────────────────────────────────

    /** 单调时钟桥接 */
    public class ClockBridge {
        @android.webkit.JavascriptInterface
        public long elapsedRealtime() {
            // Milliseconds since boot, including deep sleep. Wall-clock changes do not affect it,
            // so the page can measure intervals with it.
            return android.os.SystemClock.elapsedRealtime();
        }
    }

    /** 隐私授权桥接 */
    public class PrivacyBridge {
        @android.webkit.JavascriptInterface
        public boolean agreed() { return isPrivacyAgreed(); }

        @android.webkit.JavascriptInterface
        public void withdrawPrivacy() {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    // Clears consent and exits, so the next launch shows the consent dialog again
                    // before anything starts.
                    setPrivacyAgreed(false);
                    Toast.makeText(MainActivity.this,
                            "已撤回隐私同意，游戏将退出", Toast.LENGTH_SHORT).show();
                    exitGame();
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void openUrl(final String url) {
            // Null or empty URLs are ignored. Any other URL is parsed and opened with an
            // ACTION_VIEW intent in a new task, and a missing handler or bad URI is silently
            // ignored.
            if (url == null || url.length() == 0) return;
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (Throwable ignored) {}
                }
            });
        }
    }

    /** 九游账号桥接 */
    public class BrivoViaBridge {
        @android.webkit.JavascriptInterface
        public void login() {
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    // A login request made before the SDK is ready shows a toast instead of
                    // queueing the request.
                    if (!sdkReady) {
                        Toast.makeText(MainActivity.this,
                                "九游服务初始化中，请稍后再试", Toast.LENGTH_SHORT).show(); return;
                    }
                    sdkLogin();
                }
            });
        }
        @android.webkit.JavascriptInterface
        public boolean isLoggedIn() { return ngLogged; }
    }

    /** 广告桥接 —— 激励视频 */
    public class AdBridge {

        @android.webkit.JavascriptInterface
        public void rewardedVideo(String adSlot) {
            Log.d(TAG, "请求激励视频 type=" + adSlot);
            // adSlot is only logged; every slot shares the single cached ad.
            showRewardAd();
        }

        @android.webkit.JavascriptInterface
        public boolean claimReward(String adSlot) {
            // Returns true at most once for each successful settle, because the flag is cleared
            // here; a second call, or a call after the next showRewardAd, returns false.
            if (rewardPendingClaim) {
                rewardPendingClaim = false;
                Log.d(TAG, "claimReward ok type=" + adSlot);
                return true;
            }
            Log.w(TAG, "claimReward denied type=" + adSlot);
            return false;
        }

        @android.webkit.JavascriptInterface
        public void ackReward(String adSlot) { }

        @android.webkit.JavascriptInterface
        public void log(String msg) { Log.d("AdBridge", String.valueOf(msg)); }

        @android.webkit.JavascriptInterface
        public boolean personalized() { return true; }

        @android.webkit.JavascriptInterface
        public void setPersonalized(boolean v) { }
    }
}
