/*
 * Reads the device's Android ID through NGContext's context, so NGContext.init must run first.
 */
package cn.alletia.nga.inner;

import android.provider.Settings;

public class DeviceInfo {
    public static String getDeviceId() {
        return Settings.Secure.getString(NGContext.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
