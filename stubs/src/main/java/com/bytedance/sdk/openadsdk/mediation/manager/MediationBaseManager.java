// Stand-in for the closed Pangle/CSJ ad SDK: the mediation state of one loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public class MediationBaseManager {
    private final MediationAdEcpmInfo showEcpm;
    private boolean destroyed;

    public MediationBaseManager(MediationAdEcpmInfo showEcpm) {
        this.showEcpm = showEcpm;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public List<MediationAdLoadInfo> getAdLoadInfo() {
        return List.of(new MediationAdLoadInfo(showEcpm.getSdkName(), showEcpm.getSlotId(), 0));
    }

    public boolean isReady() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
