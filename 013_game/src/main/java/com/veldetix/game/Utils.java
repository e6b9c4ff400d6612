package com.veldetix.game;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

public class Utils {
    private static final long DOUBLE_CLICK_MILLIS = 1000;
    private static long lastClick = -DOUBLE_CLICK_MILLIS;

    /** True when called again within a second of the last call. */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean again = now >= lastClick && now - lastClick < DOUBLE_CLICK_MILLIS;
        lastClick = now;
        return again;
    }

    /** True when the device has a connected network. */
    public static boolean checkNet(Activity activity) {
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
