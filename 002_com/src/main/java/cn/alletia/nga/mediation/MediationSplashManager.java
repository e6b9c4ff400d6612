/*
 * Marks a splash ad's mediation state; it adds nothing to MediationBaseManager.
 */
package cn.alletia.nga.mediation;

public interface MediationSplashManager extends MediationBaseManager {
}
