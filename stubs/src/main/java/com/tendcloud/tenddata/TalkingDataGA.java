// Stand-in for the closed TalkingData game analytics SDK: logs what would be reported.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
    private static final String TAG = "TalkingDataGA";

    public static void init(Context context, String appId, String channel) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    public static void onEvent(String eventId, Map<String, Object> properties) {
        Log.i(TAG, "onEvent " + eventId + " " + properties);
    }
}
