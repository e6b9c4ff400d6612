/*
 * Sets up the SDK when the host app process starts, first initializing the plugin manager and then
 * loading the SDK properties from assets. If the properties fail to parse, a toast is shown and
 * setup stops there, so no fusion attach and no lifecycle registration happen. Non-main processes
 * also update and load plugins here. If a fusion object exists, attach and create are forwarded to
 * it. The class registers itself for activity callbacks so that it can record which package
 * launched the app.
 */
package com.ixrorix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixrorix.core.PluginManager;
import com.ixrorix.core.utils.RunUtil;
import com.ixrorix.sdk.api.IFusion;
import com.ixrorix.sdk.core.FusionHelper;
import com.ixrorix.sdk.core.SDKCore;
import com.ixrorix.sdk.core.SDKProperties;
import com.ixrorix.sdk.libx.Reflect;

public class ZYApplication extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // 初始化插件
        PluginManager.getInstance(this).init();
        //加载properties
        try {
            // The plugin manager is initialized before this call, so plugins are already set up
            // even when parsing fails.
            SDKProperties.get().init(this);
        } catch (Exception e) {
            Toast.makeText(this, "assets目录下zy_config.properties文件解析异常，请检查", Toast.LENGTH_LONG).show();
            return;
        }

        // Only non-main processes update and load plugins at this point.
        if (!RunUtil.isMainProcess(this)) {
            // 子进程中仅更新并加载插件
            SDKCore.get().updateAndLoad(base);
        }

        IFusion fusion = FusionHelper.get().getFusion();
        if (fusion != null) {
            fusion.attachBaseContext(this);
        }

        // 用于获取相互拉活信息--从哪个包拉活的
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IFusion fusion = FusionHelper.get().getFusion();
        if (fusion != null) {
            fusion.onCreate(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            // If the package has no launch intent, the chain throws; the empty catch then skips
            // recording anything.
            String launcherActivity = getPackageManager()
                    .getLaunchIntentForPackage(activity.getPackageName())
                    .getComponent()
                    .getClassName();

            // Only the launcher activity is checked; every other activity creation is ignored.
            if (launcherActivity.equals(activity.getClass().getName())) {
                //第一个Activity
                String callingPkg = activity.getIntent().getStringExtra("from_pkg");
                if (TextUtils.isEmpty(callingPkg)) {
                    // Falls back to the Activity field named mReferrer when the intent carries no
                    // from_pkg extra.
                    callingPkg = (String) Reflect.getFieldValue(activity, "mReferrer");
                }
                SDKCore.get().setCallingPkg(callingPkg);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
