package com.dc.angry.api.service.external;

import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;

import java.util.List;
import java.util.Map;

/**
 * 这个主要是用户打包的时候填写的一些信息
 */
public interface IPackageService {
    /**
     * 渠道号
     */
    String getRetailId();

    /**
     * 是不是debug环境
     */
    boolean isDebug();

    String getGameId();

    String getPayload();

    /**
     * 获取当前SDK版本号
     */
    String getSdkVersion();

    /**
     * Pairs with cleanEventPayload, which removes what is set here.
     */
    void setEventPayload(Map<String, Object> value);

    void cleanEventPayload();

    String getAppKey();

    /**
     * Switch the log environment
     * @param env log environment
     */
    void setLogEnv(String env);

    /**
     * Initialize SDK
     */
    ITask<AngryVoid> initializeSDK();

    /**
     * Initialize SDK and migrate old sdk data
     */
    ITask<AngryVoid> initializeSDKWithMigrate(String wyGameId);

    /**
     * Same as initializeSDKWithMigrate, but also passes a channel id.
     */
    ITask<AngryVoid> initializeSDKWithMigrate2(String wyGameId, String wyChannelId);

    void setEngineLanguage(String kernel);

    /**
     * The Boolean is boxed, so null is an accepted argument distinct from true and false.
     */
    void setGDPRPermission(Boolean isPermission);

    /**
     * Get all service providers based on this service
     */
    List<String> getServiceProviders(String serviceName);

    /**
     * Check whether this service exists or not
     */
    Boolean isServiceExists(String serviceName, String wyChannelId);

    /**
     * Primitive boolean, so callers always get a definite answer.
     */
    boolean provideExitUI();
}
