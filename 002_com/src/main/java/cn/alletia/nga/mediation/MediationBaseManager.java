package cn.alletia.nga.mediation;

/** The mediation state of a loaded ad. */
public interface MediationBaseManager {
    boolean isReady();

    void destroy();
}
