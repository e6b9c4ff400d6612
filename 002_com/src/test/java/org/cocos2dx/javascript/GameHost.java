package org.cocos2dx.javascript;

import cn.alletia.nga.inner.InitRequester;

import com.veldetix.game.ADManager;
import com.veldetix.game.SdkManager;

import gameshell.NewProcess;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts 002's game as a new process would; without an ad server the NGA ad SDK's init fails at once. */
public final class GameHost {

    public static ActivityController<GameActivity> start() throws ReflectiveOperationException {
        return start("http://127.0.0.1:9");
    }

    /** With the NGA ad SDK's init server at ngaHost. */
    public static ActivityController<GameActivity> start(String ngaHost) throws ReflectiveOperationException {
        NewProcess.start(JiuYouAdManager.class, "instance");
        NewProcess.start(SdkManager.class, "instance");
        NewProcess.start(ADManager.class, "instance");
        InitRequester.host = ngaHost;
        return Robolectric.buildActivity(GameActivity.class).setup();
    }
}
