/*
 * Application delegate that sets up the SDK stack at startup. initializeApp stores the app context
 * and game ID, then builds AppOptions from three parts: the base options, a monitor adapter whose
 * callbacks do nothing, and a windvane adapter that supplies WINDVANE_SEC. It hands these options
 * to the inherited initializeApp, then starts push, which reads the base app's options, and last
 * starts the network layer with its own executor factory. onCreate records the singleton and
 * registers two activity lifecycle listeners.
 */
package com.norrirel.brivovia.app;

import android.app.Application;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.norrirel.superlaunch.IWindvaneAdapter;
import com.norrirel.superlaunch.stat.SuperLaunchMonitorAdapter;
import com.brivovia.pre.lib.network.domain.IExecutorService;
import com.brivovia.pre.lib.network.ok.SDKNetworkSetting;
import com.brivovia.pre.lib.network.protocol.GameData;
import com.brivovia.pre.utils.base.AppContextHelper;
import com.brivovia.pre.utils.thread.GlobalThreadFactory;
import com.brivovia.pre.utils.thread.SdkThreadPoolExecutor;
import com.r2.diablo.arch.library.base.environment.ActivityStatusManager;
import com.r2.diablo.arch.mpass.launcher.startup.AppDelegate;
import com.r2.diablo.arch.mpass.launcher.startup.AppOptions;
import com.r2.diablo.arch.mpass.launcher.task.agoo.NgAgooPushMessage;
import com.r2.diablo.base.DiablobaseOptions;
import com.r2.diablo.base.monitor.BizStatHandler;
import com.r2.diablo.base.webview.handler.IWVBridgeSet;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

public class App extends AppDelegate {

    /**
     * Set in onCreate after super.onCreate returns, so getInstance returns null until then.
     */
    private static App sInstance;

    /**
     * Returned by the windvane adapter's getUcSDKAppKeySec, which hands back this same array
     * instance on every call.
     */
    public static final String[] WINDVANE_SEC = new String[]{
            "YOUR_WINDVANE_APP_KEY_SEC",
    };

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void initializeApp() {

        AppContextHelper.initAppContext(this);
        // 绑定游戏id
        GameData.instance().setGameID(3118952);

        AppOptions appOptions = new AppOptions();
        // The version name, version code 19 and package name here match the BuildConfig constants
        // of this build.
        appOptions.baseOptions = new DiablobaseOptions.Builder()
                .setAppKey("YOUR_APP_KEY") // 配置diablobase 模块名称
                .setAppName("preinstallBase")
                .setAppBuild("1.2509.0930")
                .setProjectId("com.galleno.ddxe.selberix")
                .setApplicationId("com.galleno.ddxe.selberix")
                .setApplicationPackageName("com.galleno.ddxe.selberix")
                .setAppVersion("1.2509.0930") // 配置diablobase 版本名称
                .setAppVersionCode(19) // 配置diablobase版本号
                .setAppDebug(false) // 配置程序是否是debug状态
                .setBuildId("@0123456789") // 每次编译唯一id
                .setAppDebug(false) // 程序是否是debug
                .setMonitorStatus(1)
                .setDomain("acs.waptest.taobao.com", "cscore-pre.9game.cn", "cscore.9game.cn")
                .setMTopEnv(0) // 0 为线上 1为预发布 2为日常
                .build();
        appOptions.rpBizId = "brivovia-yzb";
        // Both callbacks are empty, so stage and boot-finish events are accepted and dropped.
        appOptions.superLaunchMonitorAdapter = new SuperLaunchMonitorAdapter() {
            @Override
            public void onStageFinish(@Nullable JSONObject extras) {
            }

            @Override
            public void onBootFinished(@Nullable Long extendTime) {

            }
        };
        // Only the key-sec list is supplied; the stat handler and the bridge set are both returned
        // as null.
        appOptions.windvaneAdapter = new IWindvaneAdapter() {
            @Nullable
            @Override
            public String[] getUcSDKAppKeySec() {
                return WINDVANE_SEC;
            }

            @Nullable
            @Override
            public BizStatHandler getBizStatHandler() {
                return null;
            }

            @Nullable
            @Override
            public IWVBridgeSet getIWVBridgeSet() {
                return null;
            }
        };

        // Must run before NgAgooPushMessage.initSync, which reads the uuid from
        // DiablobaseApp.getInstance().getOptions().
        initializeApp(appOptions);
        // 推送依赖上面初始化好的 DiablobaseApp
        NgAgooPushMessage.initSync(this);

        // Network setup goes last. initNetwork registers the executor factory before calling
        // initGlobalSetting, so the factory is already in place when the global setting starts.
        initNetwork(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // ActivityStatus and the shared ActivityStatusManager are registered separately, so each
        // one receives the activity lifecycle events.
        registerActivityLifecycleCallbacks(new ActivityStatus());
        registerActivityLifecycleCallbacks(ActivityStatusManager.getInstance());
    }

    /**
     * 初始化网络环境
     */
    private void initNetwork(Application application) {
        // 初始化SDKNetworkSetting
        initNetworkExecutor();

        SDKNetworkSetting.initGlobalSetting(application.getApplicationContext(), null, null);
    }

    private void initNetworkExecutor() {
        SDKNetworkSetting.setExternalExecutor(new IExecutorService() {
            @Override
            public ExecutorService createExecutor(String threadName, boolean isCorePool, int corePoolSize, int maxPoolSize, BlockingQueue<Runnable> workQueue) {
                // Each executor the network layer asks for is an SdkThreadPoolExecutor of thread
                // type Net, built from the requested name, pool sizes and queue unchanged.
                return new SdkThreadPoolExecutor(threadName, isCorePool, corePoolSize, maxPoolSize,
                    workQueue, GlobalThreadFactory.ThreadType.Net);
            }
        });
    }
}
