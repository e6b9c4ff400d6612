package cn.evmevex.commsdk.base;

import android.app.Application;

/** Base of the game's Application: starts the common SDK with the app. */
public class YYXXApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YYXXCommSdk.getInstance().initApplication(this);
    }
}
