// Stand-in for the closed Diablo push (cloud message) module. No push server reaches this machine;
// a message that arrives (through the app's AgooIntentService) is handed to the observer that the
// settings name for its type, and counted through the settings' stat.
package com.r2.diablo.base.cloudmessage;

import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class DiablobaseMesssaging {
    private static final DiablobaseMesssaging INSTANCE = new DiablobaseMesssaging();
    private DiablobaseMessagingSettings settings;

    public static DiablobaseMesssaging getInstance() {
        return INSTANCE;
    }

    public void initialize(DiablobaseMessagingSettings settings) {
        this.settings = settings;
        Log.i("DiablobaseMessaging", "initialize appKey=" + settings.appKey + " package=" + settings.packageName
                + " uuid=" + settings.uuid + " ttid=" + settings.ttid);
    }

    /** Hands a message to the observers of its type; false where none observes it. */
    boolean deliver(String type, String body) {
        boolean delivered = false;
        if (settings != null && settings.observerMap != null) {
            for (Map.Entry<?, ?> entry : settings.observerMap.entrySet()) {
                Object key = entry.getKey();
                boolean observes = key instanceof String[] ? Arrays.asList((String[]) key).contains(type) : type.equals(key);
                if (observes && entry.getValue() instanceof MessageObserver) {
                    ((MessageObserver) entry.getValue()).onMessage(type, body);
                    delivered = true;
                }
            }
            settings.messageStat.statAction("agoo_message", Map.of("type", type, "delivered", String.valueOf(delivered)));
        }
        return delivered;
    }
}
