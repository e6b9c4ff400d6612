/*
 * Wraps the app's NGCustomController as the ad network's TTCustomController and forwards each
 * privacy question to it. Every call is passed on at the moment the network asks, so answers
 * follow the controller's current state rather than a snapshot; the controller must not be null by
 * then.
 */
package cn.alletia.nga.inner;

import cn.alletia.nga.config.NGCustomController;

import com.bytedance.sdk.openadsdk.TTCustomController;

/** The app's NGCustomController as the ad network's controller. */
public class CustomControllerAdapter {
    public static TTCustomController convert(NGCustomController controller) {
        return new TTCustomController() {
            @Override
            public String getDevOaid() {
                return controller.getDevOaid();
            }

            @Override
            public boolean isCanUseLocation() {
                return controller.isCanUseLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return controller.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseWifiState() {
                return controller.isCanUseWifiState();
            }

            @Override
            public boolean alist() {
                return controller.alist();
            }
        };
    }
}
