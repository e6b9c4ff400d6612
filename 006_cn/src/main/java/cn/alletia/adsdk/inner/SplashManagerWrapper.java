/*
 * Gives a splash ad's mediation manager the NGA splash type and adds no behaviour to the
 * forwarding wrapper.
 */
package cn.alletia.adsdk.inner;

import cn.alletia.nga.mediation.MediationSplashManager;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class SplashManagerWrapper extends MediationManagerWrapper implements MediationSplashManager {
    public SplashManagerWrapper(MediationBaseManager manager) {
        super(manager);
    }
}
