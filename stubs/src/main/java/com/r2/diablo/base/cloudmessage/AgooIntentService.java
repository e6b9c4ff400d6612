// Stand-in for the closed Agoo push service base: the app's service receives a push message as an
// intent (extras "type" and "body") and hands it to the messaging module.
package com.r2.diablo.base.cloudmessage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AgooIntentService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("type")) {
            String type = intent.getStringExtra("type");
            if (!DiablobaseMesssaging.getInstance().deliver(type, intent.getStringExtra("body"))) {
                Log.w("AgooIntentService", "no observer for " + type);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
