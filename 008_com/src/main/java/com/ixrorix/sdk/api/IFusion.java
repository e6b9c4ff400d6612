package com.ixrorix.sdk.api;

import android.app.Activity;
import android.app.Application;

/** The fusion platform (com.anfeng.sdk.PlatformSDK), where the game ships it. */
public interface IFusion {
    void attachBaseContext(Application application);

    void onCreate(Application application);

    void init(Activity activity, ZYCallback callback);

    ZYUser getUser();

    ZYPay getPay();

    ZYApi getApi();

    String getDeviceId();

    int getPlatformId();

    int getPid();
}
