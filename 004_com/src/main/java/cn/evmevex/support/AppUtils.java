/*
 * Small context helpers: whether the current configuration is landscape, and the app's label from
 * its application info via the package manager.
 */
package cn.evmevex.support;

import android.content.Context;
import android.content.res.Configuration;

public class AppUtils {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
