/*
 * Tells whether the device is online, using the ConnectivityManager of the application that
 * ContextUtil holds. No active network counts as offline.
 */
package cn.alletia.adsdk.inner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.alletia.nga.inner.ContextUtil;

public class NetworkUtils {
    /** True when the bound app's device has a connected network. */
    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) ContextUtil.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
