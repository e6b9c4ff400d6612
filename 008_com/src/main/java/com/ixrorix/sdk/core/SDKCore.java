/*
 * Holds the single process-wide SDK state. The user, pay, lifecycle, api and event implementations
 * are created once, and the application, callback, logged-in user and calling package are set
 * later. Initialization runs in order: init checks that the Application extends ZYApplication and
 * that gameId and gameKey are configured, then stores the application and callback. Next,
 * updateAndLoad lets UpgradeManager check for plugin updates before PluginLoader loads the
 * plugins. Only after loading, and only in the main process, events are set up and FusionHelper is
 * tried; if it declines, the callback gets code 273 and the instance is marked initialized.
 */
package com.ixrorix.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixrorix.core.utils.RunUtil;
import com.ixrorix.sdk.ZYApplication;
import com.ixrorix.sdk.api.ZYApi;
import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.api.ZYLifecycle;
import com.ixrorix.sdk.api.ZYPay;
import com.ixrorix.sdk.api.ZYUser;
import com.ixrorix.sdk.impl.ZYApiImpl;
import com.ixrorix.sdk.impl.ZYEventImpl;
import com.ixrorix.sdk.impl.ZYLifecycleImpl;
import com.ixrorix.sdk.impl.ZYPayImpl;
import com.ixrorix.sdk.impl.ZYUserImpl;
import com.ixrorix.sdk.model.UserInfo;

public class SDKCore {
    /**
     * Created eagerly when the class loads; get() hands out this same instance.
     */
    public static final SDKCore core = new SDKCore();
    private final ZYUser user;
    private final ZYPay pay;
    private final ZYLifecycle lifecycle;
    private final ZYApi api;
    private final ZYEventImpl event;

    private UserInfo userInfo;
    private Application application;
    private ZYCallback callback;
    private String callingPackage;
    /**
     * Starts false and only turns true through setInitialized, which updateAndLoad calls at the
     * end of its asynchronous chain when fusion init declines.
     */
    private boolean isInitialized;

    public static SDKCore get() {
        return core;
    }

    private SDKCore() {
        user = new ZYUserImpl();
        pay = new ZYPayImpl();
        lifecycle = new ZYLifecycleImpl();
        api = new ZYApiImpl();
        event = new ZYEventImpl();

        isInitialized = false;
    }

    public void init(Activity activity, ZYCallback callback) {
        // The guard only stops repeat calls after isInitialized was set, so a second call made
        // while the first is still updating runs the checks and the update again.
        if (isInitialized) {
            return;
        }

        // Messages are appended so every missing item is shown in one toast; an empty result means
        // all checks passed.
        String errMsg = "";
        // The gameId and gameKey checks run only once the Application is known to extend
        // ZYApplication.
        if (!(activity.getApplication() instanceof ZYApplication)) {
            errMsg += activity.getApplication().getClass().getSimpleName() + "对象没有继承" + ZYApplication.class.getSimpleName() + "。\n";
        } else {
            SDKProperties properties = SDKProperties.get();
            if (TextUtils.isEmpty(properties.getGameId())) {
                errMsg += "gameId没有配置。\n";
            }
            if (TextUtils.isEmpty(properties.getGameKey())) {
                errMsg += "gameKey没有配置。\n";
            }
        }
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(activity, errMsg + "请查阅文档检查相关配置。", Toast.LENGTH_LONG).show();
            return;
        }

        // Stored only after validation passes, so getApplication and getCallback stay null after a
        // failed init.
        application = activity.getApplication();
        this.callback = callback;

        updateAndLoad(activity);
    }

    /**
     * In the main process the context is cast to Activity for FusionHelper, so callers there must
     * pass an Activity.
     */
    public void updateAndLoad(final Context activity) {
        Configuration.LocalPlugins localPlugins = Configuration.getPlugins(activity);

        //更新完成后加载插件
        UpgradeManager.update(activity, localPlugins, new UpgradeManager.IUpdateResult() {
            @Override
            public void onResult(boolean isSuccess) {
                // Runs whatever isSuccess says, so plugins are loaded even when the update check
                // failed.
                PluginLoader.getInstance().extra(activity, localPlugins, new PluginLoader.ExtraResult() {
                    @Override
                    public void onResult() {
                        // In other processes plugins are still loaded, but events, fusion init and
                        // the callback are skipped.
                        if (RunUtil.isMainProcess(activity)) {
                            event.setUp();

                            // When fusion init returns true, this method neither calls the
                            // callback nor marks the SDK initialized.
                            boolean isFusionInit = FusionHelper.get().init((Activity)activity, callback);

                            if (!isFusionInit) {
                                callback.onResult(273, true, "");
                                setInitialized(true);
                            }
                        }
                    }
                });
            }
        });
    }

    public ZYUser getUser() {
        return user;
    }

    public ZYPay getPay() {
        return pay;
    }

    public ZYApi getApi() {
        return api;
    }

    public ZYEventImpl getEvent() {
        return event;
    }

    public ZYLifecycle getLifecycle() {
        return lifecycle;
    }

    public ZYCallback getCallback() {
        return callback;
    }

    public void setInitialized(boolean initialized) {
        isInitialized = initialized;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public Application getApplication() {
        return application;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Login state comes only from whether userInfo is non-null; setUserInfo(null) logs out.
     */
    public boolean isLogin() {
        return userInfo != null;
    }

    public void setCallingPkg(String pkg) {
        callingPackage = pkg;
    }

    public String getCallingPackage() {
        return callingPackage;
    }
}
