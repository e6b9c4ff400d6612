package org.cocos2dx.javascript;

import cn.alletia.nga.inner.InitRequester;

import com.veldetix.game.ADManager;
import com.veldetix.game.SdkManager;

import gameshell.NewProcess;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts 002's game as a new process would, with no ad server (the ad SDK's init fails at once). */
public final class GameHost {

    public static ActivityController<GameActivity> start() throws ReflectiveOperationException {
        NewProcess.start(JiuYouAdManager.class, "instance");
        NewProcess.start(SdkManager.class, "instance");
        NewProcess.start(ADManager.class, "instance");
        InitRequester.host = "http://127.0.0.1:9";
        return Robolectric.buildActivity(GameActivity.class).setup();
    }
}
