/*
 * Checks which known ad network SDKs the app ships by looking up each entry class name in
 * PROVIDERS. scan returns the names it finds, in the order of PROVIDERS; an empty result means
 * none is present.
 */
package cn.alletia.nga.inner;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Finds the ad networks that the app ships (their SDK entry classes). */
public class AppListScanner {
    private static final String[] PROVIDERS = {"com.bytedance.sdk.openadsdk.TTAdSdk"};

    public Collection<String> scan(Context context) {
        List<String> found = new ArrayList<>();
        for (String provider : PROVIDERS) {
            try {
                // initialize is false, so the lookup only tests that the class exists and runs
                // none of its static code.
                Class.forName(provider, false, context.getClassLoader());
                found.add(provider);
            } catch (ClassNotFoundException e) {
                // Only a missing class is caught; that provider is logged and left out of the
                // result.
                SdkLogger.debug("AppListScanner", "no ad network ", provider);
            }
        }
        return found;
    }
}
