/*
 * Activity lifecycle callbacks that YYXXCommSdk forwards one to one from the game activity to the
 * chosen channel; each also gets the activity.
 */
package cn.evmevex.commsdk.base.internal.feature;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface ILifeCycle {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);
}
