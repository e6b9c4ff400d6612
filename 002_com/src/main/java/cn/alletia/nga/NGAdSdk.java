/*
 * Boots the ad stack in two stages and exposes the shared state it leaves behind. init builds an
 * NGAdCore and the NGContext singleton and starts the core SDK manager. It then fetches a user
 * agent and an init response on a network thread. Back on the UI thread it uses that response to
 * configure and initialise TTAdSdk, then reports to the caller's Callback. start should follow a
 * successful init, since its success path reads getCore(). core holds process-wide state until
 * release clears it, and adManager is created once, on demand.
 */
package cn.alletia.nga;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.alletia.adsdk.inner.CsjAdLoader;

import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGAdManager;
import cn.alletia.nga.config.NGAdConfig;
import cn.alletia.nga.config.NGAdSpProvider;
import cn.alletia.nga.inner.AppInfoProvider;
import cn.alletia.nga.inner.AppListScanner;
import cn.alletia.nga.inner.CollectionUtil;
import cn.alletia.nga.inner.ContextUtil;
import cn.alletia.nga.inner.CustomControllerAdapter;
import cn.alletia.nga.inner.DebugSwitch;
import cn.alletia.nga.inner.DecodeException;
import cn.alletia.nga.inner.DeviceInfo;
import cn.alletia.nga.inner.HexCodec;
import cn.alletia.nga.inner.InitRequester;
import cn.alletia.nga.inner.InitTracker;
import cn.alletia.nga.inner.NGAdCore;
import cn.alletia.nga.inner.NGContext;
import cn.alletia.nga.inner.ProcessNameProvider;
import cn.alletia.nga.inner.SdkConfig;
import cn.alletia.nga.inner.SdkLauncher;
import cn.alletia.nga.inner.SdkLogger;
import cn.alletia.nga.inner.SdkManager;
import cn.alletia.nga.inner.ServiceRegistry;
import cn.alletia.nga.inner.StartupReporter;
import cn.alletia.nga.inner.StringDecryptor;
import cn.alletia.nga.inner.SystemPropertySetter;
import cn.alletia.nga.inner.TaskExecutor;
import cn.alletia.nga.inner.ThreadType;
import cn.alletia.nga.inner.UserAgentProvider;
import cn.alletia.nga.stat.StatTracker;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.Collection;

public class NGAdSdk {
    public static final String TAG = "NGAdSdk";

    /**
     * Set by each init call and cleared by release. getCore and getCoreContext both return it
     * unchanged, so both give null before init or after release.
     */
    public static NGAdCore core;
    /**
     * Created lazily by getAdManager and kept for the life of the process; release does not clear
     * it.
     */
    public static NGAdManager adManager;

    public static NGAdCore getCore() {
        return core;
    }

    /**
     * Starts the SdkManager singleton with an app id and key decrypted from built-in constants,
     * the SDK version string and mode 2. If a decryption throws DecodeException, that value stays
     * empty and initialisation still goes ahead. The supplier passed last reads the app id from
     * NGContext when called, so NGContext should be initialised first, as init does.
     */
    public static void initCoreSdk(Application application) {
        String appId = "";
        try {
            appId = StringDecryptor.decrypt(new String(HexCodec.decode("QjkyNkZBQTVCRUQyQTNEQzEyMkUxOTM1Qzg3RjUxMDU=")));
        } catch (DecodeException e) {
            // keep the empty default
        }

        String appKey = "";
        try {
            appKey = StringDecryptor.decrypt(new String(HexCodec.decode("RUU1ODMuJLiKNlK4CCKED9F5VFVcNxR1LnD7EZV2KOO6ALSqXmJzYiW0CuI6GTOwHwQtNZFdEBQXDFr6QEV7Ftt9ARQIZQbaJaNTMogQDHSVNkDDPfQ6HJM8W1RqMhvS")));
        } catch (DecodeException e) {
            // keep the empty default
        }

        SdkManager.SdkManagerBuilder builder = new SdkManager.SdkManagerBuilder(application, appId, appKey, "3.2.4.0", () -> {return NGContext.getInstance().getAppId();});
        builder.setMode(2);
        SdkManager.getInstance().init(builder);
    }

    /**
     * Scans with AppListScanner and returns true only when CollectionUtil.isEmpty judges the scan
     * result non-empty.
     */
    public static boolean hasRequiredProviders(Context context) {
        AppListScanner appListScanner = new AppListScanner();
        Collection<?> foundProviders = appListScanner.scan(context);
        return !CollectionUtil.isEmpty(foundProviders);
    }

    public static NGAdCore getCoreContext() {
        return core;
    }

    /**
     * Builds the manager on the first call and returns the same instance afterwards. Each
     * createAdNative call asks TTAdSdk for a new TTAdNative bound to the given context and wraps
     * it in a CsjAdLoader.
     */
    public static NGAdManager getAdManager() {
        if (adManager == null) {
            adManager = new NGAdManager() {
                @Override
                public NGAdBase createAdNative(Context context) {
                    TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
                    return new CsjAdLoader(ttAdNative, context);
                }

                @Override
                public String getSDKVersion() {
                    return TTAdSdk.getAdManager().getSDKVersion();
                }
            };
        }
        return adManager;
    }

    public static void init(Activity activity, NGAdConfig config, Callback callback) {
        // The cast selects the Context overload, which switches to the application context
        // straight away.
        init((Context) activity, config, callback);
    }

    @Deprecated
    public static void init(Context context, NGAdConfig config, Callback callback) {
        // The application context is used throughout and is later cast to Application for
        // initCoreSdk. A context whose application context is not an Application would fail there
        // with ClassCastException.
        Context appContext = context.getApplicationContext();
        // core is created before NGContext because the AppInfoProvider below reads the user agent
        // through getCore() each time it is asked. The network task fills that value in later.
        core = new NGAdCore(appContext, config);

        final boolean isDebug = config.isDebug();
        // Logging is on when config is debug or when the "openLog" flag in the SDK preferences is
        // true. For example, a non-debug config still logs if that flag is set.
        NGContext.NGContextBuilder builder = new NGContext.NGContextBuilder(appContext)
                .setAppInfoProvider(new AppInfoProvider() {
                    @Override
                    public String getUserAgent() {
                        return getCore().getUserAgent();
                    }

                    @Override
                    public String getPackageName() {
                        return ContextUtil.getPackageName(appContext);
                    }

                    @Override
                    public String getDeviceId() {
                        return DeviceInfo.getDeviceId();
                    }

                    @Override
                    public String getBuildTime() {
                        return "20240617124512";
                    }
                })
                .setAppId(config.getAppId())
                .setDebug(isDebug)
                .setProcessName(ProcessNameProvider.getProcessName(appContext))
                .setLogEnabled(isDebug || NGAdSpProvider.obtainSp(appContext).getBoolean("openLog", false))
                .setAdSdkVersion("7.6.1.1")
                .setSdkVersion("3.2.4.0");
        NGContext.getInstance().init(builder);

        SdkLogger.debug(TAG, " init start, version is 3.2.4.0, config:\n" + config);

        // The developer-supplied OAID is published as a system property only when both the custom
        // controller and its OAID are non-null; otherwise nothing is set.
        if (config.getCustomController() != null && config.getCustomController().getDevOaid() != null) {
            SystemPropertySetter.set("cn.uc.gamesdk.oaid", config.getCustomController().getDevOaid());
        }

        // Runs after NGContext.init so the SdkManager app-id supplier sees the configured app id.
        initCoreSdk((Application) appContext);

        final InitTracker initTracker = ServiceRegistry.getInstance().getInitTracker();
        initTracker.setContext(NGContext.getInstance());
        // Background task failures are logged only when DebugSwitch is enabled. They are then
        // passed to the default handler, if one exists, so crash handling installed by the app
        // still sees them.
        TaskExecutor.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (DebugSwitch.isEnabled()) {
                    SdkLogger.error(e, new Object[]{"BG-TASKPOOL", t.getName(), Long.valueOf(t.getId())});
                }
                if (Thread.getDefaultUncaughtExceptionHandler() != null) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(t, e);
                }
            }
        });

        hasRequiredProviders(appContext.getApplicationContext());

        SdkLauncher.launch(new SdkConfig.SdkConfigBuilder().build());

        StatTracker.obtain().setAction(StatTracker.EventType.INIT.value).setDescription("广告初始化").commit();

        // The user agent is fetched off the UI thread and stored in core before the init request
        // is sent. From then on the provider's getUserAgent returns it.
        TaskExecutor.execute(ThreadType.NETWORK, new Runnable() {
            @Override
            public void run() {
                String ua = UserAgentProvider.getUserAgent();
                core.setUserAgent(ua);
                // The request result is posted back to the UI thread, so callback.fail and
                // callback.success both run there.
                InitRequester.getInstance().requestInit(config.getAppId(), (success, code, msg, initRespDto) -> TaskExecutor.execute(ThreadType.UI, new Runnable() {
                    @Override
                    public void run() {
                        // A reported success with a null response is treated as failure, with the
                        // code and message passed through unchanged.
                        if (!success || initRespDto == null) {
                            SdkLogger.debug(TAG, " init fail, code: ", code, " ,msg: ", msg);
                            initTracker.setInitialized(false);
                            StatTracker.obtain().setAction(StatTracker.EventType.INIT_RESULT.value).setDescription("广告初始化失败").setError(code, msg).commit();
                            callback.fail(code, msg);
                            return;
                        }

                        core.setInitResponse(initRespDto);
                        // The switch value is read from core after the response is stored, so
                        // background error logging follows it rather than config.isDebug().
                        DebugSwitch.setEnabled(String.valueOf(core.getDebugFlag()));
                        // The TTAdSdk app id is externalAppId from the init response, not
                        // config.getAppId(), which was used only for the init request.
                        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                                .appId(initRespDto.externalAppId)
                                .appName(config.getAppName())
                                .debug(isDebug)
                                .useMediation(true);
                        if (config.getCustomController() != null) {
                            builder.customController(CustomControllerAdapter.convert(config.getCustomController()));
                        }

                        builder.paid(config.ismPaid());
                        builder.supportMultiProcess(config.isSupportMultiProcess());
                        builder.allowShowNotify(config.ismAllowShowNotify());
                        if (!TextUtils.isEmpty(config.getKeywords())) {
                            builder.keywords(config.getKeywords());
                        }
                        // Optional settings are passed only when set: numbers must be above zero
                        // and the download network types non-empty. For example, an age group of 0
                        // leaves the builder's own value untouched.
                        if (config.getTitleBarTheme() > 0) {
                            builder.titleBarTheme(config.getTitleBarTheme());
                        }
                        if (config.getDirectDownloadNetworkType() != null && config.getDirectDownloadNetworkType().length > 0) {
                            builder.directDownloadNetworkType(config.getDirectDownloadNetworkType());
                        }

                        if (config.getAgeGroup() > 0) {
                            builder.setAgeGroup(config.getAgeGroup());
                        }

                        if (config.getThemeStatus() > 0) {
                            builder.themeStatus(config.getThemeStatus());
                        }

                        // initTracker is marked initialised only after TTAdSdk.init returns, and
                        // the caller is told last.
                        TTAdSdk.init(appContext, builder.build());
                        initTracker.setInitialized(true);

                        SdkLogger.debug(TAG, " init success");
                        StatTracker.obtain().setAction(StatTracker.EventType.INIT_RESULT.value).setDescription("广告初始化成功").setSuccess().commit();
                        callback.success();
                    }
                }));
            }
        });
    }

    public static boolean isSdkReady() {
        return TTAdSdk.isSdkReady();
    }

    public static void release() {
        SdkLogger.debug(TAG, " release");
        // Only core is cleared; adManager, NGContext and TTAdSdk keep their state, and getCore()
        // returns null until init runs again.
        core = null;
    }

    /*   启动SDK
     */
    public static void start(Callback callback) {
        SdkLogger.debug(TAG, " start");
        StatTracker.obtain().setAction(StatTracker.EventType.START.value).setDescription("广告启动").commit();

        // The result of TTAdSdk.start is mirrored into a stat event and the caller's callback.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                SdkLogger.debug(TAG, " start fail, code: ", code, " ,msg: ", msg);
                StatTracker.obtain().setAction(StatTracker.EventType.START_RESULT.value).setDescription("广告启动失败").setError(code, msg).commit();
                callback.fail(code, msg);
            }

            @Override
            public void success() {
                SdkLogger.debug(TAG, " start success");
                StatTracker.obtain().setAction(StatTracker.EventType.START_RESULT.value).setDescription("广告启动成功").setSuccess().commit();
                // On success the reporter is told first, then the caller. Only after
                // callback.success returns is the startup data from getCore() reported, which
                // needs core to be non-null at that moment.
                StartupReporter.getInstance().onStarted();
                callback.success();
                StartupReporter.getInstance().report(getCore().getStartupData());
            }
        });
    }

    /** Binds the app that the loaders' helpers (preferences, network state) work in. */
    public static void bindApplication(Application application) {
        ContextUtil.setApplication(application);
    }

    /** Runs an ad load on the UI thread, where the loaders and their dialogs belong. */
    public static void execute(Runnable task) {
        // Whatever task is passed is queued on the ThreadType.UI executor; this method does not
        // inspect it.
        TaskExecutor.execute(ThreadType.UI, task);
    }

    /**
     * Receives the results of init and start; fail carries the code and message from the init
     * request or from TTAdSdk.start.
     */
    public interface Callback {

        void success();

        void fail(int code, String msg);
    }

}
