// Stand-in for the closed launcher framework's Application: on create it asks the app to initialize
// (initializeApp), then starts the framework with the app's options, reporting the start's stages to
// the app's monitor adapter and asking its web-container adapter for the keys.
package com.r2.diablo.arch.mpass.launcher.startup;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.base.DiablobaseApp;

import java.util.Arrays;

public abstract class AppDelegate extends Application {
    private long startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = SystemClock.elapsedRealtime();
        initializeApp();
    }

    public abstract void initializeApp();

    public void initializeApp(AppOptions options) {
        DiablobaseApp.getInstance().initializeApp(this, options.baseOptions);
        JSONObject stage = new JSONObject();
        stage.put("stage", "base");
        stage.put("rpBizId", options.rpBizId);
        options.superLaunchMonitorAdapter.onStageFinish(stage);
        String[] webKeys = options.windvaneAdapter.getUcSDKAppKeySec();
        Log.i("AppDelegate", "web container keys " + Arrays.toString(webKeys));
        options.superLaunchMonitorAdapter.onBootFinished(SystemClock.elapsedRealtime() - startTime);
    }
}
