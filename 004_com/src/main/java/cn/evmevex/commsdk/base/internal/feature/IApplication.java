/*
 * Application-level hooks of a channel; YYXXCommSdk calls initApplication on the chosen one.
 */
package cn.evmevex.commsdk.base.internal.feature;

import android.app.Application;
import android.content.Context;

public interface IApplication {
    void attachBaseContext(Application application, Context base);

    void initApplication(Application application);
}
