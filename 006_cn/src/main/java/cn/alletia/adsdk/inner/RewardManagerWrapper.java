/*
 * Gives a reward ad's mediation manager the NGA reward type and adds no behaviour to the
 * forwarding wrapper.
 */
package cn.alletia.adsdk.inner;

import cn.alletia.nga.mediation.MediationRewardManager;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class RewardManagerWrapper extends MediationManagerWrapper implements MediationRewardManager {
    public RewardManagerWrapper(MediationBaseManager manager) {
        super(manager);
    }
}
