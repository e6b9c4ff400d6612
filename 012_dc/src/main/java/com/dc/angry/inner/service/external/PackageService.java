/*
 * Holds the package section of the config and answers the game's questions about it. It also keeps
 * a lock-guarded map of event payload fields and reports which services the registry holds. The
 * generated provider assigns the Android and device services to the package-private fields, then
 * calls onServiceLoad with the config. Every config getter reads that object, so calling one
 * before load throws a NullPointerException. initializeSDK and both migrate variants end in the
 * same kind of task, which completes when the activity's onCreate fires.
 */
package com.dc.angry.inner.service.external;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceRegistry;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's package as the SDK knows it (game id, app key, versions) and the game's entry to the
 * SDK: {@link #initializeSDK} completes once the game's activity is created, when every service
 * has started.
 */
@ServiceProviders({
        @ServiceProvider(IPackageService.class),
        @ServiceProvider(IPackageInnerService.class)
})
public class PackageService implements IPackageService, IPackageInnerService, IServiceLifecycle<PackageService.Config> {
    // Package-private so that the generated provider in this package can assign them; both stay
    // null until it does.
    IAndroidService mAndroidService;
    IDeviceInnerService mDeviceInnerService;
    private Config config;
    // Guarded by its own monitor; every read and write below locks it.
    private final Map<String, Object> eventPayload = new HashMap<>();
    // Only read by the log line in initializeSDK.
    private String logEnv;
    private String engineLanguage;

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    @Override
    public void onServiceStart() {
    }

    @Override
    public void onServiceUnload() {
    }

    @Override
    public String getRetailId() {
        return config.retailId;
    }

    @Override
    public boolean isDebug() {
        return config.debug;
    }

    @Override
    public String getGameId() {
        return config.gameId;
    }

    @Override
    public String getPayload() {
        synchronized (eventPayload) {
            // Serializes under the lock so that a concurrent putAll or clear cannot change the map
            // mid-write; with no fields set the result is "{}".
            return JSON.toJSONString(eventPayload);
        }
    }

    @Override
    public String getSdkVersion() {
        return config.sdkVersion;
    }

    @Override
    public void setEventPayload(Map<String, Object> value) {
        // A null map is ignored. Otherwise keys are merged and later values win, so {a:1} then
        // {a:2} leaves {a:2}.
        if (value == null) return;
        synchronized (eventPayload) {
            eventPayload.putAll(value);
        }
    }

    @Override
    public void cleanEventPayload() {
        synchronized (eventPayload) {
            eventPayload.clear();
        }
    }

    @Override
    public String getAppKey() {
        return config.appKey;
    }

    @Override
    public void setLogEnv(String env) {
        logEnv = env;
    }

    @Override
    public ITask<AngryVoid> initializeSDK() {
        // Hooks an empty task onto the activity's onCreate stream. The task stays pending until a
        // create event arrives, then logs and succeeds. Each call adds its own subscription.
        return Tasker.<AngryVoid>empty().<AngryVoid>hookMap((ignored, await) ->
                mAndroidService.getLifeCycle().getOnCreate().subscribe(bundle -> {
                    Agl.i("PackageService: SDK %s initialized for game %s (log env %s)", config.sdkVersion, config.gameId, logEnv);
                    await.onSuccess(AngryVoid.INSTANCE);
                })).toTask();
    }

    @Override
    public ITask<AngryVoid> initializeSDKWithMigrate(String wyGameId) {
        Agl.i("PackageService: data of game %s to migrate", wyGameId);
        // The migration id is only logged; the result is the plain initializeSDK task.
        return initializeSDK();
    }

    @Override
    public ITask<AngryVoid> initializeSDKWithMigrate2(String wyGameId, String wyChannelId) {
        Agl.i("PackageService: channel %s to migrate", wyChannelId);
        return initializeSDKWithMigrate(wyGameId);
    }

    @Override
    public void setEngineLanguage(String kernel) {
        engineLanguage = kernel;
    }

    @Override
    public String getEngineLanguage() {
        // A null or empty engine language falls back to the config language, so after
        // setEngineLanguage("") the config value is returned.
        return TextUtils.isEmpty(engineLanguage) ? config.language : engineLanguage;
    }

    @Override
    public int getScreenOrientation() {
        return config.orientation;
    }

    @Override
    public void setGDPRPermission(Boolean isPermission) {
        // Null counts as false, so only Boolean.TRUE stores true.
        PreferManager.set("gdpr_permission", Boolean.TRUE.equals(isPermission));
    }

    /** The extras of the services registered under the interface that {@code serviceName} names. */
    @Override
    public List<String> getServiceProviders(String serviceName) {
        return ServiceRegistry.extrasOf(ExternalApiMapper.get(serviceName));
    }

    @Override
    public Boolean isServiceExists(String serviceName, String extra) {
        // A name the mapper does not know gives false before the registry is asked. A null extra
        // is compared as "", the extra of services registered without one.
        return ExternalApiMapper.get(serviceName) != null && getServiceProviders(serviceName).contains(extra == null ? "" : extra);
    }

    @Override
    public boolean provideExitUI() {
        // False while the device service has not been assigned.
        return mDeviceInnerService != null && mDeviceInnerService.provideExitUI();
    }

    /** The package section of the config. */
    public static class Config {
        final String gameId;
        final String appKey;
        final String retailId;
        final String sdkVersion;
        final String language;
        final boolean debug;
        final int orientation;

        /**
         * fastjson builds the config through this constructor, mapping the snake_case keys onto
         * its parameters.
         */
        @JSONCreator
        public Config(@JSONField(name = "game_id") String gameId, @JSONField(name = "app_key") String appKey,
                      @JSONField(name = "retail_id") String retailId, @JSONField(name = "sdk_version") String sdkVersion,
                      @JSONField(name = "language") String language, @JSONField(name = "debug") boolean debug,
                      @JSONField(name = "orientation") int orientation) {
            this.gameId = gameId;
            this.appKey = appKey;
            this.retailId = retailId;
            this.sdkVersion = sdkVersion;
            this.language = language;
            this.debug = debug;
            this.orientation = orientation;
        }
    }
}
