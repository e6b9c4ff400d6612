/*
 * Adapts the ad network's mediation manager to NGA's MediationBaseManager by holding it and
 * passing isReady and destroy straight through to it.
 */
package cn.alletia.adsdk.inner;

import cn.alletia.nga.mediation.MediationBaseManager;

/** The ad network's mediation state of a loaded ad, as NGA's. */
public class MediationManagerWrapper implements MediationBaseManager {
    private final com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager manager;

    public MediationManagerWrapper(com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean isReady() {
        // A null wrapped manager fails here and in destroy, not in the constructor.
        return manager.isReady();
    }

    @Override
    public void destroy() {
        manager.destroy();
    }
}
