// Stand-in for the closed launcher's push observer of "YZ" messages: logs (tag "YzPush") each one.
package com.r2.diablo.arch.mpass.launcher.task.agoo.push;

import android.util.Log;

import com.r2.diablo.base.cloudmessage.MessageObserver;

public class YzPushMsgObserver implements MessageObserver {
    private static final YzPushMsgObserver INSTANCE = new YzPushMsgObserver();

    public static YzPushMsgObserver getInstance() {
        return INSTANCE;
    }

    @Override
    public void onMessage(String type, String body) {
        Log.i("YzPush", type + ": " + body);
    }
}
