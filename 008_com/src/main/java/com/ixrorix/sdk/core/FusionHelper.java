/*
 * Holds one shared fusion object, found by reflection when the singleton is built and looked up
 * again on every init. A null result means no fusion platform is present. isFusion and getFusion
 * report on that result. init wraps the game's callback and keeps the wrapper for getCallback.
 */
package com.ixrorix.sdk.core;

import android.app.Activity;

import com.ixrorix.sdk.api.IFusion;
import com.ixrorix.sdk.api.ZYCallback;
import com.ixrorix.sdk.libx.Reflect;

public class FusionHelper {
    private static final FusionHelper sHelper = new FusionHelper();

    private IFusion iFusion;
    private ZYCallback callback;

    private FusionHelper() {
        setUp();
    }

    public static FusionHelper get() {
        return sHelper;
    }

    public void setUp() {
        // Asks Reflect for an object using the class name above and the method name "get"; a null
        // result leaves fusion off.
        iFusion = (IFusion) Reflect.objectFromClassName("com.anfeng.sdk.PlatformSDK", "get");
    }

    /**
     * When no fusion object is found, returns false and leaves the stored callback unchanged.
     */
    public boolean init(Activity activity, ZYCallback callback) {
        setUp();
        if (iFusion != null) {
            ZYCallbackWrapper zyCallbackWrapper = new ZYCallbackWrapper(callback);
            this.callback = zyCallbackWrapper;
            iFusion.init(activity, zyCallbackWrapper);
            return true;
        } else {
            return false;
        }
    }

    public boolean isFusion() {
        return iFusion != null;
    }

    public ZYCallback getCallback() {
        return callback;
    }

    public IFusion getFusion() {
        return iFusion;
    }
}
