/*
 * Sets up SDKUtils when the application is created, before any activity.
 */
package org.cocos2dx.lua;

import android.app.Application;

import com.utils.core.SDKUtils;

public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SDKUtils.initApp(this);
    }
}
