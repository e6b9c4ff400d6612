// Stand-in for the closed Tencent XG push SDK: registration and activity reports are logged (tag
// "XGPush"); no push server sends messages here.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class XGPushManager {
    public static void registerPush(Context context, String account) {
        Log.i("XGPush", "registerPush account=" + account);
    }

    /** The callback would take the messages that a push server sends; none does here. */
    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
    }

    public static void onActivityStarted(Activity activity) {
        Log.d("XGPush", "started " + activity.getClass().getSimpleName());
    }

    public static void onActivityStoped(Activity activity) {
        Log.d("XGPush", "stopped " + activity.getClass().getSimpleName());
    }
}
