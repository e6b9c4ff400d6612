/*
 * Marks a reward ad's mediation state; it adds nothing to MediationBaseManager.
 */
package cn.alletia.nga.mediation;

public interface MediationRewardManager extends MediationBaseManager {
}
