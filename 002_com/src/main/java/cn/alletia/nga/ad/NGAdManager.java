/*
 * Creates the ad loader for a Context and reports the SDK version.
 */
package cn.alletia.nga.ad;

import android.content.Context;

public interface NGAdManager {
    NGAdBase createAdNative(Context context);

    String getSDKVersion();
}
